/*
 * Wraps one CoroutineScheduler, built from the four constructor values, as a coroutine dispatcher
 * and executor. Both dispatch paths and close go straight to that scheduler; the context argument
 * of dispatch is not used.
 */
package coroutines.dispatch

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.scheduling.CoroutineScheduler

internal open class CoroutineSchedulerDispatcher(
    public val corePoolSize: Int,
    public val maxPoolSize: Int,
    public val idleWorkerKeepAliveNs: Long,
    public val schedulerName: String
) : ExecutorCoroutineDispatcher() {
    /**
     * Created once at construction from the constructor values; close does not replace it.
     */
    var scheduler = createScheduler()
    fun createScheduler() =
        CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    override val executor: Executor
        get() = scheduler

    override fun dispatch(context: CoroutineContext, block: Runnable): Unit = scheduler.dispatch(block)

    internal fun dispatchWithScheduler(
        block: Runnable,
        context: TaskContext,
        tailDispatch: Boolean
    ): Unit = scheduler.dispatch(block, context, tailDispatch)

    override fun close() {
        scheduler.close()
    }
}
