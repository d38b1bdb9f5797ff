/*
 * A process-wide registry of overlay listeners, kept in a copy-on-write list so adding a listener
 * never disturbs a reader iterating it. addListener checks contains first, so registering the same
 * listener twice leaves one entry.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Lets a screen be asked to show an overlay in its overlay container. Nothing asks yet, so show
 * adds nothing.
 */
public class OverlayManager {
    public interface OverlayListener {
        void onOverlayRequested();
    }

    private static final OverlayManager INSTANCE = new OverlayManager();
    private final CopyOnWriteArrayList<OverlayListener> listeners = new CopyOnWriteArrayList<>();

    public static OverlayManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OverlayListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void show(Activity activity, ViewGroup container) {
    }
}
