/*
 * Copies the fragment's arguments into the matching fields of a TopicDetailCTimeFragment when
 * ARouter injects it. inject first asks ARouter for the serialization service. It then checks the
 * target's type, throwing IllegalStateException for anything else, and reads each key from the
 * fragment's Bundle in turn. A field keeps its current value when the Bundle is absent or the
 * value is missing or null, so the defaults declared on the fragment survive.
 */
package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult

class `TopicDetailCTimeFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)
        val target: TopicDetailCTimeFragment? = if (`object` is TopicDetailCTimeFragment) `object` else null
        if (target == null) {
            throw IllegalStateException("The target that needs to be injected must be TopicDetailCTimeFragment, please check your code!")
        }
        if (target.arguments != null) {
            // The field's current value is the fallback, so with no "isChild" key it stays at its
            // declared -1.
            target.isChild = target.arguments!!.getInt("isChild", target.isChild)
        }
        // The string keys are checked with containsKey and then for null, so a key stored with a
        // null value never overwrites the field.
        if (target.arguments != null && target.arguments!!
                .containsKey("longTitle")
        ) {
            val longTitle = target.arguments!!
                .getString("longTitle")
            if (longTitle != null) {
                target.longTitle = longTitle
            }
        }
        if (target.arguments != null && target.arguments!!
                .containsKey("channelId")
        ) {
            val channelId = target.arguments!!
                .getString("channelId")
            if (channelId != null) {
                target.channelId = channelId
            }
        }
        if (target.arguments != null && target.arguments!!
                .containsKey("channelName")
        ) {
            val channelName = target.arguments!!
                .getString("channelName")
            if (channelName != null) {
                target.channelName = channelName
            }
        }
        if (target.arguments != null) {
            // The Parcelable keys carry an "m" prefix ("mTopicDetail", "mTopicDetailJsonResponse")
            // unlike the field names, so callers must use these prefixed keys.
            val mTopicDetail = target.arguments!!.getParcelable<TopicDetailResult?>("mTopicDetail")
            if (mTopicDetail != null) {
                target.topicDetail = mTopicDetail
            }
        }
        if (target.arguments != null) {
            val mTopicDetailJsonResponse =
                target.arguments!!.getParcelable<TopicDetailJsonResponse?>("mTopicDetailJsonResponse")
            if (mTopicDetailJsonResponse != null) {
                target.topicDetailJsonResponse = mTopicDetailJsonResponse
            }
        }
    }
}
