/*
 * Creates one AccountStore on the first call, under the class lock, and returns that same object
 * afterwards; the context is unused.
 */
package unnamed;

import android.content.Context;

/** Another name for the one account store, UserManager. */
public class AccountStore extends UserManager {
    private static AccountStore instance;

    public static synchronized AccountStore getInstance(Context context) {
        if (instance == null) {
            instance = new AccountStore();
        }
        return instance;
    }
}
