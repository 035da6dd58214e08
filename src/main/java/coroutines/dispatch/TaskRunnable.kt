package coroutines.dispatch

import app.coroutines.DebugStrings

/**
 * A [Task] that runs [block] and then notifies its task context.
 */
internal class TaskRunnable(
    val block: Runnable,
    submissionTime: Long,
    taskContext: TaskContext
) : Task(submissionTime, taskContext) {
    /**
     * afterTask runs in finally, so the context is notified even when block throws. The exception
     * still propagates.
     */
    override fun run() {
        try {
            block.run()
        } finally {
            taskContext.afterTask()
        }
    }

    override fun toString(): String =
        "Task[${DebugStrings.classSimpleName(block)}@${DebugStrings.hexAddress(block)}, $submissionTime, $taskContext]"
}
