package unnamed;

import android.widget.Toast;

/** Toasts on the application context, always shown from the main thread. */
public class ToastUtils {

    public static void show(String msg) {
        showText(msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        showToast(resId);
    }

    public static void showText(String msg) {
        show(msg);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showMessage(int resId) {
        showToast(resId);
    }

    public static void showRes(int resId) {
        showToast(resId);
    }

    public static void showToast(int resId) {
        show(ResourceUtils.getString(resId));
    }

    public static void showMessageWithDuration(int resId, int durationMs) {
        showToastWithDuration(resId, durationMs);
    }

    public static void showToastWithDuration(int resId, int durationMs) {
        showText(ResourceUtils.getString(resId), durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    private static void showText(final String msg, final int duration) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        MainThread.runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppGlobals.getContext(), msg, duration).show();
            }
        });
    }
}
