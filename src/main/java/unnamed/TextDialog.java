package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.drarelin.muyu.R;

/**
 * Shows a text with "复制" (copy to the clipboard) and "关闭".
 */
public class TextDialog extends Dialog {

    private final TextView contentView;

    public TextDialog(Context context) {
        super(context, R.style.BottomSheetDialogStyle);
        setContentView(R.layout.dialog_text_info);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        contentView = findViewById(R.id.txt_text_content);
        findViewById(R.id.txt_text_copy).setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("text", contentView.getText()));
            ToastUtils.show("已复制");
            dismiss();
        });
        findViewById(R.id.txt_text_close).setOnClickListener(v -> dismiss());
    }

    public static TextDialog create(Context context) {
        return new TextDialog(context);
    }

    public TextDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }
}
