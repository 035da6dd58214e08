/*
 * Copies the "channel" Parcelable from a RtfBroadcastFragment's arguments bundle into its channel
 * field when ARouter injects it.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean
import app.rft.RtfBroadcastFragment

class `RtfBroadcastFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Any target that is not a RtfBroadcastFragment raises IllegalStateException, and a fragment
     * without arguments is left unchanged.
     */
    override fun inject(target: Any) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val t = target as? RtfBroadcastFragment
        if (t == null) {
            throw IllegalStateException("The target that needs to be injected must be RtfBroadcastFragment, please check your code!")
        } else {
            val substituteBundle: Bundle? = t.arguments
            if (substituteBundle != null) {
                // Only a non-null ChannelBean replaces the field, so a missing "channel" entry
                // keeps the current value.
                val channel: ChannelBean? = substituteBundle.getParcelable("channel")
                if (channel != null) {
                    t.channel = channel
                }
            }

        }
    }
}
