/*
 * Downloads a file over HTTP on the calling thread and writes it to dir/fileName, reporting
 * through one callback. Progress comes as a percentage after each buffer, then the saved file
 * comes once. Any exception along the way ends in a single failure report instead. The call blocks
 * until the whole body is read, so it must not run on the main thread.
 */
package download

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads a micro app's zip into a directory on the calling thread, reporting progress and the
 * saved file (or the error) to the callback.
 */
object MicroAppDownloader {

    private val client = OkHttpClient()

    fun download(url: String, dir: String, fileName: String, callback: (DownloadResult) -> Unit) {
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    throw IOException("download failed: HTTP ${response.code()} $url")
                }
                File(dir).mkdirs()
                val file = File(dir, fileName)
                // This is -1 when the server sends no length, and then no progress is reported,
                // only success or failure.
                val total = body.contentLength()
                var read = 0L
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            read += n
                            // For example, 4096 bytes read of 8192 gives 50.0; the value is a
                            // Double and is sent once per read.
                            if (total > 0) callback(DownloadResult.DownloadingResult(read * 100.0 / total))
                        }
                    }
                }
                callback(DownloadResult.DownloadSuccess(file))
            }
        } catch (e: Exception) {
            // HTTP errors, a null body and file errors all arrive here, as does anything the
            // callback itself throws inside the try.
            callback(DownloadResult.DownloadFailure(e))
        }
    }
}
