/*
 * Singleton entry point for login: openLogin starts LoginActivity with the given bundle, and
 * showLoginDialog shows a LoginDialog whose loading callbacks drive the calling activity's loading
 * UI.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.drarelin.business.app.base.BaseActivity;
import com.drarelin.business.login.view.activity.LoginActivity;

public class LoginNavigator {

    private static LoginNavigator instance;
    private Context appContext;

    private LoginNavigator(Context context) {
        this.appContext = context;
    }

    /**
     * The first caller's context decides the stored application context; later calls ignore their
     * argument and return the existing instance.
     */
    public static LoginNavigator getInstance(Context context) {
        if (instance == null) {
            synchronized (LoginNavigator.class) {
                if (instance == null) {
                    instance = new LoginNavigator(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void openLogin(Context from, Bundle data) {
        ActivityUtils.startActivity(from, LoginActivity.class, data);
    }


    /**
     * The given context is both where the dialog is shown and what the callback drives.
     */
    public void showLoginDialog(final Context from) {
        LoginDialog dialog = new LoginDialog(from);
        dialog.setCallback(new LoginDialog.Callback() {
            @Override
            public void onLoadingStart() {
                // Contexts that are not a BaseActivity still get the dialog but no loading
                // indicator.
                if (from instanceof BaseActivity) {
                    ((BaseActivity) from).showLoading();
                }
            }

            @Override
            public void onLoadingEnd() {
                if (from instanceof BaseActivity) {
                    ((BaseActivity) from).dismissLoadingDialog();
                }
            }
        });
        dialog.show();
    }

}
