/*
 * Starts a one-second animation at once that lifts a view and fades it, then calls back through
 * the given listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class FloatAnimator {
    /**
     * Moves the view up by the distance in dp while it fades out, then calls the listener.
     */
    public static void animateUp(View view, float distanceDp, Animator.AnimatorListener listener) {
        // dpToPx takes an int, so a fractional distance is truncated first: 40.7 dp moves as 40
        // dp. translationY starts at 0, so the view ends above its layout spot, and alpha stays 0
        // afterwards.
        ObjectAnimator up = ObjectAnimator.ofFloat(view, "translationY", 0f, -DimenUtil.dpToPx((int) distanceDp));
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(up, fade);
        set.setDuration(1000);
        set.addListener(listener);
        set.start();
    }
}
