// Stand-in for the TopOn ad SDK (com.anythink.*, not on Maven Central): the switch tests use.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Every stand-in ad fills with a plain local material unless a test sets {@link #noFill}; then each
 * load answers with its no-fill callback. Callbacks are posted on the main looper after the call
 * returns.
 */
public class ATSDK {

    /** true: every load fails (splash onNoAdError, native onNativeAdLoadFail, reward onRewardedVideoAdFailed). */
    public static volatile boolean noFill = false;

    /** eCPM reported by filled ads. */
    public static volatile double fillEcpm = 10.0;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }
}
