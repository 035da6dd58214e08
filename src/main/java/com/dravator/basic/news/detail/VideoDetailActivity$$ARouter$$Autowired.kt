/*
 * Copies intent extras into a VideoDetailActivity's fields when ARouter injects it. contentId and
 * channelName change only when their key exists and holds a non-null string, while contentType is
 * read on every call. The SerializationService lookup runs first, and any object that is not a
 * VideoDetailActivity makes inject throw.
 */
package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(obj: Any?) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target: VideoDetailActivity? = obj as? VideoDetailActivity
        if (target == null) {
            throw IllegalStateException("The target that needs to be injected must be VideoDetailActivity, please check your code!")
        }

        target.getIntent()?.apply {
            getExtras()?.let { bundle ->
                if (bundle.containsKey("contentId")) {
                    bundle.getString("contentId")?.let { target.contentId = it }
                }
            }
        }

        target.getIntent()?.apply {
            // getInt falls back to the field's current value when the key is missing, so
            // contentType keeps whatever it held before this call.
            getExtras()?.let { bundle ->
                target.contentType = bundle.getInt("contentType", target.contentType)
            }
        }

        target.getIntent()?.apply {
            getExtras()?.let { bundle ->
                if (bundle.containsKey("channelName")) {
                    bundle.getString("channelName")?.let { target.channelName = it }
                }
            }
        }
    }
}
