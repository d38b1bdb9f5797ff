package unnamed;

/** FeedbackDialog's name for ToastUtils. */
public class ToastUtil {
    public static void show(String msg) {
        ToastUtils.show(msg);
    }
}
