package app.closeable

/**
 * A Registry to hold closeables.
 */
class CloseableRegistry {
    val lock = Lock()

    // no concurrency overhead since all accesses happen within lock.
    val closeables: MutableMap<String, AutoCloseable> = LinkedHashMap()
    val closeableSet: MutableSet<AutoCloseable> = LinkedHashSet()

    /**
     * Volatile so putCloseable and clear read the flag without taking the lock.
     */
    @Volatile
    var closed = false

    operator fun <T : AutoCloseable?> get(key: String): T? {
        // Unchecked cast: a wrong T fails with ClassCastException where the value is used.
        synchronized(lock) { return closeables[key] as T? }
    }

    fun getCloseables(closeableRegistry: CloseableRegistry?): MutableMap<String, AutoCloseable> {
        return closeableRegistry!!.closeables
    }

    /**
     * Adds a new closeable to the registry, that is immediately closed when the registry is closed.
     * If the registry is closed already, the given closeable is immediately closed.
     *
     * @param key   the key for the closeable
     * @param closeable new closeable to track
     */
    fun putCloseable(key: String, closeable: AutoCloseable) {
        // Once closed, new closeables are closed at once rather than stored.
        if (closed) {
            closeSilently(closeable)
            return
        }
        var oldValue: AutoCloseable?
        synchronized(lock) { oldValue = if (closed) closeable else getCloseables(this).put(key, closeable) }
        // The replaced value is closed outside the lock.
        closeSilently(oldValue)
    }

    fun getCloseableSet(closeableRegistry: CloseableRegistry?): MutableSet<AutoCloseable> {
        return closeableRegistry!!.closeableSet
    }

    /**
     * Closes all objects currently contained in the registry. After all are closed, the set of closeables without a key is cleared.
     */
    fun clear() {
        // A second clear does nothing.
        if (closed) return
        closed = true
        synchronized(lock) {
            // Keyed closeables are closed but stay in the map; only the set is emptied.
            var failure: RuntimeException? = null
            for (closeable in getCloseables(this).values) {
                try {
                    closeSilently(closeable)
                } catch (ex: RuntimeException) {
                    if (failure == null) failure = ex
                }
            }
            for (closeableSet in getCloseableSet(this)) {
                try {
                    closeSilently(closeableSet)
                } catch (ex: RuntimeException) {
                    if (failure == null) failure = ex
                }
            }
            getCloseableSet(this).clear()
            failure?.let { throw it }
        }
    }

    // Closes the closeable if present; a failure is rethrown wrapped in a RuntimeException.
    fun closeSilently(closeable: AutoCloseable?) {
        try {
            // Null is a no-op; a failing close propagates to the caller.
            closeable?.let { it.close() }
        } catch (ex: Exception) {
            throw RuntimeException(ex)
        }
    }
}
