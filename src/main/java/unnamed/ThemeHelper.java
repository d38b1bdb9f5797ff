package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

import com.drarelin.muyu.R;

/** Screen themes. */
public class ThemeHelper {
    /** The manifest's application theme covers every screen; without one, the app theme is set here. */
    public static void apply(Activity activity) {
        if (activity.getApplicationInfo().theme == 0) {
            activity.setTheme(R.style.AppTheme);
        }
    }

    /** The system is in night mode. */
    public static boolean isDarkMode() {
        int mode = AppGlobals.getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
