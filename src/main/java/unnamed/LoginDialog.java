/*
 * Handles the login prompt's clicks. The policy checkbox toggles a flag, and the WeChat and guest
 * buttons are refused with a toast until that flag is set. Each login wraps its request in the
 * Callback's onLoadingStart and onLoadingEnd. Success shows a toast and dismisses the dialog;
 * failure keeps the dialog open and shows the server's message if there is one.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.drarelin.business.app.account.bean.LoginInfo;
import com.drarelin.muyu.R;

/**
 * The login prompt other screens open: WeChat or guest login, once the policy box is ticked. It
 * tells the host when a request starts and ends, and closes itself after a login.
 */
public class LoginDialog extends Dialog implements View.OnClickListener {

    public interface Callback {
        void onLoadingStart();

        void onLoadingEnd();
    }

    /**
     * Kept so the privacy page and the WeChat login use the exact context passed in, which may be
     * an Activity.
     */
    private final Context hostContext;
    private Callback callback;
    /**
     * Starts false on each new dialog, so the policy must be ticked again every time one is
     * created.
     */
    private boolean agreed;
    private ImageView agreeView;

    public LoginDialog(Context context) {
        super(context);
        hostContext = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login);
        agreeView = findViewById(R.id.iv_login_dialog_agree);
        agreeView.setOnClickListener(this);
        findViewById(R.id.tv_login_dialog_agreement).setOnClickListener(this);
        findViewById(R.id.tv_login_dialog_privacy).setOnClickListener(this);
        findViewById(R.id.rl_login_dialog_wechat).setOnClickListener(this);
        findViewById(R.id.tv_login_dialog_visitor).setOnClickListener(this);
        findViewById(R.id.iv_login_dialog_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The checkbox image and the agreement text both toggle the flag.
        if (id == R.id.iv_login_dialog_agree || id == R.id.tv_login_dialog_agreement) {
            agreed = !agreed;
            agreeView.setImageResource(agreed ? R.drawable.login_policy_agree : R.drawable.login_policy_disagree);
        } else if (id == R.id.tv_login_dialog_privacy) {
            PageNavigator.openH5(hostContext, ApiUrls.PRIVACY_POLICY_URL);
        } else if (id == R.id.iv_login_dialog_close) {
            dismiss();
        } else if (!agreed) {
            ToastUtils.showToast(R.string.un_agree_login_privacy_policy);
        } else if (id == R.id.rl_login_dialog_wechat) {
            loginWithWechat();
        } else if (id == R.id.tv_login_dialog_visitor) {
            loginAsVisitor();
        }
    }

    private void loginWithWechat() {
        // The install check comes before loadingStart, so a missing WeChat shows only a toast,
        // with no loading start/end pair.
        if (!WeChatApiManager.getInstance(hostContext).isWeChatInstalled()) {
            ToastUtils.showToast(R.string.no_install_weixin);
            return;
        }
        // WeChat login needs an Activity; when the dialog was built on some other context, the
        // activity on top of the stack is used.
        Activity activity = hostContext instanceof Activity ? (Activity) hostContext : ActivityStack.getTopActivity();
        loadingStart();
        // Platform 2 selects the WeChat path in LoginManager.
        LoginManager.getInstance().login(activity, 2, new LoginListener() {
            @Override
            public void onLoginSuccess(LoginInfo loginInfo) {
                succeeded();
            }

            @Override
            public void onLoginError(int type, int code, String msg) {
                failed(msg);
            }
        });
    }

    private void loginAsVisitor() {
        loadingStart();
        new AccountLoginManager().login(new LoginCallback() {
            @Override
            public void onSuccess() {
                succeeded();
            }

            @Override
            public void onError(int type, int code, String msg) {
                failed(msg);
            }
        });
    }

    private void loadingStart() {
        if (callback != null) {
            callback.onLoadingStart();
        }
    }

    private void succeeded() {
        if (callback != null) {
            callback.onLoadingEnd();
        }
        ToastUtils.showToast(R.string.login_success);
        dismiss();
    }

    /**
     * onLoadingEnd runs on failure too, so the host always gets a matching end for each start; an
     * empty message shows no toast.
     */
    private void failed(String msg) {
        if (callback != null) {
            callback.onLoadingEnd();
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showMessage(msg);
        }
    }
}
