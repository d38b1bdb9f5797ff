/*
 * Static alias that returns the shared KnockManager singleton, not its own manager.
 */
package unnamed;

/**
 * The beads manager (KnockManager) under the name the beads settings page uses.
 */
public class FozhuSettings {
    public static KnockManager getInstance() {
        return KnockManager.getInstance();
    }
}
