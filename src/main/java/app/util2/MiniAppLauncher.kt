/*
 * Launches mini apps through the UniService resolved by ARouter, installing from an apk path first
 * when the app is missing or its installed version code differs from the requested one. Each call
 * looks the service up again; when it resolves to null, every action quietly does nothing and
 * isAppInstalled reports false.
 */
package app.util2

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.service.UniService
import org.json.JSONObject

object MiniAppLauncher {
    fun isAppInstalled(appId: String): Boolean {
        return getUniService()?.hasApp(appId) ?: false
    }

    fun getAppInfo(appId: String): JSONObject? {
        return getUniService()?.getAppVersionInfo(appId)
    }

    fun openApp(context: Context?, appId: String, path: String?, version: Int?, apkPath: String?) {
        // A missing app with no apk is launched through startApp, which drops path.
        if (!isAppInstalled(appId)) {
            if (apkPath.isNullOrEmpty()) {
                startApp(context, appId)
            } else {
                getUniService()?.installApp(context, appId, apkPath) { code, data ->
                    continueLaunchFallback(context, appId, path, code, data)
                }
            }
        } else {
            val appInfo = getAppInfo(appId)
            // optInt gives 0 when "code" is absent, and installCode is null when there is no info
            // at all. Example: version 3 against code 2 with an apk reinstalls, then launches at
            // path. A null version counts as different whenever info exists.
            val installCode = appInfo?.optInt("code")
            // Reinstall when the installed version differs from the requested one
            if (version != installCode && !apkPath.isNullOrEmpty()) {
                getUniService()?.installApp(context, appId, apkPath) { code, data ->
                    continueLaunch(context, appId, path, code, data)
                }
            } else {
                launchApp(context, appId, path)
            }
        }
    }

    fun startApp(context: Context?, appId: String) {
        launchApp(context, appId, null)
    }

    private fun continueLaunchFallback(
        context: Context?,
        appId: String,
        path: String?,
        code: Int?,
        data: Any?,
    ) {
        // The install callback's code and data are not read, so the launch proceeds whatever the
        // install reported.
        launchApp(context, appId, path)
    }

    private fun continueLaunch(
        context: Context?,
        appId: String,
        path: String?,
        code: Int?,
        data: Any?,
    ) {
        launchApp(context, appId, path)
    }

    fun launchApp(context: Context?, appId: String, path: String?) {
        getUniService()?.openApp(context, appId, path)
    }

    fun getUniService(): UniService? {
        return ARouter.getInstance().navigation(UniService::class.java)
    }

    fun releaseService() {
        getUniService()?.release()
    }
}
