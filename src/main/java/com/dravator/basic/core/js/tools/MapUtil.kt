/*
 * Finds which of three map apps are installed by looking up their packages, and opens a driving
 * route in a chosen one through its URI scheme, with the intent limited to that app's package.
 * bd09_To_Gcj02 shifts the Baidu point by fixed offsets, adjusts its radius and angle in polar
 * form, and returns the result as latitude and longitude.
 */
package com.dravator.basic.core.js.tools

import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Map apps for navigation: which of Amap, Tencent Maps and Baidu Maps are installed, a route to a
 * point in each, and the Baidu (BD09) to GCJ02 coordinate conversion.
 */
object MapUtil {

    class LatLng(val latitude: Double, val longitude: Double)

    private const val AMAP = "com.autonavi.minimap"
    private const val TENCENT = "com.tencent.map"
    private const val BAIDU = "com.baidu.BaiduMap"

    /**
     * getPackageInfo throws for a package that is not installed. Any exception counts as not
     * installed.
     */
    private fun isInstalled(context: Context, pkg: String): Boolean = try {
        context.packageManager.getPackageInfo(pkg, 0)
        true
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun getInstallMapApp(context: Context): List<String> {
        // Display names come in a fixed order (Amap, Tencent, Baidu). The list is empty when none
        // of the three is found.
        val apps = ArrayList<String>()
        if (isInstalled(context, AMAP)) apps.add("高德地图")
        if (isInstalled(context, TENCENT)) apps.add("腾讯地图")
        if (isInstalled(context, BAIDU)) apps.add("百度地图")
        return apps
    }

    private fun open(context: Context, uri: String, pkg: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(pkg)
        // NEW_TASK lets the route start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun amapRoute(context: Context, latitude: Double, longitude: Double, name: String?) {
        // A null name becomes an empty name. Uri.encode keeps characters such as & or spaces in
        // the name from breaking the query.
        open(context, "amapuri://route/plan/?dlat=$latitude&dlon=$longitude&dname=${Uri.encode(name ?: "")}&dev=0&t=0", AMAP)
    }

    @JvmStatic
    fun tencentRoute(context: Context, name: String?, latitude: Double, longitude: Double) {
        open(context, "qqmap://map/routeplan?type=drive&to=${Uri.encode(name ?: "")}&tocoord=$latitude,$longitude", TENCENT)
    }

    @JvmStatic
    fun baiduRoute(context: Context, from: String?, name: String?, latitude: Double, longitude: Double) {
        // coord_type=gcj02 declares the given point as GCJ02, so the coordinates are passed
        // without conversion.
        open(context, "baidumap://map/direction?destination=latlng:$latitude,$longitude|name:${Uri.encode(name ?: "")}&coord_type=gcj02&mode=driving", BAIDU)
    }

    @JvmStatic
    fun bd09_To_Gcj02(latitude: Double, longitude: Double): LatLng {
        val xPi = Math.PI * 3000.0 / 180.0
        val x = longitude - 0.0065
        val y = latitude - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * xPi)
        val theta = atan2(y, x) - 0.000003 * cos(x * xPi)
        // Latitude comes from the sine and longitude from the cosine, matching the y and x shifts
        // above.
        return LatLng(z * sin(theta), z * cos(theta))
    }
}
