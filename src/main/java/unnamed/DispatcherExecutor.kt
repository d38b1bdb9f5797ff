/*
 * Adapts a coroutine dispatcher to Executor, dispatching each command with an empty context.
 * dispatcher must be assigned before the first use.
 */
package unnamed

import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

private class DispatcherExecutor : Executor {
    lateinit var dispatcher: CoroutineDispatcher

    override fun execute(command: Runnable) = dispatcher.dispatch(EmptyCoroutineContext, command)

    override fun toString() = dispatcher.toString()
}
