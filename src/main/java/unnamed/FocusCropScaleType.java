/*
 * A single shared scale type that scales the image uniformly by the larger factor to cover the
 * rect. On the axis that overflows, it shifts the image so the focus point sits as near the rect
 * centre as the image edges allow.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

class FocusCropScaleType extends BaseScaleType {
    public static final ScaleType2 instance = new FocusCropScaleType();

    private FocusCropScaleType() {
        super();
    }

    @Override
    public void computeMatrix(Matrix matrix, Rect rect, int width, int height, float focusX, float focusY, float scaleX, float scaleY) {
        float dx, dy;
        float scale;
        // Scale by the larger factor and shift along the overflowing axis towards the focus point,
        // keeping the rect covered
        if(scaleY > scaleX) {
            float scaledWidth = width * scaleY;
            float rectCenterX = 0.5F * rect.width();
            // Clamped between 0 (left edge flush) and rect width minus scaled width (right edge
            // flush). Example: rect width 100, scaled width 200, focusX 0.5 gives 50 - 100 = -50.
            // focusX 0.9 gives -130, which is clamped to -100.
            dx = Math.max(Math.min(rectCenterX - focusX * scaledWidth, 0.0F), rect.width() - scaledWidth) + rect.left;
            dy = rect.top;
            scale = scaleY;
        } else {
            dx = rect.left;
            float scaledHeight = height * scaleX;
            float rectCenterY = 0.5F * rect.height();
            dy = Math.max(Math.min(rectCenterY - focusY * scaledHeight, 0.0F), rect.height() - scaledHeight) + rect.top;
            scale = scaleX;
        }

        matrix.setScale(scale, scale);
        // Adding 0.5 before the int cast rounds the offset to whole pixels for non-negative
        // values.
        matrix.postTranslate((int) (dx + 0.5F), (int) (dy + 0.5F));
    }
}
