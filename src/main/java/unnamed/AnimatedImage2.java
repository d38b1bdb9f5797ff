/*
 * Declares the contract for an animated image: its size and frame count, per-frame info,
 * durations, offsets and timestamps, drawing a frame onto a canvas or into a bitmap reference,
 * cropping to a rect, and disposal.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;

public interface AnimatedImage2
{
    int getWidth();
    int getHeight();
    int getFrameCount();
    int getRenderedCount();
    int getPreviewFrame();
    int getCacheSize();
    int getSizeBytes();
    FrameCache getFrameCache();

    AnimatedImage2 cropTo(Rect rect);

    AnimatedDrawableFrameInfo getFrameInfo(int frameNumber);

    boolean isFrameRendered(int frameNumber);

    void renderFrame(int frameNumber,Canvas canvas);

    CloseableReference2<Bitmap> getFrameBitmap(int frameNumber);

    int getFrameDurationMs(int frameNumber);
    int getLoopCount();

    int getFrameOffset(int frameNumber);

    int getFrameDurationSum();

    int getFrameTimestamp(final int frameNumber);

    void dispose();

}
