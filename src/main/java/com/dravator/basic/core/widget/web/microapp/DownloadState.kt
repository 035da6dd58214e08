/*
 * Stages reported while opening a micro app: download started, progress percent, then the URL to
 * load.
 */
package com.dravator.basic.core.widget.web.microapp

sealed class DownloadState {
    data object DownloadStart : DownloadState()
    data class DownloadProgress(val percent: Double) : DownloadState()
    data class Ready(val url: String?) : DownloadState()
}
