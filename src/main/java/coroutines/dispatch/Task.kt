package coroutines.dispatch

/**
 * A unit of scheduler work: when it was submitted and the context it runs in.
 */
internal abstract class Task(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: TaskContext
) : Runnable
