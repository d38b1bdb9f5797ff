/*
 * Both methods consume the same ClickGuard slot, so calling two of them for one tap rejects the
 * second.
 */
package unnamed;

/** Other names for ClickGuard. */
public class ClickUtils {
    public static boolean isClickAllowed() {
        return ClickGuard.isValidClick();
    }

    public static boolean isNotFastClick() {
        return ClickGuard.isValidClick();
    }
}
