/*
 * Sets HjServiceListFragment's tabName from the "tabName" argument string during ARouter
 * injection, keeping the current value when that argument or the arguments bundle is absent.
 */
package com.dravator.basic.main.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import app.main.home.HjServiceListFragment

public class `HjServiceFragment$$ARouter$$Autowired` : ISyringe {
  private var  serializationService: SerializationService? = null

  override public fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Only an HjServiceListFragment is accepted as the target; anything else makes inject throw.
    val substitute = target as? HjServiceListFragment ?:
        throw IllegalStateException("The target that needs to be injected must be HjServiceFragment, please check your code!")
    substitute.tabName = substitute.getArguments()?.getString("tabName") ?: substitute.tabName
  }
}
