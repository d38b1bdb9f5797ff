/*
 * Parses PollingData.latestData on every call. Text that cannot be parsed counts as enabled, so a
 * broken config never hides the account options.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Switches read from the last polled remote config.
 */
public class ConfigUtils {

    /** Whether log-out / delete-account are offered; on unless the config says "account_onoff": false. */
    public static boolean isAccountEnabled() {
        try {
            return new JSONObject(PollingData.latestData).optBoolean("account_onoff", true);
        } catch (Exception e) {
            return true;
        }
    }
}
