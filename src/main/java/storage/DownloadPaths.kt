package storage

import android.os.Environment

/**
 * Where downloads are saved when a task names no folder.
 */
object DownloadPaths {
    fun defaultSavePath(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
}
