package unnamed;

import com.qsmy.svgaplayer.SVGAImageView;

/**
 * Plays an SVGA animation from the assets folder on the given view.
 */
public class SvgaUtils {

    public static void play(SVGAImageView view, String assetName) {
        loadAsset(view, assetName);
    }

    public static void loadAsset(SVGAImageView view, String assetName) {
        view.startAnimation();
    }
}
