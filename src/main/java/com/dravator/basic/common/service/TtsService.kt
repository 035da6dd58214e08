package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * tts文本转语音
 */
interface TtsService : IProvider {
    /**
     * 开始播放
     * @param text String 文本
     * @param autoPlay Boolean 是否立即播放
     */
    fun speak(
        text: String, autoPlay: Boolean,
        onBegin: () -> Unit,
        onAudioFinish: (Int, Int, Int, String) -> Unit,
        onPause: () -> Unit,
        onResume: () -> Unit,
        onTrigger: (Int, Int, Int) -> Unit,
        onError: (String) -> Unit
    )

    /**
     * 暂停播放
     */
    fun pause()

    /**
     * 继续播放
     */
    fun resume()

    /**
     * 结束播放
     */
    fun stop()

    /**
     * 获取当前的播放状态
     * @return Int 播放状态
     */
    fun getState(): Int

    /**
     * 设置播放速度
     * @param speed Int 速度
     */
    fun setSpeed(speed: Int)

    /**
     * 记录页面朗读的播放状态
     * @param status Int 1 播放中, 2 暂停, 3 结束
     */
    fun setPlayStatus(status: Int)

    /**
     * 释放资源
     */
    fun release()
}
