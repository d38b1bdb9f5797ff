/*
 * Shows a privacy agreement web page under a fixed title bar. onCreate styles the status bar, sets
 * the layout and calls loadPage, which wires the back button, creates a LandingWebView inside the
 * container and loads the URL from the "url" intent extra, or shows a network-error toast when
 * offline. A progress bar follows page loading through the chrome client. Back walks web history
 * before closing, and onDestroy blanks and destroys the web view.
 */
package com.dorvevex.sdk.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.dorvevex.sdk.view.LandingWebView;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.hezan.R;
import com.xyz.sdk.e.utils.INetworkUtils;
import com.xyz.sdk.e.utils.IToastUtils;
import com.xyz.sdk.e.utils.IUtils;

public class PrivacyActivity extends Activity {

    private LinearLayout webContainer;

    private LandingWebView webView;

    private ProgressBar progressBar;

    private ImageView backButton;

    /**
     * Both helpers are fetched from the CM component registry when the instance is built, before
     * onCreate runs.
     */
    private INetworkUtils networkUtils = CM.use(INetworkUtils.class);

    private IToastUtils toastUtils = CM.use(IToastUtils.class);

    /**
     * Only SSL error handling differs from the default client; the other overrides just call
     * through.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means a page with a certificate error is not shown at all, and the user
            // is not asked.
            handler.cancel();  // 证书无效时不加载
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Below 100 the bar shows the value; at 100 it is hidden and reset to 0 so the next
            // load starts from empty.
            if (newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            } else {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * setupWebView must run after webContainer is found, since it adds the web view to that
     * container.
     */
    private void loadPage() {
        setupTitleBar();

        // 设置Z轴高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.xm_title_bar).setElevation(5f);
        }

        webContainer = findViewById(R.id.xm_web_container);
        progressBar = findViewById(R.id.xm_progress_bar);

        setupWebView();

        String url = getIntent().getStringExtra("url");

        // When offline nothing is loaded and the web view stays blank behind the toast.
        if (networkUtils.available(getApplicationContext())) {
            webView.loadUrl(url);
        } else {
            showToastRes(R.string.xm_feed_load_network_error_not_available);
        }
    }

    @SuppressWarnings("deprecation")
    private void setupWebView() {
        webView = new LandingWebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The settings calls that follow come after initSettings, so they win for any option it
        // also sets.
        webView.initSettings();

        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccess(true);// 允许使用file
        webView.getSettings().setAppCacheEnabled(true);// 开启Application Cache功能
        webView.getSettings().setDomStorageEnabled(true);// 开启DOM (文档对象模型)
        webView.getSettings().setDatabaseEnabled(true);// 开启Database
        webView.getSettings().setUseWideViewPort(true); // 将图片调整到适合webView的大小
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 适配到屏幕
        webView.getSettings().setLoadWithOverviewMode(true); // 符合屏幕的概述模式适应大小

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        webContainer.addView(webView);
    }

    private void setupTitleBar() {
        backButton = findViewById(R.id.xm_title_bar_back_icon);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("隐私协议");
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first and closes only when there is none; webView is
        // null only after destroyWebView.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(CM.use(IUtils.class).getColor(this, R.color.xm_feed_statusbar_color));
        }
        setContentView(R.layout.xm_activity_landing);
        loadPage();
    }


    @Override
    protected void onDestroy() {
        destroyWebView();
        super.onDestroy();
    }

    private void showToastRes(@StringRes int resId) {
        toastUtils.showToast(this, getString(resId), Toast.LENGTH_SHORT);
    }

    public void destroyWebView() {
        try {
            if (webView != null) {
                // The current page is replaced by a blank one before destroy; nulling the field
                // stops a second destroy, and any exception during teardown is ignored.
                webView.loadUrl("about:blank");
                webView.destroy();
                webView = null;
            }
        } catch (Exception ignored) {
        }
    }
}
