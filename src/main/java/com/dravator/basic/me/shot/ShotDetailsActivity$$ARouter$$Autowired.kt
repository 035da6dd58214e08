/*
 * Copies the SHOT_ID string extra from a ShotDetailsActivity's launch intent into its shotId field
 * when ARouter injects that activity. If the intent is null, the key is missing or the value is
 * null, shotId keeps its current value. A target of any other type throws IllegalStateException.
 */
package com.dravator.basic.me.shot

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the autowired fields of ShotDetailsActivity.
 */
class `ShotDetailsActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(
        SerializationService::class.java)
    val substitute = target as? ShotDetailsActivity
        ?: throw IllegalStateException("The target that needs to be injected must be ShotDetailsActivity, please check your code!")
    val intent = substitute.intent
    if (intent != null) {
      val extras = intent.extras
      if (extras != null && extras.containsKey("SHOT_ID")) {
        val value: String? = extras.getString("SHOT_ID")
        if (value != null) {
          substitute.shotId =  value
        }
      }
    }
  }
}
