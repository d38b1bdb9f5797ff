/*
 * isRestricted is a constant false, so every branch it guards takes the unrestricted path.
 */
package unnamed;

/**
 * App-wide flags. No build of this app restricts the activity entries.
 */
public class AppFlags {
    public static boolean isRestricted() {
        return false;
    }
}
