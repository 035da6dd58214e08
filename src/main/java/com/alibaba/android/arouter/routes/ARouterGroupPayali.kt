/*
 * Registers AlipayServiceImpl as a provider route under `/payali/PayAliService`, group `payali`,
 * with no parameter types. A null map skips registration, and repeated calls only overwrite that
 * one key.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.pay.ali.AlipayServiceImpl

/**
 *
 * arouter-payali
 */
class `ARouter$$Group$$payali` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }

        map["/payali/PayAliService"] = RouteMeta.build(RouteType.PROVIDER, AlipayServiceImpl::class.java, "/payali/payaliservice", "payali", null, -1, -2147483648)
    }
}
