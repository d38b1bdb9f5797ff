/*
 * Sends the third-party profile in info, together with the current login token, to the bind
 * endpoint, then turns the reply into a code. For code 0 the returned account data is saved first.
 * Both outcomes then reach the listener on the main thread through deliver.
 */
package unnamed;

import android.app.Activity;

import com.drarelin.business.app.account.bean.LoginInfo;
import com.drarelin.business.login.bean.LoginResponseInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a third-party login to the account logged in now: POST BIND_OTHER_URL. Code "0" stores the
 * platform in the account and calls onLoginSuccess; any other code goes to onLoginError with the
 * server's code (101 = not bound to any account yet, so it may be bound by logging in with it).
 */
public class LoginVerifier extends LoginResultHandler {
    private final Activity activity;

    public LoginVerifier(Activity activity) {
        this.activity = activity;
    }

    public void verify(final LoginInfo info, final LoginListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("unionid", info.getUnionid());
        map.put("openid", info.getOpenId());
        map.put("usertype", String.valueOf(info.getPlatform()));
        map.put("sex", String.valueOf(info.getSex()));
        map.put("figureurl", info.getFigureurl());
        map.put("nickname", info.getNickname());
        map.put("lt", NetworkUtils.getLoginToken());
        XmHttp.postParams(ApiUrls.BIND_OTHER_URL, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // -1 and an empty message stand for a reply that is not JSON or has no usable code
                // field.
                int code = -1;
                String message = "";
                try {
                    JSONObject json = new JSONObject(response);
                    code = IntParser.parse(json.optString("code", "-1"));
                    message = json.optString("message");
                } catch (Exception e) {
                    // not JSON: an error
                }
                // If the body cannot be parsed into LoginResponseInfo nothing is saved, and code 0
                // still reports success.
                if (code == 0) {
                    LoginResponseInfo reply = JsonParser.fromJson(response, LoginResponseInfo.class);
                    if (reply != null) {
                        // Keeps the account's current user type and passes MessageEvent 2 along
                        // with the save.
                        saveLoginInfo(activity, reply, UserManager.getInstance(activity).getUserType(),
                                new MessageEvent(2));
                    }
                }
                deliver(info, listener, code, message);
            }

            @Override
            public void onFailure(String error) {
                // A network failure reuses code -1, with the error text as the message.
                deliver(info, listener, -1, error);
            }
        });
    }

    private static void deliver(final LoginInfo info, final LoginListener listener, final int code,
                                final String message) {
        // The HTTP callback may run off the main thread. runOnMain runs the task inline when
        // already on the main thread and posts it otherwise, so the listener is always called
        // there.
        MainThread.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    listener.onLoginSuccess(info);
                } else {
                    // The type passed back is info's own platform, not a value from the server.
                    listener.onLoginError(info.getPlatform(), code, message);
                }
            }
        });
    }
}
