package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine that runs in [parentContext] and hands each resumption's state (its value, or a
 * ContinuationResult.Failure) to [afterResume].
 */
abstract class CancellableContinuationBase<T>(
    parentContext: CoroutineContext,
    initParentJob: Boolean,
    active: Boolean
) : Continuation<T> {
    override val context: CoroutineContext = parentContext

    /**
     * True for a coroutine that shares its caller's frame (a scope), so its result goes back to it.
     */
    open val isSharedResumable: Boolean
        get() = false

    override fun resumeWith(result: Result<T>) {
        afterResume(ContinuationResult.toState(result))
    }

    /**
     * Called with the state on each resumption.
     */
    open fun afterResume(state: Any?) {}

    /**
     * Called with the state when the coroutine completes on a path that must go through its caller's
     * dispatcher.
     */
    open fun resumeWithValue(value: Any?) {}
}
