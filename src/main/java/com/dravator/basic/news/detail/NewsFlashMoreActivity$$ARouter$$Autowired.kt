/*
 * Fills a NewsFlashMoreActivity's @Autowired fields from the intent that launched it when ARouter
 * injects the activity. contentId comes from the String extra "contentId", and styleCardBean comes
 * from the Parcelable extra "styleCardBean". A field is set only when its extra is present and
 * non-null, so a missing extra leaves the field's current value in place. Passing any other target
 * throws IllegalStateException.
 */
package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.news.StyleCardBean

class `NewsFlashMoreActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        if (target is NewsFlashMoreActivity) {
            val intent = target.intent
            if (null != intent) {
                val bundle = intent.extras
                if (null != bundle) {
                    // A key that is present but mapped to null also leaves contentId unchanged.
                    if (bundle.containsKey("contentId")) {
                        val result = bundle.getString("contentId")
                        if (null != result) {
                            target.contentId = result
                        }
                    }
                }
            }
            val intent1 = target.intent
            if (null != intent1) {
                val result = intent1.getParcelableExtra<StyleCardBean>("styleCardBean")
                if (null != result) {
                    target.styleCardBean = result
                }
            }

        } else {
            throw IllegalStateException(
                "The target that needs to be injected must be NewsFlashMoreActivity, "
                        + "please check your code!"
            )
        }
    }
}
