/*
 * Singleton over java.util.Observable. post marks it changed before notifying, because Observable
 * skips notification otherwise, and notifyObservers clears that flag afterwards.
 */
package unnamed;

import java.util.Observable;

/** App-wide event hub: observers get a MessageEvent on the posting thread. */
public class EventCenter extends Observable {
    private static final EventCenter INSTANCE = new EventCenter();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public void post(int type) {
        post(new MessageEvent(type));
    }

    public void post(MessageEvent event) {
        setChanged();
        notifyObservers(event);
    }
}
