/*
 * A RecyclerView for a message feed that fills from the bottom, draws no edge effects or bottom
 * fade, and reports taps that land on no content. Both constructors end in initView, which
 * installs the layout manager and the edge effect factory. On ACTION_UP, onTouchEvent calls
 * mEmptySpaceClickListener when the touch hits no row, or when it hits a row but none of that
 * row's direct children. The event is then always passed on to RecyclerView's own handling.
 */
package com.drarelin.business.square.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView

class MessageRecyclerView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        // With a cache size of 0, views that scroll off screen skip the view cache and go to the
        // recycled pool.
        setItemViewCacheSize(0)
        setHasFixedSize(true)
        isFocusableInTouchMode = false
        // stackFromEnd anchors the content to the bottom, so a short list sits at the bottom edge.
        layoutManager = CustomLinearLayoutManager(context, RecyclerView.VERTICAL, false).apply {
            stackFromEnd = true
        }
        // Every direction gets a CustomEdgeEffect, which draws nothing.
        edgeEffectFactory = object : EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                return CustomEdgeEffect(context)
            }
        }
    }

    override fun getBottomFadingEdgeStrength(): Float = 0f

    var mEmptySpaceClickListener: (() -> Unit)? = null
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (e?.action == MotionEvent.ACTION_UP) {
            val viewUnder = findChildViewUnder(e.x, e.y)
            if (viewUnder == null) {
                mEmptySpaceClickListener?.invoke()
            } else if (viewUnder is ViewGroup) {
                var viewUnderUnderCursor: View? = null
                val childCount = viewUnder.childCount
                val screenLocationOfEvent = floatArrayOf(e.rawX, e.rawY)
                // Children are checked from last to first, so the child drawn on top wins. The raw
                // screen point of the event is compared against each child's on-screen bounds,
                // with both edges included. For example, a child at x 100 with width 50 covers 100
                // to 150.
                for (i in childCount - 1 downTo 0) {
                    val child = viewUnder.getChildAt(i)
                    val location = IntArray(2)
                    child.getLocationOnScreen(location)
                    if (screenLocationOfEvent[0] >= location[0] && screenLocationOfEvent[0] <= location[0] + child.measuredWidth) {
                        if (screenLocationOfEvent[1] >= location[1] && screenLocationOfEvent[1] <= location[1] + child.measuredHeight) {
                            viewUnderUnderCursor = child
                            break
                        }
                    }
                }

                // The touch hits a row but none of its children, such as padding or a gap between
                // them.
                if (viewUnderUnderCursor == null) {
                    mEmptySpaceClickListener?.invoke()
                }
            }
        }
        // The listener does not consume the event, so scrolling and child clicks still work.
        return super.onTouchEvent(e)
    }


    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        // Layout is re-enabled after each adapter change, in case it was suppressed.
        suppressLayout(false)
    }
}
