/*
 * Declares an ARouter provider that reports the current configuration version as an Int.
 */
package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

interface ConfigService : IProvider {
    fun getConfigVersion(): Int
}
