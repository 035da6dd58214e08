package com.dravator.basic.common.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 首页接管(MK): when available, it opens its own home instead of the app's main page.
 */
interface MkService : IProvider {
    fun isAvailable(): Boolean

    fun open(context: Context)

    fun launch(context: Context) = open(context)
}
