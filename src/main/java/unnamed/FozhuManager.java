/*
 * Static alias that returns the shared KnockManager singleton.
 */
package unnamed;

/**
 * The beads manager (KnockManager) under the name the beads skin list uses.
 */
public class FozhuManager {
    public static KnockManager getInstance() {
        return KnockManager.getInstance();
    }
}
