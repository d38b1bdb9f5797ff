/*
 * Checks that Robolectric creates the app's own Application and that AppGlobals returns it. It
 * then checks that the once-only start-up registers the network-change receiver only after the
 * privacy flag is stored. A run before consent must not stop a later run from registering.
 */
package com.drarelin.business.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.drarelin.common.receiver.NetChangeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import unnamed.AppGlobals;
import unnamed.AppInitializer;
import unnamed.PrefsCache;

@RunWith(RobolectricTestRunner.class)
public class MuyuApplicationTest {

    @Test
    public void onceOnlyStartWaitsForConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MuyuApplication);
        assertSame(app, AppGlobals.getApplication());
        assertSame(app, AppGlobals.getContext());

        // Clears the initialized flag an earlier test may have left, so that initOnce runs here.
        TestStart.forgetOnceOnlyStart();
        AppInitializer.initOnce(app);
        assertFalse("receivers registered before consent", hasNetReceiver(app));

        PrefsCache.putBoolean("key_privacy_agreed", true);
        AppInitializer.initOnce(app);
        assertTrue(hasNetReceiver(app));
    }

    private static boolean hasNetReceiver(Application app) {
        // Scans the shadow application's registered receivers for a NetChangeReceiver instance.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof NetChangeReceiver) {
                return true;
            }
        }
        return false;
    }
}
