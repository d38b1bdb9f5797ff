/*
 * Posts the feedback text with the login token ("lt") through XmHttp and reduces the reply to a
 * yes/no outcome. It then hands that outcome to deliver, which passes it to the caller's Callback.
 * Success needs a non-empty body whose JSON "code" is "0". A transport failure, a parse error or
 * any other code all end in onFailure.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends the user's feedback text to the server; the callback runs on the main thread.
 */
public class FeedbackApi {
    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    public static void submit(String content, final Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", NetworkUtils.getLoginToken());
        params.put("content", content);
        XmHttp.postParams(ApiUrls.FEEDBACK_URL, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                boolean ok = false;
                try {
                    // optString returns the code as text, so a numeric 0 in the JSON also matches
                    // "0"; a body that is not JSON throws and leaves ok false.
                    ok = !TextUtils.isEmpty(result) && "0".equals(new JSONObject(result).optString("code"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deliver(ok, callback);
            }

            @Override
            public void onFailure(String errorMsg) {
                deliver(false, callback);
            }
        });
    }

    private static void deliver(final boolean ok, final Callback callback) {
        // Both outcomes go through this one post, and only deliver calls the callback, so the
        // caller never hears back on the network callback's thread.
        MainThread.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        });
    }
}
