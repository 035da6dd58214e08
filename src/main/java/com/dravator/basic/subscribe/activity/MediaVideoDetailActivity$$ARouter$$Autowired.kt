/*
 * Copies launch extras from the target activity's intent into its fields when ARouter injection
 * runs: the parcelable under "live_media_bean" goes into mediaBean and the string under "cId" goes
 * into cId. Any other target type makes inject throw IllegalStateException.
 */
package com.dravator.basic.subscribe.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.subscribe.MediaBean

class `MediaVideoDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val activity = target as? MediaVideoDetailActivity
            ?: throw IllegalStateException(
                "The target that needs to be injected must be MediaVideoDetailActivity, please check your code!"
            )

        activity.intent?.let { intent ->
            val mediaBean = intent.getParcelableExtra<MediaBean>("live_media_bean")
            // An absent or null extra leaves the field as it was, so injecting again after a new
            // intent keeps the earlier bean when the new intent carries none.
            if (mediaBean != null) {
                activity.mediaBean = mediaBean
            }
        }

        activity.intent?.extras?.let { extras ->
            if (extras.containsKey("cId")) {
                val cId: String? = extras.getString("cId")
                if (cId != null) {
                    activity.cId = cId
                }
            }
        }
    }
}
