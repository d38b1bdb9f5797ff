/*
 * Creates LoadingDialog instances in the LoadingDialog style: a plain loading indicator, a message
 * dialog, and a cancelable message dialog built on top of it.
 */
package unnamed;

import android.content.Context;

import com.drarelin.muyu.R;

public class DialogFactory {

    public static LoadingDialog createLoadingDialog(Context context) {
        // 使用指定的对话框样式
        LoadingDialog pd = new LoadingDialog(context, R.style.LoadingDialog);
        pd.setIndicator(R.drawable.loading_indicator);  // 设置对话框样式
        return pd;
    }

    public static LoadingDialog createMessageDialog(Context context, String message) {
        // 创建进度对话框，使用指定样式
        LoadingDialog pd = new LoadingDialog(context, R.style.LoadingDialog);

        // 设置对话框消息
        pd.setMessage(message);

        // 设置对话框样式
        pd.setIndicator(R.drawable.message_indicator);  // 设置对话框样式

        // 调用完成对话框消息设置
        pd.applyMessage();

        return pd;
    }

    /**
     * The back key can cancel this dialog, but touches outside it do not.
     */
    public static LoadingDialog createCancelableMessageDialog(Context context, String message) {
        // 创建进度对话框
        LoadingDialog pd = createMessageDialog(context, message);

        // 设置对话框取消时的行为
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(false);

        return pd;
    }

}
