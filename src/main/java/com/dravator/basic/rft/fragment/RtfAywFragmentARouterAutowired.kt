/*
 * Copies the "type" int and the "channel" Parcelable from a RtfAywFragment's arguments bundle into
 * its fields when ARouter injects it.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean
import app.rft.RtfAywFragment

class `RtfAYWFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * A target of any other class raises IllegalStateException; a missing bundle leaves both
     * fields unchanged.
     */
    override fun inject(target: Any) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val t = target as? RtfAywFragment
        if (t == null) {
            throw IllegalStateException("The target that needs to be injected must be RtfAYWFragment, please check your code!")
        } else {
            var substituteBundle: Bundle? = t.arguments
            if (substituteBundle != null) {
                // Falls back to the current type, so a missing key keeps the existing value.
                t.type = substituteBundle.getInt("type", t.type)
            }

            substituteBundle = t.arguments
            if (substituteBundle != null) {
                // The channel is assigned only when a non-null ChannelBean is found under
                // "channel"; otherwise the earlier value stays.
                val channel: ChannelBean? = substituteBundle.getParcelable("channel")
                if (channel != null) {
                    t.channel = channel
                }
            }

        }
    }
}
