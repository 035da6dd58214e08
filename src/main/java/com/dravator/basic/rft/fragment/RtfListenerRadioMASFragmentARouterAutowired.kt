/*
 * Copies the "channel" Parcelable from a RadioListFragment's arguments bundle into its channel
 * field when ARouter injects it.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean
import app.rft.RadioListFragment

class `RtfListenerRadioMASFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Any other target class raises IllegalStateException, and a fragment without arguments keeps
     * its channel.
     */
    override fun inject(target: Any) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val t = target as? RadioListFragment
        if (t == null) {
            throw IllegalStateException("The target that needs to be injected must be RtfListenerRadioMASFragment, please check your code!")
        } else {
            val substituteBundle: Bundle? = t.arguments
            if (substituteBundle != null) {
                // The field is written only when a non-null ChannelBean is stored under "channel".
                val channel: ChannelBean? = substituteBundle.getParcelable("channel")
                if (channel != null) {
                    t.channel = channel
                }
            }

        }
    }
}
