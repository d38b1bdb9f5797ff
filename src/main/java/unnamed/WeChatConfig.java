/*
 * Holds the WeChat app id that pay requests carry, and an app secret, as compile-time constants.
 */
package unnamed;

/**
 * The app's WeChat open-platform registration. The real values are not in the source tree; these
 * placeholders are what a build without them uses.
 */
public class WeChatConfig {
    public static final String APP_ID = "wx0000000000000000";
    public static final String APP_SECRET = "";
}
