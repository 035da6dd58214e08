/*
 * Full-screen host for the card list fragment. initData2 sets a dark status bar and places the
 * fragment in fl_content, passing it the activity's extras unchanged. The channel parcel stored
 * under "channel" is kept so that onResume and onPause report the page to analytics under the
 * channel's name. When that name is missing or empty, defaultName is reported instead.
 */
package com.dravator.basic.main.activity

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.BaseViewBindingActivity
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.main.R
import com.dravator.xinhuasdk.databinding.XinhuaActivityFragmentContainerBinding
import app.main.home.FlyCardListFragment
import app.util2.AnalyticsManager
import app.util2.StatusBarUtils

@Route(path = "/main/FlyCardActivity")
class FlyCardActivity : BaseViewBindingActivity<XinhuaActivityFragmentContainerBinding>() {

    val defaultName: String = "飞卡阅读"
    private var channel: ChannelBean? = null

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun initData2() {
        super.initData2()
        StatusBarUtils.setDarkStatusBarMode(this)
        replaceFragment(R.id.fl_content, FlyCardListFragment()
            .apply { arguments = intent.extras }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when there are no extras or no "channel" entry; both lifecycle reports then use
        // defaultName.
        channel = intent.extras?.getParcelable<ChannelBean>("channel")
    }

    /**
     * Reports the page as left (false). onResume sends the matching true, using the same choice of
     * name.
     */
    override fun onPause() {
        super.onPause()
        val name = channel?.name
        if (TextUtils.isEmpty(name)) {
            AnalyticsManager.getInstance()
                .applyPageOrMiniAppWhenReady(defaultName, false)
        } else {
            AnalyticsManager.getInstance()
                .applyPageOrMiniAppWhenReady(name, false)
        }
    }

    override fun onResume() {
        super.onResume()
        val name = channel?.name
        if (TextUtils.isEmpty(name)) {
            AnalyticsManager.getInstance()
                .applyPageOrMiniAppWhenReady(defaultName, true)
        } else {
            AnalyticsManager.getInstance()
                .applyPageOrMiniAppWhenReady(name, true)
        }
    }

}
