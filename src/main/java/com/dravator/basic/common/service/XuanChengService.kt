/*
 * Declares a routed provider with an initializer that needs privacy consent, plus entry points for
 * payloads, scanned codes and a cancelled login check.
 */
package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 宣城组件（钱包、扫码；第三方组件，本应用内无实现）
 */
interface XuanChengService : IProvider {
    /**
     * 用户同意隐私政策之后才调用的初始化
     */
    fun initSensitiveSdk(context: Context)

    fun handlePayload(context: Context, payload: Any?)

    fun handleScanCode(context: Context, codeType: String?, userId: String?, orderNum: String?)

    fun onCheckLoginCancel()
}
