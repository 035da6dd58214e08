/*
 * Exposes a dispatcher, also usable as a plain Executor, whose work runs on DefaultDispatcher
 * limited to a configured parallelism. dispatch and execute both forward to that limited
 * dispatcher, execute with an empty context. close always throws, so this shared object cannot be
 * shut down.
 */
package coroutines.dispatch

import app.coroutines.internal.SystemProps
import ranges.SafeDivider
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

object IoDispatcher : ExecutorCoroutineDispatcher(), Executor {
    // Parallelism comes from the system property, else the larger of 64 and the processor count
    val dispatcher: CoroutineDispatcher = DefaultDispatcher.limitedParallelism(
        SystemProps.systemProp("kotlinx.coroutines.io.parallelism",
        SafeDivider.atLeast(64, SystemProps.availableProcessors())))

    /**
     * Returns itself, so executor callers end up in execute and then dispatch.
     */
    override val executor: Executor
        get() = this

    override fun dispatch(context: CoroutineContext, block: Runnable) = dispatcher.dispatch(context, block)
    override fun close() = throw IllegalStateException("Cannot be invoked on Dispatchers.IO")

    override fun execute(runnable: Runnable) = dispatch(EmptyCoroutineContext, runnable)
    override fun toString(): String = "Dispatchers.IO"
}
