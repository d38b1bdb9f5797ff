/*
 * Receives callbacks from the WeChat SDK. onCreate and onNewIntent pass the intent to the API's
 * handleIntent, which then calls onReq or onResp. An auth response carrying a code is exchanged
 * for an access token over HTTP and saved as token type 2. A mini-program response forwards its
 * extMsg to MiniProgramHandler. Results reach WXLoginResultHub through MainThread: notifySuccess
 * after a token is saved, postResult(1) for a cancel or unreadable response, postResult(2) for
 * other failures. The activity finishes after each response, even though the token request may
 * complete later.
 */
package com.drarelin.business.login.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.drarelin.business.app.account.bean.Oauth2AccessToken;

import org.json.JSONObject;

import unnamed.AccountStorage;
import unnamed.HttpCallback;
import unnamed.HttpRequest;
import unnamed.MainThread;
import unnamed.MiniProgramHandler;
import unnamed.WXLoginResultHub;
import unnamed.WeChatApiManager;
import unnamed.WeChatConfig;
import unnamed.XmHttp;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private void handleMiniProgramResp(WXLaunchMiniProgram.Resp resp) {
        if (resp == null) {
            return;
        }
        MiniProgramHandler.getInstance().handle(resp.extMsg);
    }

    private void postResult(final int result) {
        MainThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                WXLoginResultHub.getInstance().postResult(result);
            }
        });
    }

    private void notifySuccess() {
        MainThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                WXLoginResultHub.getInstance().notifySuccess();
            }
        });
    }

    /**
     * A null response and a user cancel give 1; unsupported, denied, send failure and any unknown
     * code give 2. Only ERR_OK goes on to exchange resp.code.
     */
    private void handleAuthResp(SendAuth.Resp resp) {
        if (resp == null) {
            postResult(1);
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                postResult(2);
                return;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                postResult(1);
                return;
            case BaseResp.ErrCode.ERR_OK:
                requestAccessToken(resp.code);
                return;
            default:
                postResult(2);
                return;
        }
    }

    /**
     * Exchanges the auth code through the authorization_code grant with the app id and secret from
     * WeChatConfig. Retry is off because an OAuth authorization code is single-use, so a repeat
     * would fail anyway.
     */
    public void requestAccessToken(String code) {
        HttpRequest request = new HttpRequest.HttpRequestBuilder().url("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WeChatConfig.APP_ID +
                "&secret=" + WeChatConfig.APP_SECRET + "&code=" + code + "&grant_type=authorization_code").setRetryEnabled(false).build();
        XmHttp.execute(request.toRequest(), new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String access_token = object.optString("access_token");
                    // A reply without access_token, such as an error object, counts as failure 2
                    // rather than saving an empty token.
                    if (TextUtils.isEmpty(access_token)) {
                        postResult(2);
                        return;
                    }
                    // optLong gives 0 when the field is missing, and the value is stored as a
                    // string like the other token fields.
                    long expiresIn = object.optLong("expires_in");
                    String refresh_token = object.optString("refresh_token");
                    String openid = object.optString("openid");

                    Oauth2AccessToken token = new Oauth2AccessToken();
                    token.setUid(openid);
                    token.setToken(access_token);
                    token.setRefreshToken(refresh_token);
                    token.setExpiresIn(expiresIn + "");
                    // The token is saved before notifySuccess is posted, so a listener on
                    // WXLoginResultHub can read it right away.
                    AccountStorage.saveToken(WXEntryActivity.this, 2, token);
                    notifySuccess();
                } catch (Exception e) {
                    // Malformed JSON in the response is also reported as 2.
                    postResult(2);
                }
            }

            @Override
            public void onFailure(String message) {
                postResult(2);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (WeChatApiManager.getInstance(this).getApi() != null) {
            WeChatApiManager.getInstance(this).getApi().handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MiniProgramHandler is released whenever this activity is destroyed, which happens after
        // each response.
        MiniProgramHandler.getInstance().release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent hands the new SDK intent to handleIntent.
        setIntent(intent);
        if (WeChatApiManager.getInstance(this).getApi() != null) {
            WeChatApiManager.getInstance(this).getApi().handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        try {
            int type = baseResp.getType();
            // Response types other than auth and mini-program launch are ignored, and the activity
            // still finishes below.
            if (type != ConstantsAPI.COMMAND_SENDAUTH) {
                if (type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                    handleMiniProgramResp((WXLaunchMiniProgram.Resp) baseResp);
                }
            } else {
                handleAuthResp((SendAuth.Resp) baseResp);
            }
        } catch (Exception e) {
            // A failed cast or any other exception while handling a response is reported as 1.
            e.printStackTrace();
            postResult(1);
        }
        finish();
    }
}
