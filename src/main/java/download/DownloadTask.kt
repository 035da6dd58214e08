/*
 * Describes a download by URL, with the name taken from the URL and the path from DownloadPaths by
 * default; equals and hashCode both go through identity(), so overriding it changes both together.
 */
package download

import storage.DownloadPaths
import util.FileNameUtils

open class DownloadTask(
    val url: String,
    var taskName: String = FileNameUtils.nameFromUrl(url),
    var saveName: String = "",
    var savePath: String = DownloadPaths.defaultSavePath(),
    val extraInfo: String = ""
) {
    // Tasks are identified by their URL alone
    open fun identity(): String = url

    /**
     * saveName defaults to empty, so a task built with defaults stays incomplete until saveName is
     * set.
     */
    open fun isIncomplete(): Boolean = taskName.isEmpty() || saveName.isEmpty() || savePath.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (this === other) return true
        return if (other !is DownloadTask) false else identity() == other.identity()
    }

    override fun hashCode(): Int = identity().hashCode()
}
