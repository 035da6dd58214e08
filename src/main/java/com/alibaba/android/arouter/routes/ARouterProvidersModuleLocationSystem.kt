/*
 * Indexes SystemLocationServiceImpl under the SystemLocationService interface name. Its path keeps
 * the mixed case of the system group's key, while that group's own entry stores the lowercased
 * path, so the two carry different path strings.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.amap.SystemLocationServiceImpl

public class `ARouter$$Providers$$module_location_system` : IProviderGroup {
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    if (providers == null) return
    providers.put("com.dravator.basic.common.service.SystemLocationService",
        RouteMeta.build(RouteType.PROVIDER, SystemLocationServiceImpl::class.java,
        "/system/service/SystemLocationService", "system", null, -1, Int.MIN_VALUE))
  }
}
