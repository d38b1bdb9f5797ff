/*
 * A cancel handler that resumes its continuation with Unit whatever the cause. invoke simply
 * forwards to onCancellation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
private class ResumeOnCancelHandler(
    private val continuation: Continuation<Unit>,
) : CancelHandler() {
    override fun onCancellation(cause: Throwable?) {
        continuation.resume(Unit)
    }

    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }
}
