/*
 * A router injector that copies the Parcelable "channel" fragment argument into channel2 and keeps
 * the existing value when the argument is absent. It throws an IllegalStateException when the
 * target is not a ShortVideoFullscreenFragment.
 */
package com.dravator.basic.main.shortvideo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

class `ShortVideoFullscreenFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as? ShortVideoFullscreenFragment
    substitute ?: error("The target that needs to be injected must be ShortVideoFullscreenFragment, please check your code!")
    substitute.channel2  = substitute.getArguments()?.getParcelable<ChannelBean>("channel")  ?: substitute.channel2 
  }
}
