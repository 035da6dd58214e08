/*
 * Fills two fields of AQMediaDetailActivity from its launch extras: inject fetches ARouter's
 * SerializationService, throws IllegalStateException for any other target, then reads the intent's
 * extras. mediaId is set only when the key exists and its string is non-null; sourceType takes the
 * int, keeping the current value when absent. Without extras, both fields keep their values.
 */
package com.dravator.basic.subscribe.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AQMediaDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: AQMediaDetailActivity? = target as? AQMediaDetailActivity
    if (substitute == null) {
      throw IllegalStateException("The target that needs to be injected must be AQMediaDetailActivity, please check your code!")
    }
    run {
      val intent = substitute.intent
      val `bundle$value` = intent?.extras
      if (`bundle$value` != null) {
        if (`bundle$value`.containsKey("mediaId")) {
          `bundle$value`.getString("mediaId")?.let {
            substitute.mediaId = it
          }
        }
      }
    }
    run {
      val intent = substitute.intent
      val `bundle$value` = intent?.extras
      if (`bundle$value` != null) {
        substitute.sourceType = `bundle$value`.getInt("sourceType",
            substitute.sourceType)
      }
    }
  }
}
