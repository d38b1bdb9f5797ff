// Stand-in for the SVGA animation player library (no registry serves it): the player's callback.
package com.qsmy.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
