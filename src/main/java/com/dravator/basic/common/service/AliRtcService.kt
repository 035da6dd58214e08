package com.dravator.basic.common.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 音视频通话: joins the call a push message invites to.
 */
interface AliRtcService : IProvider {
    fun joinCall(activity: Activity, pushMessage: String?)

    fun handleRtcPush(activity: Activity, pushMessage: String?) = joinCall(activity, pushMessage)
}
