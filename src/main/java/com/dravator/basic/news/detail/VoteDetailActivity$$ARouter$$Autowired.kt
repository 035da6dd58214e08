package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.template.ISyringe

/** Copies the route extras into the fields of VoteDetailActivity (a field keeps its value when its extra is absent). */
class `VoteDetailActivity$$ARouter$$Autowired` : ISyringe {

    override fun inject(target: Any?) {
        val substitute = target as? VoteDetailActivity
            ?: throw IllegalStateException("The target that needs to be injected must be VoteDetailActivity, please check your code!")
        val extras = substitute.intent?.extras ?: return
        substitute.contentId = extras.getString("contentId") ?: substitute.contentId
        substitute.contentType = extras.getInt("contentType", substitute.contentType)
        substitute.webUrl = extras.getString("webUrl") ?: substitute.webUrl
    }
}
