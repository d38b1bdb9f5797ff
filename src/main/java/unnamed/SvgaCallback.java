package unnamed;

import com.qsmy.svgaplayer.SVGACallback;

/**
 * The app's name for the SVGA player callback (onPause, onFinished, onRepeat, onStep).
 */
public interface SvgaCallback extends SVGACallback {
}
