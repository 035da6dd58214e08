/*
 * Registers the rft group's 24 routes, 8 activities and 16 fragments, into the map the router
 * passes in. Nine fragment routes also declare parameter types, and the codes stay consistent
 * across entries: `channel` always carries 10, `type` always carries 3, and the search route's
 * `searchKey` carries 8. Several keys do not match the class they load, so navigation must use the
 * key string, not the class name. Routes without extras pass null for the parameter map rather
 * than an empty map.
 */
package com.alibaba.android.arouter.routes

import app.rft.RadioListFragment
import app.rft.RtfAywFragment
import app.rft.RftChatFragment
import app.rft.RftLiveFragment
import app.rft.RftListenerRadioFragment
import app.rft.RftProgramCommentFragment
import app.rft.RftProgramVodListHorFragment
import app.rft.RtfBroadcastFragment
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.rft.activity.RftLiveDetailActivity
import com.dravator.basic.rft.activity.RftProgramMoreActivity
import com.dravator.basic.rft.activity.RftVodDetailActivity
import com.dravator.basic.rft.activity.RftVodDetailHaveCommentActivity
import com.dravator.basic.rft.activity.RftVodMoreActivity
import com.dravator.basic.rft.activity.RftWithOutLiveActivity
import com.dravator.basic.rft.activity.RtfBroadcastDetailActivity
import com.dravator.basic.rft.activity.RtfRadioVodDetailActivity
import com.dravator.basic.rft.fragment.EPGFragment
import com.dravator.basic.rft.fragment.RFTFragment
import com.dravator.basic.rft.fragment.RadioMASFragment
import com.dravator.basic.rft.fragment.RftProgramVodListFragment
import com.dravator.basic.rft.fragment.RftSearchFragment
import com.dravator.basic.rft.fragment.RftVodDetailHaveCommentFragment
import com.dravator.basic.rft.fragment.RftVodListFragment
import com.dravator.basic.rft.fragment.TVMASFragment

/**
 *
 * arouter 分组 rft
 */

