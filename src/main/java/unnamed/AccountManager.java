/*
 * Creates one AccountManager on the first call, under the class lock, and returns that same object
 * on every later call; the context is unused.
 */
package unnamed;

import android.content.Context;

/** Another name for the one account store, UserManager. */
public class AccountManager extends UserManager {
    private static AccountManager instance;

    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }
}
