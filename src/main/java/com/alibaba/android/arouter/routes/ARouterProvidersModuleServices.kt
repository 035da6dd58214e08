/*
 * Registers six provider routes into the map ARouter passes to loadInto, keyed by each service
 * interface's full class name, so a lookup by interface finds its implementation class. Each value
 * is a PROVIDER RouteMeta holding the implementation, its path and group, no parameter types,
 * priority -1 and Int.MIN_VALUE as its extra value.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.nuiali.NuiAliServiceImpl
import net.dravator.pay.ali.AlipayServiceImpl
import net.dravator.pay.wx.WXPayServiceImpl
import net.dravator.scan.ScanServiceImpl
import net.dravator.stt.SpeechToTextImpl
import net.dravator.tts.TtsServiceImpl

/**
 * Maps the pay, speech and scan service interfaces to the providers that their groups (payali,
 * paywx, ...) register, so that ARouter.navigation(Class) finds them; each path is its group's key.
 */
public class `ARouter$$Providers$$module_services` : IProviderGroup {
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    // A null map means there is nothing to fill, so no route is added.
    if (providers == null) return
    // Each group equals the first segment of its path, as in /payali/PayAliService in group
    // payali. put replaces any entry already stored under the same interface name.
    providers.put("com.dravator.basic.common.service.PayAliService",
        RouteMeta.build(RouteType.PROVIDER, AlipayServiceImpl::class.java, "/payali/PayAliService", "payali", null, -1, Int.MIN_VALUE))
    providers.put("com.dravator.basic.common.service.PayWXService",
        RouteMeta.build(RouteType.PROVIDER, WXPayServiceImpl::class.java, "/paywx/PayWXService", "paywx", null, -1, Int.MIN_VALUE))
    providers.put("com.dravator.basic.common.service.NuiAliService",
        RouteMeta.build(RouteType.PROVIDER, NuiAliServiceImpl::class.java, "/nuiali/NuiALiService", "nuiali", null, -1, Int.MIN_VALUE))
    providers.put("com.dravator.basic.common.service.SttService",
        RouteMeta.build(RouteType.PROVIDER, SpeechToTextImpl::class.java, "/stt/SttService", "stt", null, -1, Int.MIN_VALUE))
    providers.put("com.dravator.basic.common.service.TtsService",
        RouteMeta.build(RouteType.PROVIDER, TtsServiceImpl::class.java, "/tts/TtsService", "tts", null, -1, Int.MIN_VALUE))
    providers.put("com.dravator.basic.common.service.ScanService",
        RouteMeta.build(RouteType.PROVIDER, ScanServiceImpl::class.java, "/scan/ScanService", "scan", null, -1, Int.MIN_VALUE))
  }
}
