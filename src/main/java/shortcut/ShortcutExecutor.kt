package shortcut

import android.content.Context
import androidx.core.content.pm.ShortcutInfoCompat

/** Pins a launcher shortcut and reports the outcome to the callback. */
interface ShortcutExecutor {
    fun requestPin(context: Context, info: ShortcutInfoCompat, callback: ShortcutCallback)
}
