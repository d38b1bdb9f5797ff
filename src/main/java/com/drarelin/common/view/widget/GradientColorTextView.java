/*
 * Text view whose glyphs are painted with a horizontal gradient that runs from the start colour to
 * the end colour and back again across its measured width.
 */
package com.drarelin.common.view.widget;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class GradientColorTextView extends TextView {
    private int width = 0;
    private int startColor, endColor;
    private LinearGradient gradient;

    public GradientColorTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }

    /**
     * Only stores the colours; they reach the paint at the next measure, so a later call shows
     * only after a layout pass.
     */
    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        gradient = new LinearGradient(0, 0, width, 0, new int[]{startColor, endColor, startColor}, null, Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
    }


}
