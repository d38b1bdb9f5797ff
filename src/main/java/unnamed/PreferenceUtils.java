/*
 * Delegates straight to PrefsCache, so both names read the same stored long values.
 */
package unnamed;

/** Older name for PrefsCache reads. */
public class PreferenceUtils {
    public static long getLong(String key, long def) {
        return PrefsCache.getLong(key, def);
    }
}
