/*
 * Image view that shows a WaveFillDrawable built from XML attributes: a source drawable, a
 * multiply tint, an overlay colour applied with SRC_IN, and a fill fraction that defaults to
 * 0.625. Without the drawable attribute no fill drawable is installed, and getFillDrawable returns
 * null. In the layout editor the fraction goes through updateFillFraction and onDraw draws the
 * drawable directly. At runtime setFillFraction is used and normal ImageView drawing renders it.
 */
package com.drarelin.business.charm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.drarelin.business.main.view.widget.WaveFillDrawable;
import com.drarelin.muyu.R;

/**
 * 描述：幸运值进度
 */
public class LuckCharmProgressView extends AppCompatImageView {

    private WaveFillDrawable fillDrawable;

    public LuckCharmProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LuckCharmProgressView);
            try {
                int fillColor = array.getColor(R.styleable.LuckCharmProgressView_lcpFillColor, 0);

                int overlay = array.getColor(R.styleable.LuckCharmProgressView_lcpOverlayColor, 0);

                WaveFillDrawable drawable = null;
                Drawable source = array.getDrawable(R.styleable.LuckCharmProgressView_lcpDrawable);
                float fraction = array.getFloat(R.styleable.LuckCharmProgressView_lcpFillFraction, 0.625f);

                if (source != null) {
                    // Bounds are set to the intrinsic size. mutate gives this view its own
                    // drawable state, so the tint and overlay do not change other users of the
                    // same resource.
                    source.setBounds(0, 0, source.getIntrinsicWidth(), source.getIntrinsicHeight());
                    source = source.mutate();
                    drawable = new WaveFillDrawable(source).setMultiplyTint(fillColor)
                            .setOverlayColor(overlay, PorterDuff.Mode.SRC_IN);
                }

                if (drawable != null) {
                    if (isInEditMode()) {
                        setWillNotDraw(false);
                        drawable.updateFillFraction(fraction);
                    } else {
                        drawable.setFillFraction(fraction);
                    }
                    setFillDrawable(drawable);
                }

            } finally {
                // The finally block recycles the TypedArray even when building the drawable
                // throws.
                array.recycle();
            }
        }
    }

    @Nullable
    public WaveFillDrawable getFillDrawable() {
        return fillDrawable;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode() && null != fillDrawable) {
            fillDrawable.draw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Keeping the reference and installing it as the image makes the drawn object the same one
     * that getFillDrawable returns.
     */
    public void setFillDrawable(WaveFillDrawable fillDrawable) {
        this.fillDrawable = fillDrawable;
        setImageDrawable(fillDrawable);
    }
}
