/*
 * Presents a coroutine that is also a Channel and forwards its channel work to delegate. Sends,
 * receives, iteration, select clauses and close go straight to the delegate. Cancellation goes
 * through onCancelled, which cancels the delegate and then this job with the same exception.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.channels.ChannelIterator

@Suppress("OverridingDeprecatedMember", "EXPOSED_SUPER_CLASS")
open class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    protected val delegate: Channel<E>,
    initParentJob: Boolean,
    active: Boolean,
) : AbstractCoroutine<Unit>(parentContext, initParentJob, active),
    Channel<E> {
    /**
     * Returns this same object typed as a channel, not a separate instance.
     */
    val channel: Channel<E>
        get() = this

    override fun onCancelled(cause: Throwable) {
        val e = cause.toCancellationException()
        delegate.cancel(e)
        cancelInternal(e)
    }

    // Channel interface
    override val onReceive: SelectClause1<E> get() = delegate.onReceive
    override val onReceiveCatching: SelectClause1<ChannelResult<E>> get() = delegate.onReceiveCatching

    override fun iterator(): ChannelIterator<E> = delegate.iterator()

    override suspend fun receiveCatching(): ChannelResult<E> = delegate.receiveCatching()

    override suspend fun send(element: E) = delegate.send(element)

    override fun poll(): ChannelResult<E> = delegate.poll()

    override fun trySend(element: E): ChannelResult<Unit> = delegate.trySend(element)

    /**
     * Does nothing once the job is cancelled. A null cause is replaced by a
     * JobCancellationException that names this coroutine as its job.
     */
    final override fun cancel(cause: CancellationException?) {
        if (isCancelled) {
            return
        }

        onCancelled(cause ?: JobCancellationException(cancellationExceptionMessage(), null, this))
    }

    override fun close(cause: Throwable?): Boolean = delegate.close(cause)

    override fun invokeOnClose(handler: (Throwable?) -> Unit) = delegate.invokeOnClose(handler)
}
