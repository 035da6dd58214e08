/*
 * An Android screen that shows one news topic. ARouter fills its @Autowired fields, then initData2
 * binds the views and asks the presenter for the topic. The result comes back through one of two
 * View callbacks, handleTopicDetailJson or handleTopicDetail. Either one stores topicDetail,
 * records analytics, picks a body fragment from the detail style and posts EventBus events. The
 * share button opens the share panel and registers a collect listener; add or cancel results come
 * back through handleAddCollect and handleCancelCollect. The lifecycle hooks pause, resume and
 * release video playback and report page-stay statistics.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.AddCollectionEvent
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.CancelCollectionEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.params.topic.TopicArticleParams
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicDetailPresenter
import com.dravator.basic.dao.wrapper.news.TopicDetailWrapper
import com.dravator.module_uar.bean.param.PageInfoBean
import com.dravator.basic.news.R
import app.config.AppConfig
import app.video.VideoPlayerManager
import app.util.ToastUtils2
import app.util.AnalyticsReporter
import analytics.AnalyticsManager
import app.model.AnalyticsItem
import org.greenrobot.eventbus.EventBus
import app.floatwindow.FloatWindowManager
import app.constant.ApiUrls
import app.util2.NewsPropertiesLoader
import app.util2.ShareHelper
import app.util2.StatisticsDispatcher
import app.util2.PageStatsHelper
import app.analytics.AnalyticsManager as AppAnalyticsManager
import java.util.HashMap

@Route(path = TopicDetailActivity.ROUTE)
class TopicDetailActivity : BaseActivity<TopicDetailPresenter>(), TopicDetailWrapper.View {
    /**
     * Sent as the topicId of the detail request, passed to the B and CTime fragments, and used as
     * the id in the resume and pause statistics.
     */
    @Autowired
    @JvmField
    var contentId: String? = null

    /**
     * Kept separate from contentId; only the view-count event and the properties loader use it
     * after a load succeeds.
     */
    @Autowired
    @JvmField
    var topicContentId: String? = null
    @Autowired
    @JvmField
    var title: String? = null
    /**
     * Shown in the title bar until a result replaces the text; an empty value falls back to the
     * news_special string.
     */
    @Autowired
    @JvmField
    var longTitle: String? = null
    @Autowired
    @JvmField
    var url: String? = null
    @Autowired
    @JvmField
    var detailJsonPath: String? = null
    @Autowired
    @JvmField
    var channelId: String? = null
    @Autowired
    @JvmField
    var channelName: String? = null
    /**
     * Defaults to -1, which matches neither 0 nor 1, so several showFragment branches yield no
     * fragment until a response sets it.
     */
    @Autowired
    @JvmField
    var isChild = -1
    /**
     * Forwarded only to the without-channel fragment, and only in style 0 when the theme style is
     * not 1.
     */
    @Autowired
    @JvmField
    var eedsBox = 0
    /**
     * These point at the same widgets as leftButton, rightButton and emptyLayout (same ids); click
     * listeners are attached through them.
     */
    lateinit var leftButtonView: View
    lateinit var rightButtonView: View
    lateinit var emptyButtonView: View
    /**
     * Cleared by recordNewsView, so onResume records another view only after the first successful
     * load.
     */
    var isFirstLoad = true

    /**
     * Either result handler may set this; the click and collect handlers prefer it and fall back
     * to topicDetailJson.topicDetail when it is null.
     */
    var topicDetail: TopicDetailResult? = null
    var topicDetailJson: TopicDetailJsonResponse? = null
    lateinit var emptyLayout: EmptyLayout
    lateinit var titleBar: ViewGroup
    lateinit var leftButton: ImageButton
    lateinit var titleText: TextView
    lateinit var rightButton: ImageButton

    /**
     * Must run before loadTopicDetail, because emptyLayout is lateinit and that method uses it at
     * once; initData2 calls it again on every new intent.
     */
    private fun initViews(view: View) {
        emptyLayout = view.findViewById(R.id.empty_view)
        titleBar = view.findViewById(R.id.title_bar)
        leftButton = view.findViewById(R.id.left_btn)
        titleText = view.findViewById(R.id.title_tv)
        rightButton = view.findViewById(R.id.right_btn)
        leftButtonView = view.findViewById(R.id.left_btn)
        rightButtonView = view.findViewById(R.id.right_btn)
        emptyButtonView = view.findViewById(R.id.empty_view)
        leftButtonView.setOnClickListener { view -> handleClick(view) }
        rightButtonView.setOnClickListener { view -> handleClick(view) }
        emptyButtonView.setOnClickListener { view -> handleClick(view) }
    }

    /**
     * Builds a new bean on every read. With no topicDetail yet it returns an unfilled bean, so
     * pause or destroy before a load reports empty fields.
     */
    private val pageInfo: PageInfoBean
        get() {
            val pageInfoBean = PageInfoBean()
            if(topicDetail != null){
                pageInfoBean.setContentId(topicDetail?.id)
                pageInfoBean.setTitle(topicDetail?.title)
                pageInfoBean.setUrl(topicDetail?.url)
                pageInfoBean.setPublishTime(topicDetail?.publishTime)
                // Content type 6 is the same value the collect params and the count and integral
                // events use for topics.
                pageInfoBean.setContentType(6)
                pageInfoBean.setSource(ApiUrls.PAGE_SOURCE)
            }
            return pageInfoBean
        }

    /**
     * Starts item-stay tracking; onPause ends it with trackItemEnd, built from the same pageInfo
     * fields.
     */
    private fun recordNewsView() {
        isFirstLoad = false
        AnalyticsManager.getInstance().trackViewName("NewsView")
        val pageInfoBean = pageInfo
        val pageStayInfo = AnalyticsItem()
        pageStayInfo.setContentType(pageInfoBean.getContentType())
        pageStayInfo.setTitle(pageInfoBean.getTitle())
        pageStayInfo.setUrl(pageInfoBean.getUrl())
        pageStayInfo.setPublishTime(pageInfoBean.getPublishTime())
        pageStayInfo.setContentId(pageInfoBean.getContentId())
        pageStayInfo.setSource(pageInfoBean.getSource())
        app.analytics.ContentTracker.getInstance().trackItemStart(pageStayInfo)
    }

    /**
     * Dispatches by view id, because one handler serves the back button, the share button and the
     * empty view.
     */
    private fun handleClick(view: View) {
        val id = view.id
        if (id == R.id.left_btn) {
            finish()
        } else if (id == R.id.right_btn) {
            // let returns the Unit from toggleCollect, not null, so the run branch runs only when
            // topicDetail is null.
            topicDetail?.let {
                val shareInfo = ShareInfo.getShareInfo(it)
                shareInfo.channelId = channelId
                shareInfo.channelName = channelName
                ShareHelper.getInstance().share(activity, shareInfo, false)
                toggleCollect(it.id)
            }?:run {
                topicDetailJson?.let {
                    if(it.topicDetail != null){
                        val shareInfo = ShareInfo.getShareInfo(it.topicDetail)
                        shareInfo.channelId = channelId
                        shareInfo.channelName = channelName
                        ShareHelper.getInstance().share(activity, shareInfo, false)
                        toggleCollect(it.topicDetail.id)
                    }
                }
            }

        } else if (id == R.id.empty_view) {
            // Tapping the error or empty view retries the same request.
            loadTopicDetail()
        }
    }

    /**
     * Registers a listener on the shared ShareHelper instance, which replaces any earlier one;
     * contentId is captured for when the helper reports the current collect status.
     */
    private fun toggleCollect(contentId: String?) {
        ShareHelper.getInstance().setCollectListener(object : ShareHelper.CollectListener {
            override fun onCollectChanged(currentStatus: Int) {
                // Status 1 is treated as already collected and triggers a cancel; any other value,
                // for example 0, sends AddCollectParams with this id and type 6 and also reports a
                // collect analytics event.
                if (currentStatus == 1) {
                    val cancelCollectParams = CancelCollectParams()
                    cancelCollectParams.contentIds = contentId
                    cancelCollectParams.setContentType(6)
                    (presenter as TopicDetailPresenter).cancelCollect(cancelCollectParams)
                } else {
                    val addCollectParams = AddCollectParams()
                    addCollectParams.contentId = contentId
                    addCollectParams.setContentType(6)
                    (presenter as TopicDetailPresenter).addCollect(addCollectParams)
                    val pageInfoBean: PageInfoBean = pageInfo
                    val pageStayInfo = AnalyticsItem()
                    pageStayInfo.setContentType(pageInfoBean.getContentType())
                    pageStayInfo.setTitle(pageInfoBean.getTitle())
                    pageStayInfo.setUrl(pageInfoBean.getUrl())
                    pageStayInfo.setPublishTime(pageInfoBean.getPublishTime())
                    pageStayInfo.setContentId(pageInfoBean.getContentId())
                    pageStayInfo.setSource(pageInfoBean.getSource())
                    AnalyticsManager.getInstance().trackItemCollect(pageStayInfo)
                }
            }

            override fun onCollectDismissed() {
            }
        })
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_topic_detail
    }

    override fun setPresenter(presenter: TopicDetailWrapper.Presenter?) {
        this.presenter = presenter as TopicDetailPresenter?
    }


    /**
     * setIntent has to come before initData2, because ARouter inject reads getIntent to refill the
     * fields before the reload.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initData2()
    }

    /**
     * Binds the views first, then injects, so the title fallback sees the injected longTitle.
     */
    override fun initData2() {
        initViews(floatWindowView)
        ARouter.getInstance().inject(this)

        leftButton.visibility = View.VISIBLE
        leftButton.setImageResource(R.drawable.ic_left_back_black)

        titleText.visibility = View.VISIBLE
        if(TextUtils.isEmpty(longTitle)){
            longTitle = getString(R.string.news_special)
        }
        titleText.text = longTitle

        // Kept hidden until a handler receives a topic and shows it, so share cannot run with no
        // detail loaded.
        rightButton.visibility = View.GONE
        rightButton.setImageResource(R.drawable.ic_share_black)

        loadTopicDetail()
    }



    /**
     * Shows the loading state and creates the presenter lazily if it is missing. It always resets
     * pageNum to 1, so a retry or a new intent starts from the first page.
     */
    fun loadTopicDetail() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        if (presenter == null) {
            presenter = TopicDetailPresenter(this, this)
        }
        val params = TopicArticleParams()
        params.detailJsonPath = detailJsonPath
        params.topicId = contentId
        pageNum = 1
        params.pageNum = pageNum
        params.pageSize = pageSize
        (presenter as TopicDetailPresenter).requestTopicDetail(params)


    }


    /**
     * Chooses the body fragment from detailStyle, the theme setting, isChild and a config flag.
     * For example, style 2 with isChild 1 gives TopicDetailWithChannel2Fragment, and style 1 with
     * isChild 1 gives TopicDetailWithChannelFragment. Any other style gives no fragment.
     */
    fun showFragment(showStyle: Int) {
        val fragment: Fragment?
        when (showStyle) {
            // Theme style 1 overrides the style-0 layout with the B fragment, which gets no title
            // bar here.
            0 -> if (AppThemeInstance.getInstance().getTopicDetailStyle() == 1) {
                titleBar.visibility = View.GONE
                fragment = ARouter.getInstance().build(ROUTE_B)
                        .withString("contentId", contentId)
                        .withString("title", title)
                        .withString("longTitle", longTitle)
                        .withString("url", url)
                        .withParcelable("topicDetail", topicDetail)
                        .withString("channelId", channelId)
                        .withString("channelName", channelName)
                        .withInt("isChild", isChild)
                        .navigation(context) as Fragment?
            } else {
                if (isChild == 0) {
                    titleBar.visibility = View.VISIBLE
                    fragment = ARouter.getInstance().build("/news/TopicDetailWithoutChannelFragment")
                            .withParcelable("topicDetail", topicDetail)
                            .withString("channelId", channelId)
                            .withString("channelName", channelName)
                            .withInt("eedsBox", eedsBox)
                            .navigation(context) as Fragment?
                } else if (isChild == 1) {
                    titleBar.visibility = View.VISIBLE
                    // In style 0 the channel variant comes from AppConfig; in styles 1 and 2 it
                    // comes from showStyle itself.
                    val routeUri = if (AppConfig.useChannel2Style()) "/news/TopicDetailWithChannel2Fragment"
                    else "/news/TopicDetailWithChannelFragment"
                    fragment = ARouter.getInstance().build(routeUri)
                            .withParcelable("topicDetail", topicDetail)
                            .withString("channelId", channelId)
                            .withString("channelName", channelName)
                            .navigation(context) as Fragment?
                } else {
                    fragment = null
                }
            }
            1, 2 -> {
                titleBar.visibility = View.VISIBLE
                fragment = if (isChild == 0) {
                    ARouter.getInstance().build("/news/TopicDetailWithoutChannelFragment")
                            .withParcelable("topicDetail", topicDetail)
                            .withString("channelId", channelId)
                            .withString("channelName", channelName)
                            .navigation(context) as Fragment?
                } else if (isChild == 1) {
                    val routeUri = if (showStyle != 2)
                        "/news/TopicDetailWithChannelFragment"
                    else
                        "/news/TopicDetailWithChannel2Fragment"
                    ARouter.getInstance().build(routeUri)
                            .withParcelable("topicDetail", topicDetail)
                            .withString("channelId", channelId)
                            .withString("channelName", channelName)
                            .navigation(context) as Fragment?
                } else {
                    null
                }
            }
            3 -> {
                titleBar.visibility = View.GONE
                fragment = ARouter.getInstance().build(ROUTE_B)
                        .withString("contentId", contentId)
                        .withString("title", title)
                        .withString("longTitle", longTitle)
                        .withString("url", url)
                        .withParcelable("topicDetail", topicDetail)
                        .withString("channelId", channelId)
                        .withString("channelName", channelName)
                        .withInt("isChild", isChild)
                        .navigation(context) as Fragment?
            }
            // The carousel list is copied into topicDetail only when both the detail and the JSON
            // response exist. This fragment takes the detail under the key mTopicDetail.
            4 -> {
                titleBar.visibility = View.VISIBLE
                topicDetail?.let {
                    if (topicDetailJson != null) {
                        it.setCarouselList(topicDetailJson!!.carouseList)
                    }
                }
                fragment = ARouter.getInstance().build(ROUTE_C_TIME)
                        .withString("contentId", contentId)
                        .withString("title", title)
                        .withString("longTitle", longTitle)
                        .withString("url", url)
                        .withParcelable("mTopicDetail", topicDetail)
                        .withString("channelId", channelId)
                        .withString("channelName", channelName)
                        .withInt("isChild", isChild)
                        .navigation(context) as Fragment?
            }
            else -> fragment = null
        }
        // The fragment may be null when no branch matched; replaceFragment receives it as is.
        replaceFragment(R.id.fl_content, fragment)
    }


    /**
     * The loading state is hidden first. A response without a topicDetail shows the network error
     * and stops. A null response only hides the loader and changes nothing else.
     */
    override fun handleTopicDetailJson(response: TopicDetailJsonResponse?) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        if (response != null && response.topicDetail == null) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
            return
        }
        if (response != null) {
            rightButton.visibility = View.VISIBLE
            // Here isChild comes from the boolean isHasChild, while handleTopicDetail copies
            // ischild directly from the result.
            isChild = if (response.isHasChild) {
                1 //有子节点
            } else {
                0
            }
            topicDetailJson = response
            topicDetail = response.topicDetail
            recordNewsView()
            titleText.text = topicDetail?.title
            // response.topicDetail is checked non-null above, so topicDetail is non-null here.
            showFragment(topicDetail!!.detailStyle)

            val pageInfoBean = pageInfo
            PageStatsHelper.trackPageIfNeeded(pageInfoBean)
            // The count event and the properties loader use the injected topicContentId, while the
            // integral event uses the loaded topic's id and tally.
            EventBus.getDefault().post(AddCountEvent(topicContentId, 6, 0))
            EventBus.getDefault().post(AddIntegralEvent(topicDetail!!.id, 6, 0, topicDetail!!.tally))
            NewsPropertiesLoader.load(NewsItemBean(topicContentId, 6))
        }
    }

    /**
     * A null response or a null topicDetailResult just hides the loader, leaving a blank body with
     * no error shown.
     */
    override fun handleTopicDetail(response: NewsDetailResult?) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        if (response != null && response.topicDetailResult != null) {
            rightButton.visibility = View.VISIBLE
            isChild = response.topicDetailResult.ischild
            topicDetail = response.topicDetailResult
            recordNewsView()
            titleText.text = topicDetail?.title
            showFragment(topicDetail!!.detailStyle)

            val pageInfoBean = pageInfo
            PageStatsHelper.trackPageIfNeeded(pageInfoBean)

            EventBus.getDefault().post(AddCountEvent(topicContentId, 6, 0))
            EventBus.getDefault().post(AddIntegralEvent(topicDetail!!.id, 6, 0, topicDetail!!.tally))
            NewsPropertiesLoader.load(NewsItemBean(topicContentId, 6))
        }
    }

    /**
     * id stays an empty string when neither detail source exists, and both events are still posted
     * with that value. The isCollect flag is set to 1 on whichever detail is held.
     */
    override fun handleAddCollect(bean: NewsCollectBean?) {
        var id: String? = ""
        topicDetail?.run {
            isCollect = 1
            id = this.id
        }?:run{
            if(topicDetailJson != null && topicDetailJson!!.topicDetail != null){
                topicDetailJson?.topicDetail?.isCollect = 1
                id = topicDetailJson?.topicDetail?.id
            }
        }
        ToastUtils2.show(getString(R.string.coll_success))
        EventBus.getDefault().post(AddCollectionEvent(id))
        EventBus.getDefault().post(AddIntegralEvent(id, 0, 16))
    }

    /**
     * Mirrors handleAddCollect: it sets isCollect to 0, falls back to the JSON detail, and posts a
     * cancel event with no integral event.
     */
    override fun handleCancelCollect(bean: NewsCollectBean?) {
        var id: String? = ""
        topicDetail?.run {
            isCollect = 0
            id = this.id
        }?:run{
            if(topicDetailJson != null && topicDetailJson!!.topicDetail != null){
                topicDetailJson?.topicDetail?.isCollect = 0
                id = topicDetailJson?.topicDetail?.id
            }
        }
        ToastUtils2.show(getString(R.string.coll_cancel))
        EventBus.getDefault().post(CancelCollectionEvent(id))
    }

    /**
     * Every error, whatever its flag or type, shows the network-error view, which the user can tap
     * to retry.
     */
    override fun handleError(flag: Boolean, tag: String?, resultType: Int, desc: String?) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
    }

    /**
     * If a full-screen video consumes the back press, the activity stays open.
     */
    override fun onBackPressed() {
        if (VideoPlayerManager.backFromFullScreen(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * The stay and play statistics use the injected fields, not the loaded detail, and always send
     * content_type "1".
     */
    public override fun onResume() {
        super.onResume()
        VideoPlayerManager.resumeAll()

        AppAnalyticsManager.getInstance().trackPageStay(true, contentId, title, url, channelId, channelName)
        val data: HashMap<String, String?> = HashMap()
        data["id"] = contentId
        data["title"] = title
        data["url"] = url
        data["channel_name"] = channelName
        data["channel_id"] = channelId
        data["content_type"] = "1"
        StatisticsDispatcher.getInstance().onPlayEvent(data)
        if (!isFirstLoad) {
            recordNewsView()
        }
    }

    /**
     * Unlike onResume, the url here comes from pageInfo, so it is empty before a load. enterTime
     * and the end-tracking event are paired with the resume and recordNewsView calls.
     */
    public override fun onPause() {
        super.onPause()
        VideoPlayerManager.pauseAll()

        AppAnalyticsManager.getInstance().trackPageStay(false, contentId, title, pageInfo.getUrl(), channelId, channelName)
        val data: HashMap<String, String?> = HashMap()
        data["id"] = contentId
        data["title"] = title
        data["url"] = pageInfo.getUrl()
        data["channel_name"] = channelName
        data["channel_id"] = channelId
        data["content_type"] = "1"
        StatisticsDispatcher.getInstance().onAdEvent(data)
        val pageInfoBean = pageInfo
        val pageStayInfo = AnalyticsItem()
        pageStayInfo.setContentType(pageInfoBean.getContentType())
        pageStayInfo.setTitle(pageInfoBean.getTitle())
        pageStayInfo.setUrl(pageInfoBean.getUrl())
        pageStayInfo.setPublishTime(pageInfoBean.getPublishTime())
        pageStayInfo.setContentId(pageInfoBean.getContentId())
        pageStayInfo.setSource(pageInfoBean.getSource())
        app.analytics.ContentTracker.getInstance().trackItemEnd(pageStayInfo)
    }

    /**
     * Videos are released only when no float window is showing, so floating playback survives this
     * screen closing.
     */
    public override fun onDestroy() {
        super.onDestroy()
        val pageInfoBean = pageInfo
        PageStatsHelper.trackPageDuration(pageInfoBean, 1.0, enterTime)
        AnalyticsReporter.getInstance().reportStay(pageInfoBean.getUrl(), enterTime)
        if (!FloatWindowManager.isShowing()) {
            VideoPlayerManager.releaseAll()
        }
    }

    /**
     * ROUTE is public so callers can navigate here. The other two are fragment paths used only by
     * showFragment.
     */
    companion object {
        const val ROUTE = "/news/TopicDetailActivity"
        private const val ROUTE_B = "/news/TopicDetailBFragment"
        private const val ROUTE_C_TIME = "/news/TopicDetailCTimeFragment"
    }
}
