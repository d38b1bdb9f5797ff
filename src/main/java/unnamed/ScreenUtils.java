/*
 * Reads display size and status bar height, adjusts views that sit under the status bar, and
 * checks or hides the soft keyboard; the fit methods take their sizes from getStatusBarHeight.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

/** Screen size, status bar and soft keyboard helpers. */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the framework dimen is missing (id 0), the height falls back to 24 dp.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : DimenUtil.dpToPx(24);
    }

    /** Makes room for the status bar above the view's content: top padding, and a fixed height grows by it. */
    public static void fitStatusBar(Context context, View view) {
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed height (>= 0) grows; MATCH_PARENT and WRAP_CONTENT are negative and left
        // alone. Example: 56 px plus a 72 px bar gives 128 px. Each call adds again, so call it
        // once per view.
        if (lp != null && lp.height >= 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        // Top padding is replaced by the bar height, not added to it.
        view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    /** In multi-window mode the window has no status bar above it, so the filler gets no height. */
    public static void fitMultiWindowStatusBar(Context context, View view) {
        // isInMultiWindowMode needs API 24, and a non-Activity context counts as not in
        // multi-window.
        boolean multiWindow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && context instanceof Activity && ((Activity) context).isInMultiWindowMode();
        int height = multiWindow ? 0 : getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static boolean isKeyboardShowing(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int hidden = decor.getRootView().getHeight() - visible.bottom;
        // Example: root height 2400 and visible bottom 1500 hide 900 px, above 2400 / 4 = 600, so
        // the keyboard counts as showing.
        return hidden > getScreenHeight(activity) / 4;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used, which names the same
        // window.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }
}
