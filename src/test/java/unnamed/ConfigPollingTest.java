/*
 * With home_interstitial_onoff true and a one-item splash_daily_zen on the backend,
 * checkHomeInterstitial must report false before any poll. It must report true once opening
 * WelcomeActivity has led to polled data holding that key. The polled list must also be stored in
 * PrefsCache, as JSON text under polling_splash_daily_zen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigPollingTest {

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    @Test
    public void startPollsConfigAndItsSwitchesTakeEffect() throws Exception {
        BackendServer backend = TestStart.backend();
        backend.setConfig("home_interstitial_onoff", true);
        backend.setConfig("splash_daily_zen", Arrays.asList("远端禅语"));
        TestStart.agreedStart();
        boolean[] show = {false};
        ConfigManager.INSTANCE.checkHomeInterstitial(b -> show[0] = b);
        // The backend already holds true, so false here shows the switch follows the polled
        // config, not the backend directly.
        assertFalse("off until a config has been polled", show[0]);

        TestStart.opened(Robolectric.buildActivity(WelcomeActivity.class).setup());
        TestStart.waitFor(() -> PollingData.latestData.contains("home_interstitial_onoff"));
        ConfigManager.INSTANCE.checkHomeInterstitial(b -> show[0] = b);
        assertTrue(show[0]);
        assertEquals("[\"远端禅语\"]", PrefsCache.getString("polling_splash_daily_zen", ""));
    }
}
