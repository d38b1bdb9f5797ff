/*
 * Runs the QQ login handshake inside a short-lived activity and reports the outcome to
 * QQLoginHelper. onCreate starts tencent.login with a QQTokenListener, and onActivityResult feeds
 * the SDK result back to that same listener. The token listener saves the token and calls
 * fetchUnionId, and a successful union-id lookup then requests the profile through
 * UserInfoListener. UserInfoListener builds a LoginInfo from the stored token, the profile fields
 * and the unionId captured earlier. Every cancel or failure goes through postError, and every
 * outcome is posted through MainThread while the activity finishes.
 */
package com.drarelin.business.login.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.UnionInfo;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.drarelin.business.app.account.bean.LoginInfo;
import com.drarelin.business.app.account.bean.Oauth2AccessToken;

import org.json.JSONObject;

import unnamed.AccountStorage;
import unnamed.MainThread;
import unnamed.QQLoginHelper;

public class QQLoginActivity extends Activity {
    /**
     * Package-private so that QQTokenListener can load the access token and openid into the same
     * session that later requests use.
     */
    Tencent tencent;
    private String unionId; //用户综合ID
    /**
     * The same instance is given to tencent.login and to onActivityResultData, so the token step
     * always lands in QQTokenListener.
     */
    private IUiListener uiListener = new QQTokenListener(this);

    /**
     * onComplete passes only a non-empty JSONObject to handleResponse; null, any other type or an
     * empty object is reported as code 2. A cancel is reported as code 1.
     */
    class BaseQQListener implements IUiListener {
        @Override
        public void onError(UiError uiError) {
            finish();
            if (uiError != null) {
                postError(2, uiError.errorCode + "", uiError.errorMessage);
            } else {
                postError(2, "", "未知错误");
            }
        }

        @Override
        public void onComplete(Object obj) {
            if (obj instanceof JSONObject) {
                JSONObject object = (JSONObject) obj;
                if (object.length() > 0) {
                    handleResponse(object);
                    return;
                }
            }
            finish();
            postError(2, "", "授权出错");
        }

        // Every listener in use overrides this.
        protected void handleResponse(JSONObject object) {
            throw null;
        }

        @Override
        public void onCancel() {
            finish();
            postError(1, "1", "取消");
        }
    }

    private class UserInfoListener extends BaseQQListener {
        @Override
        protected void handleResponse(JSONObject object) {
            try {
                String iconUrl = object.optString("figureurl_qq_2");
                String nick = object.optString("nickname");
                String gender = object.optString("gender");
                // The two recognised gender strings map to 1 and 0; anything else, including an
                // empty value, becomes 2.
                int sex;
                if ("男".equals(gender)) {
                    sex = 1;
                } else if ("女".equals(gender)) {
                    sex = 0;
                } else {
                    sex = 2;
                }
                // Reads the token that QQTokenListener saved under 3 before it called
                // fetchUnionId, so this listener relies on that save having happened first.
                Oauth2AccessToken token = AccountStorage.readToken(QQLoginActivity.this, 3);
                LoginInfo info = new LoginInfo(3, token, sex, nick, "", iconUrl);
                info.setUnionid(unionId);
                // An empty openId is reported as code 3 instead of delivering a LoginInfo.
                if (TextUtils.isEmpty(info.getOpenId())) {
                    postError(3, "", "openid获取失败");
                } else {
                    postLoginInfo(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
                postError(2, "", "解析异常");
            }
            finish();
        }
    }

    final void fetchUnionId() {
        IUiListener unionIdListener = new IUiListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object obj) {
                // A non-null result is cast and must contain "unionid"; a wrong type or a missing
                // key throws and, like a null result or an SDK error, posts code 3. A cancel here
                // posts nothing.
                if (obj != null) {
                    try {
                        JSONObject object = (JSONObject) obj;
                        unionId = object.getString("unionid");
                        new UserInfo(QQLoginActivity.this, tencent.getQQToken()).getUserInfo(new UserInfoListener());
                        return;
                    } catch (Exception e) {
                        postError(3, "", "UnionId获取失败");
                        return;
                    }
                }
                postError(3, "", "UnionId获取失败");
            }

            @Override
            public void onError(UiError uiError) {
                postError(3, "", "UnionId获取失败");
            }
        };
        new UnionInfo(this, tencent.getQQToken()).getUnionId(unionIdListener);
    }

    /**
     * Finishes first, then hands only the numeric code to QQLoginHelper.notifyError through
     * MainThread.
     */
    final void postError(final int code, final String errorCode, final String message) {
        finish();
        MainThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                QQLoginHelper.getInstance().notifyError(code);
            }
        });
    }

    private void postLoginInfo(final LoginInfo info) {
        MainThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                QQLoginHelper.getInstance().notifyLoginInfo(info);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ SDK delivers its login result only when it is forwarded here; without this call
        // uiListener would never be invoked.
        Tencent.onActivityResultData(requestCode, resultCode, data, this.uiListener);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A new Tencent instance is created for each login attempt and is kept in the field for
        // the follow-up calls.
        tencent = QQLoginHelper.getInstance().createTencent();
        tencent.login(this, "all", uiListener);
    }
}
