/*
 * Static getters and setters over one private preferences file, fetched through the global context
 * on every call. Puts use apply, so the in-memory value changes at once and the disk write happens
 * in the background. A read right after a put therefore already sees the new value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one key/value store: a single SharedPreferences file, opened from
 * AppGlobals.getContext(). Every put writes only its own key.
 */
public class PrefsCache {
    /**
     * Renaming this file starts every key afresh, losing the device id, the consent flag and every
     * other stored value.
     */
    private static final String FILE_NAME = "muyu_prefs";

    private static SharedPreferences prefs() {
        // The context keeps the one instance per file.
        return AppGlobals.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        // Reading a key with a getter of a different type than the one it was stored with throws
        // ClassCastException.
        return prefs().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * get and put are long-only aliases of getLong and putLong, sharing the same keys.
     */
    public static long get(String key, long def) {
        return getLong(key, def);
    }

    public static void put(String key, long value) {
        putLong(key, value);
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static float getFloat(String key, float def) {
        return prefs().getFloat(key, def);
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }
}
