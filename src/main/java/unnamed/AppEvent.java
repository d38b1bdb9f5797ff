package unnamed;

/** The same event as MessageEvent, under the name AppForegroundTracker uses. */
public class AppEvent extends MessageEvent {
}
