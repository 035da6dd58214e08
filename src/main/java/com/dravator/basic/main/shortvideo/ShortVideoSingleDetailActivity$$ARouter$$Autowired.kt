/*
 * Copies the contentId and contentType extras from a ShortVideoSingleDetailActivity's intent into
 * its fields when ARouter injects into that activity. It also fetches ARouter's
 * SerializationService, and any other target type is rejected with an IllegalStateException.
 */
package com.dravator.basic.main.shortvideo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ShortVideoSingleDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val targetContext = (target as? ShortVideoSingleDetailActivity)
            ?: throw IllegalStateException("The target that needs to be injected must be ShortVideoSingleDetailActivity, please check your code!")
        val intent = targetContext.intent
        if (intent != null && intent.extras?.containsKey("contentId") == true) {
            // A missing or null string extra keeps the field's current value rather than setting
            // it to null.
            targetContext.contentId = intent.extras!!.getString("contentId") ?: targetContext.contentId
        }
        val typeIntent = targetContext.intent
        if (typeIntent != null) {
            // The current value is the default for getInt, so a missing extra leaves contentType
            // unchanged; for example, 0 stays 0.
            targetContext.contentType = typeIntent.extras?.getInt("contentType", targetContext.contentType)
                ?: targetContext.contentType
        }
    }
}
