package unnamed;

import android.app.Activity;

/**
 * Toasts the share result and closes the share screen it runs in (QQShareActivity), which
 * otherwise waits for a result screen that only the real QQ app opens.
 */
public class ShareResultCallback implements ShareCallback {
    private final Activity activity;

    public ShareResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSuccess(String platform, int code, Object data) {
        ToastUtils.show("分享成功");
        close();
    }

    @Override
    public void onShareFailure(String platform, int code, Object data) {
        ToastUtils.show("分享失败");
        close();
    }

    @Override
    public void onShareCancel(String platform, int code) {
        ToastUtils.show("分享已取消");
        close();
    }

    private void close() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
