/*
 * A singleton whose stop delegates to MuYuManager.stopAutoKnock; it keeps no state of its own.
 */
package unnamed;

import com.drarelin.business.main.manager.MuYuManager;

/** The H5 name of the wooden fish's auto-knock; stop() turns it off. */
public class AutoHitHelper {
    private static final AutoHitHelper INSTANCE = new AutoHitHelper();

    public static AutoHitHelper getInstance() {
        return INSTANCE;
    }

    public void stop() {
        MuYuManager.getInstance().stopAutoKnock();
    }
}
