/*
 * Registers one provider route, the config service implementation, under key `/dao/ConfigService`
 * in group `dao`. A null map registers nothing, and a second call only overwrites that same key.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.dao.appConfig.ConfigServiceImpl

/**
 *
 * arouter-dao
 */

class `ARouter$$Group$$dao` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }

        map["/dao/ConfigService"] = RouteMeta.build(RouteType.PROVIDER, ConfigServiceImpl::class.java, "/dao/configservice", "dao", null, -1, -2147483648)
    }
}
