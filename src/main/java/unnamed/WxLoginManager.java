/*
 * A singleton of its own, whose login just calls the inherited authorize with the same listener.
 */
package unnamed;

/** WeChat auth giving the LoginInfo back unsubmitted: LoginManager.authorize under another name. */
public class WxLoginManager extends LoginManager {
    private static final WxLoginManager INSTANCE = new WxLoginManager();

    public static WxLoginManager getInstance() {
        return INSTANCE;
    }

    public void login(LoginListener listener) {
        authorize(listener);
    }
}
