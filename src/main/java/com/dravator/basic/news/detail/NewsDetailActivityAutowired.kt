/*
 * Implements ARouter's ISyringe for NewsDetailActivity. inject fetches the serialization service,
 * then casts the target and throws IllegalStateException for any other type. Each of the four
 * route fields keeps its current value when the intent, its extras or that key is missing.
 */
package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/** Copies the route extras into the fields of NewsDetailActivity. */
class `NewsDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as? NewsDetailActivity ?: throw IllegalStateException("The target that needs to be injected must be NewsDetailActivity, please check your code!")
    substitute.mContentId = substitute.intent?.extras?.getString("contentId") ?: substitute.mContentId
    // getInt uses the field's current value as its default. For example, extras with no
    // contentType leave 0.
    substitute.mContentType = substitute.intent?.extras?.getInt("contentType", substitute.mContentType) ?: substitute.mContentType
    substitute.mChannelId = substitute.intent?.extras?.getString("channelId") ?: substitute.mChannelId
    substitute.mChannelName = substitute.intent?.extras?.getString("channelName") ?: substitute.mChannelName
  }
}
