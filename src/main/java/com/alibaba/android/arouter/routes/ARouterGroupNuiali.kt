/*
 * Registers one provider route, `/nuiali/NuiALiService`, pointing at NuiAliServiceImpl in group
 * `nuiali` with no parameter types. The key uses the casing `ALi`, which lookups must match
 * exactly, and a null map makes loadInto return with nothing added.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.nuiali.NuiAliServiceImpl

/**
 *
 * arouter-nuiali
 */
class `ARouter$$Group$$nuiali` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }

        map["/nuiali/NuiALiService"] = RouteMeta.build(RouteType.PROVIDER, NuiAliServiceImpl::class.java, "/nuiali/nuialiservice", "nuiali", null, -1, -2147483648)
    }
}
