/*
 * Runs a one-shot fade of a view's alpha between two values over the given number of milliseconds,
 * with no handle kept to cancel it.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimUtils {
    public static void animateAlpha(View view, long duration, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        animator.start();
    }
}
