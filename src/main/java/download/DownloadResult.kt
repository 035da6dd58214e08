package download

import java.io.File

/**
 * Progress and outcome of a file download.
 */
sealed class DownloadResult {
    /** progress: 0..100 */
    data class DownloadingResult(val progress: Double) : DownloadResult()
    data class DownloadSuccess(val file: File) : DownloadResult()
    data class DownloadFailure(val error: Throwable) : DownloadResult()
}
