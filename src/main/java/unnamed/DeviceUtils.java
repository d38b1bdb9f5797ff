/*
 * Small device helpers: the upper-cased manufacturer name, and a best-effort write into
 * CacheManager under a composite key.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER.toUpperCase();
    }

    /**
     * A null value is stored as an empty string. The key joins type and key with a hyphen, so
     * "user" and "id" give "user-id". Any exception from init or put is swallowed.
     */
    public static void putCacheValue(Context context, String type, String key, String value) {
        if (value == null) {
            value = "";
        }
        try {
            CacheManager.init(context);
            CacheManager cacheManager = CacheManager.getInstance();
            cacheManager.put(type + "-" + key, value);
        } catch (Exception e) {
        }
    }
}
