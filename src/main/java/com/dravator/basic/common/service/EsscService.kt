/*
 * Declares an ARouter provider with an init step that takes the Application rather than a Context.
 */
package com.dravator.basic.common.service

import android.app.Application

import com.alibaba.android.arouter.facade.template.IProvider

interface EsscService : IProvider {
    /**
     * 初始化
     * @param application Application 上下文
     */
    fun init(application: Application)

}
