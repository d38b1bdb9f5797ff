/*
 * A text view that keeps a second, plain TextView built from the same attributes and draws it
 * beneath its own text, in the same bounds. The copy is kept in step by hand: text is copied
 * during measurement, and layout params, typeface and layout bounds are forwarded whenever this
 * view receives them.
 */
package com.drarelin.business.main.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class StrokeTextView extends AppCompatTextView {
    private TextView strokeView;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The copy is built from the same attributes.
        strokeView = new TextView(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The copy is drawn first, so this view's own text paints over it.
        strokeView.draw(canvas);

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence strokeText = strokeView.getText();
        CharSequence text = getText();

        // Text is copied only when it differs, and postInvalidate requests a redraw so the copy is
        // repainted with the new text.
        if (!(strokeText != null && strokeText.equals(text))) {
            strokeView.setText(text);
            postInvalidate();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measuring the copy with the same specs keeps its size matched to this view's.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    @Override
    public void setTypeface(@Nullable Typeface tf) {
        super.setTypeface(tf);
        // strokeView is assigned only after super returns, so a call made during the superclass
        // constructor finds it null.
        if (strokeView != null) {
            strokeView.setTypeface(tf);
        }
    }
}
