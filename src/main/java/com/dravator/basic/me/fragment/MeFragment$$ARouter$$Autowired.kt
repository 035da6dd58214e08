/*
 * Copies the FROM_ACTIVITY boolean from a MeFragment's arguments into its fromActivity field when
 * ARouter injection runs. The field's current value serves as the default, and the field is left
 * unchanged when the fragment has no arguments.
 */
package com.dravator.basic.me.fragment

import android.os.BaseBundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MeFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a MeFragment, including null, stops here with
        // IllegalStateException.
        val substitute = target as? MeFragment
            ?: throw IllegalStateException(
                "The target that needs to be injected must be MeFragment, please check your code!"
            )
        val bundle: BaseBundle? = substitute.getArguments()
        if (null != bundle) {
            substitute.fromActivity = bundle.getBoolean(
                "FROM_ACTIVITY",
                substitute.fromActivity
            )
        }
    }
}
