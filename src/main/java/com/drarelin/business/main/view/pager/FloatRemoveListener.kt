/*
 * Animator listener that takes a floating view out of its container when its animation ends, and
 * ignores start, cancel and repeat events.
 */
package com.drarelin.business.main.view.pager

import android.animation.Animator
import android.view.View
import android.view.ViewGroup

/**
 * @Description : 浮动文字移除监听器 - 动画完成后从父容器中移除
 */
class FloatRemoveListener(
    private val group: ViewGroup,
    private val floatView: View?
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // The removal is posted to the group's message queue, so it runs after the end callback
        // returns rather than inside it.
        group.post {
            group.removeView(floatView)
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
