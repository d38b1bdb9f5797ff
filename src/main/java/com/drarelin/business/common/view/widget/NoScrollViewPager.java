/*
 * ViewPager whose swiping stays off until setCanScroll(true). canScroll starts false, and while it
 * is false both touch methods return false, so drags never change the page.
 */
package com.drarelin.business.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager实现禁止滑动
 */
public class NoScrollViewPager extends ViewPager {
    private boolean canScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll) {
            // An exception from the superclass intercept is printed, and the event is then treated
            // as not intercepted.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

}
