package com.dravator.basic.main.guide

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.module_uar.bean.param.PageInfoBean

/**
 * THIS CLASS IS CREATE BY ARouter. DO NOT EDIT.
 */
class `UrlActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: UrlActivity? = target as? UrlActivity
    if (substitute == null) {
      throw IllegalStateException("The target that needs to be injected must be UrlActivity, please check your code!")
    }
    val activity: UrlActivity = substitute
    substitute.intent?.let {
      if(it.getParcelableExtra<WebBean?>("webBean") != null) {
        val t: WebBean? = it.getParcelableExtra<WebBean?>("webBean")
        activity.webBean = t ?: activity.webBean
      }
    }
    substitute.intent?.let {
      if(it.extras?.containsKey("web_url") == true) {
        val t: String? = it.extras?.getString("web_url")
        activity.webUrl = t ?: activity.webUrl
      }
    }
    substitute.intent?.let {
      if(it.extras?.containsKey("title") == true) {
        val t: String? = it.extras?.getString("title")
        activity.title = t ?: activity.title
      }
    }
    substitute.intent?.let {
      activity.getHtmlTitle = it.extras?.getBoolean("getHtmlTitle", activity.getHtmlTitle) ?: activity.getHtmlTitle
    }
    substitute.intent?.let {
      if(it.getParcelableExtra<PageInfoBean?>("page_info") != null) {
        val t: PageInfoBean? = it.getParcelableExtra<PageInfoBean?>("page_info")
        activity.pageInfo = t ?: activity.pageInfo
      }
    }
  }
}
