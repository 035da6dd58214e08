/*
 * Routed activity that hosts a web page in a WebViewFragment, taking its URL, page info and judge
 * flag from route extras. onCreate injects those extras before the base setup runs. Then, when the
 * page info has a content id, it posts count and integral events and reports a read integral.
 * Activity results go to the share SDK and to the hosted fragment. Resume and pause report the
 * start and end of a page stay to analytics, keyed by the page info.
 */
package com.dravator.basic.core.o2o

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.umeng.socialize.UMShareAPI
import com.dravator.basic.core.R
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.client.ui.activity.AbsClientActivity
import com.dravator.client.ui.listener.OnReceiveWebTitleListener
import com.dravator.module_uar.bean.param.PageInfoBean
import app.config.IntegralReporter
import app.analytics.AnalyticsManager
import app.webview.WebViewFragment
import org.greenrobot.eventbus.EventBus

@Route(path = "/core/activity/O2OClientActivity")
class O2OClientActivity : AbsClientActivity(), OnReceiveWebTitleListener {

    @JvmField
    @Autowired(name = "KEY_O2O_URL")
    var url: String? = null

    @JvmField
    @Autowired(name = "page_info")
    var pageInfo: PageInfoBean? = null

    /**
     * Stays true unless the intent's extras carry KEY_JUDGE.
     */
    @JvmField
    @Autowired(name = "KEY_JUDGE")
    var judge = true

    override fun addClientFragment() {
        add(WebViewFragment.newInstance(url, judge))
    }

    override fun getUrl(): String? {
        return url
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to the share SDK first, then to the hosted fragment, which receives it
        // only when it is a WebViewFragment.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        (fragment as? WebViewFragment)?.onActivityResult(requestCode,resultCode,data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that the fields already hold the extras' values
        // during the base class's onCreate.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        pageInfo?.run {
            // Events and the read integral happen only for a non-empty content id, and a null or
            // empty id skips both.
            if (!TextUtils.isEmpty(getContentId())) {
                mayEmitReadIntegralAddingEvent()
                IntegralReporter.addReadIntegral(this@O2OClientActivity, getContentId())
            }
        }
    }

    private fun mayEmitReadIntegralAddingEvent(){
        // The !! operators rely on pageInfo being non-null, which onCreate checks before calling
        // this method.
        EventBus.getDefault().post(AddCountEvent(pageInfo!!.getContentId(), pageInfo!!.getContentType(), 0))
        EventBus.getDefault().post(AddIntegralEvent(pageInfo!!.getContentId(), pageInfo!!.getContentType(), 0))
    }

    override fun setTitleBar() {
        super.setTitleBar()
        ivBack?.let {
            it.setImageResource(R.drawable.ic_left_back_black)
            val padding = SizeUtils.dp2px(5f)
            // The left padding is twice the others, so if 5 dp converts to 15 px, the icon gets 30
            // px on the left and 15 px on each other side.
            it.setPadding(padding*2, padding, padding, padding)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stay tracking needs a non-empty content id, while the page-or-mini-app call below runs
        // whenever page info exists, with false here on pause.
        pageInfo?.let {
            if (!TextUtils.isEmpty(it.getContentId())) {
                AnalyticsManager.getInstance().trackPageStay(
                    false, it.getContentId(), it.getPageId(), it.getPageTitle(),
                    it.getChannelId(), null
                )
            }
            app.util2.AnalyticsManager.getInstance().applyPageOrMiniAppWhenReady(it.getPageId(),false)
        }
    }

    override fun onResume() {
        super.onResume()
        // This mirrors onPause with true, so each resume with page info opens a stay that the next
        // pause closes.
        pageInfo?.let {
            if (!TextUtils.isEmpty(it.getContentId())) {
                AnalyticsManager.getInstance().trackPageStay(
                    true, it.getContentId(), it.getPageId(), it.getPageTitle(),
                    it.getChannelId(), null
                )
            }
            app.util2.AnalyticsManager.getInstance().applyPageOrMiniAppWhenReady(it.getPageId(),true)
        }
    }
}
