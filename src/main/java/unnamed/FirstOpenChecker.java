/*
 * Reads a stored flag that defaults to true and writes false on the first true read, so every
 * later call returns false.
 */
package unnamed;

/** True only the first time it is asked on this install. */
public class FirstOpenChecker {
    private static final String KEY = "key_h5_first_open";

    public static boolean isFirstOpen() {
        boolean first = PrefsCache.getBoolean(KEY, true);
        if (first) {
            PrefsCache.putBoolean(KEY, false);
        }
        return first;
    }
}
