/*
 * Opens the bind-third-party settings screen while standard error is captured, then checks that
 * setup printed nothing mentioning "mOverhangSize". It then feeds the screen a rightward drag that
 * starts 2 px from the left edge and checks that the screen is finishing.
 */
package com.drarelin.business.app.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.setting.BindThirdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackBySystemActivityTest {

    @After
    public void tearDown() {
        TestStart.closeScreens();
    }

    @Test
    public void theOverhangIsSetAndASwipeFromTheLeftEdgeClosesTheScreen() throws Exception {
        TestStart.agreedStart();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is redirected only around setup. The finally block restores it even when
        // setup throws, so later output prints normally.
        System.setErr(new PrintStream(log, true));
        Activity screen;
        try {
            screen = TestStart.opened(Robolectric.buildActivity(BindThirdActivity.class).setup()).get();
        } finally {
            System.setErr(err);
        }
        assertFalse(log.toString(), log.toString().contains("mOverhangSize"));

        // The drag runs along the vertical middle of the decor view.
        float y = screen.getWindow().getDecorView().getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        // Ten moves of 30 px, 20 ms apart, carry x from 2 to 302 by 200 ms. The up event at 220 ms
        // ends at that same x.
        for (int i = 1; i <= 10; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 2 + 30 * i, y, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 302, y, 0));
        assertTrue(screen.isFinishing());
    }
}
