package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 互动话题
 */
interface InteractiveTopicsService : IProvider {
    /**
     * 设置启用
     */
    fun setEnabled(enabled: Boolean)
}
