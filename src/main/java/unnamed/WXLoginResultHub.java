/*
 * Holds one pending WeChat login at a time and finishes it when the auth result is posted. Both
 * result paths copy the listener and activity and clear them first. A result is therefore
 * delivered at most once, and a second post finds nothing. On success, the token stored under kind
 * 2 feeds a profile request. The reply, or an empty profile, becomes a LoginInfo. On the main
 * thread, that LoginInfo is either submitted from the saved activity or handed straight to the
 * listener.
 */
package unnamed;

import android.app.Activity;

import com.drarelin.business.app.account.bean.LoginInfo;
import com.drarelin.business.app.account.bean.Oauth2AccessToken;
import com.drarelin.muyu.R;

import org.json.JSONObject;

/**
 * Relays the WeChat auth result (WXEntryActivity) to the pending login. On success it reads the
 * stored WeChat token, fetches the WeChat profile and either submits the login (when started by
 * LoginManager.login) or hands the LoginInfo back as it is (authorize).
 */
public class WXLoginResultHub {
    private static final WXLoginResultHub INSTANCE = new WXLoginResultHub();
    private LoginListener listener;
    /** The activity to submit the login from; null when only the WeChat profile is wanted. */
    private Activity submitFrom;

    public static WXLoginResultHub getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any earlier pending login without telling the earlier listener. A null activity
     * means the LoginInfo goes back unsubmitted.
     */
    void setPending(Activity submitFrom, LoginListener listener) {
        this.submitFrom = submitFrom;
        this.listener = listener;
    }

    /** 1 = cancelled, 2 = error. */
    public void postResult(int result) {
        LoginListener l = listener;
        listener = null;
        submitFrom = null;
        if (l != null) {
            // The first argument is always 2 and the result is passed as the code. A cancel (1)
            // gets an empty message; any other result gets the WeChat failure string.
            l.onLoginError(2, result, result == 1 ? ""
                    : AppGlobals.getContext().getString(R.string.wx_login_fail));
        }
    }

    public void notifySuccess() {
        final LoginListener l = listener;
        final Activity activity = submitFrom;
        listener = null;
        submitFrom = null;
        if (l == null) {
            return;
        }
        final Oauth2AccessToken token = AccountStorage.readToken(AppGlobals.getContext(), 2);
        // Without a stored token, no profile can be requested, so the login fails with code 2 and
        // the failure string.
        if (token == null) {
            l.onLoginError(2, 2, AppGlobals.getContext().getString(R.string.wx_login_fail));
            return;
        }
        // The profile request asks for no retries. A failed request goes to onFailure, which still
        // completes the login.
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .url("https://api.weixin.qq.com/sns/userinfo?access_token=" + token.getToken()
                        + "&openid=" + token.getUid())
                .retryCount(0)
                .build();
        XmHttp.execute(request, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                } catch (Exception e) {
                    // A reply that isn't JSON counts as an empty profile, so the login still goes
                    // on with blank name and avatar.
                    json = new JSONObject();
                }
                deliver(activity, l, token, json);
            }

            @Override
            public void onFailure(String error) {
                // The profile is optional: the login goes on without it.
                deliver(activity, l, token, new JSONObject());
            }
        });
    }

    private static void deliver(final Activity activity, final LoginListener l,
                                Oauth2AccessToken token, JSONObject profile) {
        // WeChat sex: 1 male, 2 female, 0 unknown; the app's: 1 male, 0 female, 2 other.
        int wxSex = profile.optInt("sex");
        // A missing sex key reads as 0 and maps to 2. For example, WeChat 2 gives 0, and any value
        // other than 1 or 2 gives 2.
        int sex = wxSex == 1 ? 1 : wxSex == 2 ? 0 : 2;
        final LoginInfo info = new LoginInfo(2, token, sex, profile.optString("nickname"), "",
                profile.optString("headimgurl"));
        // Without a unionid in the profile, the token's uid is used in its place.
        info.setUnionid(profile.optString("unionid", token.getUid()));
        // The hand-over runs on the main thread, whichever thread the HTTP callback came on.
        MainThread.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    new LoginRequester(activity).submitLogin(info, l);
                } else {
                    l.onLoginSuccess(info);
                }
            }
        });
    }
}
