/*
 * Keeps a static list of activities guarded by the class lock. add and remove change the list, the
 * last entry counts as the top, and lookups walk the list under the same lock. finishAll copies
 * the list and finishes each entry from the copy, so removals during finishing cannot disturb the
 * loop.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.drarelin.business.app.base.AppForegroundTracker;

import java.util.ArrayList;
import java.util.List;

/** The app's open screens, in start order (BaseActivity adds in onCreate, removes in onDestroy). */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();
    private static final ActivityStack INSTANCE = new ActivityStack();

    /**
     * Every context gets the same instance, and the context itself is unused.
     */
    public static ActivityStack getInstance(Context context) {
        return INSTANCE;
    }

    public static synchronized void add(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** A screen of this class (canonical name) is open. */
    public static synchronized boolean hasActivity(String className) {
        for (Activity activity : activities) {
            // Screens that are already finishing do not count, so a closing screen reports false.
            if (activity.getClass().getCanonicalName().equals(className) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkActivity(String className) {
        return hasActivity(className);
    }

    /** The app is in the foreground with this screen on top. */
    public static boolean isForeground(Activity activity) {
        // Both conditions must hold, so a screen on top while the app is in the background gives
        // false.
        return AppForegroundTracker.isForeground() && getTopActivity() == activity;
    }

    public void finishAll() {
        List<Activity> copy;
        synchronized (ActivityStack.class) {
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
