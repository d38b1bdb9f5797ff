/*
 * Checks that bringing MainActivity back to the foreground opens HotSplashActivity only once the
 * open_splash interval has passed. The test sets interval 1 and cap 5 on the backend, starts
 * MainActivity, and waits until the polled data holds open_splash. It then cycles the lifecycle
 * twice: at once, when nothing may start, and after a real 1.1 s sleep, when the hot splash must
 * start. Finally it runs the hot splash and expects a child view in ad_container and the activity
 * finishing within 4.5 s of looper time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.business.welcome.HotSplashActivity;
import com.drarelin.muyu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppStateMonitorTest {

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    @Test
    public void comingBackAfterTheIntervalOpensTheHotSplashWhichShowsItsAdAndCloses() throws Exception {
        Map<String, Object> openSplash = new HashMap<>();
        openSplash.put("interval", 1);
        openSplash.put("cap", 5);
        TestStart.backend().setConfig("open_splash", openSplash);
        TestStart.agreedStart();
        ActivityController<MainActivity> main = TestStart.opened(Robolectric.buildActivity(MainActivity.class).setup());
        TestStart.waitFor(() -> PollingData.latestData.contains("open_splash"));
        ShadowActivity screen = shadowOf(main.get());
        // Drains the intents queued by startup, so the null check below sees only what the resume
        // itself starts.
        while (screen.getNextStartedActivity() != null) { }

        main.pause().stop();
        main.restart().resume();
        assertNull("back within the interval", screen.getNextStartedActivity());

        main.pause().stop();
        // A real sleep, not looper time: 1100 ms, just over the interval of 1 set above.
        Thread.sleep(1100);
        main.restart().resume();
        Intent next = screen.getNextStartedActivity();
        assertEquals(HotSplashActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<HotSplashActivity> hot = TestStart.opened(Robolectric.buildActivity(HotSplashActivity.class, next).setup());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup ad = hot.get().findViewById(R.id.ad_container);
        assertTrue("the stand-in's splash card shows", ad.getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(hot.get().isFinishing());
    }
}
