// Stand-in for the SVGA animation player library (no registry serves it): a plain ImageView that
// draws nothing of the animation; startAnimation plays "loops" rounds of one second each and then
// reports onFinished (loops 0 = endless, as in the library).
package com.qsmy.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final long LOOP_MILLIS = 1000;

    private int loops;
    private boolean clearsAfterStop = true;
    private SVGACallback callback;

    private final Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onFinished();
            }
        }
    };

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * Only onFinished is ever called here; the library also reports onStep for each frame and
     * onRepeat for each loop.
     */
    public void startAnimation() {
        removeCallbacks(finishRunnable);
        if (loops > 0) {
            postDelayed(finishRunnable, loops * LOOP_MILLIS);
        }
    }

    public void stopAnimation() {
        removeCallbacks(finishRunnable);
        if (clearsAfterStop) {
            setImageDrawable(null);
        }
    }
}
