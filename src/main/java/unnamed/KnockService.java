/*
 * register stores the callback in one static slot, replacing any earlier one, and starts a skin
 * fetch at once. The fetch runs only when logged in and sends the login token as "lt". A reply
 * counts only if it is non-empty with JSON code "0". The raw "data" text is cached before the
 * parsed list is posted to the main thread. The callback is read again there, so the latest
 * registered callback gets the list.
 */
package unnamed;

import android.text.TextUtils;

import com.drarelin.business.main.bean.OnlineSkinBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the wooden-fish manager's callback and, when logged in, loads the online (VIP) skins for
 * it: the list is cached under "key_vip_skin_cache" + account suffix (read by MuYuManager on
 * start) and handed to the callback on the main thread.
 */
public class KnockService {

    public interface Callback {
        void syncKnockCount();

        void onKnockCountChanged();

        void onOnlineSkinsLoaded(List<OnlineSkinBean> list);

        void stopAutoKnock();

        void updateKnockCounts(long count, long todayCount);

        long getAutoKnockEndTime();

        boolean isKnockVibrator();

        boolean isAutoKnockModel();
    }

    /**
     * A single static slot: each register overwrites the previous callback.
     */
    private static Callback callback;

    public static void register(Callback cb) {
        callback = cb;
        fetchOnlineSkins();
    }

    private static void fetchOnlineSkins() {
        // Logged out, no request is sent and the callback gets no list.
        if (!NetworkUtils.isLoggedIn()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("lt", NetworkUtils.getLoginToken());
        XmHttp.postParams(ApiUrls.DANA_VIP_SKIN_URL, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if (!"0".equals(json.optString("code"))) {
                        return;
                    }
                    // If "data" is an array, optString returns its JSON text, which fromJsonList
                    // then reads.
                    String data = json.optString("data");
                    // Malformed or non-array data gives an empty list rather than an exception.
                    final List<OnlineSkinBean> list = JsonParser.fromJsonList(data, OnlineSkinBean.class);
                    // Cached even when parsing gave an empty list; the suffix keeps each account's
                    // cache under its own key.
                    PrefsCache.putString("key_vip_skin_cache" + NetworkUtils.getCacheKeySuffix(), data);
                    MainThread.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Read when the post runs, not when it was queued; a null callback
                            // drops the list.
                            if (callback != null) {
                                callback.onOnlineSkinsLoaded(list);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request changes neither the cache nor the callback.
            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }
}
