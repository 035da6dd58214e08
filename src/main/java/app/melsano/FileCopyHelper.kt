/*
 * Copies each picked uri on one new background thread: it reads the display name, streams the
 * content into a new cache file and records the copy with its type and size. The finished list is
 * posted once to the main looper.
 */
package app.melsano

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import app.util.AppContextHolder
import com.dravator.basic.common.http.bean.JsMediaFile
import java.io.File

/**
 * Copies the files a user picked (content uris) into the app's cache, off the main thread, and
 * hands the copies to the callback on the main thread.
 */
class FileCopyHelper(private val callback: FileCopyCallback) {

    interface FileCopyCallback {
        fun onFilesCopied(copiedFiles: List<JsMediaFile>)
    }

    fun process(uris: Array<Uri>) {
        val context = AppContextHolder.getContext()
        Thread {
            val files = ArrayList<JsMediaFile>()
            for (uri in uris) {
                try {
                    var name = "file_" + System.currentTimeMillis()
                    context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                        if (it.moveToFirst() && !it.isNull(0)) name = it.getString(0)
                    }
                    // The nanoTime prefix keeps two picks with the same display name from
                    // overwriting each other in the cache.
                    val target = File(context.cacheDir, "pick_" + System.nanoTime() + "_" + name)
                    context.contentResolver.openInputStream(uri)?.use { input ->
                        target.outputStream().use { input.copyTo(it) }
                    } ?: continue
                    val type = context.contentResolver.getType(uri)
                    files.add(JsMediaFile(null, target.path, null, name, type, target.length()))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            Handler(Looper.getMainLooper()).post { callback.onFilesCopied(files) }
        }.start()
    }
}
