/*
 * Sets the activity window's soft-input mode to resize or to do nothing when the keyboard shows.
 * The new value replaces the window's earlier soft-input mode rather than adding to it.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

public class KeyboardUtils {

    /** adjust: the window resizes for the keyboard; otherwise it stays as it is. */
    public static void setSoftInputAdjust(Activity activity, boolean adjust) {
        activity.getWindow().setSoftInputMode(adjust
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
}
