/*
 * Records in a static field when the app last went to the background. When the app returns, it
 * decides whether to launch HotSplashActivity. It skips the cold start, the splash screens
 * themselves and the case where ads are off. It then requires the configured time away and checks
 * a per-day cap stored in PrefsCache.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.format.DateFormat;

import com.ad.adlib.bean.OpenSplashRemoteConfig;
import com.drarelin.business.app.base.AppForegroundTracker;
import com.drarelin.business.welcome.HotSplashActivity;
import com.drarelin.business.welcome.WelcomeActivity;

/**
 * Starts the warm splash when the app comes back after a spell in the background, as often as the
 * remote splash config allows.
 */
public class AppStateMonitor {

    /**
     * Zero until the first background change; only the listener below writes it.
     */
    private static long backgroundAt;

    public static final AppForegroundTracker.AppStateListener LISTENER = new AppForegroundTracker.AppStateListener() {
        @Override
        public void onAppBackground(Activity activity) {
            backgroundAt = System.currentTimeMillis();
        }

        @Override
        public void onAppForeground(Activity activity) {
            // Computed before the checks. With backgroundAt still 0 the result is huge, which is
            // why the zero test comes first.
            long away = System.currentTimeMillis() - backgroundAt;
            // Zero: no background spell yet, this is the cold start that WelcomeActivity covers.
            if (backgroundAt == 0 || activity == null || activity instanceof WelcomeActivity
                    || activity instanceof HotSplashActivity
                    || activity instanceof android.shadow.branch.splash.WarmSplashActivity || !OpenSplashPolicy.INSTANCE.isAdEnabled()) {
                return;
            }
            OpenSplashRemoteConfig config = OpenSplashPolicy.INSTANCE.getRemoteConfig();
            // getInterval is in seconds, so interval 30 needs at least 30000 ms away. A null
            // config turns the warm splash off.
            if (config == null || away < config.getInterval() * 1000L) {
                return;
            }
            // One counter key per local calendar day, so the cap starts over each day. Old keys
            // are never removed here.
            String countKey = "hot_splash_count_" + DateFormat.format("yyyyMMdd", System.currentTimeMillis());
            int shown = PrefsCache.getInt(countKey, 0);
            // A cap of 3 allows the first three returns of the day; the fourth is skipped. A cap
            // of 0 blocks every return.
            if (shown >= config.getCap()) {
                return;
            }
            // Counted before the activity starts, so a start that fails still uses up one of the
            // day's shows.
            PrefsCache.putInt(countKey, shown + 1);
            activity.startActivity(new Intent(activity, HotSplashActivity.class));
        }

        @Override
        public void tryTriggerAppForeground() {
        }
    };
}
