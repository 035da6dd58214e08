/*
 * Copies route arguments into a TVMASFragment, the "type" int into rtfType and the "channel"
 * Parcelable into mChannel, when loadData calls ARouter's inject.
 */
package com.dravator.basic.rft.fragment

import android.os.Parcelable
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

class `TVMASFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
                SerializationService::class.java)
        val substitute = target as? TVMASFragment
                ?: throw IllegalStateException("The target that needs to be injected must be TVMASFragment, please check your code!")
        // Without an arguments Bundle the method returns early and leaves both fields unchanged; a
        // missing "type" key keeps the current rtfType.
        substitute.rtfType = substitute.arguments?.getInt("type", substitute.rtfType) ?: return
        substitute.mChannel = substitute.arguments?.getParcelable<Parcelable>("channel") as ChannelBean?
                ?: return
    }

}
