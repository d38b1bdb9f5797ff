/*
 * Exposes an attached flag, false initially, and a result accessor.
 */
package unnamed;

public abstract class AttachState {
    private boolean attached = false;

    public final AttachResult getResult() {
        return null;
    }

    public final boolean isAttached() {
        return attached;
    }
}
