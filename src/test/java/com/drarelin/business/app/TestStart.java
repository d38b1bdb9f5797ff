package com.drarelin.business.app;

import java.lang.reflect.Field;

import backend.BackendServer;
import unnamed.AppInitializer;

/** Test support: process-wide start state that outlives one test in Robolectric's shared sandbox. */
public final class TestStart {

    private static BackendServer backend;

    /** The once-only start-up ran in an earlier test's process state: let it run again. */
    public static void forgetOnceOnlyStart() throws Exception {
        Field f = AppInitializer.class.getDeclaredField("initialized");
        f.setAccessible(true);
        f.set(null, false);
    }

    /** The backend replacement on the port the build reserved (app.api.base points at it). */
    public static synchronized BackendServer backend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(Integer.getInteger("backend.port", 0));
        }
        return backend;
    }
}
