/*
 * Registers the news module's single fragment route under `/new/PartyFragment` in group `new`. It
 * declares one injectable parameter, `channel`, with type code 10, and a null map leaves the route
 * unregistered.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.news.fragment.PartyFragment

/**
 *
 * 新闻模块 arouter
 */

class `ARouter$$Group$$new` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }

        map["/new/PartyFragment"] = RouteMeta.build(RouteType.FRAGMENT, PartyFragment::class.java, "/new/partyfragment", "new", hashMapOf(
            "channel" to 10
        ), -1, -2147483648)
    }
}
