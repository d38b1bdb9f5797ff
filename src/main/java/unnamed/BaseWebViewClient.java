/*
 * Routes link clicks: web URLs stay in the WebView, and other schemes are opened as ACTION_VIEW
 * intents.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Loads http(s) links in place; other schemes (app links, tel:, ...) go to the system. */
public class BaseWebViewClient extends WebViewClient {
    protected final Activity activity;
    protected final WebView webView;
    protected final WebViewHelper helper;

    public BaseWebViewClient(Activity activity, WebView webView, WebViewHelper helper) {
        this.activity = activity;
        this.webView = webView;
        this.helper = helper;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            // Returning false lets the WebView load the link itself, including a null URL.
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when no app could open the link, so the WebView never tries the
        // scheme; tel:123 goes to a dialer if one exists, otherwise the error is only printed.
        return true;
    }
}
