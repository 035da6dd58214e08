package app.coroutines.internal

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job

/**
 * Resumes with [result], or with a CancellationException when the job of this continuation's context
 * has been cancelled.
 */
fun <T> Continuation<T>.resumeCancellableWith(result: Result<T>) {
    val job = context[Job]
    if (job != null && job.isCancelled) {
        resumeWith(Result.failure(CancellationException("Job was cancelled")))
    } else {
        resumeWith(result)
    }
}
