/*
 * Handles the HTTP reply to a login request. It reads the JSON "code" field: "0" stores the login
 * through the requester and reports success, "96" shows a re-registration confirmation dialog
 * whose listener resubmits, and any other code reports the server's message as an error. Transport
 * failures and parse or handler exceptions report the localized failure string with code -1. An
 * empty or null response calls neither listener method.
 */
package unnamed;

import android.text.TextUtils;

import com.drarelin.business.app.account.bean.LoginInfo;
import com.drarelin.business.login.bean.LoginResponseInfo;
import com.drarelin.muyu.R;

import org.json.JSONObject;

class LoginRequestCallback implements HttpCallback {
    final LoginRequester requester;
    final LoginInfo info;
    final LoginListener listener;

    LoginRequestCallback(LoginRequester requester, LoginInfo info, LoginListener listener) {
        this.requester = requester;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void onFailure(String error) {
        if (this.listener != null) {
            // The error text passed in is not used; the listener always gets the same resource
            // string.
            this.listener.onLoginError(this.info.getPlatform(), -1, this.requester.activity.getString(R.string.wx_login_fail));
        }
    }

    @Override
    public void onSuccess(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                String code = json.optString("code");
                if ("0".equals(code)) {
                    // The response is parsed a second time into the bean. If its data is null,
                    // handleLoginResponse does nothing, but success is still reported.
                    LoginResponseInfo responseInfo = JsonParser.fromJson(response, LoginResponseInfo.class);
                    this.requester.handleLoginResponse(responseInfo, this.info.getPlatform());
                    if (this.listener != null) {
                        // Success carries no payload.
                        this.listener.onLoginSuccess(null);
                    }
                } else if ("96".equals(code)) {
                    // Server asks to confirm re-registration
                    if (!this.requester.activity.isFinishing() && !this.requester.activity.isDestroyed()) {
                        String message = json.optString("message");
                        // When the activity is finishing or destroyed, no dialog is shown and the
                        // listener gets no callback for this response.
                        Dialogs.showReRegisterConfirm(this.requester.activity, message, "", new ReRegisterDialogListener(this)).show();
                    }
                } else {
                    String message = json.optString("message");
                    if (this.listener != null) {
                        this.listener.onLoginError(this.info.getPlatform(), -1, message);
                    }
                }
            } catch (Exception e) {
                // JSON or handler failures are reported as a failed login.
                onFailure(String.valueOf(e));
            }

        }
    }
}
