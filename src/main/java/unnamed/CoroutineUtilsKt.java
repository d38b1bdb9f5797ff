/*
 * Static entry points with no logic of their own: each forwards its arguments unchanged to the
 * same-named method of JobOperations and returns any result as is. The one exception is
 * cancelFuture, which goes to FutureOperations.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineUtilsKt {
    public static final CompletableHandle asJob(JobHandle job) {
        return JobOperations.asJob(job);
    }

    /**
     * The extra int and Object are passed through untouched; how they alter asJob is decided
     * inside JobOperations.asJob$default.
     */
    public static CompletableHandle asJob$default(JobHandle job, int i, Object obj) {
        return JobOperations.asJob$default(job, i, obj);
    }

    public static final void cancelContext(CoroutineContext coroutineContext, CancellationException cancellationException) {
        JobOperations.cancelContext(coroutineContext, cancellationException);
    }

    /**
     * Same pass-through as asJob$default: the extra int and Object reach
     * JobOperations.cancelContext$default as given.
     */
    public static void cancelContext$default(CoroutineContext coroutineContext, CancellationException cancellationException, int i, Object obj) {
        JobOperations.cancelContext$default(coroutineContext, cancellationException, i, obj);
    }

    /**
     * Hands the continuation and the future to FutureOperations together; this class cancels
     * neither itself.
     */
    public static final void cancelFuture(PendingContinuation<?> continuation, Future<?> future) {
        FutureOperations.cancelFuture(continuation, future);
    }

    public static final DisposalHandle attachChild(JobHandle job, DisposalHandle handle) {
        return JobOperations.attachChild(job, handle);
    }

    public static final void ensureActive(JobHandle job) {
        JobOperations.ensureActive(job);
    }

    public static final void ensureContextActive(CoroutineContext coroutineContext) {
        JobOperations.ensureContextActive(coroutineContext);
    }

    public static final JobHandle jobOf(CoroutineContext coroutineContext) {
        return JobOperations.jobOf(coroutineContext);
    }
}
