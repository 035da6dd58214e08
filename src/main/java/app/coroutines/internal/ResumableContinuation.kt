/*
 * Cancellable continuation that, once its state completes, passes the result on to the wrapped
 * delegate so the suspended caller resumes. Both resume paths first run the state through
 * ContinuationResult.recover together with the delegate.
 */
package app.coroutines.internal

import app.coroutines.CancellableContinuationBase
import app.coroutines.ContinuationResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Coroutine that hands its result back to [delegate] once it completes.
 */
internal open class ResumableContinuation<T> constructor(context: CoroutineContext, @JvmField val delegate: Continuation<T>) :
    CancellableContinuationBase<T>(context, true, true), CoroutineStackFrame {

    /**
     * Debug stack walking continues into the delegate only when the delegate is itself a stack
     * frame; otherwise the chain ends here.
     */
    final override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    /**
     * Adds no stack trace element of its own.
     */
    final override fun getStackTraceElement(): StackTraceElement? = null

    override fun afterResume(state: Any?) {
        // Resumes the delegate directly in the completing thread, without going through its
        // interceptor.
        delegate.resumeWith(ContinuationResult.recover(state, delegate))
    }

    final override val isSharedResumable: Boolean
        get() = true

    override fun resumeWithValue(value: Any?) {
        // Unlike afterResume, this dispatches through the delegate's interceptor and resumes it as
        // cancellable.
        delegate.intercepted()
            .resumeCancellableWith(ContinuationResult.recover(value, delegate))
    }
}
