/*
 * Sets GovernmentServiceFragment's tabName from the "tabName" string in its arguments when ARouter
 * injects @Autowired fields into it. Any other target type makes inject throw an
 * IllegalStateException.
 */
package com.dravator.basic.main.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import app.main.home.GovernmentServiceFragment

public class `GovernmentServiceFragment$$ARouter$$Autowired` : ISyringe {
  private var  serializationService: SerializationService? = null

  override public fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as? GovernmentServiceFragment ?:
        throw IllegalStateException("The target that needs to be injected must be GovernmentServiceFragment, please check your code!")
    // If there are no arguments or no "tabName" string, the existing tabName value is kept.
    substitute.tabName = substitute.getArguments()?.getString("tabName") ?: substitute.tabName
  }
}
