package shortcut

import android.content.Context

/** Outcome of a pin request: created (or refused), updated in place, or not possible here. */
interface ShortcutCallback {
    fun onCreated(pinned: Boolean, scene: Int, executor: ShortcutExecutor)
    fun onUpdated(pinned: Boolean)
    fun onDisabled(context: Context, reason: Int, executor: ShortcutExecutor)
}
