/*
 * Copies the FROM_ACTIVITY boolean from a MeStyle2Fragment's arguments into its fromActivity field
 * when ARouter injects it. A missing bundle or key keeps the field's current value. A target of
 * any other type fails through error(), which throws IllegalStateException.
 */
package com.dravator.basic.me.fragment

import android.os.BaseBundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MeStyle2Fragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as? MeStyle2Fragment ?: error("The target that needs to be injected must be MeStyle2Fragment, please check your code!")

    val arguments: BaseBundle? = substitute.arguments
    if (arguments != null) {
      substitute.fromActivity = arguments.getBoolean("FROM_ACTIVITY", substitute.fromActivity)
    }
  }
}
