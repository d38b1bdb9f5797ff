/*
 * Flattens a JSON payload into a string map and hands its url, plus the whole map, to AppLauncher.
 * A payload that is not a JSON object opens the main app instead.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns a push payload ({"gowhere":"1","url":"..."}) into a jump through AppLauncher.
 */
public class PushRouter {

    public static void route(Context context, String payload) {
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject json = new JSONObject(payload);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is stored as text, so a numeric gowhere such as 1 becomes "1".
                params.put(key, json.optString(key));
            }
        } catch (Exception e) {
            AppLauncher.launchMainApp(context);
            return;
        }
        // A payload without a url key passes null as the url.
        AppLauncher.routeWithParams(context, params.get("url"), params);
    }
}
