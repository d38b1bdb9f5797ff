/*
 * Image view that reports each touch-down to a PressCallback and consumes it, and plays a short
 * shrink-and-return scale animation when performPressAnimation is called. The pivot is set once
 * after layout to the horizontal center and about 70% of the height, so the shrink contracts
 * toward a point below the middle.
 */
package com.drarelin.common.view.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import unnamed.ViewPivotUtil;

/**
 * 触摸回调，缩放动画效果
 */
public class TouchScaleImageView extends AppCompatImageView {
    private ObjectAnimator scaleAnimator;

    /**
     * post defers the work until after layout, when measured sizes are known; they are read once,
     * so later size changes keep the old pivot.
     */
    private void initPivot(Context context) {
        this.post(new Runnable() {
            @Override
            public void run() {
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();

                ViewPivotUtil.setPivotX(TouchScaleImageView.this, width/2);
                // Integer math divides before multiplying: a height of 95 gives 95 / 10 = 9, then
                // 9 * 7 = 63, about 66% rather than 70%.
                ViewPivotUtil.setPivotY(TouchScaleImageView.this, height/10*7);
            }
        });
    }

    /**
     * The animator is built once and reused; cancelling a running one first makes quick repeated
     * presses restart from full size.
     */
    private void startScaleAnimation(){
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
        }
        if(scaleAnimator == null){
            // Keyframes 1 → 0.9 → 1 over 200 ms with deceleration: the image shrinks by 10% and
            // returns.
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f);
            scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(this, scaleXHolder, scaleYHolder);
            scaleAnimator.setDuration(200);
            scaleAnimator.setInterpolator(new DecelerateInterpolator());
        }

        scaleAnimator.start();

    }

    public void performPressAnimation(){
        startScaleAnimation();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:

                if(callback != null){
                    callback.onPress();
                }

                // Returning true on ACTION_DOWN claims the gesture, so its later events come back
                // here and fall through to the superclass handler.
                return true;
        }

        return super.onTouchEvent(event);
    }

    private PressCallback callback;

    public void setCallback(PressCallback callback) {
        this.callback = callback;
    }

    public interface PressCallback{
        void onPress();
    }

    public TouchScaleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchScaleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPivot(context);
    }
}
