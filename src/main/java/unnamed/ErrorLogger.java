/*
 * Writes each report as one error-level log line under the tag H5Error, joining type, url and
 * message. A null value prints as "null".
 */
package unnamed;

import android.util.Log;

/** Error reports from H5 pages; the app has no error endpoint, so they go to the log. */
public class ErrorLogger {
    private static final String TAG = "H5Error";

    public static void upload(String socketType, String url, String message) {
        Log.e(TAG, "type=" + socketType + " url=" + url + " msg=" + message);
    }
}
