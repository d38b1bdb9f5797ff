/*
 * Hands work to the main thread through one lazily created Handler on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Main-looper helper. */
public class MainThread {
    private static final MainThread INSTANCE = new MainThread();
    private static Handler handler;

    public static MainThread getInstance() {
        return INSTANCE;
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Handler get() {
        return getHandler();
    }

    public static void runOnMain(Runnable runnable) {
        // On the main thread the task runs now, before this returns; from any other thread it is
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    /**
     * Unlike runOnMain, this always queues the task, even when called on the main thread.
     */
    public void post(Runnable runnable) {
        getHandler().post(runnable);
    }
}
