/*
 * Registers the scan provider, ScanServiceImpl, under key `/scan/ScanService` with lowercased path
 * `/scan/scanservice` in group `scan`. A null map makes loadInto return and register nothing.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.scan.ScanServiceImpl

/**
 *
 * aroterGroup-扫一扫
 */
class `ARouter$$Group$$scan` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }

        map["/scan/ScanService"] = RouteMeta.build(RouteType.PROVIDER, ScanServiceImpl::class.java, "/scan/scanservice", "scan", null, -1, -2147483648)
    }
}
