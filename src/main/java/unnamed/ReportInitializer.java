/*
 * Holds two empty start-up hooks; calling them, in any order, does nothing.
 */
package unnamed;

import android.app.Application;

/**
 * Analytics set-up. This build ships no analytics SDK: events stay with the Analytics facade, so
 * neither step has anything to start.
 */
public class ReportInitializer {

    public static void preInit(Application app) {
    }

    public static void init() {
    }
}
