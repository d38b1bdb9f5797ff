/*
 * Shared helpers that reset static state between Robolectric tests and start the backend
 * replacement once. Tests register each activity controller through opened and call closeScreens
 * afterwards. newProcess clears static fields by reflection and reruns start-up. agreedStart and
 * guestStart add consent and a guest login on top of that. waitFor pumps the main looper while
 * answers arrive from other threads.
 */
package com.drarelin.business.app;

import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.drarelin.business.app.base.AppForegroundTracker;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import unnamed.AccountLoginManager;
import unnamed.AppInitializer;
import unnamed.ClickGuard;
import unnamed.MenuRepository;
import unnamed.NetworkUtils;
import unnamed.PollingData;
import unnamed.PrefsCache;
import unnamed.WeChatApiManager;

/** Test support: process-wide start state that outlives one test in Robolectric's shared sandbox. */
public final class TestStart {

    private static BackendServer backend;

    /**
     * Static, so it spans tests; closeScreens empties it.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Keeps the screen to destroy it after the test: the activity registry lives as long as the process. */
    public static <T extends ActivityController<?>> T opened(T controller) {
        screens.add(controller);
        return controller;
    }

    public static void closeScreens() {
        for (ActivityController<?> c : screens) {
            // close() takes each screen through the rest of its lifecycle, ending in destroyed.
            c.close();
        }
        screens.clear();
    }

    /** The once-only start-up ran in an earlier test's process state: let it run again. */
    public static void forgetOnceOnlyStart() throws Exception {
        set(AppInitializer.class, "initialized", false);
    }

    /**
     * Robolectric keeps one process for many tests but makes a new Application for each: start the
     * process state over and run the start-up for this test's Application, as a fresh process would.
     */
    public static void newProcess() throws Exception {
        // the earlier test's requests still on the way answer now, before the state below is set anew,
        // not later in this test (a late config poll would put the earlier config back)
        java.util.concurrent.ThreadPoolExecutor http = (java.util.concurrent.ThreadPoolExecutor) com.xm.xmcommon.util.XMThreadManager.getExecutorService();
        // Waits at most 200 × 25 ms, about 5 s, for the HTTP pool to have no active task. A pool
        // still busy after that is not waited for further.
        for (int i = 0; i < 200 && http.getActiveCount() > 0; i++) {
            Thread.sleep(25);
        }
        // Then runs the callbacks those finished requests queued on the main looper.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        forgetOnceOnlyStart();
        set(AppForegroundTracker.class, "instance", null);
        set(AppForegroundTracker.class, "startedCount", 0);
        set(AppForegroundTracker.class, "wasInForeground", false);
        set(AppForegroundTracker.class, "wasInBackground", false);
        // the once-only start registers its foreground listeners again: drop the earlier process's, or
        // each return to the foreground polls the config once for every earlier test
        Field listeners = AppForegroundTracker.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
        // The polled data starts as an empty JSON object, as before any poll.
        PollingData.latestData = "{}";
        MenuRepository.update(new org.json.JSONObject());
        set(ClickGuard.class, "lastClickTime", -500L); // Robolectric's clock starts again at 0 for each test
        set(WeChatApiManager.class, "instance", null); // it holds the earlier test's Application
        set(WeChatApiManager.class, "api", null);
        // Start-up runs last, after every static has been reset, against this test's Application.
        AppInitializer.init(RuntimeEnvironment.getApplication());
    }

    /** The backend is up, the person agreed to the terms in an earlier run, and the process starts anew. */
    public static BackendServer agreedStart() throws Exception {
        BackendServer server = backend();
        // The flag is stored before newProcess so that the start-up sees consent.
        PrefsCache.putBoolean("key_privacy_agreed", true);
        newProcess();
        return server;
    }

    /** As {@link #agreedStart()}, then signed in as a guest the way the app signs in. */
    public static BackendServer guestStart() throws Exception {
        BackendServer server = agreedStart();
        new AccountLoginManager().login(null);
        // The login gets a null listener, so success is detected only through the logged-in state.
        waitFor(NetworkUtils::isLoggedIn);
        return server;
    }

    /** Runs the main looper until the condition holds: answers from the backend arrive on other threads. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 200 tries, 25 ms apart, about 5 s. Each try first idles the main looper so
        // callbacks posted from other threads run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A final check after the loop makes a timeout fail the test.
        org.junit.Assert.assertTrue("timed out", condition.getAsBoolean());
    }

    /** As {@link #waitFor}, with the main looper's clock moved on by step each try: for screens paced by delayed tasks. */
    public static void waitFor(java.time.Duration step, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 300 tries, each moving looper time on by step and sleeping 100 ms of real time.
        // With a 1 s step, that reaches about 300 s of looper time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(step);
            Thread.sleep(100);
        }
        org.junit.Assert.assertTrue("timed out", condition.getAsBoolean());
    }

    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        // The null target means only static fields can be set this way.
        f.set(null, value);
    }

    /** The backend replacement on the port the build reserved (app.api.base points at it). */
    public static synchronized BackendServer backend() throws Exception {
        if (backend == null) {
            // backend.port defaults to 0 when the property is absent. The server is created once
            // and reused by every later test.
            backend = BackendServer.start(Integer.getInteger("backend.port", 0));
        }
        return backend;
    }
}
