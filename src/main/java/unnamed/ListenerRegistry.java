/*
 * Lazily created singleton that keeps a copy-on-write list of Listener objects, using
 * double-checked locking on a volatile instance field.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerRegistry {

    private static volatile ListenerRegistry instance;
    private CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    private ListenerRegistry() {
        // 私有构造，防止外部实例化
    }

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            // Null and duplicate listeners are ignored, so each listener appears at most once.
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(Listener listener) {
        // Null or unregistered listeners leave the list unchanged.
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public interface Listener {
    }

}
