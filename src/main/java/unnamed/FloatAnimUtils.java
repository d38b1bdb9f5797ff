/*
 * Builds, but does not start, a set that lifts an icon to its parent's top while fading it. The
 * caller must call start().
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.view.View;

/**
 * Rise-and-fade animation of a small icon from a start point.
 */
public class FloatAnimUtils {

    /**
     * Places view at start, then over duration moves it up by start.y while fading it out, after
     * startDelay ms.
     */
    public static Animator createFloatAnimator(View view, Point start, long duration, long startDelay) {
        // The position is applied at once, not when the delayed set begins.
        view.setX(start.x);
        view.setY(start.y);
        AnimatorSet set = new AnimatorSet();
        // y ends at 0, so the travel equals start.y: from y 300 the icon rises 300 px over the
        // same duration as the fade.
        set.playTogether(
                ObjectAnimator.ofFloat(view, "y", start.y, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f));
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        return set;
    }
}
