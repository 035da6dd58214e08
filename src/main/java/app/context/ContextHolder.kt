/*
 * Holds the current Context between attach and detach and notifies registered listeners each time
 * one is attached. A listener added while a context is held is called with it at once.
 */
package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {

    @Volatile
    var context: Context? = null
        private set

    private val listeners = CopyOnWriteArraySet<ContextListener>()

    fun detach() {
        context = null
    }

    fun attach(context: Context) {
        this.context = context
        for (listener in listeners) {
            listener.onContextAvailable(context)
        }
    }

    fun addListener(listener: ContextListener) {
        context?.let(listener::onContextAvailable)
        listeners.add(listener)
    }

    fun removeListener(listener: ContextListener) {
        listeners.remove(listener)
    }
}
