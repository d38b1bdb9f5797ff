package unnamed;

/** Whether sign-in by verification code is on (off unless the config sets key_verify_code). */
public class VerifyConfig {

    public static boolean isVerifyCodeEnabled() {
        return PrefsCache.getBoolean("key_verify_code", false);
    }
}
