package unnamed;

import android.content.Context;

/** Another name for the one account store, UserManager. */
public class UserSession extends UserManager {
    private static UserSession instance;

    public static synchronized UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }
}
