/*
 * A pass-through to MainThread.runOnMain; it behaves exactly as that method does.
 */
package unnamed;

public class AppConstants {
    public static void runOnMainThread(Runnable runnable) {
        MainThread.runOnMain(runnable);
    }
}
