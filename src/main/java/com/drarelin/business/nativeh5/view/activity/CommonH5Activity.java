/*
 * Hosts a single web page in a full activity. The launching intent supplies the address or inline
 * HTML, a title and flags, and substrings in the address switch the title bar layout, swipe-back
 * and back-key handling. onCreate reads the intent, sets up the title bar, builds the web view
 * with its page and chrome clients, and then loads unless a subclass defers it. Both clients
 * report page start, finish, progress and errors back into the activity, which drives the loading
 * overlay, the title text and the second back button. Messages from the shared event center can
 * also show or hide loading while the activity is subscribed.
 */
package com.drarelin.business.nativeh5.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.drarelin.business.app.base.BaseActivity;
import com.drarelin.business.nativeh5.view.widget.CommonLoadingView;
import com.drarelin.common.view.widget.TitleBar;
import com.drarelin.muyu.R;

import java.util.Observable;
import java.util.Observer;

import unnamed.BaseChromeClient;
import unnamed.BaseWebViewClient;
import unnamed.CustomWebView;
import unnamed.EventCenter;
import unnamed.ActivityStack;
import unnamed.JsBridge;
import unnamed.KeyboardUtils;
import unnamed.MessageEvent;
import unnamed.NetworkUtils;
import unnamed.ScreenUtils;
import unnamed.WebViewBridge;
import unnamed.WebViewHelper;

/**
 * H5页面
 */
public class CommonH5Activity extends BaseActivity implements Observer {

    protected CustomWebView webView;
    protected String url;
    protected String from;
    protected TitleBar titleBar;

    private LinearLayout webViewContainer;
    private BaseWebViewClient webViewClient;
    private BaseChromeClient chromeClient;
    protected WebViewBridge webViewBridge;
    protected JsBridge jsBridge;
    protected WebViewHelper webViewHelper;
    protected CommonLoadingView loadingView;

    /**
     * true则执行H5返回，false则执行native返回；只用于android返回键，native标题栏返回使用原生返回
     */
    private boolean backForH5;
    /**
     * Looked for by plain substring search in the address; when found, backForH5 is set so the
     * Android back key goes to the page.
     */
    private final String backForH5Tag = "onbackForH5=1";
    private String title;
    private boolean hideTitle;
    /**
     * Set when the address contains h5loadfinish=1; the overlay then stays up at full progress and
     * must be hidden elsewhere, for example by event code 10 in update.
     */
    private boolean h5LoadFinish;
    /**
     * Inline markup from the intent; when non-empty it is loaded instead of url.
     */
    private String html;
    /**
     * true则需要显示分享按钮
     */
    private boolean showShareBtn;
    protected boolean hideTitleLeft; //true隐藏左侧返回按钮
    private FrameLayout webFrame;
    /**
     * Set from the address flag forbidSlide=1 and read by isSwipeBackEnabled.
     */
    private boolean forbidSlide;

    /**
     * 创建JsBridge，供子类覆写
     *
     * @return JsBridge
     */
    protected JsBridge createJsBridge() {
        // The defaults return null, so jsBridge, webViewBridge and webViewHelper stay null unless
        // a subclass overrides these hooks.
        return null;
    }

    /**
     * 创建WebViewBridge，供子类覆写
     *
     * @return WebViewBridge
     */
    protected WebViewBridge createWebViewBridge() {
        return null;
    }

    /**
     * 创建WebView帮助类，供子类覆写
     *
     * @return WebViewHelper
     */
    protected WebViewHelper createWebViewHelper() {
        return null;
    }

