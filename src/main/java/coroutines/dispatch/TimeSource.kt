package coroutines.dispatch

/**
 * An abstraction of a clock used to keep track of time.
 */
internal abstract class TimeSource {
    /**
     * Returns the current time of this source in nanoseconds.
     */
    abstract fun nanoTime(): Long
}
