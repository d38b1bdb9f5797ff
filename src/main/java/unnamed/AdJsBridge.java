/*
 * Holds the activity and WebView it was built for. It declares no methods, so it only carries
 * those two references.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebView;

/** JS namespace "ad". It offers no commands, so pages calling into it get "method undefined". */
public class AdJsBridge {
    private final Activity activity;
    private final WebView webView;

    public AdJsBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
