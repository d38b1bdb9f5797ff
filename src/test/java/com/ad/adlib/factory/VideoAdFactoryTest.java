/*
 * Checks the reward-video flow twice on the settings screen. A normal watch delivers a result with
 * status 0 once the main looper idles. Destroying the screen while the loading dialog shows must
 * close that dialog and leave the callback uncalled.
 */
package com.ad.adlib.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.ad.adlib.bean.AdResultInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.drarelin.business.app.TestStart;
import com.drarelin.business.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@RunWith(RobolectricTestRunner.class)
public class VideoAdFactoryTest {

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    @Test
    public void aWatchedVideoRewardsAndAScreenLeftWhileLoadingDropsIt() throws Exception {
        TestStart.agreedStart();
        ActivityController<SettingActivity> screen = TestStart.opened(Robolectric.buildActivity(SettingActivity.class).setup());
        // A one-slot array lets the lambda store the result, since captured locals must be
        // effectively final.
        AdResultInfo<?>[] result = {null};
        Function1<AdResultInfo<ATRewardVideoAd>, Unit> keep = r -> {
            result[0] = r;
            return Unit.INSTANCE;
        };
        VideoAdFactory.INSTANCE.watchRewardVideoWithCallback(screen.get(), "reward", keep);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling let the first watch run to its end, so a result must be there with status 0.
        assertEquals(0, result[0].getStatus());

        result[0] = null;
        VideoAdFactory.INSTANCE.watchRewardVideoWithCallback(screen.get(), "reward", keep);
        // Without idling, the second request is still loading, so the newest dialog is its loading
        // dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        screen.pause().stop().destroy();
        assertFalse(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // Idling after the destroy would run any queued delivery, so null shows that none came.
        assertNull(result[0]);
    }
}
