/*
 * Contract for decoding one rectangle of an animated image using a frame cache.
 */
package unnamed;

import android.graphics.Rect;

public interface RegionDecoder {

    AnimatedImage2 decodeRegion(FrameCache frameCache, Rect region);

}
