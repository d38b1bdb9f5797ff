/*
 * A TextView that posts a 100 ms tick to itself. Each tick adds that tick's share of the current
 * duration to progress, so changing the duration mid-run changes the rate of the remaining ticks
 * without restarting. The text shows the remaining seconds rounded up. start resets and begins
 * again, and detaching from the window cancels pending ticks, so a removed view never reports
 * finished.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The screen cover's countdown: shows the seconds left of the set duration (the duration may
 * change while it runs), then reports onCountDownFinished.
 */
public class CountDownView extends TextView {
    public interface OnTimeCountDownListener {
        void onCountDownFinished();
    }

    private static final long TICK_MILLIS = 100;

    private OnTimeCountDownListener listener;
    private int duration = 15;
    private float progress;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With duration 15 each tick adds 100/15000 ≈ 0.00667, so the run takes about 150
            // ticks. A duration of 0 gives an infinite step and finishes on the first tick.
            progress += TICK_MILLIS / (duration * 1000f);
            if (progress >= 1f) {
                if (listener != null) {
                    listener.onCountDownFinished();
                }
                // Returning without reposting ends the loop. The last text shown stays "1",
                // because showRemaining is skipped here.
                return;
            }
            showRemaining();
            postDelayed(this, TICK_MILLIS);
        }
    };

    public CountDownView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#FFD9D9D9"));
        setTextSize(48);
    }

    public void setOnTimeCountDownListener(OnTimeCountDownListener listener) {
        this.listener = listener;
    }

    public void setDuration(int seconds) {
        duration = seconds;
    }

    public void start() {
        // Removing the pending tick first keeps repeated start calls from running two tick chains
        // at once.
        removeCallbacks(tick);
        progress = 0f;
        showRemaining();
        postDelayed(tick, TICK_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }

    private void showRemaining() {
        // For example, duration 15 and progress 0.5 give ceil(7.5) = 8.
        setText(String.valueOf((int) Math.ceil((1f - progress) * duration)));
    }
}
