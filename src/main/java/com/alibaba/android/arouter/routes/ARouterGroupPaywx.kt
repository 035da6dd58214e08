/*
 * Registers WXPayServiceImpl as the sole provider route, with key `/paywx/PayWXService`, stored
 * path `/paywx/paywxservice` and group `paywx`. With a null map, loadInto returns before touching
 * anything.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.pay.wx.WXPayServiceImpl

/**
 *
 * arouter-paywx
 */
class `ARouter$$Group$$paywx` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }

        map["/paywx/PayWXService"] = RouteMeta.build(RouteType.PROVIDER, WXPayServiceImpl::class.java, "/paywx/paywxservice", "paywx", null, -1, -2147483648)
    }
}
