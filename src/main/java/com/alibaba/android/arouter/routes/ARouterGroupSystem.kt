/*
 * Fills the "system" group map with one provider route that binds the location service path to
 * SystemLocationServiceImpl, storing the lowercased path. A null map is ignored.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.amap.SystemLocationServiceImpl

public class `ARouter$$Group$$system` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    if (atlas == null) return
    atlas.put("/system/service/SystemLocationService",
        RouteMeta.build(RouteType.PROVIDER, SystemLocationServiceImpl::class.java,
        "/system/service/systemlocationservice", "system", null, -1, Int.MIN_VALUE))
  }
}
