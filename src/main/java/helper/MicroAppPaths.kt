package helper

import android.content.Context
import java.io.File

/**
 * Names and places of the H5 micro apps. A micro-app link is a relative path that starts with
 * its app key ("MediaConvergenceXinhua-LIVE/index.html?x=1"); an app is unpacked under
 * files/mapp/<key>, may ship in assets/mapp/<key>, and keeps its installed version and an
 * update flag in the store under the keys built here.
 */
object MicroAppPaths {

    const val APP_PREFIX = "MediaConvergenceXinhua-"
    const val DEFAULT_INDEX = "index.html"

    @JvmStatic
    fun isAppPath(url: String?): Boolean = url != null && url.startsWith(APP_PREFIX)

    @JvmStatic
    fun isMicroAppPath(url: String?): Boolean = isAppPath(url)

    @JvmStatic
    fun isMicroApp(url: String?): Boolean = isAppPath(url)

    @JvmStatic
    fun isMicroAppUrl(url: String?): Boolean = isAppPath(url)

    /** The path part of a link: up to the first '?' or '#'. */
    @JvmStatic
    fun pathSegment(url: String): String {
        val end = url.indexOfFirst { it == '?' || it == '#' }
        return if (end < 0) url else url.substring(0, end)
    }

    @JvmStatic
    fun appKey(path: String): String = path.substringBefore('/')

    @JvmStatic
    fun indexFileName(path: String): String =
        if (path.contains('/')) path.substringAfterLast('/').ifEmpty { DEFAULT_INDEX } else DEFAULT_INDEX

    /** What follows the path in the link (query and fragment), kept for the local page. */
    @JvmStatic
    fun urlSuffix(url: String, path: String): String = url.substring(path.length)

    @JvmStatic
    fun keyFromCode(code: String?): String = code ?: ""

    @JvmStatic
    fun storeKey(appKey: String): String = "micro_app_version_$appKey"

    @JvmStatic
    fun flagKey(appKey: String): String = "micro_app_update_$appKey"

    @JvmStatic
    fun rootDir(context: Context): String = File(context.filesDir, "mapp").absolutePath

    @JvmStatic
    fun extractDir(context: Context, appKey: String): String = File(rootDir(context), appKey).absolutePath

    @JvmStatic
    fun localIndexPath(context: Context, appKey: String, indexName: String): String =
        File(extractDir(context, appKey), indexName).absolutePath

    @JvmStatic
    fun indexUrl(context: Context, appKey: String, indexName: String): String =
        "file://" + localIndexPath(context, appKey, indexName)

    @JvmStatic
    fun assetsDir(appKey: String): String = "mapp/$appKey"

    @JvmStatic
    fun assetUrl(appKey: String, indexName: String): String = "file:///android_asset/mapp/$appKey/$indexName"
}
