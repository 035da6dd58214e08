package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

/** Service of the video meeting (XiaoYu) module: its current session token. */
interface XiaoYuProvider : IProvider {
    val token: String?
}
