/*
 * Stores the application, its context and whether the app is debuggable into AppGlobals, which
 * later code reads.
 */
package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * Fills the AppGlobals holders; AppInitializer calls it before anything else.
 */
public class AppContextHolder {

    public static void init(Application app) {
        AppGlobals.setApplication(app);
        AppGlobals.setAppContext(app.getApplicationContext());
        // Read from the runtime application flags, not from a build constant.
        AppGlobals.setDebuggable((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
