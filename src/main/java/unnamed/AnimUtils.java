/*
 * Starts a one-off alpha animation on a view. The animator is not returned, so callers cannot
 * cancel it.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtils {
    /**
     * Animates the view's alpha from one value to another over the given time.
     */
    public static void fade(View view, long duration, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        animator.start();
    }
}
