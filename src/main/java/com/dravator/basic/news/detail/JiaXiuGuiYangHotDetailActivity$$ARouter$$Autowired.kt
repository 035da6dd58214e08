/*
 * Copies navigation extras from the launching intent into a JiaXiuGuiYangHotDetailActivity when
 * ARouter injects it. The "styleCardBean" parcelable becomes styleCard and the "isShareChannel"
 * boolean becomes shareChannel, and the activity reads both after this runs.
 */
package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.news.StyleCardBean

class `JiaXiuGuiYangHotDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? JiaXiuGuiYangHotDetailActivity
            ?: throw IllegalStateException("The target that needs to be injected must be JiaXiuGuiYangHotDetailActivity, please check your code!")
        val intent = substitute.intent

        val styleCard = intent?.getParcelableExtra<StyleCardBean>("styleCardBean")
        // If the extra is absent, the lateinit styleCard stays unset, so the activity's later
        // reads of it throw.
        if (styleCard != null) {
            substitute.styleCard = styleCard
        }

        val bundle = intent?.extras
        if (bundle != null) {
            // A missing key keeps the field's current value, which is false by default.
            substitute.shareChannel = bundle.getBoolean("isShareChannel", substitute.shareChannel)
        }
    }
}
