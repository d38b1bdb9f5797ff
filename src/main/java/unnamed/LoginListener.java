/*
 * Callback for a login attempt: a LoginInfo on success, or the platform, code and message on
 * error.
 */
package unnamed;

import com.drarelin.business.app.account.bean.LoginInfo;

public interface LoginListener {
    void onLoginSuccess(LoginInfo loginInfo);

    void onLoginError(int platform, int code, String msg);
}
