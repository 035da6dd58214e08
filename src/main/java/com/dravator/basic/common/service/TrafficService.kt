/*
 * Declares a routed provider for starting the component and passing on the system's
 * memory-pressure callbacks.
 */
package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * traffic 交通组件（第三方组件，本应用内无实现）
 */
interface TrafficService : IProvider {
    fun start()

    fun onLowMemory()

    fun onTrimMemory(level: Int)
}
