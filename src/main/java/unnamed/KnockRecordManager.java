/*
 * Static alias that returns the shared KnockManager singleton.
 */
package unnamed;

/**
 * The beads manager (KnockManager) under the name the home screen (MainActivity) uses.
 */
public class KnockRecordManager {
    public static KnockManager getInstance() {
        return KnockManager.getInstance();
    }
}
