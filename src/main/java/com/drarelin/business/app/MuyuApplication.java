/*
 * Starts all app setup from onCreate by handing the Application to AppInitializer, right after the
 * platform's own onCreate.
 */
package com.drarelin.business.app;

import android.app.Application;

import unnamed.AppInitializer;

/**
 * The process entry named in the manifest. AppInitializer fills AppGlobals first, then runs the core
 * setup on every start and the once-only part after the privacy consent.
 */
public class MuyuApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
    }
}
