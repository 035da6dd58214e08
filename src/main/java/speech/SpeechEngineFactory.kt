package speech

import android.app.Activity

/**
 * Builds the speech engine of a speech module for a screen.
 */
interface SpeechEngineFactory {
    fun create(activity: Activity): SpeechEngine<*>
}
