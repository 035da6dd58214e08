package app.util2

import android.content.Context
import android.util.Log
import com.tencent.smtt.export.external.TbsCoreSettings
import com.tencent.smtt.sdk.QbSdk

/**
 * Starts the X5 (Tencent TBS) web core. The Application calls init only after the user agreed
 * to the privacy policy.
 */
object X5CoreManager {
    fun init(context: Context) {
        QbSdk.initTbsSettings(
            mapOf<String, Any>(
                TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER to true,
                TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE to true
            )
        )
        QbSdk.initX5Environment(context.applicationContext, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
            }

            override fun onViewInitFinished(isX5Core: Boolean) {
                Log.d("X5CoreManager", "x5 core loaded: $isX5Core")
            }
        })
    }
}
