package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * stt语音识别
 */
interface SttService : IProvider {
    /**
     * 识别语音
     * @param context Context 上下文
     * @param content (String) -> Unit 结果
     */
    fun recognizeSpeech(context: Context, content: (String) -> Unit)

    /**
     * 开始语音识别
     */
    fun startRecognition()

    /**
     * 结束语音识别
     */
    fun stopRecognition()
}
