/*
 * Keeps one EventLoop per thread. getOrCreateEventLoop stores a new loop on first use, while
 * getEventLoop never creates one.
 */
package unnamed

internal object EventLoopHolder {
    private val eventLoopLocal = ThreadLocal<EventLoop?>()

    fun getEventLoop(): EventLoop? = eventLoopLocal.get()

    fun getOrCreateEventLoop(): EventLoop = eventLoopLocal.get() ?: createEventLoop().also { eventLoopLocal.set(it) }

    fun clearEventLoop() {
        eventLoopLocal.set(null)
    }

    fun setEventLoop(loop: EventLoop?) {
        eventLoopLocal.set(loop)
    }
}
