/*
 * Copies the "channel" Parcelable argument into PaiFragment.mChannel during ARouter injection, and
 * leaves the field unchanged when there are no arguments or no such entry.
 */
package com.dravator.basic.subscribe.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

class `PaiFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target that is not a PaiFragment fails with IllegalStateException rather than being
        // skipped.
        val substitute: PaiFragment = target as? PaiFragment
            ?: throw IllegalStateException("The target that needs to be injected must be PaiFragment, please check your code!")
        val arguments = substitute.getArguments()
        if (null != arguments) {
            val parcelable: ChannelBean? = arguments.getParcelable("channel")
            if (null != parcelable) {
                substitute.mChannel = parcelable
            }
        }
    }
}
