/*
 * A WebView client that decides, URL by URL, whether the page navigates itself or the system takes
 * over. Both overloads of shouldOverrideUrlLoading feed one handler, so older and newer platform
 * versions behave the same.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of a pay page (the Alipay HTML): links of the pay apps (alipays:, alipay:, weixin:,
 * intent:) go to the system, web links load in the view.
 */
public class PayWebViewClient extends WebViewClient {
    private final Activity activity;
    private final WebView webView;
    /** Run when the page hands over to a pay app; may be null. */
    private final Runnable onHandOff;

    public PayWebViewClient(Activity activity, WebView webView, Runnable onHandOff) {
        this.activity = activity;
        this.webView = webView;
        this.onHandOff = onHandOff;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handle(request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handle(url);
    }

    private boolean handle(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Loads the link in the same view and returns true, so the WebView does not start a
            // second navigation of its own.
            webView.loadUrl(url);
            return true;
        }
        if (url.startsWith("alipays:") || url.startsWith("alipay:") || url.startsWith("weixin:")
                || url.startsWith("intent:")) {
            try {
                // intent: links are parsed as full intent URIs including their extras. The other
                // schemes become a plain view intent on the raw link.
                Intent intent = url.startsWith("intent:")
                        ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                if (onHandOff != null) {
                    // Runs only after startActivity has returned without error, so a failed launch
                    // leaves the page in charge.
                    onHandOff.run();
                }
            } catch (Exception e) {
                // Any failure, such as no app for the scheme or a malformed intent URI, only shows
                // a toast. True is still returned, so the WebView does not try to load the link.
                ToastUtils.show("未安装支付应用");
            }
            return true;
        }
        // Any other scheme, such as about: or file:, is left to the WebView's default handling.
        return false;
    }
}
