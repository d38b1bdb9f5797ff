/*
 * One MainScope, created on class load and never cancelled here, so coroutines launched in it run
 * on the main dispatcher for the life of the process.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** The app-wide main-thread coroutine scope, for work not tied to one activity. */
public class ApplicationScope {

    private static final CoroutineScope SCOPE = CoroutineScopeKt.MainScope();

    public static CoroutineScope get() {
        return SCOPE;
    }
}
