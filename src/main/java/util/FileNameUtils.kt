package util

/**
 * File names taken from download URLs.
 */
object FileNameUtils {
    /** The last path segment of the URL, without its query or fragment. */
    fun nameFromUrl(url: String): String = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
}
