/*
 * Copies the "channelCode" string extra from the launching intent of a SubscribeMoreActivity into
 * its channelCode field when ARouter's inject runs on it; any other target type raises
 * IllegalStateException.
 */
package com.dravator.basic.subscribe.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SubscribeMoreActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? SubscribeMoreActivity ?: throw IllegalStateException("The target that needs to be injected must be SubscribeMoreActivity, please check your code!")

        // Single field injectors
        val arguments = substitute.intent?.extras
        // A missing key or a null string leaves channelCode at whatever value it already holds.
        if (arguments != null && arguments.containsKey("channelCode")) {
            arguments.getString("channelCode")?.let {
                substitute.channelCode = it
            }
        }
    }
}
