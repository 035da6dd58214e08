package app.coroutines2

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.HandlerDispatcher

@Volatile
private var choreographer: Choreographer? = null

// Main-thread dispatcher, or null when it cannot be created.
@JvmField
val mainDispatcher: HandlerDispatcher? = try {
    // Async messages are not held back by sync barriers in the looper.
    HandlerContext(createHandler(Looper.getMainLooper(), true))
} catch (e: Throwable) {
    // Any failure leaves the dispatcher null instead of failing file initialization.
    null
}

/**
 * Creates Handler instance associated with the given `looper`.
 * If the [async] is `true`, the resulting handler is async where the platform allows it,
 * otherwise it is sync.
 */
fun createHandler(looper: Looper, async: Boolean): Handler {
    if (!async) return Handler(looper)

    // From API 28 the public createAsync factory exists.
    return if (Build.VERSION.SDK_INT >= 28) {
        val factory = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        factory.invoke(null, looper) as Handler
    } else {
        try {
            // Before 28, the hidden constructor's third argument makes the handler async.
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                .newInstance(looper, null, true)
        } catch (ignored: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-async constructor.
            Handler(looper)
        }
    }
}
