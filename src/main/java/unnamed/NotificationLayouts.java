/*
 * Forwards to DarkModeUtils, so the layout choice follows the dark-mode state of the given
 * context.
 */
package unnamed;

import android.content.Context;

/** The update notification uses its alternate (dark) layout in dark mode. */
public class NotificationLayouts {

    public static boolean useAlternate(Context context) {
        return DarkModeUtils.isDarkMode(context);
    }
}
