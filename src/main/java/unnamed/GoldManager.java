/*
 * An eager singleton with one in-memory flag that starts false and is lost with the process. Only
 * setGoldChanged changes it, so a reader must reset it itself.
 */
package unnamed;

/** Whether the account's gold changed since the page last asked (set and read by H5 pages). */
public class GoldManager {
    private static final GoldManager INSTANCE = new GoldManager();
    private boolean goldChanged;

    public static GoldManager getInstance() {
        return INSTANCE;
    }

    public boolean isGoldChanged() {
        return goldChanged;
    }

    public void setGoldChanged(boolean changed) {
        goldChanged = changed;
    }
}
