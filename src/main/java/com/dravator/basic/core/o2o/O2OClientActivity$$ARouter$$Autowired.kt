/*
 * Injects route extras into an O2OClientActivity. It casts the target, then copies the URL string,
 * the parcelable page info and the judge flag from the launching intent. A field keeps its current
 * value when the intent or its extra is missing, so judge stays true unless KEY_JUDGE is supplied.
 */
package com.dravator.basic.core.o2o

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.module_uar.bean.param.PageInfoBean

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired".
class `O2OClientActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // A target of any other type throws, so this injector only serves this activity.
    val substitute = target as? com.dravator.basic.core.o2o.O2OClientActivity
    substitute ?: kotlin.run {
      throw IllegalStateException("The target that needs to be injected must be O2OClientActivity, please check your code!")
    }

    substitute.intent?.extras?.let {
      if (it.containsKey("KEY_O2O_URL")) {
        // A null string stored under the key is skipped as well, which leaves url unchanged.
        it.getString("KEY_O2O_URL")?.run {
          substitute.url = this
        }
      }
    }

    substitute.intent?.getParcelableExtra<PageInfoBean>("page_info")?.run {
      substitute.pageInfo = this
    }

    substitute.intent?.extras?.let {
      substitute.judge = it.getBoolean("KEY_JUDGE", substitute.judge)
    }
  }
}
