/*
 * Plain holder of two callback names, one for success and one for failure. Both start null and are
 * set independently, so each must be checked before use.
 */
package unnamed;

/** The page's callback names registered for one event. */
public class CallbackHolder {
    private String callback;
    private String failCallback;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getFailCallback() {
        return failCallback;
    }

    public void setFailCallback(String failCallback) {
        this.failCallback = failCallback;
    }
}
