package app.coroutines.internal

import app.coroutines.RemovableNode
import java.util.concurrent.atomic.AtomicReference

/**
 * What a closed list's tail holds as its next node.
 */
internal val CLOSED: Any = object {
    override fun toString() = "CLOSED"
}

/**
 * A node of a doubly linked list. A removed node is unlinked from its neighbours; the tail (no next
 * node) stays in the list.
 */
abstract class ListNode<N : ListNode<N>>(prev: N?) : RemovableNode {
    // The next node, or CLOSED
    private val nextRef = AtomicReference<Any?>(null)
    private val prevRef = AtomicReference<N?>(prev)

    private val next: N?
        get() = nextRef.get().let { if (it === CLOSED) null else it as N? }

    val isTail: Boolean
        get() = next == null

    /**
     * Links the nearest live nodes on either side of this one to each other, so that this node and
     * the removed nodes beside it leave the list.
     */
    fun remove() {
        while (true) {
            var prev = prevRef.get()
            while (prev != null && prev.isRemoved) prev = prev.prevRef.get()
            var next = this.next ?: return
            while (next.isRemoved) next = next.next ?: break
            next.prevRef.getAndUpdate { if (it == null) null else prev }
            if (prev != null) prev.nextRef.set(next)
            if (next.isRemoved && !next.isTail) continue
            if (prev != null && prev.isRemoved) continue
            return
        }
    }
}
