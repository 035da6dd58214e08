/*
 * Hosts a UrlFragment for a web page and reports reading, counting and page-stay analytics for it.
 * Routing injects the bean, URL, title flags and pageInfo. initData2 then falls back to the
 * "web_bean" extra, may block screenshots, attaches or reuses the fragment, posts integral and
 * count events, and for one fixed page registers an analytics listener that turns event ids into
 * task-rate uploads. onResume and onPause bracket stay and item tracking for a pageInfo with a
 * non-empty id. onDestroy records the duration and removes the listener, and a new intent
 * refreshes the fragment in place.
 */
package com.dravator.basic.main.guide

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.WindowManager
import app.analytics.AnalyticsManager
import app.analytics.EventListener
import app.config.IntegralReporter
import app.config.RxLifecycleUtils
import app.model.AnalyticsItem
import app.util2.PageStatsHelper
import app.util2.StatisticsDispatcher
import app.util2.StatusBarUtils
import app.analytics.ContentTracker
import app.util.AnalyticsReporter
import api.ApiService
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.user.UploadTaskRateParam
import com.dravator.basic.dao.presenter.user.AutoLoginUrlPresenter
import com.dravator.basic.dao.wrapper.user.AutoLoginUrlWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.fragment.UrlFragment
import com.dravator.module_uar.bean.param.PageInfoBean
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 加载检验登录的链接Activity
 */
@Route(path = "/main/url")
class UrlActivity : BaseActivity<AutoLoginUrlPresenter>(), AutoLoginUrlWrapper.View {

    /**
     * Injected from the "webBean" parcelable extra; initData2 reads the "web_bean" extra when this
     * stays null.
     */
    @Autowired
    @JvmField
    var webBean: WebBean? = null

    @Autowired(name = "web_url")
    @JvmField
    var webUrl: String? = null

    @Autowired
    @JvmField
    var title: String? = null

    /**
     * Passed to UrlFragment.newInstance only when a new fragment is built; keeps false when the
     * extra is missing.
     */
    @Autowired
    @JvmField
    var getHtmlTitle = false

    /**
     * Drives every analytics step below; each step runs only when this is non-null, and most of
     * them also need a non-empty id.
     */
    @Autowired(name = "page_info")
    @JvmField
    var pageInfo: PageInfoBean? = null

    /**
     * Kept so hideTitleBar, updateShareData and onNewIntent can forward to the fragment; it stays
     * null until initData2 runs.
     */
    private var urlFragment: UrlFragment? = null

