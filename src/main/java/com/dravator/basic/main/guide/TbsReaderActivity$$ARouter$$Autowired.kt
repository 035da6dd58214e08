package com.dravator.basic.main.guide

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * THIS CLASS IS CREATE BY ARouter. DO NOT EDIT.
 */
class `TbsReaderActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: TbsReaderActivity? = target as? TbsReaderActivity
    if (substitute == null) {
      throw IllegalStateException("The target that needs to be injected must be TbsReaderActivity, please check your code!")
    }
    val activity: TbsReaderActivity = substitute
    substitute.intent?.let {
      if(it.extras?.containsKey("officeUrl") == true) {
        val t: String? = it.extras?.getString("officeUrl")
        activity.officeUrl = t ?: activity.officeUrl
      }
    }
  }
}
