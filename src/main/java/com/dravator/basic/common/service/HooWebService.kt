package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * hoo网页
 */
interface HooWebService:IProvider {
    /**
     * 打开hoo网页
     * @param context Context 上下文
     * @param url String 链接
     */
    fun openWebPage(context: Context,url:String)
}
