/*
 * States a mini program load reports: download start, download progress, bean loaded, and ready
 * with a nullable URL.
 */
package com.dravator.basic.core.widget.web.miniprogram

sealed class MiniProgramState {
    data class DownloadStart(val appBean: AppBean): MiniProgramState()
    data class DownloadProgress(val percent: Double): MiniProgramState()
    data class Ready(val url: String?): MiniProgramState()
    data class BeanLoaded(val appBean: AppBean): MiniProgramState()
}
