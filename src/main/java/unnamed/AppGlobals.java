/*
 * Keeps process-wide static references to the Application and a Context, filled by the setters and
 * returned by the getters; each getter returns null until its setter has run, so setup must happen
 * before any reader.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class AppGlobals {

    private static Application application;

    private static boolean debuggable;
    private static Context appContext;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppGlobals.application = application;
    }

    public static void setAppContext(Context appContext) {
        AppGlobals.appContext = appContext;
    }

    public static void setDebuggable(boolean debuggable) {
        AppGlobals.debuggable = debuggable;
    }

    public static Context getContext() {
        return appContext;
    }
}
