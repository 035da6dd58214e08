package app.coroutines2

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * An exception handler for Android platform
 */
class AndroidExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    /**
     * Holding this object means "not looked up yet"; null afterwards means the lookup failed.
     * Volatile so the cached result is seen across threads.
     */
    @Volatile
    private var _preHandler: Any? = this // a non-method marker object

    /**
     * Implementation of [CoroutineExceptionHandler] interface.
     * On Android API 26 and 27, passes [cause] to the thread's uncaught exception pre-handler.
     */
    override fun handleException(context: CoroutineContext, cause: Throwable) {
        // On every other API level the exception is ignored here.
        if (Build.VERSION.SDK_INT in 26..27) { // For API 26 and 27, the exception is reported directly with exception handler.
            val t = Thread.currentThread()
            val currentHandler = getPreHandler()?.invoke(null) // reads a static method Thread.getUncaughtExceptionPreHandler
            (currentHandler as? Thread.UncaughtExceptionHandler)?.uncaughtException(t, cause)
        }
    }

    /**
     * Returns Thread.getUncaughtExceptionPreHandler looked up with reflection, or null if it is unavailable
     */
    fun getPreHandler(): Method? {
        val result = _preHandler
        // After the first lookup the cached result, including null, is returned without
        // reflection.
        if (result !== this) return result as Method?

        var found: Method? = null
        try {
            val method = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
            // Only a public static method is accepted, because it is invoked with a null receiver.
            val isOk = Modifier.isPublic(method.modifiers) && Modifier.isStatic(method.modifiers)
            if (isOk) found = method
        } catch (e: Throwable) {
            // the method is not available; no pre-handler is used
        }
        _preHandler = found
        return found
    }
}
