/*
 * Copies routed arguments from a RftLiveFragment's arguments bundle when ARouter injects it: the
 * "type" int goes into rtfType and the "channel" Parcelable goes into channel.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean
import app.rft.RftLiveFragment

class `RtfEEDuoSFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * A target of any other class raises IllegalStateException, and with no bundle neither field
     * changes.
     */
    override fun inject(target: Any) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val t = target as? RftLiveFragment
        if (t == null) {
            throw IllegalStateException("The target that needs to be injected must be RtfEEDuoSFragment, please check your code!")
        } else {
            var substituteBundle: Bundle? = t.arguments
            if (substituteBundle != null) {
                // The bundle key is "type" while the field is rtfType; the field's current value
                // is the fallback when the key is absent.
                t.rtfType = substituteBundle.getInt("type", t.rtfType)
            }

            substituteBundle = t.arguments
            if (substituteBundle != null) {
                // channel is assigned only when the bundle holds a non-null ChannelBean under
                // "channel".
                val channel: ChannelBean? = substituteBundle.getParcelable("channel")
                if (channel != null) {
                    t.channel = channel
                }
            }

        }
    }
}
