package com.dravator.basic.news.live

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Copies the route's extras (contentId, detailJsonPath, channelId, channelName: strings; liveState:
 * an int) into the live screen when ARouter injects it; a missing extra leaves its field as it is.
 */
class `LiveActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any) {
        val substitute = target as? LiveActivity ?: throw IllegalStateException("The target that needs to be injected must be LiveActivity, please check your code!")
        val arguments = substitute.intent?.extras ?: return
        arguments.getString("contentId")?.let { substitute.contentId = it }
        arguments.getString("detailJsonPath")?.let { substitute.detailJsonPath = it }
        arguments.getString("channelId")?.let { substitute.channelId = it }
        arguments.getString("channelName")?.let { substitute.channelName = it }
        substitute.liveState = arguments.getInt("liveState", substitute.liveState)
    }
}
