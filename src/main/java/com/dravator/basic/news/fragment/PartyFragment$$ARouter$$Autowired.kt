/*
 * Sets PartyFragment.channel from the Parcelable "channel" argument when ARouter injects the
 * fragment; any other target throws IllegalStateException.
 */
package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

public class `PartyFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: kotlin.Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as? PartyFragment
        ?: throw IllegalStateException("The target that needs to be injected must be PartyFragment, please check your code!")
    val channelArgs = substitute.arguments
    if (channelArgs != null) {
      // A missing argument or a missing key leaves channel unchanged, so it can stay null, and the
      // analytics reporting then does nothing.
      val value = channelArgs.getParcelable<ChannelBean>("channel")
      if (value != null)  {
        substitute.channel = value
      }
    }
  }
}
