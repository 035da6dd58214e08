/*
 * Copies the type extra from an ExaminationListActivity's launch intent into that activity's type
 * field when ARouter injects it.
 */
package com.dravator.basic.me.activity

import android.os.BaseBundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the target class name plus "$$ARouter$$Autowired"
class `ExaminationListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not an ExaminationListActivity fails with IllegalStateException.
        val substitute: ExaminationListActivity = (target as? ExaminationListActivity)
            ?: throw IllegalStateException("The target that needs to be injected must be ExaminationListActivity, please check your code!")
        // Without extras, the field keeps its current value. With extras but no type key, getInt
        // falls back to that same value.
        val bundle: BaseBundle = substitute.intent?.extras
            ?: return
        substitute.type = bundle.getInt("type", substitute.type)
    }

}
