/*
 * Builds a two-line dialog entirely in code: a vertical layout with a title above a smaller
 * message, on the dialog style and a background drawable. Both texts start empty, and setContent
 * fills them, so callers create the dialog once and change its words as needed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarelin.muyu.R;

/** Title and message, shown while a permission request is on screen. */
public class MessageDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;

    public MessageDialog(Context context) {
        super(context, R.style.LoadingDialog);
        int pad = DimenUtil.dpToPx(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundResource(R.drawable.message_dialog_bg);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setTextColor(0xFF333333);
        root.addView(titleView);
        messageView = new TextView(context);
        messageView.setTextSize(14);
        messageView.setTextColor(0xFF666666);
        messageView.setPadding(0, pad / 2, 0, 0);
        root.addView(messageView);
        // The width is the screen width minus four paddings, for example 1080px minus 4×48px =
        // 888px when 16dp is 48px. The height follows the two texts.
        setContentView(root, new LinearLayout.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels - 4 * pad,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each call replaces both texts, so a null or empty title clears the title line rather than
     * keeping the old one.
     */
    public void setContent(String title, String message) {
        titleView.setText(title);
        messageView.setText(message);
    }
}
