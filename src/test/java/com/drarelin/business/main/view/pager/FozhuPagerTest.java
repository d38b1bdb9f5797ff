package com.drarelin.business.main.view.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.muyu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.KnockManager;

@RunWith(RobolectricTestRunner.class)
public class FozhuPagerTest {
    private MainActivity main;
    private FozhuPager page;

    @Before
    public void setUp() throws Exception {
        HomeScreen.newProcess();
        main = HomeScreen.open();
        HomeScreen.pickScene(main, "念珠");
        page = HomeScreen.page(main, FozhuPager.class);
    }

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    private String today() {
        return ((TextView) page.findViewById(R.id.txt_count)).getText().toString();
    }

    private void fling() {
        HomeScreen.swipe(main, page, 0, 400, 100);
        HomeScreen.idle(1);
    }

    @Test
    public void aFlingCountsOneKnockAndTurnsTheRing() {
        View bead = ((ViewGroup) page.findViewById(R.id.carrousel_layout)).getChildAt(0);
        float before = bead.getTranslationX();
        fling();
        assertEquals("今日功德 1", today());
        assertEquals(1, KnockManager.getInstance().getSumCount());
        assertTrue("the ring turned", bead.getTranslationX() != before);
    }

    @Test
    public void resetAsksThenSetsTodayToZero() {
        fling();
        page.findViewById(R.id.img_reset).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HomeScreen.idle(1);
        assertEquals("今日功德 0", today());
        assertEquals(0, KnockManager.getInstance().getTodayCount());
        assertEquals(1, KnockManager.getInstance().getSumCount());
    }

    @Test
    public void autoModeCountsWithACountdownUntilItsTimerEnds() throws Exception {
        TextView timer = page.findViewById(R.id.txt_auto_timer);
        KnockManager beads = KnockManager.getInstance();
        beads.setTimerEndMillis(System.currentTimeMillis() + 3000);
        beads.setIntervalMode(true);
        HomeScreen.idle(1);
        assertEquals("今日功德 1", today());
        assertEquals("1分钟 后结束", timer.getText().toString());

        HomeScreen.idleUntil(() -> !beads.isAutoMode());
        long counted = beads.getTodayCount();
        assertEquals("", timer.getText().toString());
        HomeScreen.idle(5);
        assertEquals(counted, beads.getTodayCount());
    }
}
