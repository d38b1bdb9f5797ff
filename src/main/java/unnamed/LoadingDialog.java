/*
 * Builds a progress dialog in code rather than from a layout: a padded vertical column holding an
 * indicator image and a message line that starts hidden. The indicator spins only while the dialog
 * is shown. Message text is staged by setMessage and put on screen by applyMessage.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarelin.muyu.R;

/** Small progress dialog: a turning indicator and an optional message below it. */
public class LoadingDialog extends Dialog {
    private final ImageView indicatorView;
    private final TextView messageView;
    private String message;

    public LoadingDialog(Context context) {
        this(context, R.style.LoadingDialog);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        // 16 dp of padding on all sides; the message line gets half of it, 8 dp, above its text.
        int pad = DimenUtil.dpToPx(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundResource(R.drawable.loading_dialog_bg);
        indicatorView = new ImageView(context);
        indicatorView.setImageResource(R.drawable.loading_indicator);
        root.addView(indicatorView, new LinearLayout.LayoutParams(DimenUtil.dpToPx(36), DimenUtil.dpToPx(36)));
        messageView = new TextView(context);
        messageView.setTextColor(0xFFFFFFFF);
        messageView.setPadding(0, pad / 2, 0, 0);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);
        setContentView(root);
        // Outside touches do not close it, but setCancelable is left at its default, so the back
        // key can still cancel it.
        setCanceledOnTouchOutside(false);
    }

    public void setIndicator(int drawableRes) {
        indicatorView.setImageResource(drawableRes);
    }

    /**
     * Only stores the text; nothing on screen changes until applyMessage is called.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /** Shows the message set by setMessage. */
    public void applyMessage() {
        messageView.setText(message);
        // A null or empty message hides the line entirely, so no blank gap sits below the
        // indicator.
        messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        // One full turn per second around the indicator's own centre, repeated without end at an
        // even speed; a new animation is started on every show.
        RotateAnimation spin = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        indicatorView.startAnimation(spin);
    }

    @Override
    public void dismiss() {
        // Stops the endless rotation before the window goes away.
        indicatorView.clearAnimation();
        super.dismiss();
    }
}
