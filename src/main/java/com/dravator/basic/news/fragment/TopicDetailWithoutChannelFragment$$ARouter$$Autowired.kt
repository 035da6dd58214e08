/*
 * Copies route arguments from the fragment's Bundle into its @Autowired fields when ARouter runs
 * injection. inject first looks up the SerializationService and checks the target type. It then
 * reads each key in turn. A missing key, or a null Bundle, leaves that field at its current value.
 */
package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult

class `TopicDetailWithoutChannelFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(o: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type, null included, stops injection with an IllegalStateException
        // before any field is touched.
        val substitute = o as? TopicDetailWithoutChannelFragment
            ?: throw IllegalStateException("The target that needs to be injected must be TopicDetailWithoutChannelFragment, please check your code!")
        substitute.topicDetail = substitute.arguments?.let { substitute.arguments?.getParcelable<TopicDetailResult>("topicDetail") } ?: substitute.topicDetail
        substitute.topicDetailJson = substitute.arguments?.let { substitute.arguments?.getParcelable<TopicDetailJsonResponse>("topicDetailJsonResponse") } ?: substitute.topicDetailJson
        // The current field value is the default, so an absent key keeps it. For example, if
        // eedsBox is 0 and the key is missing, it stays 0.
        substitute.eedsBox = substitute.arguments?.getInt("eedsBox", substitute.eedsBox) ?: substitute.eedsBox
        // Only a present, non-null string replaces the field. A key stored with a null value still
        // leaves the old value in place.
        if (substitute.arguments != null && substitute.arguments!!.containsKey("channelId")) {
            substitute.arguments?.getString("channelId")?.let {
                substitute.channelId = it
            }
        }
        if (substitute.arguments != null && substitute.arguments!!.containsKey("channelName")) {
            substitute.arguments?.getString("channelName")?.let {
                substitute.channelName = it
            }
        }
    }

}
