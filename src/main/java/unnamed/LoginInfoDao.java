/*
 * Hands out one lazily created LoginInfoDao that later calls reuse; the context argument is not
 * used, and the lock keeps two threads from creating two instances.
 */
package unnamed;

import android.content.Context;

/** Another name for the one account store, UserManager. */
public class LoginInfoDao extends UserManager {
    private static LoginInfoDao instance;

    public static synchronized LoginInfoDao getInstance(Context context) {
        if (instance == null) {
            instance = new LoginInfoDao();
        }
        return instance;
    }
}
