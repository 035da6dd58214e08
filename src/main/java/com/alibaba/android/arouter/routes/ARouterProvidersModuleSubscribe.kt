package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.dravator.basic.subscribe.service.SubscribeServiceImp

/**
 * The subscribe module's provider by its interface name, for ARouter.navigation(Class) (the web
 * page's comment reply on a media article).
 */
public class `ARouter$$Providers$$module_subscribe` : IProviderGroup {
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    if (providers == null) return
    providers.put("com.dravator.basic.common.service.SubscribeModuleService",
        RouteMeta.build(RouteType.PROVIDER, SubscribeServiceImp::class.java, "/subscribe/mediaService", "subscribe",
        null, -1, Int.MIN_VALUE))
  }
}
