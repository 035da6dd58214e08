/*
 * Registers SpeechToTextImpl as the single provider route, key `/stt/SttService`, in group `stt`
 * with no parameter types. When the map is null, loadInto returns without adding the route.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.stt.SpeechToTextImpl

/**
 *
 * arouter-stt
 */
class `ARouter$$Group$$stt` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            return
        }

        map["/stt/SttService"] = RouteMeta.build(RouteType.PROVIDER, SpeechToTextImpl::class.java, "/stt/sttservice", "stt", null, -1, -2147483648)
    }
}
