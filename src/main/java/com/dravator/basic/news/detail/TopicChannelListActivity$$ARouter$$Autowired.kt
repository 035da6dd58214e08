/*
 * Fills TopicChannelListActivity's topicBean from the Parcelable extra "topicBean" of its intent
 * when ARouter injects the activity. Without that extra, or with a null intent, topicBean keeps
 * its current value. Any other target type throws IllegalStateException.
 */
package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.topic.NewsTopicBean

class `TopicChannelListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        if (target is TopicChannelListActivity) {
            val intent = target.intent
            if (null != intent) {
                // Reads the extra straight from the intent, so no extras bundle has to be checked
                // first.
                val result = intent.getParcelableExtra<NewsTopicBean>("topicBean")
                if (null != result) {
                    target.topicBean = result
                }
            }

        } else {
            throw IllegalStateException(
                "The target that needs to be injected must be TopicChannelListActivity, "
                        + "please check your code!"
            )
        }
    }
}
