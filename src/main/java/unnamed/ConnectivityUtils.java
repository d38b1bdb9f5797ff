/*
 * Another name for NetworkUtils.isNetworkConnected that passes the context through.
 */
package unnamed;

import android.content.Context;

public class ConnectivityUtils {
    public static boolean isConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }
}
