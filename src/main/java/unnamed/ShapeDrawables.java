/*
 * Builds a filled rectangle with rounded corners and a solid border from colors and pixel sizes,
 * returned as a new GradientDrawable per call.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Shape drawables built in code.
 */
public class ShapeDrawables {

    public static Drawable createStrokedRoundRect(int fillColor, int strokeColor, int radiusPx, float strokeWidthPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radiusPx);
        // Stroke width is rounded to whole pixels: 1.5f gives 2.
        drawable.setStroke(Math.round(strokeWidthPx), strokeColor);
        return drawable;
    }
}
