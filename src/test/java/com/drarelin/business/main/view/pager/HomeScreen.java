/*
 * Gives the page tests a fresh process state, opens the main screen, finds its pages and feeds it
 * real touch events. newProcess must run before open: it starts the app in agreed state, clears
 * process-wide LiveData and the static manager instances, and pauses the Choreographer. After
 * that, animation frames advance only with the looper clock. open keeps its ActivityController in
 * a static field that controller returns. idle and idleUntil advance the main looper in steps,
 * while swipe and tap only dispatch events and leave it to the caller to run what they post.
 */
package com.drarelin.business.main.view.pager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.drarelin.business.app.TestStart;
import com.drarelin.business.main.manager.ActivitiesManager;
import com.drarelin.business.main.manager.LightUpManager;
import com.drarelin.business.main.manager.MuYuManager;
import com.drarelin.business.main.manager.MuyuDataManager;
import com.drarelin.business.main.view.activity.MainActivity;
import com.drarelin.muyu.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.CharmDataManager;
import unnamed.KnockManager;
import unnamed.RankNotifier;

/** Test support for the main screen: a fresh process with consent given, the screen, real touches. */
public final class HomeScreen {

    /** A new process: backend up, consent given, and the knock managers read their state from the store again. */
    public static void newProcess() throws Exception {
        // Runs the looper so work posted during start-up ends before the LiveData and managers are
        // reset.
        TestStart.agreedStart();
        shadowOf(Looper.getMainLooper()).idle();
        // The process-wide LiveData: a postValue whose looper task an earlier test's end dropped stays
        // pending for ever, and no later post reaches an observer. Clear that, and the earlier values.
        Field pending = LiveData.class.getDeclaredField("mPendingData");
        Field notSet = LiveData.class.getDeclaredField("NOT_SET");
        pending.setAccessible(true);
        notSet.setAccessible(true);
        for (LiveData<?> d : new LiveData<?>[]{MuyuDataManager.Companion.getInstance().getCountLiveData(),
                CharmDataManager.getInstance().getLuckCharm(), RankNotifier.rankIndex,
                ActivitiesManager.Companion.getInstance().getActivityStatus(),
                LightUpManager.Companion.getInstance().getLightUpTimes()}) {
            // Putting the NOT_SET sentinel back into mPendingData makes the next postValue
            // schedule a new looper task instead of joining the dropped one.
            pending.set(d, notSet.get(null));
        }
        // Charm and rank are set to null so observers do not get values from an earlier test;
        // setValue runs on the test thread, which is the main looper's thread here.
        CharmDataManager.getInstance().getLuckCharm().setValue(null);
        RankNotifier.rankIndex.setValue(null);
        forgetManagers();
        // Animation frames run as the test clock is advanced, not at once while pushing the clock on.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Nulls the static instance field of MuYuManager and KnockManager so the next getInstance
     * builds a new one, then refreshes MuyuDataManager; MuyuPagerTest also calls this to mimic a
     * restart.
     */
    public static void forgetManagers() throws Exception {
        for (Class<?> c : new Class<?>[]{MuYuManager.class, KnockManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        MuyuDataManager.Companion.getInstance().refresh();
    }

    /**
     * Set by open and replaced on each call, so it refers only to the most recent screen.
     */
    private static ActivityController<MainActivity> controller;

    public static MainActivity open() {
        // setup takes the activity through create, start and resume, and one second of idling lets
        // its first frames and posted work run.
        controller = TestStart.opened(Robolectric.buildActivity(MainActivity.class).setup());
        idle(1);
        return controller.get();
    }

    /** The last main screen opened. */
    public static ActivityController<MainActivity> controller() {
        return controller;
    }

    /** Runs the looper in steps, so that animations get frames along the way. */
    public static void idle(long seconds) {
        // Steps are 50 ms up to a minute and 1 s beyond: idle(1) runs 20 steps, idle(60) 1200,
        // idle(61) only 61, which keeps long burns quick.
        Duration step = Duration.ofMillis(seconds > 60 ? 1000 : 50);
        for (long t = 0; t < seconds * 1000; t += step.toMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
        // A final idle runs whatever the last step posted for the current time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app times auto-knock ends and back presses with the real clock, while the looper runs on
     * the test clock: runs the looper a second at a time while real time passes, until the condition holds.
     */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds, each one second of test clock plus 100 ms of real sleep, so it gives
        // up after about 10 s of real time and 100 s of test time.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(1);
            Thread.sleep(100);
        }
        // Checks once more, so a condition that became true in the last round still passes.
        org.junit.Assert.assertTrue("timed out", condition.getAsBoolean());
    }

    /** The page of that class in the main screen's pager. */
    public static <T extends View> T page(Activity main, Class<T> type) {
        ViewGroup pager = main.findViewById(R.id.view_pager);
        // Only the pager's direct children are searched, so the page must be attached at that
        // moment or this throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (type.isInstance(pager.getChildAt(i))) {
                return type.cast(pager.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A finger moving from the centre of the view by (dx, dy) px in steps, sent through the window. */
    public static void swipe(Activity main, View v, float dx, float dy, long millis) {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        // The centre of the view in window coordinates, since events enter through the window.
        float x = xy[0] + v.getWidth() / 2f;
        float y = xy[1] + v.getHeight() / 2f;
        // Every event shares down time t and moves are evenly spaced: dx 0, dy 400 and millis 100
        // give five moves 20 ms and 80 px apart.
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            main.dispatchTouchEvent(MotionEvent.obtain(t, t + millis * i / 5, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        // The up event ends exactly on the target at t + millis; no looper time passes, so callers
        // idle afterwards.
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Opens the side menu from the "more" icon and picks the scene with that title. */
    public static void pickScene(Activity main, String title) {
        // Idling lets the side menu open and the grid lay out its rows before they are read.
        main.findViewById(R.id.iv_more).performClick();
        idle(1);
        ViewGroup grid = main.findViewById(R.id.sceneRecyclerView);
        // Only rows currently laid out in the grid are matched, by exact title text.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_title);
            if (title.contentEquals(name.getText())) {
                grid.getChildAt(i).performClick();
                idle(1);
                return;
            }
        }
        throw new AssertionError("no scene " + title);
    }

    /**
     * A tap is a swipe with no movement lasting 50 ms, dispatched through the window like a real
     * touch.
     */
    public static void tap(Activity main, View v) {
        swipe(main, v, 0, 0, 50);
    }
}
