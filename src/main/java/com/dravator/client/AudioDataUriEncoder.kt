/*
 * Reads an audio file fully into memory and returns it as a Base64 data URI labelled audio/mp3.
 * VoiceRecordHelper attaches this string to the bean it sends back over the JS bridge.
 */
package com.dravator.client

import android.text.TextUtils
import android.util.Base64
import java.io.FileInputStream
import java.io.IOException

object AudioDataUriEncoder {

    // 根据文件路径将音频文件编码为data URI
    fun encodeAudioToDataUri(path: String): String? {
        // A null result means either an empty path or an exception while reading.
        if (TextUtils.isEmpty(path)) {
            return null
        }

        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(path)
            // The buffer is sized by available() and filled by one read call.
            val bytes = ByteArray(fis.available())
            fis.read(bytes)

            // NO_WRAP keeps the Base64 on one line, so the URI has no newlines. For the bytes
            // "abc" the result is data:audio/mp3;base64,YWJj.
            val base64Data = Base64.encodeToString(bytes, Base64.NO_WRAP)
            val mimeType = "audio/mp3" // 音频的MIME类型

            return String.format("data:%s;base64,%s", mimeType, base64Data)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // The stream is closed on every path, and a failing close is only logged.
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return null
    }
}
