/*
 * Copies route extras into InnerModule46ChannelActivity. inject throws IllegalStateException for
 * any other target type, then copies the "channelCode" string extra into the activity's field.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `InnerModule46ChannelActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        // Looks up the serialization service from ARouter on every inject call.
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as? InnerModule46ChannelActivity
            ?: throw IllegalStateException("The target that needs to be injected must be InnerModule46ChannelActivity, please check your code!")
        val extras = if (substitute.intent != null) substitute.intent.extras else null
        if (extras != null && extras
                .containsKey("channelCode")
        ) {
            // Only a present, non-null string overwrites the field; otherwise the activity keeps
            // its current channelCode.
            val channelCode = extras.getString("channelCode")
            if (channelCode != null) {
                substitute.channelCode = channelCode
            }
        }
    }

}
