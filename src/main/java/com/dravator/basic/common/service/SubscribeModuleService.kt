package com.dravator.basic.common.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** Service of the subscribe module: opens the reply screen of a comment. */
interface SubscribeModuleService : IProvider {
    fun openCommentReply(context: Context, contentId: String?, replyId: String?, userName: String?)
}
