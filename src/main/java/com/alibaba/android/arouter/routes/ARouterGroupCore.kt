/*
 * Fills the router's lookup map with the core group's two routes, a fragment and an activity. The
 * key keeps the class's mixed case, while the stored path is lowercase: `/core/TestFragment` is
 * stored with path `/core/testfragment`.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.core.o2o.O2OClientActivity
import com.dravator.basic.core.widget.TestFragment

/**
 *
 * arouter 分组 core
 */
class `ARouter$$Group$$core` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            // A null map leaves nothing to register, so the method returns quietly and the group
            // stays empty.
            return
        }
        map["/core/TestFragment"] = RouteMeta.build(RouteType.FRAGMENT, TestFragment::class.java, "/core/testfragment", "core", null, -1, -2147483648)
        // The three name-to-integer pairs give the router a type code for each extra it injects
        // into this activity.
        map["/core/activity/O2OClientActivity"] = RouteMeta.build(RouteType.ACTIVITY, O2OClientActivity::class.java, "/core/activity/o2oclientactivity", "core", hashMapOf(
            "KEY_O2O_URL" to 8,
            "page_info" to 10,
            "KEY_JUDGE" to 0
        ), -1, -2147483648)
    }
}
