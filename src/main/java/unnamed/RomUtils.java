/*
 * Checks Build.MANUFACTURER against "xiaomi", ignoring case.
 */
package unnamed;

import android.os.Build;

public class RomUtils {

    /** Xiaomi devices run MIUI. */
    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
