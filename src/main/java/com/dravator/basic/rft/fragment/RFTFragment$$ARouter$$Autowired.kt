/*
 * Copies the "type" int and "channel" ChannelBean from an RFTFragment's arguments bundle into its
 * fields when ARouter injection runs for that fragment.
 */
package com.dravator.basic.rft.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

class `RFTFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target other than RFTFragment fails with IllegalStateException instead of being
        // skipped.
        val fragment = target as? RFTFragment
            ?: throw IllegalStateException("The target that needs to be injected must be RFTFragment, please check your code!")
        var bundle = fragment.arguments
        if (bundle != null) {
            // The field's current value is the default, so a missing "type" key leaves it
            // unchanged; a missing or null "channel" likewise keeps mChannel.
            fragment.type = bundle.getInt("type", fragment.type)
        }
        bundle = fragment.arguments
        if (bundle != null) {
            val channel = bundle.getParcelable<ChannelBean>("channel")
            if (channel != null) {
                fragment.mChannel = channel
            }
        }
    }
}
