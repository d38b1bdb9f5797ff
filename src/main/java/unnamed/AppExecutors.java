/*
 * Holds one eagerly created set of executors for the whole process, reached only through static
 * getters: a disk I/O executor service and a network executor, both taken from ExecutorFactory,
 * plus an executor that runs work inline on the caller's thread.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class AppExecutors {

    /**
     * Created during class initialization, so the factory executors already exist when any getter
     * first runs.
     */
    private static final AppExecutors INSTANCE = new AppExecutors();

    private final ExecutorService diskIoExecutor;

    private final Executor networkExecutor;

    private final Executor directExecutor;

    private AppExecutors() {
        diskIoExecutor = ExecutorFactory.diskIoExecutor();
        directExecutor = new DirectExecutor();
        networkExecutor = ExecutorFactory.networkExecutor();
    }

    static ExecutorService getDiskIoExecutor() {
        return INSTANCE.diskIoExecutor;
    }

    public static Executor getDirectExecutor() {
        return INSTANCE.directExecutor;
    }

    public static Executor getNetworkExecutor() {
        return INSTANCE.networkExecutor;
    }

    // Runs each task immediately on the calling thread.
    static final class DirectExecutor implements Executor {

        @Override
        public final void execute(Runnable command) {
            command.run();
        }
    }

}
