/*
 * Builds a two-stop GradientDrawable from startColor to endColor along the given orientation, with
 * all corners rounded by radiusPx; 0 gives square corners.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class GradientUtils {
    public static Drawable createGradient(GradientDrawable.Orientation orientation, int startColor,
                                          int endColor, int radiusPx) {
        GradientDrawable drawable = new GradientDrawable(orientation, new int[]{startColor, endColor});
        drawable.setCornerRadius(radiusPx);
        return drawable;
    }
}
