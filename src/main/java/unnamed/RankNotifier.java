/*
 * Posts the login token to the province-list endpoint and hands the parsed rows to weakly held
 * listeners on the main thread. Every register call also fires a request, and its result reaches
 * every live listener, not only the new one. rankIndex is shared state written by its users.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.drarelin.business.ranklist.bean.RankProvinceBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Loads the province ranking (PROVINCE_LIST_URL) for its listeners, held weakly, and keeps the
 * rank of the user's province (rankIndex) that the side menu shows.
 */
public class RankNotifier {

    public interface Listener {
        void onRankLoaded(List<RankProvinceBean> list);
    }

    /**
     * Holds the rank as a string; RankTextHolder writes it and turns it into the menu text.
     */
    public static final MutableLiveData<String> rankIndex = new MutableLiveData<>();
    /**
     * Weak references keep this static list from holding listeners alive; cleared entries are
     * pruned on unregister and on each delivery.
     */
    private static final List<WeakReference<Listener>> listeners = new ArrayList<>();

    /** Adds the listener and loads the ranking; each listener gets its own mutable list. */
    public static void register(Listener listener) {
        synchronized (listeners) {
            // There is no duplicate check: registering the same listener twice means two entries
            // and two calls per load.
            listeners.add(new WeakReference<>(listener));
        }
        load();
    }

    public static void unregister(Listener listener) {
        synchronized (listeners) {
            Iterator<WeakReference<Listener>> it = listeners.iterator();
            while (it.hasNext()) {
                Listener l = it.next().get();
                // Every matching entry is removed, so duplicates go too.
                if (l == null || l == listener) {
                    it.remove();
                }
            }
        }
    }

    public static void load() {
        Map<String, String> params = new HashMap<>();
        params.put("lt", NetworkUtils.getLoginToken());
        XmHttp.postParams(ApiUrls.PROVINCE_LIST_URL, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray data = json.optJSONArray("data");
                    // Accepts either {"data":[...]} or {"data":{"province_list":[...]}}; any other
                    // shape, a parse error or a failed request notifies nobody.
                    if (data == null && json.optJSONObject("data") != null) {
                        data = json.optJSONObject("data").optJSONArray("province_list");
                    }
                    if (data != null) {
                        notifyLoaded(JsonParser.jsonToList(data.toString(), RankProvinceBean.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    private static void notifyLoaded(final List<RankProvinceBean> list) {
        MainThread.runOnMain(() -> {
            // Live listeners are copied under the lock and called outside it, so a callback that
            // registers or unregisters does not change the list being walked.
            List<Listener> alive = new ArrayList<>();
            synchronized (listeners) {
                Iterator<WeakReference<Listener>> it = listeners.iterator();
                while (it.hasNext()) {
                    Listener l = it.next().get();
                    if (l == null) {
                        it.remove();
                    } else {
                        alive.add(l);
                    }
                }
            }
            for (Listener l : alive) {
                l.onRankLoaded(new ArrayList<>(list));
            }
        });
    }
}
