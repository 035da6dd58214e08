package com.dravator.basic.core.widget.web.miniprogram

import androidx.annotation.Keep

/**
 * A mini program's info as the mini program service returns it (MiniProgramResponse.obj).
 */
@Keep
data class AppBean(
    var code: String? = null,
    var appName: String? = null,
    var icon: String? = null,
    var introduction: String? = null,
    var bgColor: String? = null,
    var capsuleStyle: Int = 0,
    var showNav: Int = 0,
    var url: String? = null,
    var miniAppId: String? = null,
    var shareInfo: String? = null,
    var shareUrl: String? = null,
)
