package app.closeable

/** The monitor that [CloseableRegistry] synchronizes on. */
class Lock
