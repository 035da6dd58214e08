package com.dravator.basic.core.widget.web.miniprogram

import androidx.annotation.Keep

/**
 * 小程序信息
 */
@Keep
data class MiniProgramResponse(
    val msg: String,
    val status: Int,
    val obj: AppBean
) {
    /**
     * 是否是成功数据
     */
    val isSuccess
        get() = status == 200
}
