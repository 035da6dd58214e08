package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * smFunnyLife 生活服务（第三方组件，本应用内无实现）
 */
interface FunnyLifeService : IProvider {
    /**
     * 初始化
     * @param wechatAppId String 微信 appId
     * @param amapKey String 高德地图 key
     */
    fun init(context: Context, wechatAppId: String?, amapKey: String?)

    /**
     * 绑定当前用户
     */
    fun bindUser(phone: String?, userId: String?)
}
