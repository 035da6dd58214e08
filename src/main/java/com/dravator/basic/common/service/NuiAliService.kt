package com.dravator.basic.common.service

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

import speech.SpeechEngineFactory

interface NuiAliService:IProvider {
    /**
     * Each call is given an Activity and returns a SpeechEngineFactory.
     */
    fun createSpeechEngineFactory(activity: Activity): SpeechEngineFactory
}
