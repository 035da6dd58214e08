package shortcut

import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat

/** Gives a shortcut its launch intent, with the action launchers require. */
object ShortcutIntentUtils {

    @JvmStatic
    fun setIntent(builder: ShortcutInfoCompat.Builder, intent: Intent, action: String) {
        intent.action = action
        builder.setIntent(intent)
    }
}
