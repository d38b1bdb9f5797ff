/*
 * Runs one save on a background thread and reports back on the main thread, calling exactly one of
 * success and fail, once. The image bytes come either from the base64 part of a data URL or from a
 * request made with the shared XmHttp client. They are decoded to a bitmap and inserted into the
 * gallery through MediaStore.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;

import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves the picture a page names (params.url: an http(s) URL or a "data:image/...;base64," URL)
 * into the gallery, then answers the page with the saved item's URI or "保存失败".
 */
public class PictureSaver {
    private final Activity activity;
    private final JSONObject map;
    private final CallbackResult callback;

    public PictureSaver(Activity activity, JSONObject map, CallbackResult callback) {
        this.activity = activity;
        this.map = map;
        this.callback = callback;
    }

    public void save() {
        JSONObject params = map.optJSONObject("params");
        // Missing params give an empty url. Building the request then throws, and the page gets
        // the failure message.
        final String url = params == null ? "" : params.optString("url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String saved = null;
                try {
                    byte[] bytes;
                    if (url.startsWith("data:")) {
                        // Takes everything after the first comma, so
                        // "data:image/png;base64,<data>" yields <data>. Malformed base64 ends up
                        // in the catch.
                        bytes = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
                    } else {
                        try (Response response = XmHttp.client.newCall(new Request.Builder().url(url).build()).execute()) {
                            bytes = response.body().bytes();
                        }
                    }
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // Bytes that are not an image decode to null, which leaves saved null and
                    // leads to the failure reply.
                    if (bitmap != null) {
                        // insertImage returns the new item's URI as a string, or null when the
                        // insert fails, which also becomes a failure.
                        saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                                "muyu_" + System.currentTimeMillis(), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied to a final local so the main-thread runnable can capture it.
                final String result = saved;
                MainThread.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.success(result);
                        } else {
                            callback.fail("保存失败");
                        }
                    }
                });
            }
        }, "PictureSaver").start();
    }
}
