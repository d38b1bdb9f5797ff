/*
 * Builds non-cancelable AlertDialogs whose two buttons call into a listener. Back presses and taps
 * outside do not dismiss them, so a button is the only way to close one.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/** Two-button confirm dialogs, returned unshown. */
public class Dialogs {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public interface DialogClickListener {
        void onConfirmed(String text);

        void onCancelled(String text);
    }

    /**
     * Only creates the dialog; the caller shows it. AlertDialog dismisses itself on either button,
     * so the listener does not need to.
     */
    public static Dialog showConfirmDialog(Context context, String message, String cancelText,
                                           String confirmText, final ConfirmListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(cancelText, (dialog, which) -> listener.onCancel())
                .setPositiveButton(confirmText, (dialog, which) -> listener.onConfirm())
                .create();
    }

    /** Asks whether to register again; text is handed back to the listener. */
    public static Dialog showReRegisterConfirm(Activity activity, String message, final String text,
                                               final DialogClickListener listener) {
        // text is captured and handed back unchanged, so one listener can serve several prompts
        // and tell them apart.
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> listener.onCancelled(text))
                .setPositiveButton("确定", (dialog, which) -> listener.onConfirmed(text))
                .create();
    }
}
