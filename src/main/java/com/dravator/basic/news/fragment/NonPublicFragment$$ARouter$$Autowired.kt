/*
 * Copies the "otherSite" string and "type" int from NonPublicFragment's arguments Bundle into its
 * fields when ARouter injects it; any other target throws IllegalStateException.
 */
package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `NonPublicFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: kotlin.Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as? NonPublicFragment
        ?: throw IllegalStateException("The target that needs to be injected must be NonPublicFragment, please check your code!")
    val otherSiteArgs = substitute.arguments
    if (otherSiteArgs != null && otherSiteArgs.containsKey("otherSite")) {
      val value = otherSiteArgs.getString("otherSite")
      // A null value leaves otherSite at its current value.
      if (value != null)  {
        substitute.otherSite = value
      }
    }
    val typeArgs = substitute.arguments
    if (typeArgs != null) {
      // getInt falls back to the field's current value, so a missing "type" key keeps the default
      // 0.
      substitute.type = typeArgs.getInt("type", substitute.type)
    }
  }
}
