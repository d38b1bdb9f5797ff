/*
 * Layout helpers. applyAspectRatio rewrites the measure specs in a SpecHolder so that one side
 * follows the other by a width-to-height ratio. setWidth and setHeight change one layout
 * dimension, creating layout params when the view has none.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ViewSizeUtils {
    /**
     * 0 and WRAP_CONTENT both mark a side that may be derived from the ratio.
     */
    private static boolean isAutoSize(int size) {
        return size == 0 || size == ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public static void applyAspectRatio(SpecHolder specHolder, float aspectRatio, ViewGroup.LayoutParams layoutParams, int viewWidthPadding, int viewHeightPadding) {
        if (aspectRatio <= 0.0f) {
            return;
        }
        if (layoutParams == null) {
            return;
        }
        // Height is derived when it is auto; width is derived only when height is fixed. For
        // example, a width spec of 1000 with width padding 40, ratio 1.6 and height padding 20
        // gives (960 / 1.6) + 20 = 620, and resolveSize then limits that by the incoming height
        // spec.
        if (isAutoSize(layoutParams.height)) {
            int widthSize = View.MeasureSpec.getSize(specHolder.widthSpec);
            int width = widthSize - viewWidthPadding;
            int targetHeight = (int) ((width / aspectRatio) + viewHeightPadding);
            int resolvedHeight = View.resolveSize(targetHeight, specHolder.heightSpec);
            // EXACTLY makes the view's own measure pass keep the derived size.
            specHolder.heightSpec = View.MeasureSpec.makeMeasureSpec(resolvedHeight, View.MeasureSpec.EXACTLY);
        } else if (isAutoSize(layoutParams.width)) {
            // Mirror case: a height of 620 minus 20 is 600, times 1.6 is 960, plus 40 gives 1000.
            int heightSize = View.MeasureSpec.getSize(specHolder.heightSpec);
            int targetWidth = (int) (((heightSize - viewHeightPadding) * aspectRatio) + viewWidthPadding);
            int resolvedWidth = View.resolveSize(targetWidth, specHolder.widthSpec);
            specHolder.widthSpec = View.MeasureSpec.makeMeasureSpec(resolvedWidth, View.MeasureSpec.EXACTLY);
        }
    }

    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // New params default the other side to WRAP_CONTENT.
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }

    public static class SpecHolder {
        public int heightSpec;
        public int widthSpec;
    }
}
