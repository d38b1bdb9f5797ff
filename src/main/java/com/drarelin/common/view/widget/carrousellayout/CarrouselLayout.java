/*
 * Keeps one angle. placeChildren spreads the children evenly around a circle of the given radius
 * starting at that angle, then turns each position into translation, scale and elevation. rotate
 * animates the angle by one step and calls placeChildren on every frame, while the setters and
 * onViewAdded re-place the children at once. Every touch is consumed and handed to the gesture
 * detector when one is set.
 */
package com.drarelin.common.view.widget.carrousellayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Places its children around a circle seen from a tilt (an ellipse), the front ones larger and on
 * top, and turns the ring one child further per rotate call. Touches go to the gesture listener.
 */
public class CarrouselLayout extends RelativeLayout {
    private static final long ROTATE_MILLIS = 300;

    private float radius;
    private int tiltAngle;
    private float angle;
    private GestureDetector gestureDetector;
    private ValueAnimator animator;

    public CarrouselLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTiltAngle(int tiltAngle) {
        this.tiltAngle = tiltAngle;
        placeChildren();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        placeChildren();
    }

    public void setSimpleOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = new GestureDetector(getContext(), listener);
    }

    /**
     * Turns the ring by one child's step, animated.
     */
    public void rotate(CarrouselRotateDirection direction) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Ending a running animation jumps angle straight to its target, so rapid calls each
        // advance one full step from a settled position.
        if (animator != null) {
            animator.end();
        }
        // With 4 children the step is 90 degrees: clockwise from 0 goes to 90, anticlockwise to
        // -90. angle is kept as is and never wrapped into 0 to 360.
        float step = 360f / count;
        float from = angle;
        float to = direction == CarrouselRotateDirection.clockwise ? from + step : from - step;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(ROTATE_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                placeChildren();
            }
        });
        animator.start();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        ((LayoutParams) child.getLayoutParams()).addRule(CENTER_IN_PARENT);
        placeChildren();
    }

    private void placeChildren() {
        int count = getChildCount();
        double tilt = Math.toRadians(tiltAngle);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double a = Math.toRadians(angle + i * 360f / count);
            float x = (float) (radius * Math.sin(a));
            float z = (float) (radius * Math.cos(a));
            // depth runs from 0 at the back (z = -radius) to 1 at the front (z = radius). A radius
            // of 0 puts every child at 1 and avoids dividing by zero.
            float depth = radius == 0 ? 1f : (z + radius) / (2 * radius);
            // Scale therefore ranges from 0.6 to 1.0; a child at depth 0.5 is drawn at 0.8.
            float scale = 0.6f + 0.4f * depth;
            child.setTranslationX(x);
            // Front children move up and back ones move down. With radius 100 and tilt 30, the
            // front child (z = 100) gets translationY -50 and the back child +50.
            child.setTranslationY((float) (-z * Math.sin(tilt)));
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationZ(depth);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true claims every gesture, so the later events of that gesture keep arriving
        // here.
        return true;
    }
}
