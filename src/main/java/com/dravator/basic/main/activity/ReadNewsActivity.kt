/*
 * Hosts the e-paper reader. On init it builds a ReadNewsFragment whose arguments copy the intent
 * extras, add the routed lastPeriod object under another key and request a back button, then
 * places it in the body container.
 */
package com.dravator.basic.main.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.dao.model.response.paper.LastPeriodBean
import com.dravator.basic.main.R
import com.dravator.basic.main.fragment.ReadNewsFragment

@Route(path = "/main/epaperActivity")
class ReadNewsActivity : BaseActivity<BasePresenter<*>>() {
    @JvmField
    @Autowired(name = "lastPeriod")
    var lastPeriodBean: LastPeriodBean? = null

    override fun getLayoutId2(): Int {
        return R.layout.activity_read_news
    }

    override fun initData2() {
        replaceFragment(R.id.fl_body_search, createReadNewsFragment())
    }

    fun createReadNewsFragment(): ReadNewsFragment {
        // Injection happens here rather than in initData2, so lastPeriodBean is filled only when
        // this method runs.
        ARouter.getInstance().inject(this)
        val newsFragment = ReadNewsFragment()
        val bundle = Bundle(intent.extras)
        bundle.putParcelable("lastPeriodBean", lastPeriodBean)
        bundle.putBoolean("SHOW_LEFT_BACK", true)
        newsFragment.arguments = bundle
        return newsFragment
    }
}
