/*
 * Fills a TopicDetailBFragment's fields from its arguments bundle rather than from an intent. It
 * copies isChild as an int, three strings, and two Parcelables: the topic detail and its detail
 * JSON. Each value is written only when present and non-null, so the fragment's own values stand
 * otherwise.
 */
package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult

class `TopicDetailBFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Fills the fragment's fields from its arguments under their route keys; a missing or null
     * argument leaves the field's value untouched. Any other target throws IllegalStateException.
     */
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? TopicDetailBFragment ?: throw IllegalStateException("The target that needs to be injected must be TopicDetailBFragment, please check your code!")
        // A fragment that was never given arguments keeps all its field values.
        val arguments = substitute.arguments ?: return
        substitute.isChild = arguments.getInt("isChild", substitute.isChild)
        arguments.getString("longTitle")?.let { substitute.longTitle = it }
        arguments.getString("channelId")?.let { substitute.channelId = it }
        arguments.getString("channelName")?.let { substitute.channelName = it }
        // These keys are the same ones TopicTimeChannelFragment's initData reads, so one arguments
        // bundle serves both fragments.
        arguments.getParcelable<TopicDetailResult?>("topicDetail")?.let { substitute.topicDetail = it }
        arguments.getParcelable<TopicDetailJsonResponse?>("topicDetailJsonResponse")?.let { substitute.topicDetailJsonResponse = it }
    }
}
