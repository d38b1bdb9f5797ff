/*
 * Drives the bead page of the main screen with real touches and checks both what it shows and what
 * KnockManager counts. Each test first resets process state with HomeScreen.newProcess, opens the
 * main screen, and picks the scene titled 念珠 from the side menu. It then keeps the FozhuPager
 * found among the view pager's children, and tearDown closes every screen. Touches go through the
 * activity's window, and the looper is advanced in small steps so the ring and float-text
 * animations get frames. Steps timed on the wall clock, such as auto-mode ends and leaving
 * settings, are awaited with HomeScreen.idleUntil.
 */
package com.drarelin.business.main.view.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.business.setting.SettingActivityTest;
import com.drarelin.business.setting.bean.BaseSkin;
import com.drarelin.muyu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import unnamed.KnockManager;
import unnamed.MicTipDialog;
import unnamed.ScreenStateHub;
import unnamed.SkinRepository;

@RunWith(RobolectricTestRunner.class)
public class FozhuPagerTest {
    /**
     * The main screen opened in setUp; the helpers below send their touches through its window.
     */
    private MainActivity main;
    /**
     * The FozhuPager child of the main screen's view pager, looked up after the scene switch; null
     * until setUp has run.
     */
    private FozhuPager page;

    @Before
    public void setUp() throws Exception {
        // Runs before the screen is built, so the screen starts from reset managers and LiveData
        // rather than what an earlier test left.
        HomeScreen.newProcess();
        main = HomeScreen.open();
        // The pager is searched only after the scene titled 念珠 has been picked and one second
        // idled.
        HomeScreen.pickScene(main, "念珠");
        page = HomeScreen.page(main, FozhuPager.class);
    }

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    /**
     * Reads the label with today's count, which holds 今日功德 1 after one fling.
     */
    private String today() {
        return ((TextView) page.findViewById(R.id.txt_count)).getText().toString();
    }

    /**
     * One drag of 400 px straight down over 100 ms from the page centre, then one second of looper
     * time so the count and the ring animation settle.
     */
    private void fling() {
        HomeScreen.swipe(main, page, 0, 400, 100);
        HomeScreen.idle(1);
    }

    @Test
    public void aFlingCountsOneKnockAndTurnsTheRing() {
        // The first child of the ring layout; its horizontal translation is compared before and
        // after the fling to show that the ring moved.
        View bead = ((ViewGroup) page.findViewById(R.id.carrousel_layout)).getChildAt(0);
        float before = bead.getTranslationX();
        fling();
        assertEquals("今日功德 1", today());
        // The total is expected to be exactly 1, so it starts from zero after newProcess.
        assertEquals(1, KnockManager.getInstance().getSumCount());
        assertTrue("the ring turned", bead.getTranslationX() != before);
    }

    @Test
    public void resetAsksThenSetsTodayToZero() {
        fling();
        page.findViewById(R.id.img_reset).performClick();
        // Only the dialog's positive button clears the count; tapping the reset icon just opens
        // the dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeScreen.idle(1);
        assertEquals("今日功德 0", today());
        assertEquals(0, KnockManager.getInstance().getTodayCount());
        // Reset clears only today's count: the total keeps the one knock from the fling.
        assertEquals(1, KnockManager.getInstance().getSumCount());
    }

    @Test
    public void autoModeCountsWithACountdownUntilItsTimerEnds() throws Exception {
        TextView timer = page.findViewById(R.id.txt_auto_timer);
        KnockManager beads = KnockManager.getInstance();
        // The end time is on the wall clock, three seconds ahead, and is set before interval mode
        // is switched on.
        beads.setTimerEndMillis(System.currentTimeMillis() + 3000);
        beads.setIntervalMode(true);
        HomeScreen.idle(1);
        // One second of looper time already yields exactly one automatic knock and the countdown
        // label.
        assertEquals("今日功德 1", today());
        assertEquals("1分钟 后结束", timer.getText().toString());

        // Waits, letting real time pass, until the wall-clock end time has switched auto mode off.
        HomeScreen.idleUntil(() -> !beads.isAutoMode());
        long counted = beads.getTodayCount();
        // Once auto mode ends the countdown label is emptied, and five more seconds of looper time
        // add no knocks.
        assertEquals("", timer.getText().toString());
        HomeScreen.idle(5);
        assertEquals(counted, beads.getTodayCount());
    }