class `ARouter$$Group$$rft` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        // A null map gives the loader nowhere to write, so it returns at once and none of the 24
        // routes is added.
        if (map == null) {
            return
        }

        // Keys that start with a capitalised class name and keys that start with lowercase `rft`
        // share this group. Because the map is case-sensitive, `/rft/rftFragment` and a key such
        // as `/rft/RftFragment` would be two separate entries.
        map["/rft/EPGFragment"] = RouteMeta.build(RouteType.FRAGMENT, EPGFragment::class.java, "/rft/epgfragment", "rft", null, -1, -2147483648)
        // The parameter map is a plain HashMap from extra name to type code. This route declares
        // two extras, `channel` with 10 and `type` with 3, the same pair that five other fragments
        // below declare.
        map["/rft/RadioMASFragment"] = RouteMeta.build(RouteType.FRAGMENT, RadioMASFragment::class.java, "/rft/radiomasfragment", "rft", hashMapOf(
            "channel" to 10,
            "type" to 3
        ), -1, -2147483648)
        map["/rft/RftChatFragment"] = RouteMeta.build(RouteType.FRAGMENT, RftChatFragment::class.java, "/rft/rftchatfragment", "rft", null, -1, -2147483648)
        map["/rft/RftLiveDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, RftLiveDetailActivity::class.java, "/rft/rftlivedetailactivity", "rft", null, -1, -2147483648)
        map["/rft/RftProgramCommentFragment"] = RouteMeta.build(RouteType.FRAGMENT, RftProgramCommentFragment::class.java, "/rft/rftprogramcommentfragment", "rft", null, -1, -2147483648)
        map["/rft/RftProgramMoreActivity"] = RouteMeta.build(RouteType.ACTIVITY, RftProgramMoreActivity::class.java, "/rft/rftprogrammoreactivity", "rft", null, -1, -2147483648)
        map["/rft/RftProgramVodListFragment"] = RouteMeta.build(RouteType.FRAGMENT, RftProgramVodListFragment::class.java, "/rft/rftprogramvodlistfragment", "rft", null, -1, -2147483648)
        map["/rft/RftProgramVodListHorFragment"] = RouteMeta.build(RouteType.FRAGMENT, RftProgramVodListHorFragment::class.java, "/rft/rftprogramvodlisthorfragment", "rft", null, -1, -2147483648)
        // This key reads `Rft` while the class it loads is RtfRadioVodDetailActivity. The stored
        // path follows the key, `/rft/rftradiovoddetailactivity`, not the class name.
        map["/rft/RftRadioVodDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, RtfRadioVodDetailActivity::class.java, "/rft/rftradiovoddetailactivity", "rft", null, -1, -2147483648)
        map["/rft/RftVodDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, RftVodDetailActivity::class.java, "/rft/rftvoddetailactivity", "rft", null, -1, -2147483648)
        map["/rft/RftVodDetailHaveCommentActivity"] = RouteMeta.build(RouteType.ACTIVITY, RftVodDetailHaveCommentActivity::class.java, "/rft/rftvoddetailhavecommentactivity", "rft", null, -1, -2147483648)
        map["/rft/RftVodDetailHaveCommentFragment"] = RouteMeta.build(RouteType.FRAGMENT, RftVodDetailHaveCommentFragment::class.java, "/rft/rftvoddetailhavecommentfragment", "rft", null, -1, -2147483648)
        map["/rft/RftVodListFragment"] = RouteMeta.build(RouteType.FRAGMENT, RftVodListFragment::class.java, "/rft/rftvodlistfragment", "rft", null, -1, -2147483648)
        map["/rft/RftVodMoreActivity"] = RouteMeta.build(RouteType.ACTIVITY, RftVodMoreActivity::class.java, "/rft/rftvodmoreactivity", "rft", null, -1, -2147483648)
        map["/rft/RftWithOutLiveActivity"] = RouteMeta.build(RouteType.ACTIVITY, RftWithOutLiveActivity::class.java, "/rft/rftwithoutliveactivity", "rft", null, -1, -2147483648)
        map["/rft/RtfBroadcastDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, RtfBroadcastDetailActivity::class.java, "/rft/rtfbroadcastdetailactivity", "rft", null, -1, -2147483648)
        // RtfBroadcastFragment declares only `channel`, unlike the MAS-style fragments around it
        // that also declare `type`, so it is given no `type` code.
        map["/rft/RtfBroadcastFragment"] = RouteMeta.build(RouteType.FRAGMENT, RtfBroadcastFragment::class.java, "/rft/rtfbroadcastfragment", "rft", hashMapOf(
            "channel" to 10
        ), -1, -2147483648)
        map["/rft/TVMASFragment"] = RouteMeta.build(RouteType.FRAGMENT, TVMASFragment::class.java, "/rft/tvmasfragment", "rft", hashMapOf(
            "channel" to 10,
            "type" to 3
        ), -1, -2147483648)
        map["/rft/rftAYWFragment"] = RouteMeta.build(RouteType.FRAGMENT, RtfAywFragment::class.java, "/rft/rftaywfragment", "rft", hashMapOf(
            "channel" to 10,
            "type" to 3
        ), -1, -2147483648)
        // The key `/rft/rftEEDSFragment` loads RftLiveFragment. Renaming either the key or the
        // class leaves the other unchanged, and callers reach this fragment only through the key.
        map["/rft/rftEEDSFragment"] = RouteMeta.build(RouteType.FRAGMENT, RftLiveFragment::class.java, "/rft/rfteedsfragment", "rft", hashMapOf(
            "channel" to 10,
            "type" to 3
        ), -1, -2147483648)
        map["/rft/rftFragment"] = RouteMeta.build(RouteType.FRAGMENT, RFTFragment::class.java, "/rft/rftfragment", "rft", hashMapOf(
            "channel" to 10,
            "type" to 3
        ), -1, -2147483648)
        map["/rft/rftListenerRadioFragment"] = RouteMeta.build(RouteType.FRAGMENT, RftListenerRadioFragment::class.java, "/rft/rftlistenerradiofragment", "rft", hashMapOf(
            "channel" to 10,
            "type" to 3
        ), -1, -2147483648)
        // Like the broadcast route, this one declares only `channel`. Its key names a radio MAS
        // fragment, but the class registered is RadioListFragment.
        map["/rft/rftListenerRadioMASFragment"] = RouteMeta.build(RouteType.FRAGMENT, RadioListFragment::class.java, "/rft/rftlistenerradiomasfragment", "rft", hashMapOf(
            "channel" to 10
        ), -1, -2147483648)
        // The search route is the only one here with `searchKey`, typed with code 8 alongside
        // `type` with 3. Lookups must match this key's spelling letter for letter.
        map["/rft/rftSerachFragment"] = RouteMeta.build(RouteType.FRAGMENT, RftSearchFragment::class.java, "/rft/rftserachfragment", "rft", hashMapOf(
            "searchKey" to 8,
            "type" to 3
        ), -1, -2147483648)
    }
}
