package com.dravator.basic.dao.model.others.jsbridge

import net.dravator.jssdk.JsVoice

/**
 * Voice路径传递类。
 */
class XhJsVoiceBean(var filePath: String? = null, var permission: Boolean? = true, var isRecording: Boolean? = null) : JsVoice()
