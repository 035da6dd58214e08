package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.dravator.basic.common.http.bean.AddressInfo

/**
 * Results come back through callbacks. onComplete receives a nullable AddressInfo, so callers must
 * handle null.
 */
interface SystemLocationService : IProvider {
    /**
     * 调用系统定位
     * @param context Context 上下文
     * @param onComplete (AddressInfo?) -> Unit 结果回调
     */
    fun locate(
        context: Context, authority: String,
        onBegin: () -> Unit,
        onComplete: (AddressInfo?) -> Unit
    )
}
