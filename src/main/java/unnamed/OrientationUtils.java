/*
 * Returns false for every activity, so callers keep each screen in portrait.
 */
package unnamed;

import android.app.Activity;

/**
 * The app runs in portrait only.
 */
public class OrientationUtils {
    public static boolean isLandscapeAllowed(Activity activity) {
        return false;
    }
}
