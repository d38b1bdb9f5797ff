/*
 * Static helpers that build request parameters from device, app, account and network state held in
 * shared globals. getCommonParams merges the device map from getBaseParams with the account map
 * from getExtraParams. Most short getters are aliases that forward to one of these. Account values
 * come from UserManager and become empty strings when logged out or null. Both connectivity checks
 * share one cached ConnectivityManager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Consent gate, the common params every request carries, device/app info, the current account
 * (read from UserManager) and connectivity.
 */
public class NetworkUtils {
    /**
     * getDeviceId stores its generated id under this key, so changing the key makes every install
     * create a new id.
     */
    private static final String KEY_DEVICE_ID = "key_device_id";

    private static Context context() {
        return AppGlobals.getContext();
    }

    /** The privacy agreement was accepted (LaunchConfirmation stores the flag). */
    public static boolean isInitAllowed() {
        // Returns false until the flag has been written, so a fresh install counts as not agreed.
        return PrefsCache.getBoolean("key_privacy_agreed", false);
    }

    // ------------------------- params -------------------------

    /** Device and app params. */
    public static Map<String, String> getBaseParams() {
        // Builds a fresh map on every call, so callers may add to it; getCommonParams relies on
        // this.
        Map<String, String> map = new HashMap<>();
        map.put("appver", getAppVersionName());
        map.put("channel", getChannelId());
        map.put("device", getDeviceId());
        map.put("model", getDeviceModel());
        map.put("os", "android");
        map.put("osver", getOsVersion());
        return map;
    }

    /** Account params. */
    public static Map<String, String> getExtraParams() {
        // When logged out, all three values are empty strings rather than absent, so these keys
        // are always present.
        Map<String, String> map = new HashMap<>();
        map.put("accid", getAccid());
        map.put("token", getLoginToken());
        map.put("logintype", getLoginType());
        return map;
    }

    public static Map<String, String> getCommonParams() {
        // Starts from the six base entries and adds the three account keys, giving nine entries.
        Map<String, String> map = getBaseParams();
        map.putAll(getExtraParams());
        return map;
    }

    public static Map<String, Object> getAppCommonParamMap() {
        // The copy holds the same nine entries, widened to Object values for callers that need
        // that map type.
        return new HashMap<String, Object>(getCommonParams());
    }

    // ------------------------- app / device -------------------------

    public static String getChannelId() {
        return ChannelUtils.getChannel(context());
    }

    public static String getChannel() {
        return getChannelId();
    }

    public static String getLt() {
        return getLoginToken();
    }

    public static String getQid() {
        return getChannelId();
    }

    public static String getFromSource() {
        return getChannelId();
    }

    public static String getAppSubId() {
        return context().getPackageName();
    }

    public static String getAppVersionName() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning an empty string keeps the appver param present even when the lookup fails.
            return "";
        }
    }

    public static String getAppVersion() {
        return getAppVersionName();
    }

    public static String getVersionName() {
        return getAppVersionName();
    }

    /** A random id made on first use and kept. */
    public static String getDeviceId() {
        // An empty stored value means no id yet. The first call stores a 32-character hex id taken
        // from a random UUID with its dashes removed, and later calls read it back. Clearing the
        // preferences file produces a new id.
        String id = PrefsCache.getString(KEY_DEVICE_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            PrefsCache.putString(KEY_DEVICE_ID, id);
        }
        return id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getModel() {
        return getDeviceModel();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The app takes no location fix, so these are empty. */
    public static String getPosition() {
        return "";
    }

    public static String getCity() {
        return "";
    }

    public static String getCountry() {
        return "";
    }

    // ------------------------- account -------------------------

    private static UserManager user() {
        // Fetched again on every call, so each account getter reads the account state current at
        // that moment.
        return UserManager.getInstance(context());
    }

    public static boolean isLoggedIn() {
        return user().isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static String getAccid() {
        // Every account getter follows this pattern: empty when logged out, and a null field turns
        // into an empty string through nonNull.
        return isLoggedIn() ? nonNull(user().getAccid()) : "";
    }

    public static String getLoginToken() {
        return isLoggedIn() ? nonNull(user().getLoginToken()) : "";
    }

    /** usertype of the account ("1" = visitor); empty when logged out. */
    public static String getLoginType() {
        // Converted with String.valueOf, so a user type of 1 is sent as "1".
        return isLoggedIn() ? String.valueOf(user().getUserType()) : "";
    }

    public static String getVisitorFlag() {
        // Logged out gives "0", and because of short-circuit evaluation isVisitor is not called.
        return isLoggedIn() && user().isVisitor() ? "1" : "0";
    }

    public static String getInviteCode() {
        return isLoggedIn() ? nonNull(user().getInviteCode()) : "";
    }

    /** Per-account suffix for cache keys. */
    public static String getCacheKeySuffix() {
        // When logged out the suffix is empty, so entries cached while logged out share one key
        // that no account's key matches.
        return getAccid();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    // ------------------------- connectivity -------------------------

    /**
     * The ConnectivityManager from the first call's context is kept in a static field and reused for
     * all later calls.
     */
    private static ConnectivityManager connectivityManager;

    public static boolean isNetworkConnected(Context context) {
        // The manager is looked up on first use. A null result is not stored, so the next call
        // tries again.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager == null) {
            return false;
        }
        boolean isConnected;
        // No active network counts as not connected.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            // An exception while reading the state is treated as not connected.
            try {
                isConnected = info.isConnected();
            } catch (Exception e) {
                isConnected = false;
            }
        } else {
            isConnected = false;
        }
        return isConnected;
    }

    public static boolean isWifiConnected(Context context) {
        // Uses the same lazy lookup as isNetworkConnected and shares the one cached manager with
        // it.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo info = connectivityManager
                .getActiveNetworkInfo();
        // Only the type of the active network is checked here, not whether it is connected.
        if (info != null
                && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * Uses the global app context, so it can be called where no context is at hand.
     */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(context());
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isOffline() {
        return !isNetworkAvailable();
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkStatus() {
        // Checked in order: not connected gives "none", then an active Wi-Fi network gives "wifi".
        // After that, an active mobile network gives "mobile", and any other type gives "other".
        if (!isNetworkAvailable()) {
            return "none";
        }
        if (isWifiConnected(context())) {
            return "wifi";
        }
        // Asks the system for the manager directly instead of using the cached field, and reads
        // the active network a second time.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "other";
    }
}
