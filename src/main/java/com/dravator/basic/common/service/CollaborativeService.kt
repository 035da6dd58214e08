package com.dravator.basic.common.service

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 协同办公（第三方组件，本应用内无实现：ARouter 找不到时返回 null）
 */
interface CollaborativeService : IProvider {
    /**
     * 打开协同首页
     * @param index Int 打开的页签
     */
    fun openPage(index: Int)

    /**
     * 打开协同办公
     * @param index Int 打开的页签
     */
    fun openCollaborative(index: Int)

    /**
     * 打开待办列表（推送类型 301）
     */
    fun showPendingList(type: Int)

    /**
     * 打开推送消息对应的详情（推送类型 302）
     */
    fun openDetail(context: Context, pushMessage: String?)

    /**
     * 加入视频会议
     */
    fun openMeeting(context: Context, meetingId: String?)
}
