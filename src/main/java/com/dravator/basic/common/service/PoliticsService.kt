package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 政务
 */
interface PoliticsService:IProvider {

    /**
     * 打开政务页面
     * @param context Context 上下文
     */
    fun openPoliticsPage(context: Context,id:String)
}
