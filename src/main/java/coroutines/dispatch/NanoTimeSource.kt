/*
 * Backs TimeSource with System.nanoTime, a monotonic clock for measuring intervals.
 */
package coroutines.dispatch

internal object NanoTimeSource : TimeSource() {
    override fun nanoTime(): Long = System.nanoTime()
}
