/*
 * A singleton that reads the switch from PrefsCache on every call, so a change applies at once. A
 * missing key counts as on.
 */
package unnamed;

/**
 * The user's ad switch from the About screen ("key_ad_setting_on_off", on by default).
 */
public class AdSwitch {
    private static final AdSwitch INSTANCE = new AdSwitch();

    public static AdSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return PrefsCache.getBoolean("key_ad_setting_on_off", true);
    }
}
