package coroutines.dispatch

/**
 * What a scheduler task carries besides its block: its mode, and what to do after each run.
 */
internal interface TaskContext {
    val taskMode: Int

    fun afterTask()
}
