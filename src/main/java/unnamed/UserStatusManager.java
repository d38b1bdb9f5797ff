package unnamed;

/** Flags that the user status must be fetched again (set after a login). */
public class UserStatusManager {
    private static final UserStatusManager INSTANCE = new UserStatusManager();
    private boolean needRefresh;

    public static UserStatusManager getInstance() {
        return INSTANCE;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }
}
