/*
 * Static shortcuts that set a view's scale and rotation pivot from whole-pixel coordinates.
 */
package unnamed;

import android.view.View;

public class ViewPivotUtil {
    public static void setPivotX(View view, int x) {
        view.setPivotX(x);
    }

    public static void setPivotY(View view, int y) {
        view.setPivotY(y);
    }
}
