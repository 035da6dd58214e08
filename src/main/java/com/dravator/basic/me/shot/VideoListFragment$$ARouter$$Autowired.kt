/*
 * Copies the Parcelable ChannelBean stored under "channel" in a VideoListFragment's arguments into
 * its mChannel field when ARouter injects it. If the arguments are null or hold no channel,
 * mChannel keeps its current value. A target of any other type throws IllegalStateException.
 */
package com.dravator.basic.me.shot

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

/**
 * Injects the autowired fields of VideoListFragment.
 */
class `VideoListFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(
        SerializationService::class.java)
    val substitute = target as? VideoListFragment
        ?: throw IllegalStateException("The target that needs to be injected must be VideoListFragment, please check your code!")
    val bundle = substitute.arguments
    if (bundle != null) {
      val channel = bundle.getParcelable<ChannelBean>("channel")
      if (channel != null) {
        substitute.mChannel =  channel
      }
    }
  }
}
