/*
 * Adds one provider-index entry mapping the NewsModuleService interface name to NewsServiceImp,
 * with path /news/newsService in group news. The key names the interface and the class is its
 * implementation, so both must change together.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.dravator.basic.news.service.NewsServiceImp

public class `ARouter$$Providers$$module_news` : IProviderGroup {
  override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
    if (providers == null) return
    providers.put("com.dravator.basic.common.service.NewsModuleService",
        RouteMeta.build(RouteType.PROVIDER, NewsServiceImp::class.java, "/news/newsService", "news",
        null, -1, Int.MIN_VALUE))
  }
}
