/*
 * Holds one pending QQ login callback in an eagerly created singleton: login stores the listener
 * and starts QQLoginActivity, which later reports through notifyLoginInfo or notifyError. Each
 * result is delivered once and clears the slot.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.drarelin.business.app.account.bean.LoginInfo;
import com.drarelin.business.login.view.activity.QQLoginActivity;
import com.tencent.tauth.Tencent;

/**
 * QQ login: keeps the pending listener, starts the transparent QQLoginActivity and receives its
 * result (notifyLoginInfo / notifyError: 1 = cancel, 2 = error, 3 = openid/unionid failure).
 */
public class QQLoginHelper {
    /** The app's QQ open-platform id; the real value is not in the source tree. */
    public static final String QQ_APP_ID = "100000000";
    private static final QQLoginHelper INSTANCE = new QQLoginHelper();
    private LoginListener listener;

    public static QQLoginHelper getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, LoginListener listener) {
        // A second login before a result replaces the earlier listener, which then hears nothing.
        this.listener = listener;
        activity.startActivity(new Intent(activity, QQLoginActivity.class));
    }

    public Tencent createTencent() {
        return Tencent.createInstance(QQ_APP_ID, AppGlobals.getContext());
    }

    public void notifyLoginInfo(LoginInfo info) {
        // The slot is cleared before the call, so a listener that starts a new login keeps its new
        // listener.
        LoginListener l = listener;
        listener = null;
        if (l != null) {
            l.onLoginSuccess(info);
        }
    }

    public void notifyError(int code) {
        LoginListener l = listener;
        listener = null;
        if (l != null) {
            l.onLoginError(3, code, "");
        }
    }
}
