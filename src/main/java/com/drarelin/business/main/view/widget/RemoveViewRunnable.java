/*
 * Runs on the RippleView's queue and removes the ended ripple that the listener holds.
 */
package com.drarelin.business.main.view.widget;

class RemoveViewRunnable implements Runnable {
    final AnimationEndListener listener;

    RemoveViewRunnable(AnimationEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.rippleView.removeView(listener.view);
    }
}
