/*
 * Guide overlay that draws on top of its SpotlightView base: after the base draws, it paints the
 * bitmaps of a GuideResBean at their stored positions and then the button bitmap. Touches are
 * tracked against the rectangle held in left, top, right and bottom, and every event is still
 * passed on to the base class.
 */
package com.drarelin.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarelin.common.bean.GuideBitmapRes;
import com.drarelin.common.bean.GuideResBean;

import java.util.List;

public class GuideView extends SpotlightView {
    private Paint bitmapPaint;
    protected float left, top, right, bottom;
    private Context context;
    private GuideResBean guideRes;
    private boolean pressed = false;

    private void initPaints() {
        bitmapPaint = new Paint();
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Nothing is drawn without a GuideResBean; a null or empty bitmap list is skipped, and the
     * button bitmap is drawn last so it sits above the list.
     */
    private void drawBitmaps(Canvas canvas) {
        if (guideRes == null) return;

        List<GuideBitmapRes> bitmapResList = guideRes.getBitmapResList();
        if (bitmapResList != null && bitmapResList.size() > 0) {
            for (GuideBitmapRes entry : bitmapResList) {
                canvas.drawBitmap(entry.getBitmap(), entry.getLeft(), entry.getTop(), bitmapPaint);
            }
        }

        GuideBitmapRes btnBitmapRes = guideRes.getBtnBitmapRes();
        if (btnBitmapRes != null) {
            canvas.drawBitmap(btnBitmapRes.getBitmap(), btnBitmapRes.getLeft(), btnBitmapRes.getTop(), bitmapPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The overlay bitmaps are drawn after the base class so they appear over what it paints.
        drawBitmaps(canvas);
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();

        boolean isPress = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press starts only when the down point lies inside the rectangle, edges
                // included; a down outside clears the flag left by any earlier gesture.
                if (x >= left && x <= right && y >= top && y <= bottom) {
                    pressed = true;
                } else {
                    pressed = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // a release inside the pressed area has no further effect
                if (pressed) {
                    isPress = x >= left && x <= right && y >= top && y < bottom;
                }
                break;
            default:
                break;
        }
        // The base handler's result is returned whatever the switch decided.
        return super.onTouchEvent(event);

    }

    public interface OnCloseClickListener{
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener){
    }
}
