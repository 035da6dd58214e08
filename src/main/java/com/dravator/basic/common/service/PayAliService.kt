package com.dravator.basic.common.service

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * pay suspends, so it must be called from a coroutine. Its result is untyped.
 */
interface PayAliService: IProvider {
    /**
     * 支付
     * @param activity Activity 当前页
     * @param orderInfo String 服务端接口,获取订单信息
     * @return Any? 支付结果
     */
    suspend fun pay(activity: Activity,orderInfo:String): Any?
}
