/*
 * Implements ConfigService under the ARouter path /dao/ConfigService; init does nothing, and the
 * version is the value AppFeatureConfig.getSiteJsonTimeout returns.
 */
package com.dravator.basic.dao.appConfig

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.ConfigService
import app.config.AppFeatureConfig

@Route(path = "/dao/ConfigService")
class ConfigServiceImpl: ConfigService {
    
    override fun init(context: Context?) {
    }

    override fun getConfigVersion(): Int {
        return AppFeatureConfig.getSiteJsonTimeout()
    }
}
