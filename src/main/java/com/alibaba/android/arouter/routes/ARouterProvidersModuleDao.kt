/*
 * Adds one provider-index entry keyed by the fully qualified ConfigService interface name, so a
 * lookup by that interface yields ConfigServiceImpl with path /dao/ConfigService in group dao.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.dravator.basic.dao.appConfig.ConfigServiceImpl

public class `ARouter$$Providers$$module_dao` : IProviderGroup {
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    if (providers == null) return
    providers.put("com.dravator.basic.common.service.ConfigService",
        RouteMeta.build(RouteType.PROVIDER, ConfigServiceImpl::class.java, "/dao/ConfigService",
        "dao", null, -1, Int.MIN_VALUE))
  }
}
