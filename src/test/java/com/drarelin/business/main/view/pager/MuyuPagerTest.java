/*
 * Checks the MuyuPager, which the main screen's pager holds without a scene being picked, through
 * taps, the reset dialog, a timed auto-knock and skin ripples. It asserts against the counts in
 * MuYuManager. Each test starts from HomeScreen.newProcess and opens the main screen itself, since
 * one test closes and reopens it, and tearDown closes every screen.
 */
package com.drarelin.business.main.view.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.manager.MuYuManager;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.business.setting.bean.MuYuSkinBean;
import com.drarelin.muyu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MuyuPagerTest {

    @Before
    public void setUp() throws Exception {
        HomeScreen.newProcess();
    }

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    /**
     * Reads the label with today's count, which holds 今日功德 2 after two taps.
     */
    private static String today(MuyuPager page) {
        return ((TextView) page.findViewById(R.id.txt_knock_count)).getText().toString();
    }

    @Test
    public void tapsCountAndTheCountsSurviveARestart() throws Exception {
        MainActivity main = HomeScreen.open();
        MuyuPager page = HomeScreen.page(main, MuyuPager.class);
        assertEquals("今日功德 0", today(page));
        // Each tap is a down and an up through the window on the tsiv_muyu view.
        HomeScreen.tap(main, page.findViewById(R.id.tsiv_muyu));
        HomeScreen.tap(main, page.findViewById(R.id.tsiv_muyu));
        assertEquals("今日功德 2", today(page));
        assertEquals(2, MuYuManager.getInstance().getSumKnockCount());

        // Mimics a restart: screens closed, manager instances dropped, then a new screen whose
        // counts can only come from what was saved.
        TestStart.closeScreens();
        HomeScreen.forgetManagers();
        page = HomeScreen.page(HomeScreen.open(), MuyuPager.class);
        assertEquals("今日功德 2", today(page));
        assertEquals(2, MuYuManager.getInstance().getSumKnockCount());
    }

    @Test
    public void resetAsksThenSetsTodayToZeroAndKeepsTheTotal() {
        MainActivity main = HomeScreen.open();
        MuyuPager page = HomeScreen.page(main, MuyuPager.class);
        HomeScreen.tap(main, page.findViewById(R.id.tsiv_muyu));
        page.findViewById(R.id.img_reset).performClick();
        // The negative button cancels, so today's count stays at 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        HomeScreen.idle(1);
        assertEquals("今日功德 1", today(page));

        page.findViewById(R.id.img_reset).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeScreen.idle(1);
        assertEquals("今日功德 0", today(page));
        assertEquals(0, MuYuManager.getInstance().getTodayKnockCount());
        // Today's count is cleared while the total of 1 is kept.
        assertEquals(1, MuYuManager.getInstance().getSumKnockCount());
    }

    @Test
    public void autoKnockCountsWithACountdownUntilItsTimerEnds() throws Exception {
        MainActivity main = HomeScreen.open();
        MuyuPager page = HomeScreen.page(main, MuyuPager.class);
        TextView timer = page.findViewById(R.id.txt_auto_knock_timer);
        MuYuManager manager = MuYuManager.getInstance();
        // The end time is on the wall clock, three seconds ahead, and is set before auto-knock is
        // switched on.
        manager.saveAutoKnockEndTime(System.currentTimeMillis() + 3000);
        manager.setAutoKnockModel(true);
        HomeScreen.idle(1);
        assertEquals(1, manager.getTodayKnockCount());
        // After one second of looper time: exactly one automatic knock and the countdown label.
        assertEquals("1分钟 后结束", timer.getText().toString());

        // Real time passes until the end time turns auto-knock off; after that the label is empty
        // and five more seconds add nothing.
        HomeScreen.idleUntil(() -> !manager.isAutoKnockModel());
        long counted = manager.getTodayKnockCount();
        assertEquals("", timer.getText().toString());
        HomeScreen.idle(5);
        assertEquals(counted, manager.getTodayKnockCount());
    }

    @Test
    public void ripplesStillShowingKeepTheirImageWhenADownloadedSkinFollows() throws Exception {
        MainActivity main = HomeScreen.open();
        MuyuPager page = HomeScreen.page(main, MuyuPager.class);
        MuYuManager manager = MuYuManager.getInstance();
        // Skins at indices 1 and 2 each get an 8×8 PNG in a temp file as their ripple image,
        // become current, and are tapped once, so ripples from different skins are on screen
        // together.
        for (MuYuSkinBean skin : manager.getSkinList().subList(1, 3)) {
            File ripple = File.createTempFile("ripple", ".png");
            try (FileOutputStream out = new FileOutputStream(ripple)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            skin.setRipplePath(ripple.getPath());
            manager.setCurrentSkin(skin);
            HomeScreen.tap(main, page.findViewById(R.id.tsiv_muyu));
        }
        // One second lets the ripple views settle before they are counted.
        HomeScreen.idle(1);
        ViewGroup ripples = page.findViewById(R.id.ripple);
        // Four ripple views are expected, and none of their bitmaps may have been recycled by the
        // later skin change.
        assertEquals(4, ripples.getChildCount());
        for (int i = 0; i < ripples.getChildCount(); i++) {
            ImageView view = (ImageView) ripples.getChildAt(i);
            assertFalse(((BitmapDrawable) view.getDrawable()).getBitmap().isRecycled());
        }
    }
}
