/*
 * Copies a RadioMASFragment's arguments into its fields: "type" through getInt and "channel"
 * through getParcelable. Each field keeps its current value when the arguments bundle is null or
 * the key is missing. A target of any other class throws IllegalStateException.
 */
package com.dravator.basic.rft.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

class `RadioMASFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? RadioMASFragment
            ?: throw IllegalStateException("The target that needs to be injected must be RadioMASFragment, please check your code!")

        substitute.type = substitute.arguments?.getInt("type", substitute.type) ?: substitute.type
        substitute.mChannel = substitute.arguments?.getParcelable<ChannelBean>("channel")
            ?: substitute.mChannel

    }
}
