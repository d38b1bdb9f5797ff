/*
 * Bridges WebView file inputs to a system chooser. onShowFileChooser keeps the WebView's callback
 * and starts the chooser. The activity must forward its result to handleActivityResult, which
 * answers the callback and clears it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Chrome client with a file chooser: the pick comes back through handleActivityResult (request 1). */
public class BaseChromeClient extends WebChromeClient {
    protected final Activity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public BaseChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // A callback still waiting is answered with null first, so no request is left unanswered
        // when a new one replaces it.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            activity.startActivityForResult(Intent.createChooser(params.createIntent(), null), 1);
        } catch (Exception e) {
            // Returning false reports that the chooser was not shown; the callback is dropped
            // without an answer.
            filePathCallback = null;
            return false;
        }
        return true;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            // Clearing after the answer makes a second result, of any request code, a no-op.
            filePathCallback = null;
        }
    }
}
