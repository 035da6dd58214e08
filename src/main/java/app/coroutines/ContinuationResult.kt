package app.coroutines

import kotlin.coroutines.Continuation

/**
 * A coroutine's completion state: its value as it is, or a [Failure] holding what it threw.
 */
object ContinuationResult {
    class Failure(@JvmField val cause: Throwable)

    fun <T> toState(result: Result<T>): Any? = result.fold({ it }, { Failure(it) })

    /**
     * The result that [delegate] is resumed with for [state].
     */
    fun <T> recover(state: Any?, delegate: Continuation<T>): Result<T> =
        if (state is Failure) Result.failure(state.cause) else Result.success(state as T)
}
