/*
 * Reads the night bits of the context's current configuration. Only an explicit night-yes counts
 * as dark, so an undefined mode reports light.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public class DarkModeUtils {

    public static boolean isDarkMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
