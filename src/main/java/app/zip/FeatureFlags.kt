package app.zip

import android.net.Uri
import app.config.AppFeatureConfig
import app.util.AppContextHolder
import app.util.SpUtils

/**
 * Switches read from the site's feature config, and the link kinds it names: hosts whose pages
 * open in the app's own web view ("innerWebHosts") and the mini-program link scheme. Which mini
 * programs have shown their intro dialog is kept in the preferences.
 */
object FeatureFlags {

    const val MINI_PROGRAM_SCHEME = "miniprogram://"

    @JvmStatic
    fun isFlashNoticeEnabled(): Boolean = AppFeatureConfig.features().optBoolean("isFlashNoticeEnabled", false)

    @JvmStatic
    fun isHomeListLimited(): Boolean = AppFeatureConfig.features().optBoolean("isHomeListLimited", false)

    @JvmStatic
    fun isWebVideoMode(): Boolean = AppFeatureConfig.features().optBoolean("isWebVideoMode", false)

    @JvmStatic
    fun hasCustomHotTitle(): Boolean = AppFeatureConfig.features().optBoolean("hasCustomHotTitle", false)

    @JvmStatic
    fun isInnerWebUrl(url: String?): Boolean {
        val host = Uri.parse(url ?: return false).host ?: return false
        val hosts = AppFeatureConfig.features().optJSONArray("innerWebHosts") ?: return false
        return (0 until hosts.length()).any { host == hosts.optString(it) }
    }

    /** Preference key of the app info (AppBean JSON) kept for a mini program's url. */
    @JvmStatic
    fun getCacheKey(url: String?): String = "mini_program_info_" + (url ?: "")

    @JvmStatic
    fun isMiniProgramUrl(url: String?): Boolean = url != null && url.startsWith(MINI_PROGRAM_SCHEME)

    @JvmStatic
    fun isShown(code: String?): Boolean = SpUtils.getBoolean(AppContextHolder.getContext(), "mini_program_shown_$code")

    @JvmStatic
    fun setShown(code: String?, shown: Boolean) {
        SpUtils.putBoolean(AppContextHolder.getContext(), "mini_program_shown_$code", shown)
    }

    /** The Me tab's looks and entries (style 3), as the site's feature config sets them. */
    @JvmStatic
    fun isReporterIdentityEnabled(): Boolean = AppFeatureConfig.features().optBoolean("isReporterIdentityEnabled", false)

    @JvmStatic
    fun isLightTheme(): Boolean = AppFeatureConfig.features().optBoolean("isLightTheme", false)

    @JvmStatic
    fun isDarkTheme(): Boolean = AppFeatureConfig.features().optBoolean("isDarkTheme", false)

    @JvmStatic
    fun isNewBeanEdition(): Boolean = AppFeatureConfig.features().optBoolean("isNewBeanEdition", false)

    @JvmStatic
    fun isPassportEnabled(): Boolean = AppFeatureConfig.features().optBoolean("isPassportEnabled", false)
}
