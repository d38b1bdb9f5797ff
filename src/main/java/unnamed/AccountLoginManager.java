/*
 * Sends an empty parameter map to the visitor login URL and reads the code field of the reply.
 * Code "0" parses the whole reply as LoginResponseInfo, stores it through the inherited
 * saveLoginInfo under PLATFORM_VISITOR, marks user status for refresh and reports success. Any
 * other code reports failure. Every outcome reaches the callback through post, which switches to
 * the main thread.
 */
package unnamed;

import android.text.TextUtils;

import com.drarelin.business.login.bean.LoginResponseInfo;
import com.drarelin.muyu.R;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Guest (visitor) login: POST VISITOR_LOGIN_URL and store the account it returns.
 */
public class AccountLoginManager extends LoginResultHandler {

    public void login(final LoginCallback callback) {
        XmHttp.postParams(ApiUrls.VISITOR_LOGIN_URL, new HashMap<String, String>(), new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                String message = null;
                try {
                    JSONObject json = new JSONObject(response);
                    // The code is compared as a string, so a numeric 0 in the JSON also matches,
                    // because optString converts it.
                    if ("0".equals(json.optString("code"))) {
                        LoginResponseInfo info = JsonParser.fromJson(response, LoginResponseInfo.class);
                        saveLoginInfo(AppGlobals.getContext(), info, UserManager.PLATFORM_VISITOR,
                                new MessageEvent(2));
                        UserStatusManager.getInstance().setNeedRefresh(true);
                        post(callback, true, null);
                        return;
                    }
                    message = json.optString("message");
                } catch (Exception e) {
                    message = null;
                }
                post(callback, false, message);
            }

            @Override
            public void onFailure(String error) {
                post(callback, false, null);
            }
        });
    }

    private static void post(final LoginCallback callback, final boolean success, final String message) {
        if (callback == null) {
            return;
        }
        MainThread.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess();
                } else {
                    // Errors carry the code -1, and an empty or absent server message falls back
                    // to the login_fail string.
                    callback.onError(UserManager.PLATFORM_VISITOR, -1, TextUtils.isEmpty(message)
                            ? AppGlobals.getContext().getString(R.string.login_fail) : message);
                }
            }
        });
    }
}
