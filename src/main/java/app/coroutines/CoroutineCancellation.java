/*
 * Static wrappers that forward each call unchanged to JobCancelHelper or FutureCancelHelper and
 * return the helper's result where there is one, so the cancellation behaviour itself lives in
 * those helpers.
 */
package app.coroutines;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineCancellation {
    public static final DisposableHandle toScope(Job $this$cancelScopeOnJobCompletion) {
        return JobCancelHelper.toScope($this$cancelScopeOnJobCompletion);
    }

    /**
     * The extra int and Object arguments of this default-argument form are handed on exactly as
     * received.
     */
    public static DisposableHandle toScope$default(Job job, int i, Object obj) {
        return JobCancelHelper.toScope$default(job, i, obj);
    }

    public static final void cancelWithCause(CoroutineContext coroutineContext, CancellationException cause) {
        JobCancelHelper.cancelWithCause(coroutineContext, cause);
    }

    /**
     * Like toScope$default, the trailing int and Object are passed through to the helper
     * untouched.
     */
    public static void cancelWithCause$default(CoroutineContext coroutineContext, CancellationException cancellationException, int i, Object obj) {
        JobCancelHelper.cancelWithCause$default(coroutineContext, cancellationException, i, obj);
    }

    public static final void cancelFuture(CancellableContinuation<?> $this$cancelFutureOnCancellation, Future<?> future) {
        FutureCancelHelper.cancelFuture($this$cancelFutureOnCancellation, future);
    }

    public static final void cancelJob(Job $this$cancelJobOnCancellation) {
        JobCancelHelper.cancelJob($this$cancelJobOnCancellation);
    }

    public static final void cancelContext(CoroutineContext $this$cancelChildrenOnCancellation) {
        JobCancelHelper.cancelContext($this$cancelChildrenOnCancellation);
    }
}
