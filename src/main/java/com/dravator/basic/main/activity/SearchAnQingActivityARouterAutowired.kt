/*
 * Copies the intent extras into SearchAnQingActivity's @Autowired fields when ARouter's inject is
 * called from initData2. Any target that is not that activity throws IllegalStateException.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SearchAnQingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute: SearchAnQingActivity = `object` as? SearchAnQingActivity
            ?: throw IllegalStateException("The target that needs to be injected must be SearchAnQingActivity, please check your code!")
        // Each field keeps its current value when the intent, the extras or the key is missing.
        // For Int and Boolean fields, the current value also serves as the getInt and getBoolean
        // default.
        substitute.toolType = substitute.intent?.extras?.getString("toolType") ?: substitute.toolType

        substitute.channelId = substitute.intent?.extras?.getString("channelId") ?: substitute.channelId

        substitute.searchType = substitute.intent?.extras?.getInt("type", substitute.searchType) ?: substitute.searchType

        substitute.isHomeNews = substitute.intent?.extras?.getBoolean("is_home_news", substitute.isHomeNews) ?: substitute.isHomeNews

        substitute.searchKey = substitute.intent?.extras?.getString("search_key") ?: substitute.searchKey

        substitute.pageType = substitute.intent?.extras?.getInt("pageType", substitute.pageType) ?: substitute.pageType
    }
}
