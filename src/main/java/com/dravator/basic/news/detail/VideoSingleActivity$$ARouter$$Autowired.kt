package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.template.ISyringe

/** Copies the route extras into the fields of VideoSingleActivity (a field keeps its value when its extra is absent). */
class `VideoSingleActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any?) {
        val substitute = target as? VideoSingleActivity
            ?: throw IllegalStateException("The target that needs to be injected must be VideoSingleActivity, please check your code!")
        val extras = substitute.intent?.extras ?: return
        substitute.videoUrl = extras.getString("videoUrl") ?: substitute.videoUrl
        substitute.videoImg = extras.getString("videoImg") ?: substitute.videoImg
        substitute.showSmall = extras.getBoolean("showSmall", substitute.showSmall)
    }
}
