/*
 * Posts the text with the login token lt, then turns the reply into one of two callback outcomes
 * on the main thread. A code equal to the string "0" gives onResult with the pass flag. Anything
 * else gives onFailure, which also covers transport failures and replies that don't parse.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Content check of a user text (incense wish, float text) on the server before it is saved:
 * POST COPY_INFO_URL, data.status 1 = pass. Results arrive on the main thread.
 */
public class WishSaver {

    public interface SaveCallback {
        void onResult(boolean success);

        void onFailure();
    }

    public static void save(String text, final SaveCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", NetworkUtils.getLt());
        params.put("content", text);
        XmHttp.postParams(ApiUrls.COPY_INFO_URL, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                boolean ok = false;
                boolean pass = false;
                try {
                    JSONObject json = new JSONObject(result);
                    ok = "0".equals(json.optString("code"));
                    JSONObject data = json.optJSONObject("data");
                    // A missing data object or status counts as not passed. For example,
                    // {"code":"0"} gives onResult(false).
                    pass = data != null && data.optInt("status") == 1;
                } catch (Exception e) {
                    // A parse error leaves ok false, so a garbled reply ends in onFailure rather
                    // than onResult.
                    e.printStackTrace();
                }
                // The results are copied into final locals so the main-thread lambda can capture
                // them.
                final boolean success = ok;
                final boolean passed = pass;
                MainThread.runOnMain(() -> {
                    if (success) {
                        callback.onResult(passed);
                    } else {
                        callback.onFailure();
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                MainThread.runOnMain(callback::onFailure);
            }
        });
    }
}
