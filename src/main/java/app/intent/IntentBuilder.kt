package app.intent

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

/**
 * Intents to open a screen with its extras.
 */
object IntentBuilder {

    @JvmStatic
    fun create(context: Context, target: Class<*>, vararg extras: Pair<String, Any?>): Intent {
        return Intent(context, target).putExtras(bundleOf(*extras))
    }
}
