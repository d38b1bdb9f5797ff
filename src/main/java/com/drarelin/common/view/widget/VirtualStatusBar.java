/*
 * Colored block sized to the status bar area: it inflates virtual_status_bar, colors its layout
 * and lets ScreenUtils size the inner view. The color comes from the vsbBarColor attribute. In
 * multi-window mode on Android N and later, refreshStatusBar re-sizes the view with the
 * multi-window variant. While attached to a window, the view is registered with the
 * ListenerRegistry singleton, and it is removed again on detach.
 */
package com.drarelin.common.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarelin.muyu.R;

import unnamed.ListenerRegistry;
import unnamed.ScreenUtils;

/**
 * 状态栏Bar
 */
public class VirtualStatusBar extends FrameLayout implements ListenerRegistry.Listener {

    private Context context;

    private FrameLayout statusBarLayout;
    private View statusBarView;
    /**
     * Assigned in the constructor before initView so the first background uses it; setBarColor
     * keeps it in step, setBarResource does not.
     */
    private int barColor;

    /**
     * isInMultiWindowMode exists only from API 24, so the version check must come first; contexts
     * that are not an Activity skip the adjustment.
     */
    private void adjustForMultiWindow(Context context) {

        // Android N 分屏下状态栏补偿
        if (context instanceof Activity) {
            final Activity activity = (Activity)context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()){
                refreshStatusBar();
            }
        }
    }

    /**控件初始化*/
    private void initView(Context context){
        this.context = context;

        inflate(context, R.layout.virtual_status_bar, this);

        statusBarLayout = findViewById(R.id.virtual_status_bar_layout);
        statusBarView = findViewById(R.id.virtual_status_bar_view);
        statusBarLayout.setBackgroundColor(barColor);

        // Sizes the view for the normal status bar first; adjustForMultiWindow may then re-size
        // it.
        ScreenUtils.fitStatusBar(context, statusBarView);

        adjustForMultiWindow(context);

    }
    
    /**分屏下变化*/
    public void refreshStatusBar(){
        ScreenUtils.fitMultiWindowStatusBar(context, statusBarView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each attach adds and each detach removes, so the registration lasts only while the view
        // is in a window.
        ListenerRegistry.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        ListenerRegistry.getInstance().removeListener(this);
    }

    public void setBarColor(int color){
        barColor = color;
        statusBarLayout.setBackgroundColor(color);
    }
    
    public void setBarResource(int resId){
        // Sets a drawable on the layout without touching barColor.
        statusBarLayout.setBackgroundResource(resId);
    }
    
    public VirtualStatusBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VirtualStatusBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The bar colour defaults to commontitle_statusbar_color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VirtualStatusBar);
        barColor = typedArray.getColor(R.styleable.VirtualStatusBar_vsbBarColor, getResources().getColor(R.color.commontitle_statusbar_color));
        typedArray.recycle();

        // Must follow the attribute read, since initView applies barColor to the layout.
        initView(context);
    }
}
