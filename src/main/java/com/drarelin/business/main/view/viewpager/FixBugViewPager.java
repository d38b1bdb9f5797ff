/*
 * A ViewPager that records each disallow-intercept request and, for touch events with more than
 * one pointer while interception is disallowed, re-allows it for the length of the dispatch and
 * then disallows it again, so the pager can still intercept multi-touch gestures.
 */
package com.drarelin.business.main.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FixBugViewPager extends ViewPager {

    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent; starts false.
     */
    private boolean disallowIntercept;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1 && disallowIntercept) {
            //多点触摸,且内部处理时间拦截，外部事件传递拦截
            requestDisallowInterceptTouchEvent(false);
            boolean handled = super.dispatchTouchEvent(event);
            // Calling the override again sets the field back to true and passes the request
            // upward, so later events keep the disallowed state.
            requestDisallowInterceptTouchEvent(true);
            return handled;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        //是否需要处理事件拦截
        this.disallowIntercept = disallowIntercept;
        // The super call keeps the request reaching the pager's own parents as ViewPager would.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public FixBugViewPager(Context context) {
        super(context);
    }

    public FixBugViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
