/*
 * Hosts one of two settings pages in a single container. The key_setting_model extra, which
 * startFozhuSetting and startMuyuSetting put into the launch Bundle, chooses the page. The chosen
 * page is kept in currentPage. It receives the activity's pause, resume and destroy calls, and
 * every MessageEvent that EventCenter delivers while this activity is registered as an observer.
 * Closing goes through finish, which first saves a changed float text. When that text is not
 * empty, it must pass a content check before it is saved.
 */
package com.drarelin.business.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.drarelin.business.app.base.BaseActivity;
import com.drarelin.business.main.manager.MuYuManager;
import com.drarelin.business.setting.view.FoZhuSettingPage;
import com.drarelin.common.view.widget.AppTitleBar;
import com.drarelin.muyu.R;

import java.util.Observable;
import java.util.Observer;

import unnamed.BaseBindingPage;
import unnamed.EventCenter;
import unnamed.ActivityUtils;
import unnamed.MessageEvent;
import unnamed.FoZhuSettingManager;
import unnamed.FloatTextChecker;
import unnamed.ToastUtils;
import unnamed.MuyuSettingView;

public class SettingActivity extends BaseActivity implements Observer {

    private AppTitleBar titleBar;

    private FrameLayout pageContainer;

    private MuyuSettingView muYuPage;
    private FoZhuSettingPage fozhuPage;
    private BaseBindingPage currentPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initViews();
        // This is paired with deleteObserver in onDestroy. Without that call, EventCenter would
        // keep a reference to this activity and go on calling update after the activity is gone.
        EventCenter.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().deleteObserver(this);
        if (currentPage != null) {
            currentPage.onPageDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentPage != null) {
            currentPage.onPagePause(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentPage != null) {
            currentPage.onPageResume(true);
        }
    }

    public static void startFozhuSetting(Context context) {
        Bundle params = new Bundle();
        params.putString("key_setting_model", "fozhu_setting_model");
        ActivityUtils.startActivity(context, SettingActivity.class, params);
    }

    public static void startMuyuSetting(Context context) {
        Bundle params = new Bundle();
        params.putString("key_setting_model", "muyu_setting_model");
        ActivityUtils.startActivity(context, SettingActivity.class, params);
    }

    @Override
    public void finish() {
        if (null != currentPage) {
            boolean hasChanged = currentPage.isFloatTextChanged();
            String floatText = currentPage.getFloatEditString();
            // Nothing is saved when the text is unchanged. A changed empty text is saved as it is
            // and the activity closes at once. A changed non-empty text goes to FloatTextChecker,
            // and this call returns without closing.
            if (hasChanged) {
                if (!TextUtils.isEmpty(floatText)) {
                    // 悬浮文案先经过审核，通过后再保存并关闭页面
                    FloatTextChecker.check(floatText, new FloatTextChecker.FloatTextCallback() {
                        @Override
                        public void onResult(boolean isPass) {
                            // On a pass, the flag is cleared before finish is called again, so the
                            // second call skips the check and reaches super.finish. Without the
                            // reset, each call would submit the text again and the activity would
                            // never close.
                            if (isPass) {
                                saveFloatText(floatText);
                                currentPage.setFloatTextChanged(false);
                                finish();
                            } else {
                                // A rejection or a failed check keeps the activity open with the
                                // changed flag still set. The user can then edit the text and try
                                // again.
                                ToastUtils.show("存在违规信息，请修改悬浮文案~");
                            }
                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.show("悬浮文案修改失败，请重新尝试");
                        }
                    });
                    return;
                } else {
                    saveFloatText(floatText);
                }
            }
        }
        super.finish();
    }

    private void saveFloatText(String floatText) {
        // The text is routed by page type. Any other page, including a null currentPage, saves
        // nothing.
        if (currentPage instanceof MuyuSettingView) {
            MuYuManager.getInstance().saveKnockFloatText(floatText);
        } else if (currentPage instanceof FoZhuSettingPage) {
            FoZhuSettingManager.getInstance().saveFloatText(floatText);
        }
    }

    private void initViews() {
        titleBar = findViewById(R.id.titlebar_setting);
        pageContainer = findViewById(R.id.fl_page_container);
        titleBar.setLeftBtnOnClickListener(new AppTitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                //返回按钮
                finish();
            }
        });
        // A missing or unknown key_setting_model value falls to the else branch and shows the
        // MuyuSettingView page. Only the exact string fozhu_setting_model selects
        // FoZhuSettingPage. If getIntent returns null, no page is added and currentPage stays
        // null, which the null checks elsewhere allow for.
        if (getIntent() != null) {
            String settingModel = getIntent().getStringExtra("key_setting_model");
            pageContainer.removeAllViews();
            if (TextUtils.equals(settingModel, "fozhu_setting_model")) {
                fozhuPage = new FoZhuSettingPage(this, "");
                pageContainer.addView(fozhuPage);
                currentPage = fozhuPage;
            } else {
                muYuPage = new MuyuSettingView(this, "");
                pageContainer.addView(muYuPage);
                currentPage = muYuPage;
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only MessageEvent arguments are forwarded to the page. Other notifications from
        // EventCenter are ignored.
        if (arg instanceof MessageEvent) {
            if (null != currentPage) {
                currentPage.applyInfo((MessageEvent) arg);
            }
        }
    }

}
