/*
 * Fills ARouter's route maps for the plug-in services listed in pluginRoutes. Each group class
 * adds the provider routes whose path starts with its group, and the providers class adds every
 * entry keyed by its interface name. A null map is skipped.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import plugins.CollaborativeStandIn
import plugins.EsscStandIn
import plugins.FunnyLifeStandIn
import plugins.HooWebStandIn
import plugins.MkStandIn
import plugins.QiyuKfStandIn
import plugins.ReporterConnectStandIn
import plugins.TrafficStandIn
import plugins.UniStandIn
import plugins.WiiauthStandIn
import plugins.XuanChengStandIn

/**
 * Route tables of the plug-in stand-ins (stubs/java/plugins): by path (one table per group, as ARouter
 * takes a group only when all its paths share it), and by the interface name that
 * ARouter.navigation(Class) looks up. Registered by BaseApplication.registerRouteTables().
 */
private val pluginRoutes = listOf(
    Triple("/qiyukf/KFService", "com.dravator.basic.common.service.QIYUKFService", QiyuKfStandIn::class.java),
    Triple("/plugins/EsscService", "com.dravator.basic.common.service.EsscService", EsscStandIn::class.java),
    Triple("/plugins/WiiauthService", "com.dravator.basic.common.service.WiiauthService", WiiauthStandIn::class.java),
    Triple("/plugins/FunnyLifeService", "com.dravator.basic.common.service.FunnyLifeService", FunnyLifeStandIn::class.java),
    Triple("/plugins/TrafficService", "com.dravator.basic.common.service.TrafficService", TrafficStandIn::class.java),
    Triple("/plugins/HooWebService", "com.dravator.basic.common.service.HooWebService", HooWebStandIn::class.java),
    Triple("/plugins/CollaborativeService", "com.dravator.basic.common.service.CollaborativeService", CollaborativeStandIn::class.java),
    Triple("/plugins/XuanChengService", "com.dravator.basic.common.service.XuanChengService", XuanChengStandIn::class.java),
    Triple("/plugins/MkService", "com.dravator.basic.common.service.MkService", MkStandIn::class.java),
    Triple("/plugins/UniService", "com.dravator.basic.common.service.UniService", UniStandIn::class.java),
    Triple("/plugins/ReporterConnectService", "com.dravator.basic.common.service.ReporterConnectService", ReporterConnectStandIn::class.java))

private fun meta(path: String, type: Class<*>): RouteMeta =
    RouteMeta.build(RouteType.PROVIDER, type, path, path.split('/')[1], null, -1, Int.MIN_VALUE)

private fun loadGroup(group: String, atlas: MutableMap<String, RouteMeta>?) =
    pluginRoutes.filter { it.first.startsWith("/$group/") }.forEach { (path, _, type) -> atlas?.put(path, meta(path, type)) }

class `ARouter$$Group$$plugins` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) = loadGroup("plugins", atlas)
}

class `ARouter$$Group$$qiyukf` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) = loadGroup("qiyukf", atlas)
}

class `ARouter$$Providers$$plugins` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        pluginRoutes.forEach { (path, name, type) -> providers?.put(name, meta(path, type)) }
    }
}
