/*
 * A process-wide singleton that passes each returned extMsg to at most one callback. setCallback
 * replaces any earlier callback. handle always logs and then forwards only when a callback is set.
 * release clears the callback, so later messages are only logged.
 */
package unnamed;

import android.util.Log;

/**
 * Receives the extMsg a WeChat mini-program returns with. Whoever launches a mini-program may set
 * a callback for it; without one the message is only logged.
 */
public class MiniProgramHandler {
    public interface Callback {
        void onResult(String extMsg);
    }

    private static final MiniProgramHandler INSTANCE = new MiniProgramHandler();
    private Callback callback;

    public static MiniProgramHandler getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void handle(String extMsg) {
        Log.d("MiniProgramHandler", "mini program returned: " + extMsg);
        if (callback != null) {
            callback.onResult(extMsg);
        }
    }

    public void release() {
        callback = null;
    }
}
