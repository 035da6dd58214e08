package app.coroutines

/**
 * A list node that can tell whether it has left its list.
 */
interface RemovableNode {
    val isRemoved: Boolean
}
