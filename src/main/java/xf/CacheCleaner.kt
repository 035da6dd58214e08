package xf

import android.content.Context
import com.tencent.smtt.sdk.QbSdk

/**
 * Clears what the app's web pages cached: the X5 web view caches, cookies included.
 */
class CacheCleaner private constructor() {

    fun clearCache(context: Context) {
        QbSdk.clearAllWebViewCache(context, true)
    }

    companion object {
        private val instance = CacheCleaner()

        fun getInstance(): CacheCleaner = instance
    }
}
