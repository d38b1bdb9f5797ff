/*
 * Relative layout that clips itself and its children to a rounded rectangle. The constructor reads
 * the radius from rcCornerRadius and turns on outline clipping; every size change installs a new
 * outline provider that covers the new width and height.
 */
package com.drarelin.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import com.drarelin.muyu.R;

public class RoundCornerRelativeLayout extends RelativeLayout {
    float cornerRadius;

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The provider captures this call's w and h, so replacing it on each resize keeps the
        // outline matched to the current bounds; cornerRadius is read when the outline is
        // computed.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, w, h, cornerRadius);
            }
        });
    }

    public RoundCornerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundCornerRelativeLayout, defStyleAttr, 0);
        // Without the attribute the radius is 0, which gives square corners.
        cornerRadius = a.getDimension(R.styleable.RoundCornerRelativeLayout_rcCornerRadius, 0);
        a.recycle();

        setClipToOutline(true);
    }
}