    @Test
    public void settingsFromTheIconSetTheBeadsAndTheFloatTextThatRisesOnAKnock() throws Exception {
        // Opens settings by tapping the page's settings icon and gets back the started settings
        // activity.
        Activity settings = SettingActivityTest.openFrom(main, () -> page.findViewById(R.id.iv_setting).performClick());
        List<BaseSkin> skins = SkinRepository.getFozhuSkins();
        // Index of a skin other than the one in use: row 1 if skin 0 is current, otherwise row 0,
        // so the change shows on the beads.
        int other = skins.get(0).getSkinId().equals(KnockManager.getInstance().getCurrentSkin().getSkinId()) ? 1 : 0;
        SettingActivityTest.row(settings.findViewById(R.id.skin_recyclerview), other).performClick();
        ((EditText) settings.findViewById(R.id.float_txt_edit)).setText("南无阿弥陀佛");
        // Leaving through the title bar's left button applies the choices; finishing depends on
        // the real clock, hence idleUntil.
        settings.findViewById(R.id.imgbtn_titlebar_left).performClick();
        HomeScreen.idleUntil(settings::isFinishing);

        ImageView bead = (ImageView) ((ViewGroup) page.findViewById(R.id.carrousel_layout)).getChildAt(0);
        // The first bead must now be drawn from the chosen skin's resource id.
        assertEquals(skins.get(other).getSkinRes(), shadowOf(bead.getDrawable()).getCreatedFromResId());
        ViewGroup floats = page.findViewById(R.id.rl_container);
        int before = floats.getChildCount();
        HomeScreen.swipe(main, page, 0, 400, 100);
        // Six 50 ms steps, 300 ms in all, let the float text appear and start rising without
        // running its whole animation.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The newest float text is the container's last child.
        TextView text = (TextView) floats.getChildAt(floats.getChildCount() - 1);
        assertEquals(before + 1, floats.getChildCount());
        assertEquals("南无阿弥陀佛", text.getText().toString());
        assertTrue("it rises", text.getTranslationY() < 0);
        // Two seconds later the risen text has been removed, so the child count is back to what it
        // was before the knock.
        HomeScreen.idle(2);
        assertEquals("gone when it has risen", before, floats.getChildCount());
    }

    @Test
    public void afterTwoMinutesOfAutoKnockingTheScreenCoverShowsUntilTapped() throws Exception {
        KnockManager.getInstance().setIntervalMode(true);
        HomeScreen.idle(1);
        // After one second of auto mode no cover yet: the latest dialog, if any, is not a
        // MicTipDialog.
        assertTrue("no cover yet", !(ShadowDialog.getLatestDialog() instanceof MicTipDialog));
        // Backdates the auto-knock start by 121 s, just past two minutes, so the next looper steps
        // find that time has passed.
        page.setAutoKnockStartTime(System.currentTimeMillis() - 121_000);
        HomeScreen.idle(2);
        Dialog cover = ShadowDialog.getLatestDialog();
        assertTrue(cover instanceof MicTipDialog && cover.isShowing());
        int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        // While the cover shows, the main window carries the keep-screen-on flag; masking with the
        // flag isolates that one bit.
        assertEquals(keepOn, main.getWindow().getAttributes().flags & keepOn);
        assertEquals(View.VISIBLE, cover.findViewById(R.id.ll_sound_tips).getVisibility());
        // A subtitle pushed through ScreenStateHub appears in the cover's txt_srt, and stop ends
        // it before the microphone step.
        ScreenStateHub.getInstance().showSubtitle(main, "大悲咒", null);
        assertEquals("大悲咒", ((TextView) cover.findViewById(R.id.txt_srt)).getText().toString());
        ScreenStateHub.getInstance().stop();
        // Tapping the sound tips row requests RECORD_AUDIO; the manifest is checked to declare
        // that permission.
        cover.findViewById(R.id.ll_sound_tips).performClick();
        String mic = Manifest.permission.RECORD_AUDIO;
        assertTrue("declared", Arrays.asList(main.getPackageManager().getPackageInfo(main.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(mic));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(mic, asked.requestedPermissions[0]);
        // The grant is set on the shadow application and the result handed to the activity
        // directly; after that the tips row is gone.
        shadowOf(main.getApplication()).grantPermissions(mic);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, cover.findViewById(R.id.ll_sound_tips).getVisibility());

        // Tapping the cover dismisses it without opening another dialog, and the keep-screen-on
        // flag is cleared.
        cover.findViewById(R.id.container).performClick();
        HomeScreen.idle(1);
        assertTrue(!cover.isShowing() && ShadowDialog.getLatestDialog() == cover);
        assertEquals(0, main.getWindow().getAttributes().flags & keepOn);
        // Switches interval mode back off at the end of the test.
        KnockManager.getInstance().setIntervalMode(false);
    }
}
