/*
 * Singleton relay: post hands each AppEvent straight to the EventCenter instance, with no queue or
 * filtering.
 */
package unnamed;

/** Forwards to EventCenter, so its observers see the foreground events. */
public class AppEventBus {
    private static final AppEventBus INSTANCE = new AppEventBus();

    public static AppEventBus getInstance() {
        return INSTANCE;
    }

    public void post(AppEvent event) {
        EventCenter.getInstance().post(event);
    }
}
