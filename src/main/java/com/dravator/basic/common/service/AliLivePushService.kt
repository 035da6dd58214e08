/*
 * Declares an ARouter provider that starts a live push to the given url.
 */
package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

interface AliLivePushService: IProvider {
    fun startPush(url:String)
}
