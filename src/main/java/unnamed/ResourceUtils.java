/*
 * Reads strings and colors through the application context from AppGlobals, so no caller needs its
 * own Context.
 */
package unnamed;

/** Resource reads through the application context. */
public class ResourceUtils {
    public static String getString(int resId) {
        return AppGlobals.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return AppGlobals.getContext().getResources().getColor(resId);
    }
}
