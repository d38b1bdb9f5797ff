package com.drarelin.common.view.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.io.Serializable;

/**
 * Serializable state for one rolling digit that steps through values by animation.
 * startRollingAnimator moves the current value to flipOutNumber, adds one and calls
 * rollingAnimator, which animates three values together over the given time: the incoming move
 * height from maxMoveHeight to 0, the alpha from 0 to 1 and the outgoing move height from 0 to
 * -maxMoveHeight. When a step ends, the listener starts the next one. In looper mode it wraps
 * after 9 forever; otherwise it jumps from 9 to targetNumber for a final, longer step.
 */
public class RollingNumber implements Serializable {
    // 是否循环

    private boolean isLooper;
    // 是否是数字
    private boolean isNumber;
    /**
     * Set once the final step towards targetNumber has started; while it is true the end listener
     * starts no further step.
     */
    private boolean isLast;
    // 当前的Y轴位移
    private float currentMoveHeight;
    // 需要滚动的最大高度
    private float maxMoveHeight;
    // 当前的透明度值
    private float currentAlphaValue;
    // 外部真实数据的移动高度
    private float outterMoveHeight;
    // 当前值
    private int flipNumber;
    // 目标值
    private int targetNumber;
    // 出场值
    private int flipOutNumber;

    // 滚动的目标字符串
    private String targetString;
    private RollingListener rollingListener;
    public interface RollingListener {
    }

    private void rollingAnimator(int duration){
        // All three animators share the set's duration and run in parallel, so position, alpha and
        // outgoing position stay in step.
        ValueAnimator moveAnim = ValueAnimator.ofFloat(maxMoveHeight, 0);
        moveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setCurrentMoveHeight((float) animation.getAnimatedValue());
                if (rollingListener != null) {

                }
            }
        });

        ValueAnimator alphaAnim = ValueAnimator.ofFloat(0, 1f);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setCurrentAlphaValue((float) animation.getAnimatedValue());
            }
        });

        ValueAnimator outterMoveAnim = ValueAnimator.ofFloat(0, -maxMoveHeight);
        outterMoveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOutterMoveHeight((float) animation.getAnimatedValue());
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // setDuration on the set overrides each child animator's own duration.
        animatorSet.setDuration(duration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // In looper mode 9 wraps to 0 and the chain never ends by itself; any lower value
                // steps up by one.
                if (isLooper) {
                    if (flipNumber >= 9) {
                        flipOutNumber = flipNumber;
                        flipNumber = 0;
                        // Calls rollingAnimator directly, not startRollingAnimator, because the
                        // next value has already been set here rather than incremented, as in the
                        // final step below.
                        rollingAnimator(duration);
                    } else {
                        startRollingAnimator(duration);
                    }
                } else {
                    // Without looper the digit counts up to 9 and then lands on targetNumber in
                    // one last step that is 200 ms longer; from 7 with target 3 the steps are 7 to
                    // 8, 8 to 9, then 9 to 3 with isLast set, and the next end returns.
                    if (isLast) {
                        return;
                    }
                    if (flipNumber >= 9) {
                        isLast = true;
                        flipOutNumber = flipNumber;
                        flipNumber = targetNumber;
                        rollingAnimator(duration + 200);
                    } else {
                        startRollingAnimator(duration);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.playTogether(moveAnim, alphaAnim, outterMoveAnim);
        animatorSet.start();
    }

    public float getCurrentAlphaValue() {
        return currentAlphaValue;
    }

    public float getCurrentMoveHeight() {
        return currentMoveHeight;
    }

    public int getFlipNumber() {
        return flipNumber;
    }

    public int getFlipOutNumber() {
        return flipOutNumber;
    }

    public float getMaxMoveHeight() {
        return maxMoveHeight;
    }

    public float getOutterMoveHeight() {
        return outterMoveHeight;
    }

    public int getTargetNumber() {
        return targetNumber;
    }

    public String getTargetString() {
        return targetString;
    }

    public boolean isNumber() {
        return isNumber;
    }

    public void setCurrentAlphaValue(float currentAlphaValue) {
        this.currentAlphaValue = currentAlphaValue;
    }

    public void setCurrentMoveHeight(float currentMoveHeight) {
        this.currentMoveHeight = currentMoveHeight;
    }

    public void setFlipNumber(int flipNumber) {
        this.flipNumber = flipNumber;
    }

    public void setFlipOutNumber(int flipOutNumber) {
        this.flipOutNumber = flipOutNumber;
    }

    public void setLooper(boolean looper) {
        isLooper = looper;
    }

    public void setMaxMoveHeight(float maxMoveHeight) {
        this.maxMoveHeight = maxMoveHeight;
    }

    public void setNumber(boolean number) {
        isNumber = number;
    }

    public void setOutterMoveHeight(float outterMoveHeight) {
        this.outterMoveHeight = outterMoveHeight;
    }

    public void setRollingListener(RollingListener rollingListener) {
    }

    public void setTargetNumber(int targetNumber) {
        this.targetNumber = targetNumber;
    }

    public void setTargetString(String targetString) {
        this.targetString = targetString;
    }

    /**
     * Moves the shown value to the outgoing slot before incrementing, so during the animation
     * getFlipOutNumber gives the leaving digit and getFlipNumber the arriving one.
     */
    public void startRollingAnimator(int duration) {
        flipOutNumber = flipNumber;
        this.flipNumber++;
        rollingAnimator(duration);
    }
}
