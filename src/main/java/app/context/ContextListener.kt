package app.context

import android.content.Context

/** Told by [ContextHolder] once a context is attached. */
fun interface ContextListener {
    fun onContextAvailable(context: Context)
}
