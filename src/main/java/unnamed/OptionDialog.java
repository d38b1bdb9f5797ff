/*
 * A bottom-anchored, full-width dialog inflated from the share layout. Each of the four option
 * views dismisses the dialog and then reports its index, 0 to 3, to the listener; cancel only
 * dismisses. create and the chaining setter let a caller build and wire the dialog in one
 * expression.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.drarelin.muyu.R;
import com.drarelin.muyu.databinding.DialogShareBinding;

/**
 * Bottom share sheet with four options: 0 WeChat, 1 Moments, 2 QQ, 3 Weibo.
 */
public class OptionDialog extends Dialog {

    public interface OnOptionSelectedListener {
        void onOptionSelected(int option);
    }

    private OnOptionSelectedListener listener;

    public OptionDialog(Context context) {
        super(context, R.style.BottomSheetDialogStyle);
        DialogShareBinding binding = DialogShareBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width with a height fitted to the content keeps the dialog as a sheet along the
            // bottom edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The order of this array defines the option numbers the listener receives, so reordering
        // it changes what each index means.
        View[] options = {binding.txtShareWechat, binding.txtShareMoments, binding.txtShareQq, binding.txtShareWeibo};
        for (int i = 0; i < options.length; i++) {
            // A final copy of i for the lambda, because the loop variable changes and cannot be
            // captured.
            final int option = i;
            options[i].setOnClickListener(v -> {
                dismiss();
                // The listener is read at click time, so one set after construction still receives
                // clicks. Without a listener, a click only dismisses the dialog.
                if (listener != null) {
                    listener.onOptionSelected(option);
                }
            });
        }
        binding.txtShareCancel.setOnClickListener(v -> dismiss());
    }

    public static OptionDialog create(Context context) {
        return new OptionDialog(context);
    }

    public OptionDialog setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
        return this;
    }
}
