package storage

import android.content.Context
import app.util.SpUtils

/** Reads a JSON value the app stored for web pages under a key ("{}" when none is stored). */
object StoredValueReader {
    @JvmStatic
    fun read(context: Context, key: String): String = SpUtils.getString(context, "web_stored_value_$key", "{}") ?: "{}"
}
