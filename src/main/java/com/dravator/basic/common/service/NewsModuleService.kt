package com.dravator.basic.common.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import org.json.JSONObject

/**
 * 新闻模块: opens a news module page with the route's parameters.
 */
interface NewsModuleService : IProvider {
    fun openNewsModule(context: Context, params: JSONObject?)
    fun openCommentReply(context: Context, contentId: String?, replyId: String?, userName: String?)
    /** Opens the comment input on an article screen that is showing (a reply when themeId names a comment). */
    fun showCommentView(resumedActivity: Context?, commentsTotal: String?, themeId: String?, title: String?)
    /** Opens an article's comments: on its own screen, or from the article detail JSON under "data". */
    fun openComment(ctx: Context?, raw: JSONObject)
}
