/*
 * SlidingPaneLayout used as a swipe-back container that decides when a drag may be taken over for
 * opening the pane. A SwipeBlocker can switch interception off entirely, and moves in landscape
 * are never intercepted. A drag that began beyond the edge slop over a child that can scroll
 * horizontally is passed to the superclass as a cancel, so the child keeps its own scrolling.
 * Exceptions are printed and treated as not intercepting.
 */
package com.drarelin.business.app.base;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public class CustomSlidingPaneLayout
    extends SlidingPaneLayout
{
    public interface SwipeBlocker
    {
        boolean isSwipeBlocked();
    }

    private float downX;
    private float edgeSlop;
    private Context context;
    private SwipeBlocker listener;
    public CustomSlidingPaneLayout( Context context )
    {
        this( context, null );
    }

    public CustomSlidingPaneLayout( Context context, AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }

    public CustomSlidingPaneLayout( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );

        this.context = context;
        // Edge width in pixels, scaled for screen density. Drags starting closer to the left edge
        // than this skip the child-scroll check.
        this.edgeSlop = ViewConfiguration.get( context ).getScaledEdgeSlop();
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent ev )
    {
        if ( listener != null && listener.isSwipeBlocked() )
        {
            return false;
        }

        try
        {
            switch ( MotionEventCompat.getActionMasked( ev ) )
            {
                case MotionEvent.ACTION_DOWN:
                {

                    downX = ev.getX();

                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    if ( context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE )
                    {
                        return false;
                    }

                    float curX = ev.getX();
                    float curY = ev.getY();

                    // Example: with an edge slop of 24px, a touch down at x=10 goes straight to
                    // the superclass. A touch down at x=200 on a closed pane, moving right over a
                    // child that can scroll by curX-downX, is turned into a cancel.
                    if ( downX > this.edgeSlop )
                    {
                        if ( !this.isOpen() )
                        {
                            if ( canScroll( this, false, Math.round( curX - downX ), Math.round( curX ), Math.round( curY ) )
                            )
                            {
                                // A copy of the event is changed, so the original event still
                                // reaches the children.
                                MotionEvent cancelEvent = MotionEvent.obtain( ev );

                                cancelEvent.setAction( MotionEvent.ACTION_CANCEL );

                                return super.onInterceptTouchEvent( cancelEvent );
                            }
                        }
                    }

                    break;
                }
            }

            return super.onInterceptTouchEvent( ev );
        } catch ( Exception e )
        {
            e.printStackTrace();

            return false;
        }
    }

    public void setListener( SwipeBlocker l )
    {
        listener = l;
    }

}
