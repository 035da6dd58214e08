package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * wiiauth实名认证
 */
interface WiiauthService : IProvider {
    /**
     * 初始化
     * @param context Context 上下文
     */
    override fun init(context: Context)

    fun setup(context: Context)

    /**
     * 验证身份真实性
     * @param name String 姓名
     * @param id String 身份证ID
     * @param verified (Boolean) -> Unit 是否成功
     * @return Unit
     */
    fun verifyIdentity(
        context: Context,
        name: String, id: String, verified: (Boolean) -> Unit,

    )

}
