/*
 * Drag handling is split across the two touch hooks. onInterceptTouchEvent lets the down reach
 * children and takes over the gesture once the finger passes the touch slop. onTouchEvent then
 * moves the float view by translation and finishes on up or cancel. At each down, startTracking
 * records whether the touch hit the visible float view and what its translation was. Every move is
 * measured from that down point, so translation never accumulates drift.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layer holding one float view (getFloatView) that the user may drag around when
 * isDragEnabled(). Taps still reach the float view; touches elsewhere pass through to what lies
 * below. isBoundLimited() keeps it inside this layer, isAutoEdgeEnabled() slides it back to where
 * the layout put it on release. onDrag gets the distance moved since the finger went down.
 */
public abstract class BaseFloatView extends FrameLayout {
    private final int touchSlop;
    private final Rect hitRect = new Rect();
    /**
     * tracking means the current gesture began on the visible float view; dragging means it has
     * passed the slop or reached onTouchEvent as a move.
     */
    private boolean tracking;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;

    public BaseFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public abstract View getFloatView();

    protected boolean isDragEnabled() {
        return false;
    }

    protected boolean isAutoEdgeEnabled() {
        return false;
    }

    protected boolean isBoundLimited() {
        return false;
    }

    protected void onDrag(float dx, float dy) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isDragEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                // Returning false lets children see the down, so taps on the float view still
                // work; if the gesture is taken over later, the child receives a cancel.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only a gesture that began on the float view is taken over; with a slop of 8 px,
                // a 9 px move on either axis starts the drag.
                if (tracking && !dragging && (Math.abs(ev.getX() - downX) > touchSlop
                        || Math.abs(ev.getY() - downY) > touchSlop)) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragEnabled()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                // Reached when no child took the down; returning false when the touch missed the
                // float view lets the gesture go to the views below.
                return tracking;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                dragging = true;
                moveTo(ev.getX() - downX, ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && isAutoEdgeEnabled()) {
                    // Returns to the translation held at touch-down, not to zero.
                    getFloatView().animate().translationX(startTranslationX).translationY(startTranslationY)
                            .setDuration(200).start();
                }
                boolean handled = tracking;
                tracking = false;
                dragging = false;
                return handled;
            default:
                return tracking;
        }
    }

    private void startTracking(MotionEvent ev) {
        View floatView = getFloatView();
        floatView.getHitRect(hitRect);
        // An invisible float view never starts a drag, even when the touch falls where it would
        // be.
        tracking = floatView.getVisibility() == VISIBLE && hitRect.contains((int) ev.getX(), (int) ev.getY());
        dragging = false;
        downX = ev.getX();
        downY = ev.getY();
        startTranslationX = floatView.getTranslationX();
        startTranslationY = floatView.getTranslationY();
    }

    private void moveTo(float dx, float dy) {
        View floatView = getFloatView();
        float tx = startTranslationX + dx;
        float ty = startTranslationY + dy;
        if (isBoundLimited()) {
            // Keeps the laid-out box plus translation within the layer. With left 100, right 200
            // and a 500 px wide layer, tx is clamped to -100..300, so a 400 px drag from 0 stops
            // at 300.
            tx = Math.max(-floatView.getLeft(), Math.min(tx, getWidth() - floatView.getRight()));
            ty = Math.max(-floatView.getTop(), Math.min(ty, getHeight() - floatView.getBottom()));
        }
        floatView.setTranslationX(tx);
        floatView.setTranslationY(ty);
        // Reports the clamped shift from the down position, so in that example onDrag sees 300,
        // not 400.
        onDrag(tx - startTranslationX, ty - startTranslationY);
    }
}
