/*
 * Copies the route extras from the activity's intent into its five @Autowired fields, keeping a
 * field's current value when the intent or key is absent; any target other than
 * EerDuoSiSearchActivity throws IllegalStateException.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EerDuoSiSearchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as? EerDuoSiSearchActivity
        substitute?.run {
            toolType = intent?.extras?.getString("toolType") ?: toolType
            channelId = intent?.extras?.getString("channelId") ?: channelId
            // Current field values act as defaults, so a missing key leaves them unchanged.
            type = intent?.extras?.getInt("type", type) ?: type
            isHomeNews = intent?.extras?.getBoolean("is_home_news", isHomeNews) ?: isHomeNews
            searchKey = intent?.extras?.getString("search_key") ?: searchKey
        } ?: throw IllegalStateException("The target that needs to be injected must be EerDuoSiSearchActivity, please check your code!")
    }
}
