package app.coroutines

/**
 * Short names of objects for debug strings.
 */
internal object DebugStrings {
    fun classSimpleName(value: Any): String = value::class.java.simpleName

    // The identity hash in hex, as Object.toString shows it
    fun hexAddress(value: Any): String = Integer.toHexString(System.identityHashCode(value))
}
