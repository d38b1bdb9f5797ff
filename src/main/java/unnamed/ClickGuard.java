/*
 * One static timestamp is shared by every caller, so a counted tap on any guarded view blocks taps
 * on all other guarded views for the interval.
 */
package unnamed;

import android.os.SystemClock;

/** Drops repeated taps: a click counts only if the last counted one is at least 500 ms old. */
public class ClickGuard {
    private static final long INTERVAL_MS = 500;
    /**
     * Starts at -500 so the first click is accepted even while elapsedRealtime is still below 500
     * ms.
     */
    private static long lastClickTime = -INTERVAL_MS;

    /**
     * synchronized keeps the check and the update atomic across threads.
     */
    public static synchronized boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean allowClick() {
        return isValidClick();
    }
}
