/*
 * Reads a whole file and returns it as a data URI string of the form
 * "data:<type>;base64,<encoded>", or null for an empty path or any read failure.
 */
package app.melsano

import android.text.TextUtils
import android.util.Base64
import java.io.FileInputStream
import java.io.IOException

class FileBase64Encoder {
 companion object {
     /**
      * 将文件转换为base64编码的data URI字符串。
      * @param path String 文件路径
      * @param type String 文件类型
      */
     fun encodeToDataUri(path: String, type: String): String? {
         if (TextUtils.isEmpty(path)) {
             return null
         }
         val dataUri: String?
         var inputStream: FileInputStream? = null
         try {
             inputStream = FileInputStream(path)
             // The buffer is sized from available() and filled by one read call; NO_WRAP keeps the
             // encoded text on a single line as a URI needs.
             val buffer = ByteArray(inputStream.available())
             inputStream.read(buffer)
             val base64: String? =
                 Base64.encodeToString(buffer, Base64.NO_WRAP)
             dataUri = String.format("data:%s;base64,%s", type, base64)
         } catch (exception: Exception) {
             exception.printStackTrace()
             return null
         } finally {
             try {
                 inputStream?.close()
             } catch (e: IOException) {
                 e.printStackTrace()
             }
         }
         return dataUri
     }
 }
}
