/*
 * Copies the "type" int from a SubscribeFragment's arguments into its type field when ARouter
 * injects it. SubscribeFragment.loadData triggers this before it builds its child fragment.
 */
package com.dravator.basic.subscribe.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SubscribeFragment$$ARouter$$Autowired` : ISyringe{
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target fails at once with IllegalStateException instead of being skipped.
        val targetFragment = target as? SubscribeFragment ?: throw IllegalStateException("The target that needs to be injected must be SubscribeFragment, please check your code!")
        targetFragment.run {
            val bundle = this.arguments ?: return
            // The field's current value is the fallback, so a missing key leaves type unchanged (0
            // unless set earlier).
            this.type = bundle.getInt(
                "type", this@run.type)

        }
    }
}
