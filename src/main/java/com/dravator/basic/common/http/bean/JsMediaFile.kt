/*
 * Holds a media file's path, cover, thumbnail, name, type and size (default 0).
 */
package com.dravator.basic.common.http.bean

import androidx.annotation.Keep

@Keep
data class JsMediaFile(
    var cover: String? = null,
    var path: String?,
    var thumbBase64Data: String?,
    var name: String?,
    var fileType: String?,
    var size: Long = 0,
)
