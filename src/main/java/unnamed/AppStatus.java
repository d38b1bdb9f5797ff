/*
 * Ready means only that AppGlobals holds an Application, which AppContextHolder.init sets.
 */
package unnamed;

/**
 * Foreground changes are dispatched once the core set-up has filled AppGlobals.
 */
public class AppStatus {

    public static boolean isReady() {
        return AppGlobals.getApplication() != null;
    }
}
