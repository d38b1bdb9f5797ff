/*
 * WebView preset for JavaScript-driven pages: init fixes layout, scrolling and settings, removes
 * three named JavaScript interfaces and, when created from an Activity, registers two bridge
 * objects through SHBridgeHelper. Lifecycle notifications and destroy are forwarded to that
 * helper, downloads go to an ACTION_VIEW intent, and getPageId reads from the page-tracking
 * bridge.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.drarelin.business.nativeh5.dsbridge.SHBridgeHelper;

public class CustomWebView extends WebView {
    protected Context context;
    private WebAppBridge pageTracker;
    private AdJsBridge adHandler;
    private SHBridgeHelper bridgeHelper = new SHBridgeHelper();

    public CustomWebView(Context context) {
        super(context);
        init(context);
    }

    protected void init(Context context) {
        this.context = context;
        this.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // downloadListener and bridgeHelper are field initializers, which Java runs after
        // super(context) returns and before init, so both are already set here.
        this.setDownloadListener(downloadListener);

        // Any Throwable from the removals is printed and swallowed so the rest of the setup still
        // runs.
        try {
            this.removeJavascriptInterface("searchBoxJavaBridge_");
            this.removeJavascriptInterface("accessibility");
            this.removeJavascriptInterface("accessibilityTraversal");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // If true, webview can load local file (file:///android_asset/...).
        settings.setAllowFileAccess(true);
        // If true, supports the content of the html meta tag specified width.
        // If false, using default width instead.
        settings.setUseWideViewPort(true);
        // Pages are always fetched from the network rather than from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Lets media start without a user gesture.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // Lets HTTPS pages load some HTTP content under the platform's compatibility rules.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        bridgeHelper.attachWebView(this);

        // Bridges need an Activity, so a view built from another Context gets none and getPageId
        // then returns an empty string.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            pageTracker = new WebAppBridge(activity);
            // Registered with a null namespace, whereas the ad bridge is registered under "ad".
            bridgeHelper.addJavascriptObject(pageTracker, null);

            adHandler = new AdJsBridge(activity, this);
            bridgeHelper.addJavascriptObject(adHandler, "ad");
        }
    }

    public void notifyBackFinish() {
        bridgeHelper.notifyBackFinish();
    }

    public void notifyViewDisappear() {
        bridgeHelper.notifyViewDisAppear();
    }

    public void notifyViewDidAppear() {
        bridgeHelper.notifyViewDidAppear();
    }

    @Override
    public void destroy() {
        // The helper is torn down before the WebView itself is destroyed.
        bridgeHelper.destroy();
        super.destroy();
    }

    protected DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The context read here is the field set in init; if no app can open the URL, the
            // exception is printed and the download is dropped.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    public String getPageId() {
        return pageTracker != null ? pageTracker.getPageId() : "";
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public interface ScrollChangedCallback {
    }

    public void setOnScrollChangedCallback(ScrollChangedCallback callback) {
    }

}
