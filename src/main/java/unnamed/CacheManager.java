/*
 * Process-wide wrapper over the private "cache_manager" SharedPreferences file. init keeps the
 * application context, so the singleton never holds an activity. getInstance falls back to
 * AppGlobals.getContext() when init was not called first. Writes go through apply(), so they
 * return before the value reaches disk.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Key/value cache for H5 pages and device values (its own preferences file). */
public class CacheManager {
    private static CacheManager instance;
    private final SharedPreferences prefs;

    private CacheManager(Context context) {
        prefs = context.getSharedPreferences("cache_manager", Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new CacheManager(context.getApplicationContext());
        }
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            init(AppGlobals.getContext());
        }
        return instance;
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }
}
