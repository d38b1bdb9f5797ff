/*
 * A 100 ms self-posting tick advances progress and redraws, and onDraw shortens the stick from
 * progress. The tick stops on completion, on a new start, or on detach.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The screen cover's burning incense: a stick that burns down over the set number of seconds
 * (the duration may change while it burns), then reports onBurnFinished.
 */
public class BurnView extends View {
    public interface OnBurnListener {
        void onBurnFinished();
    }

    private static final long TICK_MILLIS = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnBurnListener listener;
    private int duration = 15;
    private float progress;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The step reads duration on every tick. 15 s gives 100/15000 per tick, about 150
            // ticks; setting 30 at the halfway point burns the rest in another 15 s.
            progress += TICK_MILLIS / (duration * 1000f);
            invalidate();
            if (progress >= 1f) {
                if (listener != null) {
                    // Called once per start; no tick is posted afterwards.
                    listener.onBurnFinished();
                }
                return;
            }
            postDelayed(this, TICK_MILLIS);
        }
    };

    public BurnView(Context context) {
        super(context);
    }

    public void setOnBurnListener(OnBurnListener listener) {
        this.listener = listener;
    }

    public void setDuration(int seconds) {
        duration = seconds;
    }

    public void start() {
        // Removing first keeps two calls from running two ticks at double speed.
        removeCallbacks(tick);
        progress = 0f;
        postDelayed(tick, TICK_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float bottom = getHeight() * 0.7f;
        float full = getHeight() * 0.3f;
        // The stick ends at 70% of the height and is 30% of it when whole. With height 1000 and
        // progress 0.5, it spans 550 to 700; the clamp stops top at bottom once burnt out.
        float top = bottom - full * (1f - Math.min(progress, 1f));
        paint.setColor(Color.parseColor("#FF8B6B3E"));
        canvas.drawRect(cx - 6, top, cx + 6, bottom, paint);
        paint.setColor(Color.parseColor("#FFFF5A1F"));
        canvas.drawCircle(cx, top, 8, paint);
    }
}
