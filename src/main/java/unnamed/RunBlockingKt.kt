package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.newCoroutineContext

/**
 * Blocks the calling thread until block completes, then returns its result or throws its failure.
 */
@Throws(InterruptedException::class)
fun <T> runBlockingOn(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> T,
): T {
    val currentThread = Thread.currentThread()
    val contextInterceptor = context[ContinuationInterceptor]
    val eventLoop: EventLoop?
    val newContext: CoroutineContext
    if (contextInterceptor == null) {
        // create or use private event loop if no dispatcher is specified
        eventLoop = EventLoopHolder.getOrCreateEventLoop()
        // With no dispatcher, the thread-local event loop is added as the interceptor, so the
        // coroutine runs on this thread.
        newContext = GlobalScope.newCoroutineContext(context + eventLoop)
    } else {
        // See if context's interceptor is an event loop that we shall use
        // or take an existing thread-local event loop if present (but don't create one)
        eventLoop =
            if (contextInterceptor is EventLoop) {
                // An EventLoop interceptor is used only if it asks to be processed from context.
                // Otherwise the thread's existing loop is used, which may be null.
                contextInterceptor.takeIf { it.shouldBeProcessedFromContext() }
                    ?: EventLoopHolder.getEventLoop()
            } else {
                EventLoopHolder.getEventLoop()
            }
        newContext = GlobalScope.newCoroutineContext(context)
    }
    val coroutine = BlockingCoroutine<T>(newContext, currentThread, eventLoop)
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    return coroutine.joinBlocking()
}