    /**
     * 子类是否需要立即执行网页加载
     *
     * @return boolean
     */
    protected boolean shouldLoadOnCreate() {
        // Returning false leaves the page unloaded after onCreate, and the subclass must then call
        // retry itself.
        return true;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return !forbidSlide;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is passed on to the chrome client; other codes stop at the super
        // call.
        switch (requestCode) {
            case 1:
                chromeClient.handleActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onBackPressed() {
        // The key goes to the page through notifyBackFinish only while the overlay is hidden, so
        // during loading or on the error view the native history-or-finish path runs instead.
        if (backForH5 && loadingView.getVisibility() != View.VISIBLE) {
            webView.notifyBackFinish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    protected void hideLoading() {
        loadingView.hideLoading();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the url extra directly, because the url field is filled only later by
        // initIntentData.
        parseForbidSlide();
        setContentView(R.layout.activity_native_h5);
        // Intent data must come before initTitleBar, which reads url, title and showShareBtn;
        // initViews must come before reload, which uses webView and loadingView.
        initIntentData();
        initTitleBar();
        initViews();
        if (shouldLoadOnCreate()) {
            reload();
        }
    }

    private void initIntentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        from = intent.getStringExtra("from");
        html = intent.getStringExtra("html");
        title = intent.getStringExtra("title");
        hideTitle = intent.getBooleanExtra("hideTitle", false);
        showShareBtn = intent.getBooleanExtra("showShareBtn", false);
        hideTitleLeft = intent.getBooleanExtra("hide_title_left", false);
        backForH5 = urlContains(backForH5Tag);
        h5LoadFinish = urlContains("h5loadfinish=1");
    }

    protected void initTitleBar() {
        titleBar = findViewById(R.id.titleBar);
        webFrame = findViewById(R.id.fg_web);
        // The title_bar_back extra hides the left image button.
        if (getIntent().getBooleanExtra("title_bar_back", false)) {
            titleBar.setLeftImgBtnVisibility(false);
        }
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitelText(title);
        }
        // The title bar back ignores backForH5: it closes an open keyboard, then steps back in web
        // history or finishes.
        titleBar.setLeftBtnOnClickListener(new TitleBar.OnLeftBtnClickListener() {
            @Override
            public void onClick() {
                if (ScreenUtils.isKeyboardShowing(CommonH5Activity.this)) {
                    ScreenUtils.hideKeyboard(CommonH5Activity.this);
                }

                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }

            }
        });

        String titleBarColor = getIntent().getStringExtra("title_bar_bg");
        if (!TextUtils.isEmpty(titleBarColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            titleBar.setBackgroundColor(Color.parseColor(titleBarColor));
        }

        if (showShareBtn) {
            prepareShare();
            showShareButton();
        }
        // Flags are matched as substrings anywhere in the address; isfullscreen=1 takes precedence
        // over touming=1, which takes precedence over the default layout.
        if (url != null) {
            if (url.contains("KeyBoardAdjust=1")) {
                KeyboardUtils.setSoftInputAdjust(this, false);
            }
            if (url.contains("isfullscreen=1")) {
                titleBar.setVisibility(View.GONE);
                if (url.contains("isstatusbar=1")) {
                    // Full screen with isstatusbar=1 lets the page draw under the status bar;
                    // otherwise the frame is pushed down by the status bar height.
                    webFrame.setPadding(0, 0, 0, 0);
                } else {
                    webFrame.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
                }
            } else if (url.contains("touming=1")) {

                titleBar.setCustomStatusBarColor(R.color.transparent);
                titleBar.setBackgroundColor(ContextCompat.getColor(CommonH5Activity.this, R.color.transparent));
                titleBar.setRightImgBtnVisibility(View.INVISIBLE);
                titleBar.setTitleVisibility(View.INVISIBLE);
                // The transparent bar sits over the page, so the top padding becomes exactly the
                // status bar height and replaces any padding from the layout.
                webFrame.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            } else {
                if (url.contains("isHideLeft=1")) {
                    // Also read by updateBackButton, which keeps the second back button hidden for
                    // this page.
                    hideTitleLeft = true;
                    titleBar.setLeftSecondBtnVisibility(false);
                }
                // Here the status bar height is added to the layout's own top padding, so 10 px of
                // padding and a 24 px status bar give 34 px.
                webFrame.setPadding(0, webFrame.getPaddingTop() + ScreenUtils.getStatusBarHeight(this), 0, 0);
            }
        } else {
            webFrame.setPadding(0, webFrame.getPaddingTop() + ScreenUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    private boolean urlContains(String tag) {
        // False for a null or empty url, so the flag checks never throw when no url was passed.
        return !TextUtils.isEmpty(url) && url.contains(tag);
    }

    private void parseForbidSlide() {
        String forbidSlideUrl = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(forbidSlideUrl)) {
            // forbidSlide stays false when the url extra is missing or empty.
            forbidSlide = forbidSlideUrl.contains("forbidSlide=1");
        }
    }

    protected void retry() {
        reload();
    }

    private void showError() {
        loadingView.showError();
        titleBar.setTitelText("");
        // Also clears the page; tapping the error view then reruns the load through retry.
        webView.loadUrl("");
    }

    private void reload() {
        load();
    }

    private void load() {
        loadContent();
    }

    private void initViews() {
        webViewContainer = findViewById(R.id.webViewContainer);
        loadingView = findViewById(R.id.view_loading);
        // The web view is created in code and added to the container, which is why destroyWebView
        // removes it from that container before destroying it.
        webView = new CustomWebView(this);
        webViewBridge = createWebViewBridge();
        jsBridge = createJsBridge();
        chromeClient = new H5ChromeClient(this);
        webViewHelper = createWebViewHelper();
        // The helper from createWebViewHelper is passed along even when it is null.
        webViewClient = new H5WebViewClient(this, webView, webViewHelper);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webViewContainer.addView(webView);
        loadingView.setOnErrorClickListener(new CommonLoadingView.ErrorClickListener() {
            @Override
            public void onErrorClick() {
                retry();
            }
        });
        // Paired with deleteObserver in onDestroy; update receives events until then.
        EventCenter.getInstance().addObserver(this);
    }

    private void prepareShare() {

    }

    protected void showShareButton() {

    }

    /**
     * 加载网页
     */
    private void loadContent() {
        // Without a network the error view is shown at once and nothing is loaded; tapping it
        // tries again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadingView.showLoading();
            if (!TextUtils.isEmpty(html)) {
                // Non-empty inline HTML takes precedence over url; the final empty argument is the
                // history URL.
                webView.loadDataWithBaseURL("af", html, "text/html", "utf-8", "");
            } else {
                webView.loadUrl(url);
            }
        } else {
            loadingView.showError();
        }
    }

    private void updateTitle(String title) {
        //如果有传过来title，就用此title
        if (!TextUtils.isEmpty(this.title)) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            this.titleBar.setTitelText("");
            return;
        }
        // These three strings are treated like an empty title and blanked; any other title is
        // blanked only when hideTitle is set.
        if ("找不到网页".equals(title) || "网页无法打开".equals(title) || "about:blank".equals(title)) {
            this.titleBar.setTitelText("");
        } else {
            if (hideTitle) {
                this.titleBar.setTitelText("");
            } else {
                this.titleBar.setTitelText(title);
            }
        }
    }

    /**
     * 更新返回按钮
     */
    private void updateBackButton() {
        // Called from the page client at each page start and finish.
        if (webView.canGoBack() && !hideTitleLeft) {
            titleBar.setLeftSecondBtnVisibility(true);
        } else {
            titleBar.setLeftSecondBtnVisibility(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.notifyViewDisappear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.notifyViewDidAppear();
    }

    @Override
    protected void onDestroy() {
        // The web view is stopped and destroyed, the progress animator is cancelled, and the
        // observer is removed so no later event reaches this finished activity.
        super.onDestroy();
        destroyWebView();
        loadingView.release();
        EventCenter.getInstance().deleteObserver(this);
    }

    private void destroyWebView() {
        // Any exception here is printed and swallowed so the rest of onDestroy still runs.
        try {
            webViewContainer.removeAllViews();
            webView.stopLoading();
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Other argument types and codes are ignored; code 10 hides loading, and code 9 shows it
        // only while this activity is in the foreground.
        if (arg instanceof MessageEvent) {
            int code = ((MessageEvent) arg).getCode();
            switch (code) {
                case 10:
                    hideLoading();
                    break;
                case 9:
                    if (ActivityStack.isForeground(this)) {
                        loadingView.showLoading();
                    }
                    break;
            }
        }
    }

    /**
     * Adds error display and back button refresh to the base page client; URL handling stays with
     * the base class.
     */
    private class H5WebViewClient extends BaseWebViewClient {

        H5WebViewClient(Activity activity, WebView webView, WebViewHelper helper) {
            super(activity, webView, helper);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Runs after the base handling and switches the overlay to the error view with a blank
            // title.
            showError();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            updateBackButton();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            updateBackButton();
        }
    }

    private class H5ChromeClient extends BaseChromeClient {
        public H5ChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only the final progress report acts; the title is refreshed at that point on each
            // completed load.
            if (newProgress >= 100) {
                if (!h5LoadFinish) {
                    hideLoading();
                }
                updateTitle(view.getTitle());
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }
    }
}
