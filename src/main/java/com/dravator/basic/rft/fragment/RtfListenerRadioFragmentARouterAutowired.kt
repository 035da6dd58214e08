/*
 * Copies the "type" int and the "channel" Parcelable from a RftListenerRadioFragment's arguments
 * bundle into its fields when ARouter injects it.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean
import app.rft.RftListenerRadioFragment

class `RtfListenerRadioFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Any target that is not a RftListenerRadioFragment raises IllegalStateException; a null
     * arguments bundle leaves both fields unchanged.
     */
    override fun inject(target: Any) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val t = target as? RftListenerRadioFragment
        if (t == null) {
            throw IllegalStateException("The target that needs to be injected must be RtfListenerRadioFragment, please check your code!")
        } else {
            var substituteBundle: Bundle? = t.arguments
            if (substituteBundle != null) {
                // The field's current value is the fallback, so a missing "type" key keeps it as
                // it was.
                t.type = substituteBundle.getInt("type", t.type)
            }

            substituteBundle = t.arguments
            if (substituteBundle != null) {
                // Only a non-null ChannelBean replaces channel, so an absent entry keeps the
                // earlier value.
                val channel: ChannelBean? = substituteBundle.getParcelable("channel")
                if (channel != null) {
                    t.channel = channel
                }
            }

        }
    }
}
