/*
 * When a ripple's animator ends, this listener posts a RemoveViewRunnable to its RippleView, which
 * later removes the animated child. The start, cancel and repeat callbacks do nothing.
 */
package com.drarelin.business.main.view.widget;

import android.animation.Animator;
import android.view.View;

class AnimationEndListener implements Animator.AnimatorListener {
    final RippleView rippleView;
    final View view;

    AnimationEndListener(RippleView rippleView, View view) {
        this.rippleView = rippleView;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Posting moves the removal to a later message, so the child list is not changed inside
        // the animator callback.
        rippleView.post(new RemoveViewRunnable(this));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
