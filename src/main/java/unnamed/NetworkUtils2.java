package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The ConnectivityManager from the first call's context is kept in a static field and reused for
 * all later calls.
 */
public class NetworkUtils2 {
    public static boolean isNetworkConnected(Context context) {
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

    private static ConnectivityManager connectivityManager;
}
