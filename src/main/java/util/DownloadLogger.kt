/*
 * Logs any value under the tag RxDownload when enabled and returns it unchanged, so a call can
 * wrap an expression inline.
 */
package util

import android.util.Log

object DownloadLogger {
    var enabled: Boolean = true
    fun <T> logValue(value: T, prefix: String = ""): T {
        if (enabled) {
            if (value is Throwable) {
                // Throwables go to warning level with their stack trace.
                Log.w("RxDownload", prefix + value.message, value)
            } else {
                Log.d("RxDownload", prefix + value)
            }
        }
        return value
    }
}
