/*
 * Static alias that returns the shared KnockManager singleton, not a separate manager.
 */
package unnamed;

/**
 * The beads manager (KnockManager) under the name the settings screen uses.
 */
public class FoZhuSettingManager {
    public static KnockManager getInstance() {
        return KnockManager.getInstance();
    }
}
