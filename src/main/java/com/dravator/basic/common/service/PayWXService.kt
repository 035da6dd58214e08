package com.dravator.basic.common.service

import android.app.Activity
import android.content.Intent

import com.alibaba.android.arouter.facade.template.IProvider
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * pay suspends and returns an untyped Any? result. handleIntent passes an Intent to the given
 * IWXAPIEventHandler and returns a Boolean.
 */
interface PayWXService:IProvider {

    /**
     * 注册APP
     */
    fun registerApp()

    /**
     * 支付
     * @param activity Activity 当前页
     * @param orderId String 服务端接口,获取订单ID
     * @param appId String 微信appid
     * @return Any? 支付结果
     */
    suspend fun pay(activity: Activity,orderId:String,appId:String): Any?

    /**
     * 处理Intent回调
     * @param intent Intent 意图
     * @param iwxapi IWXAPIEventHandler 条目处理
     */
    fun handleIntent(intent:Intent,iwxapi: IWXAPIEventHandler):Boolean
}
