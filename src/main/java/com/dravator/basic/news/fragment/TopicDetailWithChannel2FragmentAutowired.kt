/*
 * Fills TopicDetailWithChannel2Fragment's @Autowired fields from its arguments Bundle, using keys
 * equal to the field names. It fetches SerializationService first and throws IllegalStateException
 * for any other target type. A value is assigned only when it is non-null, so a missing argument
 * keeps the field's current value. The two topic objects are read as Parcelables and the channel
 * id and name as Strings.
 */
package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult

class `TopicDetailWithChannel2Fragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as? TopicDetailWithChannel2Fragment
    if (substitute == null) {
      throw IllegalStateException("The target that needs to be injected must be TopicDetailWithChannel2Fragment, please check your code!")
    }
    val topicDetail = substitute.arguments?.getParcelable<TopicDetailResult>("topicDetail")
    if (topicDetail != null) {
      substitute.topicDetail = topicDetail
    }

    val topicDetailJsonResponse = substitute.arguments?.getParcelable<TopicDetailJsonResponse>("topicDetailJsonResponse")
    if (topicDetailJsonResponse != null) {
      substitute.topicDetailJsonResponse = topicDetailJsonResponse
    }

    // The key check and the null check are separate, so a key mapped to null also leaves channelId
    // unchanged.
    substitute.arguments?.let {
      if (it.containsKey("channelId")) {
        val channelId = it.getString("channelId")
        if (channelId != null) {
          substitute.channelId = channelId
        }
      }
    }

    substitute.arguments?.let {
      if (it.containsKey("channelName")) {
        val channelName = it.getString("channelName")
        if (channelName != null) {
          substitute.channelName = channelName
        }
      }
    }
  }
}
