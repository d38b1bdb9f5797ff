/*
 * Starts third-party logins and routes their results. QQ results go straight on to LoginRequester.
 * WeChat requests park the listener in WXLoginResultHub and then send an auth request, whose reply
 * arrives later through that hub.
 */
package unnamed;

import android.app.Activity;

import com.drarelin.business.app.account.bean.LoginInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Third-party login. login(act, 2, l): WeChat auth, then the login is submitted to the server
 * (the account is stored); platform 3 does the same through QQ. authorize(l): WeChat auth only,
 * giving the WeChat profile back.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void login(final Activity activity, int platform, final LoginListener listener) {
        // Only 3 means QQ; every other platform value, 2 included, takes the WeChat path below.
        if (platform == 3) {
            QQLoginHelper.getInstance().login(activity, new LoginListener() {
                @Override
                public void onLoginSuccess(LoginInfo loginInfo) {
                    new LoginRequester(activity).submitLogin(loginInfo, listener);
                }

                @Override
                public void onLoginError(int type, int code, String msg) {
                    listener.onLoginError(type, code, msg);
                }
            });
            return;
        }
        // The listener is parked before the request goes out, so it is already waiting in the hub
        // when the reply comes.
        WXLoginResultHub.getInstance().setPending(activity, listener);
        sendAuth();
    }

    public void authorize(LoginListener listener) {
        // Sends the same WeChat auth request as login, but parks the listener with no activity.
        WXLoginResultHub.getInstance().setPending(null, listener);
        sendAuth();
    }

    private void sendAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "muyu_login";
        if (!WeChatApiManager.getInstance(AppGlobals.getContext()).getApi().sendReq(req)) {
            // WeChat is absent or refused the request: nothing will come back.
            WXLoginResultHub.getInstance().postResult(2);
        }
    }
}
