/*
 * Serves files from the app's cache directories to an X5 (Tencent smtt) WebView for URLs whose
 * host is MediaConvergenceXinhua, and otherwise hands back the response it was given.
 * interceptResponse filters by keyword, then by host, then by resolved path. It builds the
 * response with a MIME type from getContentTypeForPath, which in turn uses getContentType's
 * file-name lookup.
 */
package app.melsano

import android.net.Uri
import app.util.AppContextHolder
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import java.io.File
import java.io.FileInputStream
import java.net.URLConnection
import java.util.Locale

class LocalResourceInterceptor {
    companion object {
        /**
         * 获取给定文件的类型
         *
         * @param file 文件
         * @return 文件的类型
         */
        fun getContentType(file: File): String? {
            // The lookup goes by the file name alone, so an unknown or missing extension yields
            // null.
            val fileNameMap = URLConnection.getFileNameMap()
            return fileNameMap.getContentTypeFor(file.name)
        }

        /**
         * 获取给定路径的文件类型
         *
         * @param path 文件路径
         * @return 文件类型，如果文件路径无效或文件不存在，则返回null
         */
        fun getContentTypeForPath(path: String?): String? {
            var contentType: String? = null
            path?.let {
                if (it.isNotEmpty()) {
                    val f = File(path)
                    if (f.exists()) {
                        contentType = getContentType(f)
                    }
                }
            }
            return contentType
        }

        /**
         * 拦截本地文件请求，返回对应的WebResourceResponse
         *
         * @param webResourceResponse 原始的WebResourceResponse
         * @param url                 请求的URL
         * @return 修改后的WebResourceResponse或者原始的WebResourceResponse
         */
        fun interceptResponse(
            webResourceResponse: WebResourceResponse?,
            url: String?,
        ): WebResourceResponse? {
            if (url.isNullOrEmpty()) {
                return webResourceResponse
            }

            // 检查URL是否包含关键字
            if (!url.contains("MediaConvergenceXinhua") &&
                !url.contains("MediaConvergenceXinhua".lowercase(Locale.getDefault()))
            ) {
                return webResourceResponse
            }

            // The keyword test above is only a quick prefilter; the case-insensitive host
            // comparison here decides.
            try {
                // 检查主机名是否匹配
                if (!"MediaConvergenceXinhua".equals(Uri.parse(url).host, true)) {

                    return webResourceResponse
                }


                // 截取文件路径，只读应用交给页面的缓存目录（选取文件的副本、录音、视频封面）中的文件
                val file = File(url.substring(30)).canonicalFile
                // The file is canonical, so ".." segments are resolved before this check. It must
                // lie inside cacheDir or externalCacheDir (when present), and the appended
                // separator stops a sibling such as ".../cache2" from matching ".../cache".
                val context = AppContextHolder.getContext()
                if (listOfNotNull(context.cacheDir, context.externalCacheDir).none { file.path.startsWith(it.canonicalPath + File.separator) }) {
                    return webResourceResponse
                }
                val filePath = file.path
                // Null when the extension is unknown; the response is still built with that null
                // type.
                val fileMimeType = getContentTypeForPath(filePath)


                // 打开文件输入流
                val inputStream = FileInputStream(filePath)

                // 构建WebResourceResponse并返回
                return WebResourceResponse(
                    fileMimeType,
                    "utf-8",
                    inputStream
                )
            } catch (e: Exception) {
                // Any failure, such as a missing file or an unparsable URL, falls through to
                // return the original response.
                e.printStackTrace()
            }

            // 出现异常时，返回原始的WebResourceResponse
            return webResourceResponse
        }

    }
}
