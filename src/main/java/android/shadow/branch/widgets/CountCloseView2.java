/*
 * A round countdown badge that turns into a close button: a text view shows the remaining seconds
 * while a close image waits hidden at the top right, and when the count reaches zero the text is
 * removed and the image shown. startCountdown stores a listener and calls setCountdown, which
 * posts a self-repeating one-second task that decrements the shared currentCountdown field,
 * reports each tick and keeps the view unclickable until the count has run out. Size, image,
 * padding and alpha come from styled attributes with density-scaled defaults.
 */
package android.shadow.branch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarelin.muyu.R;

import java.util.Locale;

public class CountCloseView2 extends FrameLayout {

    private int currentCountdown;

    private int closeImageRes;

    private float closeAlpha;

    private float closeSize;

    private float closePadding;

    private CountdownListener countdownListener;

    TextView countdownText;

    ImageView closeImage;

    public CountCloseView2(Context context) {
        this(context, null);
    }

    public CountCloseView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountCloseView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountCloseView2);
        // Styleable entries are read by index 0 to 3; defaults are 11dp size, 6dp padding and 0.7
        // alpha.
        closeSize = typedArray.getDimension(3, dpToPx(11));
        closeImageRes = typedArray.getResourceId(2, R.drawable.j2);
        closePadding = typedArray.getDimension(1, dpToPx(6));
        closeAlpha = typedArray.getFloat(0, 0.7f);
        typedArray.recycle();

        // The square side is the text size plus 6dp; at density 2 that is 22px + 12px = 34px, and
        // the corner radius of 34 / 2 = 17 makes the background a circle.
        int containerWidth = (int) (closeSize + dpToPx(6));
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                containerWidth, containerWidth, Gravity.RIGHT);

        GradientDrawable roundDrawable = new GradientDrawable();
        roundDrawable.setColor(0x44000000);
        roundDrawable.setCornerRadius(containerWidth / 2);

        closeImage = new ImageView(context);
        closeImage.setPadding((int) closePadding, (int) closePadding, (int) closePadding, (int) closePadding);
        setCloseVImageResource(closeImageRes);
        closeImage.setAlpha(closeAlpha);
        addView(closeImage, containerParams);
        closeImage.setVisibility(INVISIBLE);
        closeImage.setBackgroundDrawable(roundDrawable);

        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        countdownText = new TextView(context);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, closeSize);
        countdownText.setIncludeFontPadding(false);
        countdownText.setTextColor(0xfffefeff);
        // The same drawable instance backs both views, so changing its color or radius changes
        // both.
        countdownText.setBackgroundDrawable(roundDrawable);
        countdownText.setGravity(Gravity.CENTER);
        addView(countdownText, textParams);
    }

    private void updateCountdownText(int countdown) {
        // Zero or below switches to close mode; the text is set to GONE and nothing in this class
        // makes it visible again.
        if (countdown <= 0) {
            closeImage.setVisibility(VISIBLE);
            countdownText.setVisibility(View.GONE);
        } else {
            countdownText.setText(String.format(Locale.CHINA, "剩余%d秒", countdown));
        }
    }

    public void setCloseVImageResource(int drawableId) {
        try {
            // A failure to set the resource is printed and the image keeps what it had.
            closeImage.setImageResource(drawableId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void startCountdown(int countdown, CountdownListener listener) {
        this.countdownListener = listener;
        setCountdown(countdown);
    }

    public void setCountdown(int countdown) {
        this.currentCountdown = countdown;
        updateCountdownText(currentCountdown);
        if (countdown > 0) {
            setClickable(false);
            // Trace for setCountdown(2): the first run sees 2, stays unclickable, drops to 1 and
            // ticks 1; the next drops to 0 and shows the close image; the next sees 0, becomes
            // clickable, drops to -1 and ticks -1; the run after that fails the guard and stops.
            // So the view becomes clickable one second after the close image appears, and each
            // positive call posts another loop on the same field.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentCountdown >= 0) {
                        if (currentCountdown == 0) {
                            setClickable(true);
                        } else {
                            setClickable(false);
                        }
                        currentCountdown -= 1;
                        if (countdownListener != null) {
                            countdownListener.onCountdownTick(currentCountdown);
                        }
                        updateCountdownText(currentCountdown);
                        postDelayed(this, 1000);
                    }
                }
            }, 1000);
        } else {
            setClickable(true);
        }
        // The listener gets the starting count at once, before any delayed tick.
        if (countdownListener != null) {
            countdownListener.onCountdownTick(countdown);
        }
        invalidate();
    }

    private float dpToPx(float dpSize) {
        return dpSize * getContext().getResources().getDisplayMetrics().density;
    }

    public interface CountdownListener {
        void onCountdownTick(int countdown);
    }
}
