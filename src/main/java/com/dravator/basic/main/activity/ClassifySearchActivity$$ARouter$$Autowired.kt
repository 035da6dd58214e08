/*
 * Copies the "toolType" and "search_key" intent extras into the matching fields of a
 * ClassifySearchActivity when ARouter injection runs on it, which that activity triggers from
 * initData2. Passing any other target type makes inject throw IllegalStateException.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ClassifySearchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? ClassifySearchActivity
            ?: throw IllegalStateException("The target that needs to be injected must be ClassifySearchActivity, please check your code!")
        substitute?.let {
            // An extra is copied only when its key is present and its string value is non-null;
            // otherwise the field keeps what it already held, which is null by default.
            if (it.intent != null && it.intent.extras != null && it.intent.extras!!.containsKey("toolType")) {
                (it.intent.extras!!.getString("toolType"))?.let { value ->
                    (it).toolType = value
                }
            }
        }
        substitute?.let {
            if (it.intent != null && it.intent.extras != null && it.intent.extras!!.containsKey("search_key")) {
                (it.intent.extras!!.getString("search_key"))?.let { value ->
                    (it).searchKey = value
                }
            }
        }
    }
}
