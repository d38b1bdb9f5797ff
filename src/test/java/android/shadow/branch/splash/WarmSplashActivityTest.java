/*
 * Robolectric test of the warm splash screen. After an agreed start, the art and the text must be
 * filled at once. The ad slot must stay empty until the main looper's clock passes two seconds.
 * The screen must finish a few seconds after the ad appears.
 */
package android.shadow.branch.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarelin.business.app.TestStart;
import com.drarelin.muyu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WarmSplashActivityTest {

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    @Test
    public void showsArtAndWordsThenItsAdFromTwoSecondsAndClosesWhenTheAdEnds() throws Exception {
        TestStart.agreedStart();
        WarmSplashActivity warm = TestStart.opened(Robolectric.buildActivity(WarmSplashActivity.class).setup()).get();
        assertNotNull(((ImageView) warm.findViewById(R.id.hc)).getDrawable());
        assertFalse(((TextView) warm.findViewById(R.id.v7)).getText().toString().isEmpty());
        ViewGroup ad = warm.findViewById(R.id.warm_splash_ad);
        assertEquals("the ad waits 2 s", 0, ad.getChildCount());

        // 2.5 s of looper time passes the 2 s delay, so the ad view has been added by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(ad.getChildCount() > 0);
        assertFalse(warm.isFinishing());
        // Three more seconds of looper time bring the ad to its end, which finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(warm.isFinishing());
    }
}
