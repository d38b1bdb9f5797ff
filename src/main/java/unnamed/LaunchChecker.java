/*
 * Lets a launcher splash stand down when it was started on top of a task that already runs, so
 * that task is shown instead of a second start.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class LaunchChecker {

    /**
     * A launcher tap while the task already runs only brings that task forward: this extra splash
     * finishes itself.
     */
    public static boolean canContinue(Activity activity) {
        Intent intent = activity.getIntent();
        if (!activity.isTaskRoot() && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(intent.getAction())) {
            // The activity is already finishing when false comes back, so callers should stop
            // their own start-up at that point.
            activity.finish();
            return false;
        }
        return true;
    }
}
