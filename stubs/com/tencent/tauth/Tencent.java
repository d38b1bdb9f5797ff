// Stand-in for the QQ open SDK (com.tencent.tauth, not on Maven Central). There is no QQ app to
// sign in with or share to, so login and share answer onCancel(). A test may set testLogin (the
// token JSON {"openid","access_token","expires_in"}) and then login answers onComplete with it;
// UnionInfo/UserInfo answer with testUnion / testUserInfo in the same way. The last share bundles
// are kept in lastQQShare / lastQzoneShare.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

public class Tencent {
    public static JSONObject testLogin;
    public static JSONObject testUnion;
    public static JSONObject testUserInfo;
    public static Bundle lastQQShare;
    public static Bundle lastQzoneShare;

    private final QQToken token = new QQToken();

    /**
     * appId and context are ignored here, unlike in the real SDK.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answer(testLogin, listener);
        return 0;
    }

    /**
     * Always false, never calling the listener; the real SDK handles its own login and share
     * results here.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastQQShare = params;
        listener.onCancel();
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        lastQzoneShare = params;
        listener.onCancel();
    }

    /** onComplete with the given reply, or onCancel when there is none. */
    public static void answer(JSONObject reply, IUiListener listener) {
        if (reply == null) {
            listener.onCancel();
        } else {
            listener.onComplete(reply);
        }
    }
}
