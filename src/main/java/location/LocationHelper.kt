/*
 * Gets the device location through a routed SystemLocationService and asks for the coarse and fine
 * location permissions when the service reports they are missing. The last result is kept both in
 * memory and as JSON in LiveOrderStore. locateWithPermission tries the service first; its
 * no-permission hook calls requestLocationPermission, whose listener, on a full grant, calls
 * locateWithTag and so reaches the service again. Each fix passes through handleLocationResult,
 * which notifies the caller and then updates both caches. The getters read only the in-memory
 * copy, so they return empty strings or 0.0 until a fix has arrived in this process.
 */
package location

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils

import androidx.appcompat.app.AlertDialog

import app.util.LocationBlocker
import app.util.PermissionDialogHandler
import app.util.ToastUtils2

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.dravator.basic.common.http.bean.AddressInfo
import com.dravator.basic.common.service.SystemLocationService

import app.util2.AnalyticsManager

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

import app.store.LiveOrderStore

object LocationHelper {

    const val ADDRESS_INFO_KEY = "GetLocation_AddressInfoKey"
    /**
     * In-memory copy of the last fix; only handleLocationResult fills it, and loadCachedAddress
     * does not.
     */
    private var cachedAddress: AddressInfo? = null

    fun requestLocationPermission(
        msg: String?,
        context: Context,
        tag: String?,
        callback: Function3<Double, Double, AddressInfo?, Unit>
    ) {

        val handler = PermissionDialogHandler()
        handler.setMessage(msg)
        XXPermissions.with(context).permission("android.permission.ACCESS_COARSE_LOCATION").permission("android.permission.ACCESS_FINE_LOCATION").interceptor(handler)
            .request(object : LocationPermissionListener(context, tag, callback) {

            })
    }


    /**
     *检查权限定位
     */
    fun locateWithPermission(
        context: Context, tag: String?, msg: String?,
        callback: Function3<Double, Double, AddressInfo?, Unit>
    ) {

        // The trailing lambda runs only when the service reports no permission; after a full grant
        // the listener comes back here through locateWithTag.
        locateWithService(context, tag, callback) {
            requestLocationPermission(msg, context, tag, callback)
        }
    }

    fun locateWithTag(
        context: Context, tag: String?,
        callback: Function3<Double, Double, AddressInfo?, Unit>
    ) {
        // An empty message is passed on to the permission handler.
        locateWithPermission(context, tag, "", callback)
    }

    fun locateWithoutTag(
        context: Context, callback: Function3<Double, Double, AddressInfo?, Unit>
    ) {
        locateWithTag(context, "", callback)
    }

    fun loadCachedAddress(): AddressInfo? {
        val infoStr = LiveOrderStore().getString(ADDRESS_INFO_KEY, "")
        // An absent or empty stored value yields null instead of a parse attempt.
        if (!TextUtils.isEmpty(infoStr)) {
            return GsonUtils.fromJson(infoStr, AddressInfo::class.java)
        }
        return null
    }


    fun getCity(): String {
        return cachedAddress?.city ?: ""
    }

    fun getAddress(): String {
        return cachedAddress?.address ?: ""
    }

    fun getDistrict(): String {
        return cachedAddress?.district ?: ""
    }

    fun getLatitude(): Double {
        // The return inside let exits the function with the cached latitude; 0.0 is returned only
        // when nothing is cached.
        return cachedAddress?.let {
            return it.latitude
        } ?: 0.0
    }

    fun getLongitude(): Double {
        return cachedAddress?.let {
            return it.longitude
        } ?: 0.0
    }

    fun getProvince(): String {
        return cachedAddress?.province ?: ""
    }


    fun locateWithService(
        context: Context,
        tag: String?,
        callback: Function3<Double, Double, AddressInfo?, Unit>,
        noPermissionCallback: Function0<Unit>
    ) {
        // When blocked, the request is dropped and the callback is never invoked.
        if (LocationBlocker.isBlocked()) {
            return
        }
        // If the service cannot be resolved, the call does nothing and the callback is not invoked
        // either.
        val service = ARouter.getInstance().navigation(SystemLocationService::class.java)
        service?.locate(context, tag ?: "", noPermissionCallback) {
            handleLocationResult(callback, it)
        }
    }

    /**
     * 保存定位信息
     */
    private fun handleLocationResult(
        callback: Function3<Double, Double, AddressInfo?, Unit>,
        location: AddressInfo?
    ) {
        // The callback runs before the caches are updated, so getters called from inside it still
        // return the previous fix.
        if (location != null) {
            callback.invoke(location.latitude, location.longitude, location)
            AnalyticsManager.saveLocation(location)
            cachedAddress = location
            saveCachedAddress(location)
        } else {
            // A null fix is reported as 0.0, 0.0 with no address and leaves both caches unchanged.
            callback.invoke(0.0, 0.0, null)
        }
    }


    /**
     * 本地缓存地址
     */
    fun saveCachedAddress(location: AddressInfo) {
        val infoStr: String = GsonUtils.toJson(location)
        LiveOrderStore().putString(ADDRESS_INFO_KEY, infoStr)
    }


    /**
     * 是否拥有定位权限
     */
    fun hasLocationPermission(context: Context): Boolean {
        return XXPermissions.isGranted(context, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
    }

    private open class LocationPermissionListener(
        private val context: Context,
        private val tag: String?,
        private val callback: Function3<Double, Double, AddressInfo?, Unit>
    ) : OnPermissionCallback {
        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
            // all is false when only part of the pair is granted, e.g. coarse without fine; this
            // is treated as no permission, and the user is pointed to settings.
            if (all) {
                locateWithTag(context, tag, callback)
            } else {
                callback.invoke(0.0, 0.0, null)
                ToastUtils2.show("暂无定位权限")
                showPermissionDialog(context)
            }
        }

        override fun onDenied(permissions: MutableList<String>, never: Boolean) {
            // The library's default denial handling runs first; then the caller gets the 0.0, 0.0,
            // null result.
            super.onDenied(permissions, never)
            callback.invoke(0.0, 0.0, null)
        }
    }


    /**
     * 显示权限说明的Dialog
     */
    private fun showPermissionDialog(context: Context) {
        // Not cancelable, so the user must choose between opening settings and dismissing.
        AlertDialog.Builder(context)
            .setCancelable(false).setTitle("温馨提示")
            .setMessage("检测到您未打开地理位置权限，请前往开启")
            .setPositiveButton("设置"
            ) { dialog, which ->
                onSettingsClick(context, dialog, which)
            }.setNegativeButton("取消") { dialog, which -> onCancelClick(dialog, which) }
            .create().show()
    }


    /**
     * 去设置界面
     */
    private fun onSettingsClick(context: Context, dialog: DialogInterface?, which: Int) {
        openAppSettings(context)
    }

    private fun onCancelClick(dialog: DialogInterface?, which: Int) {

    }

    /**
     * 打开应用权限设置页面
     */
    private fun openAppSettings(context: Context) {
        // A missing settings activity is only logged; no other screen is opened.
        try {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.packageName)
            )
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }


    }
}
