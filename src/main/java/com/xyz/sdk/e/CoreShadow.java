/*
 * Holds one process-wide ICoreShadow. It starts as a NullShadow, whose getContext returns null,
 * and init replaces it once with a CoreShadow that wraps the object built by
 * CoreShadowImpl.create. Later init calls return at once, and getContext forwards to the wrapped
 * origin.
 */
package com.xyz.sdk.e;

import android.app.Application;
import android.content.Context;

import unnamed.CoreConfig;
import unnamed.CoreShadowImpl;

public class CoreShadow implements ICoreShadow {
    public static boolean initialized;
    public static ICoreShadow sInstance = new NullShadow();
    public ICoreShadow origin;

    public CoreShadow(ICoreShadow origin) {
        this.origin = origin;
    }

    public static ICoreShadow getInstance() {
        return sInstance;
    }

    public static void init(Application application, CoreConfig config) {
        if (initialized) {
            return;
        }
        initialized = true;
        CoreShadowImpl shadow = CoreShadowImpl.create(application, config);
        // sInstance is replaced before start runs, so any code reached from start through
        // getInstance already sees the wrapper and its real context.
        sInstance = new CoreShadow(shadow);
        shadow.start();
    }

    public static boolean initialized() {
        return initialized;
    }

    @Override
    public Context getContext() {
        return origin.getContext();
    }

    public static class NullShadow implements ICoreShadow {
        @Override
        public Context getContext() {
            return null;
        }
    }
}
