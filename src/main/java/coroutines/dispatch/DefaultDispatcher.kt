/*
 * Sends every dispatched block to SharedScheduler with the default task context and tailDispatch
 * false, and limits parallelism only below the scheduler maximum.
 */
package coroutines.dispatch

import app.coroutines.internal.ParallelismChecks
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

internal object DefaultDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        SharedScheduler.dispatchWithScheduler(block, SchedulerSettings.defaultTaskContext, false)
    }

    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        ParallelismChecks.checkParallelism(parallelism)
        // No extra limit is needed at or above the maximum parallelism
        if (parallelism >= SchedulerSettings.maxParallelism) {
            return this
        }
        // Below the maximum, the coroutines library's limited view caps how many of this
        // dispatcher's blocks run at once.
        return super.limitedParallelism(parallelism)
    }
}
