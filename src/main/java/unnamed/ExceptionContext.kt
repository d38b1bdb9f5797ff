/*
 * Attaches a Throwable to an existing coroutine context without changing that context's contents.
 * fold, get, minusKey and plus all answer from the delegate alone.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * 携带异常信息的协程上下文，其余操作均委托给 [delegate]。
 *
 * @property exception 待包装的异常信息
 * @param delegate 协程上下文
 */
class ExceptionContext(
    @JvmField val exception: Throwable,
    private val delegate: CoroutineContext,
) : CoroutineContext {
    override fun <R> fold(
        initial: R,
        operation: (R, CoroutineContext.Element) -> R,
    ): R = delegate.fold(initial, operation)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = delegate[key]

    /**
     * Like plus, this returns a context built from the delegate only, so the exception does not
     * carry over.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = delegate.minusKey(key)

    override fun plus(context: CoroutineContext): CoroutineContext = delegate + context
}
