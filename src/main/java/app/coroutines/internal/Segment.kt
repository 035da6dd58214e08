package app.coroutines.internal

import app.coroutines.RemovableNode
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext

/**
 * Numbered node of a linked list of segments.
 *
 * The number of cleaned slots is kept in the low 16 bits of [cleanedAndPointers],
 * the number of pointers to this segment in the bits above them.
 * The segment counts as removed once all slots are cleaned, no pointers are left
 * and it is not the tail of the list.
 */
public abstract class Segment<S : Segment<S>>(
    @JvmField val index: Long, prev: S?,
    pointers: Int,
) : ListNode<S>(prev), RemovableNode {
    /**
     * Starts with only the pointer count. With SEGMENT_SIZE 32 and two pointers the word is 2 shl
     * 16 = 131072. Once all slots are cleaned it becomes 131104.
     */
    @Volatile
    private var cleanedAndPointers: Int = pointers shl POINTERS_SHIFT

    /**
     * This is the maximum number of available slots in the segment.
     */
    abstract val SEGMENT_SIZE: Int

    /**
     * The whole word equals SEGMENT_SIZE only when the pointer bits are zero and every slot is
     * cleaned.
     */
    override val isRemoved: Boolean
        get() = cleanedAndPointersUpdater.get(this) == SEGMENT_SIZE && !isTail

    /**
     * Counts one more cleaned slot and removes this segment once all slots are cleaned.
     */
    fun onSlotCleaned() {
        // While pointers remain, the last cleaned slot does not reach SEGMENT_SIZE. In that case
        // the last decrementPointers reports the removal instead.
        if (cleanedAndPointersUpdater.incrementAndGet(this) == SEGMENT_SIZE) {
            remove()
        }
    }

    /**
     * Invoked when the cell at [index] is cancelled with [cause] in [context].
     */
    abstract fun onCancellation(index: Int, cause: Throwable?, context: CoroutineContext)

    /**
     * Adds a pointer to this segment unless it is already removed.
     * Returns `false` if the segment is removed.
     */
    fun tryIncrementPointers(): Boolean {
        val updater = cleanedAndPointersUpdater
        while (true) {
            val cur = updater.get(this)
            // A removed segment never gains a pointer again. A failed compareAndSet rereads and
            // retries.
            if (cur == SEGMENT_SIZE && !isTail) return false
            if (updater.compareAndSet(this, cur, cur + (1 shl POINTERS_SHIFT))) return true
        }
    }

    /**
     * Drops one pointer to this segment.
     * Returns `true` if the segment became removed.
     */
    fun decrementPointers(): Boolean =
        cleanedAndPointersUpdater.addAndGet(this, -(1 shl POINTERS_SHIFT)) == SEGMENT_SIZE && !isTail

    companion object {
        /**
         * Position of the pointers counter in [cleanedAndPointers].
         */
        private const val POINTERS_SHIFT = 16

        /**
         * The updater finds the field by its name, so renaming cleanedAndPointers breaks it at
         * runtime.
         */
        @JvmField
        val cleanedAndPointersUpdater: AtomicIntegerFieldUpdater<Segment<*>> = AtomicIntegerFieldUpdater.newUpdater(
            Segment::class.java,
            "cleanedAndPointers",
        )
    }
}
