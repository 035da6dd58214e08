package net.dravator.nuiali

/**
 * Hears the result of an asynchronous request.
 */
fun interface ResultCallback<T> {
    fun onResult(result: T)
}
