/*
 * Static helpers that copy one drawable's state to another, classify and scale the alpha byte of
 * an ARGB colour, attach callbacks or attributes when present, and build GradientDrawable fills,
 * gradients and outlines.
 */
package unnamed;

import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Utility class for Drawables
 */
public class DrawableUtils {

    public static void copyDrawableState(
            final Drawable dst, final Drawable src) {
        // Nothing is copied when either side is null or both are the same object.
        if (src == null || dst == null || dst == src) {
            return;
        }
        dst.setBounds(src.getBounds());
        dst.setChangingConfigurations(src.getChangingConfigurations());
        dst.setLevel(src.getLevel());
        // restart is false, so making the target visible does not restart its animation.
        dst.setVisible(src.isVisible(), false);
        dst.setState(src.getState());
    }

    public static int alphaToFlag(final int color) {
        // color >>> 24 is the alpha byte, e.g. 0x80FF0000 gives 128, which is neither 255 nor 0
        // and so maps to TRANSLUCENT.
        if (color >>> 24 == 255) {
            return PixelFormat.OPAQUE;
        }
        if (color >>> 24 == 0) {
            return PixelFormat.TRANSPARENT;
        }
        return PixelFormat.TRANSLUCENT;
    }

    public static int multiplyAlpha(final int color, final int alpha) {
        if (alpha == 255) {
            return color;
        }
        if (alpha == 0) {
            // Zero alpha keeps the RGB bits and clears only the alpha byte.
            return color & 0x00FFFFFF;
        }
        final int colorAlpha = color >>> 24;
        // alpha + (alpha >> 7) stretches 0..255 to 0..256 so that >> 8 scales like dividing by
        // 255; e.g. colour alpha 200 and alpha 128 give 200 * 129 >> 8 = 100.
        final int multipliedAlpha = colorAlpha * (alpha + (alpha >> 7)) >> 8;
        return (color & 0x00FFFFFF) | (multipliedAlpha << 24);
    }

    public static void attachCallback(
            final Drawable drawable, final Drawable.Callback callback, final DrawableListener listener) {
        if (drawable != null) {
            drawable.setCallback(callback);
            // The callback is set on any non-null drawable, but the listener only reaches
            // drawables that implement ListenerAwareDrawable.
            if (drawable instanceof ListenerAwareDrawable) {
                ((ListenerAwareDrawable) drawable).setListener(listener);
            }
        }
    }

    public static void applyAttributes(Drawable drawable, DrawableAttributes attributes) {
        if (drawable != null) {
            // Does nothing if either argument is null.
            if (attributes != null) {
                attributes.applyTo(drawable);
            }
        }
    }

    /** Solid rounded rectangle. */
    public static GradientDrawable createRoundedDrawable(int color, int radiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusPx);
        return drawable;
    }

    /** Rounded rectangle filled with a gradient through the colours. */
    public static GradientDrawable createGradientDrawable(GradientDrawable.Orientation orientation, int radiusPx, int... colors) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setCornerRadius(radiusPx);
        return drawable;
    }

    /** Outline only: a stroke of the colour around a rectangle with the corner radius. */
    public static Drawable createGradient(int color, int radiusPx, int strokePx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radiusPx);
        drawable.setStroke(strokePx, color);
        return drawable;
    }
}

/** A drawable that takes a listener (see attachCallback). */
interface ListenerAwareDrawable {
    void setListener(DrawableListener listener);
}

interface DrawableListener {
}

/** Attributes applied to a drawable (see applyAttributes). */
interface DrawableAttributes {
    void applyTo(Drawable drawable);
}
