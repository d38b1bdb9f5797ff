/*
 * Darkens the whole view with a translucent mask and cuts a clear hole over one highlight area,
 * which may be a circle, a rounded rectangle or a plain rectangle. setLightArea stores the area,
 * copies its bounds into the hit-test fields and schedules a redraw. onLayout records the view
 * size, which drawHighlight uses for the outer mask rectangle. onTouchEvent returns true for every
 * event it receives, so views beneath the mask get none of them.
 */
package com.drarelin.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.DimenUtil;

/**
 * 聚焦高亮效果
 */

public class SpotlightView extends View {
    /**
     * The runtime subclass picks the hole shape in drawHighlight; when this or its bounds is null,
     * drawHighlight draws nothing at all, not even the mask.
     */
    protected HighlightArea lightArea;
    private Path path;
    private Paint paint;
    /**
     * Set in onLayout; both stay zero until the first layout, so a draw before that gives an empty
     * outer rectangle.
     */
    private int viewWidth,viewHeight;

    private DashPathEffect dashEffect;
    /**
     * Copies of the area's bounds used only for hit testing; they stay 0 until an area with bounds
     * is set, and keep their old values if a later area has null bounds.
     */
    protected float areaLeft,areaRight,areaTop,areaBottom;
    private float strokeWidth;
    private int outlineOffset;
    /**
     * ARGB mask color; the alpha byte 0xbf is 191 of 255, about 75% opaque black;
     * setBackgroundColor replaces it.
     */
    private int maskColor = 0xbf000000;

    /**
     * Builds one path of the full-view rectangle plus the hole and fills it once. The outer
     * rectangle winds counter-clockwise and the hole clockwise, so under the default non-zero fill
     * rule points inside the hole sum to a winding of zero and stay unpainted.
     */
    private void drawHighlight(Canvas canvas) {

        paint.setColor(maskColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);

        // The path is reused across frames, so without the reset earlier rectangles and holes
        // would pile up in it.
        path.reset();
        path.addRect(0,0,viewWidth,viewHeight, Path.Direction.CCW);

        if (lightArea != null) {
            RectF rect = lightArea.bounds;
            if (rect != null) {

                if (lightArea instanceof CircleArea) {
                    CircleArea area = (CircleArea) this.lightArea;
                    // The circle is centered on the bounds' midpoint but sized by radius alone;
                    // e.g. bounds 100..200 by 50..150 with radius 80 give a hole centered at (150,
                    // 100) that reaches past the bounds.
                    float centerX = (rect.right + rect.left) / 2f;
                    float centerY = (rect.bottom + rect.top) / 2f;
                    path.addCircle(centerX, centerY, area.radius, Path.Direction.CW);
                    canvas.drawPath(path, paint);

                }else if(lightArea instanceof RoundRectArea){
                    RoundRectArea area = (RoundRectArea) this.lightArea;
                    path.addRoundRect(rect, area.rx, area.ry, Path.Direction.CW);
                    // 镂空高亮区域
                    canvas.drawPath(path, paint);

                    RectF dashRect = new RectF(
                            rect.left - outlineOffset,
                            rect.top - outlineOffset,
                            rect.right + outlineOffset,
                            rect.bottom + outlineOffset
                    );
                }else {
                    // Any other HighlightArea, including the base class itself, gets a plain
                    // rectangular hole.
                    path.addRect(rect,Path.Direction.CW);
                    canvas.drawPath(path,paint);
                }

            }
        }

    }

    private void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);

        path = new Path();

        float dashLength = DimenUtil.dpToPx(4);
        float gapLength = DimenUtil.dpToPx(2);
        dashEffect = new DashPathEffect(new float[]{dashLength, gapLength}, 1);

        outlineOffset = DimenUtil.dpToPx(3);
        strokeWidth = DimenUtil.dpToPx(1);

        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false);

    }

    /**
     * Runs only from setLightArea, so later edits to the area's bounds change what is drawn, since
     * drawHighlight reads them live, but not the hit test until setLightArea is called again.
     */
    private void updateAreaBounds() {
        if (lightArea != null && (lightArea.bounds != null)) {

            areaLeft = lightArea.bounds.left;
            areaTop = lightArea.bounds.top;
            areaRight = lightArea.bounds.right;
            areaBottom = lightArea.bounds.bottom;

        }
    }

    private boolean touchInside = false;

    @Override
    protected void onDraw(Canvas canvas) {
        drawHighlight(canvas);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if(event.getAction() == MotionEvent.ACTION_DOWN){
            // Edges count as inside; e.g. with bounds 10..50 a down event at x = 50 sets
            // touchInside.
            if (x >= areaLeft && x <= areaRight && y >= areaTop && y <= areaBottom) {
                touchInside = true;
            } else {
                touchInside = false;
            }

        }

        return true;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Used to set the mask color; super is not called, so the view's own background is left
        // unchanged.
        maskColor = color;
        invalidate();
    }

    public void setLightArea(@NonNull HighlightArea area){
        lightArea = area;
        updateAreaBounds();
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }

    public void setOnClickCallback(OnClickCallback callback){

    }

    public static class HighlightArea {
        public RectF bounds;
    }

    public static class CircleArea extends HighlightArea {
        public float radius;
    }

    public static class RoundRectArea extends HighlightArea{
        public float rx, ry;
    }

    public interface OnClickCallback{
    }

    public SpotlightView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpotlightView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }
}
