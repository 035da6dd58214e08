package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.dravator.basic.common.http.bean.AddressInfo

/**
 * 高德定位
 */
interface AMapLocationService : IProvider {
    /**
     * 请求定位
     * @param context Context 上下文
     * @param callback (AddressInfo?) -> Unit 结果回调
     */
    fun requestLocation(context: Context, callback: (AddressInfo?) -> Unit)
}
