/*
 * Copies the contentId, styleCardBean and channelCode extras from a NewsFlashActivity's launch
 * intent into its fields when ARouter injects the activity. An extra that is absent leaves its
 * field at its current value. Any other target makes inject throw IllegalStateException.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.news.StyleCardBean

// Generated code. Do not modify!
class `NewsFlashActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(`object`: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = `object` as? NewsFlashActivity
        ?: throw IllegalStateException("The target that needs to be injected must be NewsFlashActivity, please check your code!")
    var bundle: Intent? = null
    bundle = substitute.intent
    if (bundle != null) {
      // Null extras or a missing key fall back to the current contentId, so injecting again after
      // a new intent without this key keeps the old value.
      substitute.contentId = bundle.extras?.getString("contentId") ?: substitute.contentId
    }
    bundle = substitute.intent
    if (bundle != null) {
      substitute.styleCardBean = bundle.getParcelableExtra<StyleCardBean>("styleCardBean") ?: substitute.styleCardBean
    }
    bundle = substitute.intent
    if (bundle != null) {
      substitute.channelCode = bundle.extras?.getString("channelCode") ?: substitute.channelCode
    }
  }
}
