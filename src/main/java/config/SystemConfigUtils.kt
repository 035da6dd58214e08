package config

import app.config.AppFeatureConfig

/** Switches of the site's system config that the web bridge reads. */
object SystemConfigUtils {
    /** Whether the services page opens as a tab of the main screen. */
    @JvmStatic
    fun isServiceTabEnabled(): Boolean = AppFeatureConfig.features().optBoolean("isServiceTabEnabled", false)
}
