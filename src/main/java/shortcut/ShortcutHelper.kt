package shortcut

import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat

/**
 * Launcher shortcuts: a shortcut already pinned under the id is updated; else the launcher is asked
 * to pin it. A launcher that can't pin shortcuts gets onDisabled (reason [REASON_UNSUPPORTED]).
 */
class ShortcutHelper private constructor() : ShortcutExecutor {

    override fun requestPin(context: Context, info: ShortcutInfoCompat, callback: ShortcutCallback) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            callback.onDisabled(context, REASON_UNSUPPORTED, this)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val manager = context.getSystemService(ShortcutManager::class.java)
            if (manager != null && manager.pinnedShortcuts.any { it.id == info.id }) {
                callback.onUpdated(ShortcutManagerCompat.updateShortcuts(context, listOf(info)))
                return
            }
        }
        callback.onCreated(ShortcutManagerCompat.requestPinShortcut(context, info, null), 0, this)
    }

    companion object {
        const val REASON_UNSUPPORTED = 1
        private val instance = ShortcutHelper()

        @JvmStatic
        fun getInstance(): ShortcutHelper = instance
    }
}
