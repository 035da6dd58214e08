/*
 * Registers the mc group's twelve routes, seven activities and five fragments, into the map the
 * router hands to loadInto. Every entry has the same shape: route type, target class, lowercased
 * path, group `mc`, no parameter types, priority -1 and the extra value Int.MIN_VALUE. The map's
 * String keys are case-sensitive, and each key differs from the meta's stored path only in case.
 * So a lookup must use the mixed-case key, for example `/mc/activity/AuthGroupActivity`, not
 * `/mc/activity/authgroupactivity`.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.certification.activity.AuthGroupActivity
import com.dravator.certification.activity.AuthInfoActivity
import com.dravator.certification.activity.AuthInfoDetailActivity
import com.dravator.certification.activity.AuthPermissionListActivity
import com.dravator.certification.activity.LetterOfResidenceActivity
import com.dravator.certification.activity.MCertificationActivity
import com.dravator.certification.activity.RegisterCertificationActivity
import com.dravator.certification.fragment.AuthInfoFragment
import com.dravator.certification.fragment.AuthPermissionListFragment
import com.dravator.certification.fragment.McCompanyFragment
import com.dravator.certification.fragment.McGovernmentFragment
import com.dravator.certification.fragment.McPersonalFragment

/**
 *
 * arouter-mc分组
 */
class `ARouter$$Group$$mc` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        if (map == null) {
            // A null map means there is nowhere to register, so the method returns without error
            // and no mc route is added.
            return
        }

        // Each assignment replaces any entry already stored under the same key, so if the same map
        // is filled twice, or another loader writes one of these keys, the last put wins.
        map["/mc/activity/AuthGroupActivity"] = RouteMeta.build(RouteType.ACTIVITY, AuthGroupActivity::class.java, "/mc/activity/authgroupactivity", "mc", null, -1, -2147483648)
        map["/mc/activity/AuthInfoActivity"] = RouteMeta.build(RouteType.ACTIVITY, AuthInfoActivity::class.java, "/mc/activity/authinfoactivity", "mc", null, -1, -2147483648)
        map["/mc/activity/AuthInfoDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, AuthInfoDetailActivity::class.java, "/mc/activity/authinfodetailactivity", "mc", null, -1, -2147483648)
        // The fragment routes also sit under the `/mc/activity/` prefix. That prefix is part of
        // the key, so this fragment is found only as `/mc/activity/AuthInfoFragment`, never as
        // `/mc/AuthInfoFragment`.
        map["/mc/activity/AuthInfoFragment"] = RouteMeta.build(RouteType.FRAGMENT, AuthInfoFragment::class.java, "/mc/activity/authinfofragment", "mc", null, -1, -2147483648)
        map["/mc/activity/AuthPermissionListActivity"] = RouteMeta.build(RouteType.ACTIVITY, AuthPermissionListActivity::class.java, "/mc/activity/authpermissionlistactivity", "mc", null, -1, -2147483648)
        map["/mc/activity/AuthPermissionListFragment"] = RouteMeta.build(RouteType.FRAGMENT, AuthPermissionListFragment::class.java, "/mc/activity/authpermissionlistfragment", "mc", null, -1, -2147483648)
        map["/mc/activity/LetterOfResidenceActivity"] = RouteMeta.build(RouteType.ACTIVITY, LetterOfResidenceActivity::class.java, "/mc/activity/letterofresidenceactivity", "mc", null, -1, -2147483648)
        map["/mc/activity/MCertificationActivity"] = RouteMeta.build(RouteType.ACTIVITY, MCertificationActivity::class.java, "/mc/activity/mcertificationactivity", "mc", null, -1, -2147483648)
        map["/mc/activity/McCompanyFragment"] = RouteMeta.build(RouteType.FRAGMENT, McCompanyFragment::class.java, "/mc/activity/mccompanyfragment", "mc", null, -1, -2147483648)
        map["/mc/activity/McGovernmentFragment"] = RouteMeta.build(RouteType.FRAGMENT, McGovernmentFragment::class.java, "/mc/activity/mcgovernmentfragment", "mc", null, -1, -2147483648)
        map["/mc/activity/McPersonalFragment"] = RouteMeta.build(RouteType.FRAGMENT, McPersonalFragment::class.java, "/mc/activity/mcpersonalfragment", "mc", null, -1, -2147483648)
        // Insertion order has no effect on lookups, since entries are reached by key; a new route
        // can go anywhere in this list as long as its key is distinct.
        map["/mc/activity/RegisterCertificationActivity"] = RouteMeta.build(RouteType.ACTIVITY, RegisterCertificationActivity::class.java, "/mc/activity/registercertificationactivity", "mc", null, -1, -2147483648)
    }
}
