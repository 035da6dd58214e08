package filetype

import java.io.File
import java.util.Locale

/** A file's kind as its extension in lower case ("mp4", "jpg"; "" when it has none). */
object FileTypeUtils {

    @JvmStatic
    fun getType(file: File): String = file.extension.lowercase(Locale.ROOT)
}
