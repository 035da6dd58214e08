/*
 * Copies values from a TopicBWithoutChannelFragment's arguments Bundle into its @Autowired fields.
 * A SerializationService is first looked up through ARouter, and then the target is cast. The two
 * Parcelable values are assigned only when they are non-null. The two strings are assigned only
 * when their key is present and the value is non-null. In every other case the field keeps
 * whatever value it already held.
 */
package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult

class `TopicBWithoutChannelFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target, or a target of any other type, throws here before any field is touched.
        val substitute = target as? TopicBWithoutChannelFragment ?: throw IllegalStateException("The target that needs to be injected must be TopicBWithoutChannelFragment, please check your code!")
        var object_topicDetail = substitute.arguments?.getParcelable("topicDetail") as TopicDetailResult?

        if (object_topicDetail != null) {
            substitute.topicDetail = object_topicDetail
        }
        var object_topicDetailJsonResponse = substitute.arguments?.getParcelable("topicDetailJsonResponse") as TopicDetailJsonResponse?

        if (object_topicDetailJsonResponse != null) {
            substitute.topicDetailJsonResponse = object_topicDetailJsonResponse
        }
        // Both the containsKey test and the null test must pass before the field is assigned, so
        // an absent key or a null value leaves channelId unchanged.
        if(substitute.arguments?.containsKey("channelId") == true) {
            var object_channelId = substitute.arguments?.getString("channelId")
            if (object_channelId != null) {
                substitute.channelId = object_channelId as String
            }
        }
        if(substitute.arguments?.containsKey("channelName") == true) {
            var object_channelName = substitute.arguments?.getString("channelName")
            if (object_channelName != null) {
                substitute.channelName = object_channelName as String
            }
        }
    }

}
