package com.dravator.basic.news.live

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.model.response.live.ADDetailResponse
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.news.R
import com.dravator.basic.news.live.ad_fragment.AdWebViewFragment

/**
 * An ad's page, opened from a live event's ad ("ADDetailResponse"): hosts the ad's web fragment,
 * which shows its picture-text or its link.
 */
@Route(path = "/news/AdDetailActivity")
class AdDetailActivity : BaseActivity<BasePresenter<*>>() {

    @JvmField
    var adDetail: ADDetailResponse? = null

    override fun getLayoutId2(): Int {
        return R.layout.activity_url
    }

    override fun initData2() {
        adDetail = intent.getParcelableExtra("ADDetailResponse")
        replaceFragment(R.id.contentFrame, AdWebViewFragment.getInstance(adDetail))
    }
}
