/*
 * Drives WelcomeActivity under Robolectric through its first-run paths: the agreement dialog, the
 * splash with its daily text, and the hand-off to MainActivity. Each test runs after
 * TestStart.backend() and TestStart.newProcess(), and tearDown closes the screens it opened.
 * launch() starts the activity from a launcher intent. followToMain() runs the main looper through
 * 20 s of virtual time, then builds MainActivity from the intent the splash started. Tests that
 * must skip the dialog write key_privacy_agreed into PrefsCache before launching.
 */
package com.drarelin.business.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.anythink.core.api.ATSDK;
import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.business.welcome.splash.SplashPresenter;
import com.drarelin.muyu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.NetworkUtils;
import unnamed.PrefsCache;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestStart.backend();
        TestStart.newProcess();
    }

    @After
    public void tearDown() {
        // noFill is a static flag set by splashAdThatFailsStillOpensMain. It is reset here so its
        // true value does not carry into tests that run after it.
        ATSDK.noFill = false;
        TestStart.closeScreens();
    }

    @Test
    public void firstRunAgreementThenSplashThenMain() {
        ActivityController<WelcomeActivity> welcome = launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertNull("no splash before consent", welcome.get().findViewById(R.id.txt_splash_desc));

        // This one click must do two things, allow network init and put the splash text on screen,
        // and the two checks below test each.
        agreement.findViewById(R.id.btn_agree).performClick();
        assertTrue(NetworkUtils.isInitAllowed());
        TextView daily = welcome.get().findViewById(R.id.txt_splash_desc);
        assertFalse(daily.getText().toString().isEmpty());

        MainActivity main = followToMain(welcome);
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        assertNotNull(drawer);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertTrue(pager.getAdapter().getCount() > 0);
    }

    @Test
    public void refusingTwiceLeaves() {
        ActivityController<WelcomeActivity> welcome = launch();
        // Refusing takes two dialogs. btn_disagree brings up a second dialog, and getLatestDialog
        // is read again so the btn_exit click goes to that newer one.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(welcome.get().isFinishing());
        // After a refusal, network init must still be disallowed.
        assertFalse(NetworkUtils.isInitAllowed());
    }

    @Test
    public void splashAdThatFailsStillOpensMain() {
        PrefsCache.putBoolean("key_privacy_agreed", true);
        // With this cached list empty, the check further down still requires a non-empty splash
        // text.
        PrefsCache.putString("polling_splash_daily_zen", "[]"); // a cached remote list with no entry
        ATSDK.noFill = true;
        ActivityController<WelcomeActivity> welcome = launch();
        // Agreement is already stored, so no dialog is expected at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(((TextView) welcome.get().findViewById(R.id.txt_splash_desc)).getText().toString().isEmpty());
        followToMain(welcome);
        assertTrue(welcome.get().isFinishing());
    }

    @Test
    public void aSplashAdWithNoContainerEndsTheWaitAtOnce() {
        PrefsCache.putBoolean("key_privacy_agreed", true);
        ActivityController<WelcomeActivity> welcome = launch();
        // A one-element array, so the lambda can set the flag from inside.
        boolean[] finished = {false};
        // The container is null. The callback only flips finished[0], so the assertion shows it
        // ran within 3 s of virtual time, well short of the 20 s followToMain allows.
        new SplashPresenter(true, () -> finished[0] = true).loadAd(welcome.get(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(finished[0]);
    }

    static ActivityController<WelcomeActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return TestStart.opened(Robolectric.buildActivity(WelcomeActivity.class, intent).setup());
    }

    /** Lets the splash (and its ad, capped at 18 s) run out, then opens the screen it started. */
    static MainActivity followToMain(ActivityController<WelcomeActivity> welcome) {
        // 20 s covers the 18 s ad cap with 2 s to spare. idleFor runs the looper's posted tasks in
        // virtual time, so the test does not really wait that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the exact intent the splash sent, so its extras come through
        // as the app set them.
        return TestStart.opened(Robolectric.buildActivity(MainActivity.class, next).setup()).get();
    }
}
