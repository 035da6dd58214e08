/*
 * Fills the "tts" group map with one provider route that binds /tts/TtsService to TtsServiceImpl,
 * storing the lowercased path. A null map leaves nothing registered.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.tts.TtsServiceImpl

public class `ARouter$$Group$$tts` : IRouteGroup {
  override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
    if (atlas == null) return
    atlas.put("/tts/TtsService", RouteMeta.build(RouteType.PROVIDER, TtsServiceImpl::class.java,
        "/tts/ttsservice", "tts", null, -1, Int.MIN_VALUE))
  }
}
