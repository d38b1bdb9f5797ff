/*
 * FragmentActivity that, when a layout id is set and swipe-back is enabled on any API except 26,
 * wraps the inflated layout in a CustomSlidingPaneLayout. The layout's first child is an empty
 * full-size view and its second is the page. Sliding the page right past one third, or opening the
 * pane fully, finishes the activity with a slide-out animation. Subclasses override
 * isSwipeBackEnabled, isImmersiveEnabled and isSwipeBlocked to change this.
 */
package com.drarelin.business.app.base;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.drarelin.muyu.R;

import java.lang.reflect.Field;

public class SwipeBackBySystemActivity
    extends FragmentActivity
    implements SlidingPaneLayout.PanelSlideListener, CustomSlidingPaneLayout.SwipeBlocker
{
    @Override
    public void onPanelClosed( View panel )
    {

    }

    @Override
    public void onPanelOpened( View panel )
    {
        finish();

        overridePendingTransition( 0, R.anim.slide_out_right );
    }

    @Override
    public void onPanelSlide( View panel, float slideOffset )
    {
        // slideOffset runs from 0 when closed to 1 when open. At 0.4 the activity finishes, and
        // every later slide event above the threshold calls onPanelOpened again.
        if ( slideOffset > 0.33333334f )
        {
            onPanelOpened( panel );
        }
    }

    protected boolean isImmersiveEnabled()
    {
        return true;
    }

    protected boolean isSwipeBackEnabled()
    {
        return true;
    }

    @Override
    public boolean isSwipeBlocked()
    {
        return false;
    }

    @Override
    public void setContentView( int resId )
    {
        if ( isSwipeBackEnabled() && Build.VERSION.SDK_INT != Build.VERSION_CODES.O )
        {
            // Inflating with a null parent drops the root layout params declared in the XML.
            super.setContentView( wrapWithSwipeLayout( LayoutInflater.from( this ).inflate( resId, null ) ) );

            return;
        }
        super.setContentView( resId );
    }

    private View wrapWithSwipeLayout( View content )
    {
        CustomSlidingPaneLayout layout = new CustomSlidingPaneLayout( this );

        layout.setListener( this );

        try
        {
            // Sets the private overhang to zero so the page can cover the full width when the pane
            // is closed. If this fails, the default overhang stays.
            Field f_overHang = SlidingPaneLayout.class.getDeclaredField( "mOverhangSize" );

            f_overHang.setAccessible( true );

            f_overHang.set( layout, 0 );
        } catch ( Exception e )
        {
            e.printStackTrace();
        }

        layout.setPanelSlideListener( this );

        // A transparent fade color keeps the panel behind from being dimmed while sliding.
        layout.setSliderFadeColor( getResources().getColor( android.R.color.transparent ) );

        View leftView = new View( this );

        leftView.setLayoutParams( new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );

        layout.addView( leftView, 0 );

        // Gives the page an opaque background so the empty view underneath does not show through
        // it.
        content.setBackgroundColor( getResources().getColor( R.color.page_background ) );

        layout.addView( content, 1 );

        return layout;
    }
}
