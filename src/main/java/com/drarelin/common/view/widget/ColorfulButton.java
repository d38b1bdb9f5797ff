/*
 * Text button with a moving three-colour gradient behind its text. onSizeChanged builds a gradient
 * six widths long, mirrored at its ends, and resets the clock. Each onDraw shifts that gradient
 * left by the elapsed time, paints the rounded background, draws the text over it and requests the
 * next frame.
 */
package com.drarelin.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ColorfulButton extends AppCompatTextView{
    long startTime;
    LinearGradient gradient;
    Matrix matrix = new Matrix();
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF bounds = new RectF();
    int cornerRadius;

    public ColorfulButton(Context context) {
        this(context, null);
    }

    public ColorfulButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private void drawShimmer(Canvas canvas) {
        if (gradient != null) {
            if (startTime == 0) {
                startTime = SystemClock.elapsedRealtime();
            }
            long dt = SystemClock.elapsedRealtime() - startTime;

            // The shift grows by two widths every 500 ms with no upper limit, and mirror tiling
            // keeps the colours continuous; at width 200 and 250 ms, fraction is 0.5 and tx is 200
            // pixels.
            final float animationLength = 500;
            float fraction = dt / animationLength;
            int tx = (int) (fraction * 2 * getWidth());

            matrix.setTranslate(-tx, 0);
            gradient.setLocalMatrix(matrix);

            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawShimmer(canvas);
        super.onDraw(canvas);
        // Requesting another frame at the end keeps the animation running for as long as the view
        // is drawn.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != 0 && h != 0) {
            bounds.set(0, 0, w, h);

            gradient = new LinearGradient(0,0,w * 6,0,new int[]{ 0xff5595ff,0xff7948ee,0xffdf518a},
                    null,
                    Shader.TileMode.MIRROR);

            matrix.setTranslate(0,0);
            gradient.setLocalMatrix(matrix);

            paint.setShader(gradient);

            //reset start Time for start new animation
            startTime = 0;
        }
    }
}
