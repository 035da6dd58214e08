package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 七鱼客服（第三方组件，本应用内无实现）
 */
interface QIYUKFService : IProvider {
    /**
     * 启动客服 SDK（init 之后、用户同意隐私政策之后调用）
     */
    fun start()

    /**
     * 打开客服会话
     */
    fun openCustomerService(context: Context)
}
