/*
 * Shows whether a WeChat login and a QQ login are stored for the account, and lets the user bind
 * either one, log out or open the account write-off page. refreshBindStatus reads login types 2
 * and 3 from LoginInfoDao into wxLoginInfo and qqLoginInfo. Those two fields decide what a tap on
 * each row does: a non-null entry makes the tap do nothing. A bind runs the platform login first.
 * With no session it submits the result through LoginRequester; with a session it checks the
 * result with LoginVerifier first. Every path through these callbacks ends in
 * dismissLoadingDialog.
 */
package com.drarelin.business.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarelin.business.app.account.bean.LoginInfo;
import com.drarelin.business.app.base.BaseActivity;
import com.drarelin.common.view.widget.AppTitleBar;
import com.drarelin.muyu.R;

import unnamed.ApiUrls;
import unnamed.ConfigUtils;
import unnamed.LoginInfoDao;
import unnamed.LoginListener;
import unnamed.LoginRequester;
import unnamed.LoginVerifier;
import unnamed.NetworkUtils;
import unnamed.PageNavigator;
import unnamed.QqLoginManager;
import unnamed.UserSessionHelper;
import unnamed.WxLoginManager;

// 绑定第三方平台Activity
public class BindThirdActivity extends BaseActivity implements View.OnClickListener {

