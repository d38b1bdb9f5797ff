/*
 * Shows the login screen and holds both visitor and WeChat login until the user has switched on
 * the agreement toggle. onCreate inflates the layout, looks up the views and registers the
 * activity as their click listener. onClick then routes each view id to one of three actions: flip
 * the agreement flag, start a login, or open a policy page. Both login paths share one lazily
 * created loading dialog and, on success, call navigateToMain. navigateToMain continues to a url
 * carried by the launch intent, or else opens the main page, and then finishes.
 */
package com.drarelin.business.login.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarelin.business.app.account.bean.LoginInfo;
import com.drarelin.business.app.base.BaseActivity;
import com.drarelin.muyu.R;

import unnamed.AccountLoginManager;
import unnamed.ApiUrls;
import unnamed.DialogFactory;
import unnamed.GradientUtils;
import unnamed.LoadingDialog;
import unnamed.LoginCallback;
import unnamed.LoginListener;
import unnamed.LoginManager;
import unnamed.LoginNavigator;
import unnamed.PageNavigator;
import unnamed.ToastUtils;
import unnamed.WeChatApiManager;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backgroundLayout;

    private RelativeLayout wechatLayout;

    private TextView visitorView;

    private ImageView agreeToggle;

    private TextView agreementTitle;

    private TextView serviceAgreement;

    private TextView privacyPolicy;

    private LoadingDialog loadingDialog;

    /**
     * Starts false, so both login paths refuse with a toast until the user taps the toggle or its
     * title once; every later tap flips it again.
     */
    private boolean agreedToPolicy;

    /**
     * Visitor login: checks agreement, shows the dialog, then waits for AccountLoginManager to
     * answer through LoginCallback; an error with an empty message just hides the dialog without
     * any toast.
     */
    private void loginAsVisitor() {
        if (!agreedToPolicy) {
            ToastUtils.showToast(R.string.un_agree_login_privacy_policy);
            return;
        }
        showLoading();
        new AccountLoginManager().login(new LoginCallback() {
            @Override
            public void onError(int code, int subCode, String msg) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showMessage(msg);
                }
            }

            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                ToastUtils.showToastWithDuration(R.string.login_success, 0);
                navigateToMain();
            }
        });
    }

    /**
     * WeChat login: the dialog is shown before the install check, so the not-installed branch
     * further down has to dismiss it again before showing its toast.
     */
    private void loginWithWechat() {
        if (!agreedToPolicy) {
            ToastUtils.showToast(R.string.un_agree_login_privacy_policy);
            return;
        }
        showLoading();
        if (WeChatApiManager.getInstance(this.currentActivity).isWeChatInstalled()) {
            // The result comes back through LoginListener, and both branches mirror the visitor
            // path: success toasts and leaves the screen, and errors only toast a non-empty
            // message.
            LoginManager.getInstance().login(this.currentActivity, 2, new LoginListener() {
                @Override
                public void onLoginSuccess(LoginInfo loginInfo) {
                    dismissLoadingDialog();
                    ToastUtils.showToastWithDuration(R.string.login_success, 0);
                    navigateToMain();
                }

                @Override
                public void onLoginError(int type, int code, String msg) {
                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showMessage(msg);
                    }
                }
            });
            // Returning here keeps the not-installed handling below from running once the login
            // request has started.
            return;
        }
        dismissLoadingDialog();
        ToastUtils.showToast(R.string.no_install_weixin);
    }

    private void bindClickListeners() {
        this.wechatLayout.setOnClickListener(this);
        this.visitorView.setOnClickListener(this);
        this.agreeToggle.setOnClickListener(this);
        this.agreementTitle.setOnClickListener(this);
        this.serviceAgreement.setOnClickListener(this);
        this.privacyPolicy.setOnClickListener(this);
    }

    /**
     * Goes through LoginNavigator with no extra data rather than starting this activity directly.
     */
    public static void launch(Context context) {
        LoginNavigator.getInstance(context).openLogin(context, null);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    private void initViews() {
        this.backgroundLayout = findViewById(R.id.rl_bg);
        this.wechatLayout = findViewById(R.id.rl_wechat);
        this.visitorView = findViewById(R.id.tv_visitor);
        this.agreeToggle = findViewById(R.id.iv_agree_or_disagree);
        this.agreementTitle = findViewById(R.id.tv_agreement_title);
        this.serviceAgreement = findViewById(R.id.tv_service_agreement);
        this.privacyPolicy = findViewById(R.id.tv_privacy_policy);
        // The background is built in code as a top-to-bottom gradient between two ARGB colours
        // instead of coming from the layout.
        this.backgroundLayout.setBackground(GradientUtils.createGradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Color.parseColor("#FF90F9FF"), Color.parseColor("#FF0FB0F2"), 0));
    }

    /**
     * Callers have already dismissed the dialog, but the isShowing check in dismissLoadingDialog
     * makes this repeat harmless.
     */
    private void navigateToMain() {
        dismissLoadingDialog();
        // Opened for a page that needs login (PageNavigator.openUrlOrLogin): go on to that page.
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            PageNavigator.openH5(this, url);
        } else {
            PageNavigator.openMain(this);
        }
        // Finishing removes the login screen, so Back from the next page does not return to it.
        finish();
    }

    @Override
    public void dismissLoadingDialog() {
        // Login callbacks can arrive after the user has left, so the dialog is left alone once the
        // activity is finishing or destroyed.
        if (isFinishedOrDestroyed()) {
            return;
        }
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onClick(View view) {
        // The agreement icon and its title share one case, so tapping either one flips the same
        // flag.
        switch (view.getId()) {
            case R.id.iv_agree_or_disagree:
            case R.id.tv_agreement_title:
                // The icon is set from the old value before the flip; for example, true shows the
                // disagree image and then becomes false.
                if (this.agreedToPolicy) {
                    this.agreeToggle.setImageResource(R.drawable.login_policy_disagree);
                } else {
                    this.agreeToggle.setImageResource(R.drawable.login_policy_agree);
                }
                this.agreedToPolicy = !this.agreedToPolicy;
                return;
            case R.id.rl_wechat:
                loginWithWechat();
                return;
            case R.id.tv_privacy_policy:
                PageNavigator.openH5(this, ApiUrls.PRIVACY_POLICY_URL);
                return;
            case R.id.tv_service_agreement:
                PageNavigator.openH5(this, ApiUrls.HOME_PAGE_URL);
                return;
            case R.id.tv_visitor:
                loginAsVisitor();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        initViews();
        // Must run after initViews, because it registers listeners on the fields that initViews
        // assigns.
        bindClickListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key's key-up is reported as handled without calling super, so it never reaches
        // the default Activity handling; other keys pass through as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        } else {
            return true;
        }
    }

    @Override
    public void showLoading() {
        if (isFinishedOrDestroyed()) {
            return;
        }
        // Created on the first call and reused afterwards, so every login attempt shows and hides
        // the same dialog instance.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createLoadingDialog(this);
            loadingDialog.show();
        }
        loadingDialog.show();
    }
}
