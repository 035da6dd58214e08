package coroutines.dispatch

/**
 * A task context that carries only a mode and needs no cleanup after each task.
 */
internal class NonBlockingTaskContext(
    override val taskMode: Int
) : TaskContext {
    override fun afterTask() {
        // Nothing for non-blocking tasks
    }
}