    private TextView weixinBindText;
    private TextView qqBindText;
    private ImageView weixinArrow;
    private ImageView qqArrow;
    private RelativeLayout weixinLayout;
    private RelativeLayout qqLayout;
    private TextView loginOutView;
    /**
     * These hold the stored login for each platform, and null means not bound. Only a null value
     * lets loginWeixin or loginQq start a bind.
     */
    private LoginInfo wxLoginInfo;
    private LoginInfo qqLoginInfo;
    private TextView writeOffView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_third);
        // initViews must run first. refreshBindStatus, reached through updateLoginOutVisibility,
        // writes to the TextViews and ImageViews that initViews looks up, and those would still be
        // null otherwise.
        initViews();
        updateLoginOutVisibility();
        UserSessionHelper.initManager();
    }

    private void initViews() {
        AppTitleBar titlebar = findViewById(R.id.titlebar);
        titlebar.setLeftBtnOnClickListener(new AppTitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        weixinBindText = findViewById(R.id.tv_bind_wx);
        qqBindText = findViewById(R.id.tv_bind_qq);
        weixinArrow = findViewById(R.id.iv_wx_arrow);
        qqArrow = findViewById(R.id.iv_qq_arrow);
        weixinLayout = findViewById(R.id.rl_weixin);
        qqLayout = findViewById(R.id.rl_qq);

        weixinLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);

        loginOutView = findViewById(R.id.tv_login_out);
        writeOffView = findViewById(R.id.tv_write_off);
        writeOffView.setOnClickListener(this);
        loginOutView.setOnClickListener(this);
    }

    /**
     * 更新退出登录和注销账号显示状态
     */
    private void updateLoginOutVisibility() {
        // This also refreshes both bind rows, so this one call at creation sets up the whole
        // screen.
        refreshBindStatus();
        // Log out and write-off appear only when all three checks pass: a session exists, the
        // stored account is not a guest, and ConfigUtils.isAccountEnabled returns true. If any
        // check fails, both views are hidden.
        if (NetworkUtils.isLoggedIn()
                && !LoginInfoDao.getInstance(currentActivity).isGuest()
                && ConfigUtils.isAccountEnabled()) {
            loginOutView.setVisibility(View.VISIBLE);
            writeOffView.setVisibility(View.VISIBLE);
        } else {
            loginOutView.setVisibility(View.GONE);
            writeOffView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新绑定状态显示
     */
    private void refreshBindStatus() {
        LoginInfoDao dao = LoginInfoDao.getInstance(currentActivity);
        // Type 2 backs the WeChat row. A null result shows the bind prompt with its arrow; any
        // stored entry shows the bound text and hides the arrow.
        wxLoginInfo = dao.getLoginInfo(2);
        if (wxLoginInfo == null) {
            weixinBindText.setText("去绑定");
            weixinArrow.setVisibility(View.VISIBLE);
        } else {
            weixinBindText.setText("已绑定");
            weixinArrow.setVisibility(View.GONE);
        }
        // The same rule applies to type 3, which backs the QQ row.
        qqLoginInfo = dao.getLoginInfo(3);
        if (qqLoginInfo == null) {
            qqBindText.setText("去绑定");
            qqArrow.setVisibility(View.VISIBLE);
        } else {
            qqBindText.setText("已绑定");
            qqArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The switch dispatches on view id. Only the four views registered in initViews reach this
        // method; any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.rl_weixin:
                // 登录微信
                loginWeixin();
                break;
            case R.id.rl_qq:
                // 登录QQ
                loginQq();
                break;
            case R.id.tv_write_off:
                // 注销账号
                PageNavigator.openUrlOrLogin(currentActivity, ApiUrls.WRITE_OFF_URL);
                break;
            case R.id.tv_login_out:
                // 退出登录
                LoginInfoDao.getInstance(currentActivity).logout();
                PageNavigator.restartMain();
                break;
        }
    }

    /**
     * 绑定微信
     */
    private void loginWeixin() {
        // A tap on a row that is already bound does nothing, because wxLoginInfo is non-null.
        // There is no unbind path on this screen.
        if (wxLoginInfo == null) {
            WxLoginManager.getInstance().login(new LoginListener() {
                @Override
                public void onLoginError(int loginType, int code, String message) {
                    dismissLoadingDialog();
                }

                @Override
                public void onLoginSuccess(final LoginInfo info) {
                    // With no active session, bindWeixin submits the platform result directly.
                    // With a session, LoginVerifier checks the result first.
                    if (!NetworkUtils.isLoggedIn()) {
                        bindWeixin(info);
                    } else {
                        LoginVerifier verifier = new LoginVerifier(currentActivity);
                        verifier.verify(info, new LoginListener() {
                            @Override
                            public void onLoginError(int loginType, int code, String message) {
                                // Error code 101 falls back to bindWeixin with the same platform
                                // info, so the result is still submitted. Any other code ends the
                                // attempt and only dismisses the dialog.
                                if (code == 101) {
                                    bindWeixin(info);
                                } else {
                                    dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onLoginSuccess(final LoginInfo info) {
                                // This re-reads type 2 from the DAO rather than using the
                                // callback's info, then updates only the WeChat row. The QQ row
                                // and the visibility of log out and write-off stay as they were.
                                wxLoginInfo = LoginInfoDao.getInstance(currentActivity)
                                        .getLoginInfo(2);
                                weixinBindText.setText("已绑定");
                                weixinArrow.setVisibility(View.GONE);
                                dismissLoadingDialog();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 绑定微信到当前账号
     */
    private void bindWeixin(final LoginInfo info) {
        LoginRequester requester = new LoginRequester(currentActivity);
        requester.submitLogin(info, new LoginListener() {
            @Override
            public void onLoginError(int loginType, int code, String message) {
                dismissLoadingDialog();
            }

            @Override
            public void onLoginSuccess(final LoginInfo info) {
                wxLoginInfo = LoginInfoDao.getInstance(currentActivity)
                        .getLoginInfo(2);
                // refreshBindStatus re-reads both types from the DAO and redraws both rows, so the
                // QQ row is brought up to date as well.
                refreshBindStatus();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 绑定QQ
     */
    private void loginQq() {
        // This follows the same flow as loginWeixin. The QQ login takes the activity as an
        // argument, and results go to type 3 and qqLoginInfo. Verifier code 101 likewise falls
        // back to bindQq.
        if (qqLoginInfo == null) {
            QqLoginManager.getInstance().login(currentActivity, new LoginListener() {
                @Override
                public void onLoginError(int loginType, int code, String message) {
                    dismissLoadingDialog();
                }

                @Override
                public void onLoginSuccess(final LoginInfo info) {
                    if (!NetworkUtils.isLoggedIn()) {
                        bindQq(info);
                    } else {
                        LoginVerifier verifier = new LoginVerifier(currentActivity);
                        verifier.verify(info, new LoginListener() {
                            @Override
                            public void onLoginError(int loginType, int code, String message) {
                                if (code == 101) {
                                    bindQq(info);
                                } else {
                                    dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onLoginSuccess(final LoginInfo info) {
                                qqLoginInfo = LoginInfoDao.getInstance(currentActivity)
                                        .getLoginInfo(3);
                                qqBindText.setText("已绑定");
                                qqArrow.setVisibility(View.GONE);
                                dismissLoadingDialog();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 绑定QQ到当前账号
     */
    private void bindQq(final LoginInfo info) {
        LoginRequester requester = new LoginRequester(currentActivity);
        requester.submitLogin(info, new LoginListener() {
            @Override
            public void onLoginError(int loginType, int code, String message) {
                dismissLoadingDialog();
            }

            @Override
            public void onLoginSuccess(LoginInfo info) {
                qqLoginInfo = LoginInfoDao.getInstance(currentActivity)
                        .getLoginInfo(3);
                refreshBindStatus();
                dismissLoadingDialog();
            }
        });
    }
}
