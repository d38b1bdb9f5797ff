/*
 * Uses the system resources' density, not a context's, so no context is needed but any per-context
 * density override is ignored.
 */
package unnamed;

import android.content.res.Resources;

/** dp to px with the system display density. */
public class DimenUtil {
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5, which rounds
        // to 28.
        return Math.round(dpToPx((float) dp));
    }

    public static float dpToPxFloat(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPxInt(int dp) {
        return dpToPx(dp);
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }
}
