/*
 * Shows a list dialog of four share targets and reports the picked index. The call order is
 * create, then setOnItemSelected, then show; the listener is read at click time, so it may also be
 * set after show.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.drarelin.muyu.R;

/**
 * The side menu's share chooser: 0 WeChat, 1 Moments, 2 QQ, 3 Weibo.
 */
public class ShareMenuDialog {
    public interface OnItemSelectedListener {
        void onItemSelected(int which);
    }

    private final Context context;
    private OnItemSelectedListener listener;

    private ShareMenuDialog(Context context) {
        this.context = context;
    }

    public static ShareMenuDialog create(Context context) {
        return new ShareMenuDialog(context);
    }

    public ShareMenuDialog setOnItemSelected(OnItemSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // The array order fixes the indices callers get, so reordering changes what each index
        // means.
        String[] items = {
                context.getString(R.string.scene_share_wechat),
                context.getString(R.string.scene_share_moments),
                context.getString(R.string.scene_share_qq),
                context.getString(R.string.scene_share_weibo)
        };
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, a tap only closes the dialog, since tapping a list
                        // item in an AlertDialog dismisses it.
                        if (listener != null) {
                            listener.onItemSelected(which);
                        }
                    }
                })
                .show();
    }
}
