package com.dravator.basic.common.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import org.json.JSONObject

/**
 * uni-app mini programs: installed state and version, install from a package, open, release.
 */
interface UniService : IProvider {
    fun hasApp(appId: String): Boolean

    fun getAppVersionInfo(appId: String): JSONObject?

    fun installApp(context: Context?, appId: String, apkPath: String, callback: (Int?, Any?) -> Unit)

    fun openApp(context: Context?, appId: String, path: String?)

    fun release()
}
