/*
 * Sends the payload and tag as params to the push callback URL without waiting for a result, since
 * the shared IGNORE callback discards the response. Until NetworkUtils.isInitAllowed() is true,
 * events are dropped rather than queued.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports push payloads to the push server: tag "1" arrived, "2" clicked.
 */
public class EventLogger {
    static final HttpCallback IGNORE = new HttpCallback() {
        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onFailure(String errorMsg) {
        }
    };

    public static void log(String payload, String tag) {
        if (!NetworkUtils.isInitAllowed()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("data", payload);
        params.put("type", tag);
        XmHttp.postParams(ApiUrls.PUSH_CALLBACK_URL, params, IGNORE);
    }
}