    /**
     * Sends the report on an io thread and handles the reply on the main thread, bound to this
     * screen's lifecycle. A successful response posts RefreshEvent; errors are only printed.
     */
    private fun uploadTaskRate(actionType: Int, contentId: String?) {
        val param = UploadTaskRateParam()
        param.actionType = actionType
        param.contentId = contentId
        RetrofitManager.getInstance().create(ApiService::class.java)
            .uploadTaskRate(param)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindLifecycle(context))
            .subscribe(object : Observer<BaseResponse> {
                override fun onComplete() {}
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onNext(response: BaseResponse) {
                    if (response.isSuccess) {
                        EventBus.getDefault().post(RefreshEvent())
                    }
                }

                override fun onSubscribe(d: Disposable) {}
            })
    }

    companion object {
        @JvmStatic
        fun startAction(activity: Activity?, bean: WebBean?) {
            // The bean goes under "web_bean", the key that initData2 reads in its fallback.
            ARouter.getInstance()
                .build("/main/url")
                .withParcelable("web_bean", bean)
                .navigation()
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun getStatusBarColor(): String? {
        return null
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_url
    }

    override fun setPresenter(presenter: AutoLoginUrlWrapper.Presenter) {
        this.presenter = presenter as AutoLoginUrlPresenter
    }

    /**
     * Set only for the data-run page, so that onDestroy can remove it from AnalyticsManager.
     */
    private var dataRunListener: EventListener? = null

    override fun initData2() {
        // Injection comes first so that every check below sees the routed values.
        ARouter.getInstance().inject(this)
        StatusBarUtils.setDarkStatusBarMode(this)
        // Fallback path: load the bean from "web_bean" and, when pageInfo was also routed, set its
        // originalUrl to the page's URL.
        if (webBean == null) {
            webBean = intent.getParcelableExtra("web_bean")
            pageInfo?.let {
                webBean?.originalUrl = it.getUrl()
            }
        }

        val url = webBean?.url
        // "isNotScreenshot=1" anywhere in the URL sets FLAG_SECURE on the window, which blocks
        // screenshots and screen recording.
        if (url != null && url.contains("isNotScreenshot=1")) {
            //不允许截屏
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        // Reuses a fragment already in contentFrame, for example after recreation, so that it is
        // not added twice.
        val urlFragment = supportFragmentManager
            .findFragmentById(R.id.contentFrame) as UrlFragment? ?: UrlFragment.newInstance(webBean, getHtmlTitle)
        this.urlFragment = urlFragment

        // Only a newly built fragment is added. Committing while allowing state loss keeps the add
        // from throwing if state was already saved.
        if (!urlFragment.isAdded) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.contentFrame, urlFragment)
                .commitAllowingStateLoss()
        }

        // Content with an id earns read integral and a count; live pages also count their liveId
        // with type 53.
        pageInfo?.let {
            if (!TextUtils.isEmpty(it.getId())) {
                addIntegral(it.getId(), it.getContentType())
                addCount(it.getId(), it.getContentType())
                if (isLiveStream()) {
                    // Removing "#" lets a query behind a hash route parse as a real query. For
                    // example, "page.html#/room?liveId=7" becomes "page.html/room?liveId=7" and
                    // gives "7"; a URL without liveId gives null.
                    val contentId = Uri.parse(it.getUrl().replace("#", "")).getQueryParameter("liveId")
                    addCount(contentId, 53)
                }
            }
        }

        val wb = webBean
        // This is an exact string match, so any other URL, even one differing only in a trailing
        // character, registers no listener.
        if (wb != null && TextUtils.equals(wb.url, "https://www.media.example/h5/data-run/index.html#/")) {
            dataRunListener = object : EventListener {
                // Events with a null id are dropped.
                override fun onEventTracked(eventId: String?, contentId: String?) {
                    if (eventId != null) {
                        handleDataRunAction(eventId, contentId)
                    }
                }
            }
            AnalyticsManager.getInstance().addListener(dataRunListener)
        }
    }

    /**
     * True only for content type 1 whose URL contains one of two fixed markers; false when
     * pageInfo is null.
     */
    private fun isLiveStream(): Boolean {
        return pageInfo?.let { info ->
            info.getContentType() == 1 && !TextUtils.isEmpty(info.getUrl()) &&
                (info.getUrl().contains("xhmm-live-h5") || info.getUrl().contains("MediaConvergenceXinhua-LIVE"))
        } ?: false
    }

    /**
     * Decides whether onResume and onPause also send item start and end to ContentTracker.
     */
    private fun isTrackablePage(info: PageInfoBean): Boolean {
        return when (info.getContentType()) {
            1, 6, 11, 53 -> true
            else -> false
        }
    }

    private fun handleDataRunAction(eventId: String, contentId: String?) {
        // Maps each of four event ids to actionType 1 through 4; any other id is ignored.
        when (eventId) {
            "20002" -> uploadTaskRate(1, contentId)
            "A0021" -> uploadTaskRate(2, contentId)
            "A0023" -> uploadTaskRate(3, contentId)
            "A0022" -> uploadTaskRate(4, contentId)
        }
    }

    private fun addCount(contentId: String?, contentType: Int) {
        EventBus.getDefault().post(AddCountEvent(contentId, contentType, 0))
    }

    /**
     * Besides posting the event, read integral is reported directly.
     */
    private fun addIntegral(contentId: String?, contentType: Int) {
        EventBus.getDefault().post(AddIntegralEvent(contentId, contentType, 0))
        IntegralReporter.addReadIntegral(this, contentId)
    }

    /**
     * A bean of type 20 sets RESULT_OK for a caller waiting on a result; any non-null bean
     * switches to the close animation before finishing.
     */
    override fun finish() {
        webBean?.let { bean ->
            if (bean.type == 20) {
                setResult(Activity.RESULT_OK)
            }
            overridePendingTransition(0, R.anim.activity_close)
        }
        super.finish()
    }

    /**
     * Returns "" when there is no bean, but null when the bean's url is null.
     */
    fun getUrl(): String? {
        webBean?.let { return it.url }
        return ""
    }

    override fun handleError(isFatal: Boolean, message: String, code: Int, detail: String) {
    }

    /**
     * Hides the activity's own bar, then forwards to the fragment if one exists.
     */
    override public fun hideTitleBar(hidden: Boolean) {
        super.hideTitleBar(hidden)
        urlFragment?.hideTitleBar(hidden)
    }

    override fun isEventBus(): Boolean {
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Page duration is tracked only for a non-empty id, but the page stay is recorded for any
     * non-null pageInfo. Both use enterTime from the base class.
     */
    override fun onDestroy() {
        super.onDestroy()
        pageInfo?.let { info ->
            if (!TextUtils.isEmpty(info.getId())) {
                PageStatsHelper.trackPageDuration(info, 1.0, enterTime)
            }
        }
        dataRunListener?.let { AnalyticsManager.getInstance().removeListener(it) }
        pageInfo?.let { AnalyticsReporter.getInstance().recordPageStay(it.getUrl(), enterTime) }
    }

    /**
     * setIntent makes later intent reads see the new one. A new bean reloads the existing fragment
     * instead of recreating it; without a bean nothing changes.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        intent.getParcelableExtra<WebBean>("web_bean")?.let { urlFragment?.onRefresh(it) }
    }

    /**
     * Mirrors onResume: ends the stay with false, ends the item for trackable types and sends the
     * same six fields as an ad event.
     */
    override fun onPause() {
        super.onPause()
        pageInfo?.let { info ->
            if (!TextUtils.isEmpty(info.getId())) {
                AnalyticsManager.getInstance().trackPageStay(
                    false, info.getId(), info.getTitle(), info.getUrl(), info.getChannelId(), null
                )
                if (isTrackablePage(info)) {
                    ContentTracker.getInstance().trackItemEnd(AnalyticsItem().apply {
                        id = info.getId()
                        title = info.getTitle()
                        url = info.getUrl()
                        author = info.getAuthor()
                        channelId = info.getChannelId()
                        source = info.getSource()
                    })
                }
                val params = HashMap<String, String>()
                params["id"] = info.getId()
                params["title"] = info.getTitle()
                params["url"] = info.getUrl()
                params["channel_id"] = info.getChannelId()
                params["channel_name"] = info.getChannelName()
                params["content_type"] = "${info.getContentType()}"
                StatisticsDispatcher.getInstance().onAdEvent(params)
            }
        }
    }

    /**
     * Starts the stay with true, names the view and starts the item for trackable types, then
     * dispatches a play event.
     */
    override fun onResume() {
        super.onResume()
        pageInfo?.let { info ->
            if (!TextUtils.isEmpty(info.getId())) {
                AnalyticsManager.getInstance().trackPageStay(
                    true, info.getId(), info.getTitle(), info.getUrl(), info.getChannelId(), null
                )
                if (isTrackablePage(info)) {
                    ContentTracker.getInstance().trackViewName("NewsView")
                    ContentTracker.getInstance().trackItemStart(AnalyticsItem().apply {
                        id = info.getId()
                        title = info.getTitle()
                        url = info.getUrl()
                        author = info.getAuthor()
                        channelId = info.getChannelId()
                        source = info.getSource()
                    })
                }
                val params = HashMap<String, String>()
                params["id"] = info.getId()
                params["title"] = info.getTitle()
                params["url"] = info.getUrl()
                params["channel_id"] = info.getChannelId()
                params["channel_name"] = info.getChannelName()
                params["content_type"] = "${info.getContentType()}"
                StatisticsDispatcher.getInstance().onPlayEvent(params)
            }
        }
    }

    /**
     * Forwards share data to the fragment once the base class has it.
     */
    override fun updateShareData(info: ShareInfo) {
        super.updateShareData(info)
        urlFragment?.updateShareData(info)
    }

}
