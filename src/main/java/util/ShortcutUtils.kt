package util

/** Stable shortcut id of a web page shortcut, from its name. */
object ShortcutUtils {

    @JvmStatic
    fun toShortcutId(name: String?): String = "web_" + Integer.toHexString((name ?: "").hashCode())
}
