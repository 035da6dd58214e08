package pooling

class PoolingContainerListenerHolder {
    val listeners = ArrayList<ReleaseListener>()

    // Notifies listeners from the most recently added to the first
    fun notifyRelease() {
        // The list is never cleared, so repeated calls notify the same listeners again.
        for (index in listeners.lastIndex downTo 0) {
            listeners[index].onRelease()
        }
    }
}
