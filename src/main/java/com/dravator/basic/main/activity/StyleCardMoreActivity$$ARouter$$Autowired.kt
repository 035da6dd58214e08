/*
 * Fills StyleCardMoreActivity's styleCardBean from the "styleCardBean" parcelable extra of its
 * launching intent, for ARouter's inject call on @Autowired fields.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.news.StyleCardBean

public class `StyleCardMoreActivity$$ARouter$$Autowired` : ISyringe {
  private var  serializationService: SerializationService? = null

  override public fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any target other than a StyleCardMoreActivity makes inject throw.
    val substitute = target as? StyleCardMoreActivity ?:
        throw IllegalStateException("The target that needs to be injected must be StyleCardMoreActivity, please check your code!")
    // If the intent or the extra is missing, the field keeps its current value.
    substitute.styleCardBean = substitute.intent?.getParcelableExtra<StyleCardBean>("styleCardBean") ?: substitute.styleCardBean
  }
}
