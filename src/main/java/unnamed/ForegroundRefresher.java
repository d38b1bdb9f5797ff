/*
 * refresh posts an empty parameter map to the polling endpoint and passes a successful body to
 * apply. Failures are dropped, so earlier stored values stay in place. apply needs a top-level
 * "data" object and stores its full text first. It then writes the sentences, the scripture flag
 * and the menu update.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * On each return to the foreground, polls the remote config and keeps what the app reads from it:
 * the splash's daily sentences, the scripture switch, the side menu's parts, and the whole data object
 * for H5 pages.
 */
public class ForegroundRefresher {

    public static void refresh() {
        XmHttp.postParams(ApiUrls.POLLING_CONFIG_URL, new HashMap<String, String>(), new HttpCallback() {
            @Override
            public void onSuccess(String body) {
                apply(body);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Package-private and called from the HTTP success callback, so it runs on whatever thread
     * XmHttp uses for that.
     */
    static void apply(String body) {
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            // A reply without a "data" object, or a body that is not JSON (caught below), leaves
            // every stored value untouched.
            if (data == null) {
                return;
            }
            PollingData.latestData = data.toString();
            JSONArray zen = data.optJSONArray("splash_daily_zen");
            // An empty list is not stored: the splash picks a random entry from it.
            if (zen != null && zen.length() > 0) {
                PrefsCache.putString("polling_splash_daily_zen", zen.toString());
            }
            // Unlike the sentences, this is written on every refresh: a reply missing the key sets
            // the switch to false.
            PrefsCache.putBoolean("polling_scripture_onoff", data.optBoolean("scripture_onoff", false));
            MenuRepository.update(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
