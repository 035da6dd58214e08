/*
 * Shows a topic detail page whose topic arrives through ARouter arguments rather than a presenter
 * load. initViews binds the views, injects the @Autowired fields, fits the header under a
 * full-screen status bar, then passes the topic to bindTopicDetail. bindTopicDetail fills the
 * header, description and carousel, adds the child list fragment chosen by isChild, records page
 * stats and posts read and integral events. The share button opens sharing and registers a collect
 * listener that calls the presenter; its callbacks update topicDetail.isCollect. When the topic
 * has a logo, app bar scrolling fades in the title bar background and swaps icon colors at the
 * halfway point.
 */
package com.dravator.basic.news.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.util2.ImageSizer
import app.util2.PageStatsHelper
import app.util2.RouteNavigator
import app.util2.ShareHelper
import app.util2.StatusBarUtils
import analytics.AnalyticsManager
import app.constant.ApiUrls
import app.behavior.BehaviorTracker
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BasePresenterFragment
import com.dravator.basic.core.widget.EndTextView
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.presenter.news.TopicDetailPresenter
import com.dravator.basic.dao.wrapper.news.TopicDetailWrapper
import app.util.ToastUtils2
import com.dravator.basic.news.R
import com.dravator.carousel.OnItemClickListener
import com.dravator.module_uar.bean.param.PageInfoBean
import com.dravator.xinhuasdk.widget.titlebar.TitleBar
import org.greenrobot.eventbus.EventBus
import com.dravator.luck.picture.lib.tools.ScreenUtils
import app.model.AnalyticsItem
/**
 * Topic detail page with a collapsing header, carousel and a child list fragment.
 */
@Route(path = "/news/TopicDetailBFragment")
class TopicDetailBFragment : BasePresenterFragment<TopicDetailPresenter>(), TopicDetailWrapper.View,
    AppBarLayout.OnOffsetChangedListener,
    OnItemClickListener<NewsItemBean> {
    /**
     * These view fields are assigned in bindViews, so any read before initViews runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar
    lateinit var titleBarBg: View
    lateinit var topImage: ImageView
    lateinit var carouselView: CommonCarouselView<NewsItemBean>
    lateinit var titleText: TextView
    lateinit var contentText: EndTextView
    lateinit var dividerView: View
    lateinit var fragmentContainer: FrameLayout
    /**
     * Read by loadChildFragment: 0 and 1 each pick a child route, and the default -1 or any other
     * value adds no child fragment.
     */
    @Autowired(name = "isChild")
    @JvmField
    var isChild = -1

    /**
     * Fallback title: initViews replaces a null or empty value with the news_special string, and
     * bindTopicDetail shows it when the topic's own title is empty.
     */
    @Autowired(name = "longTitle")
    @JvmField
    var longTitle: String? = null

    @Autowired(name = "channelId")
    @JvmField
    var channelId: String? = null

    @Autowired(name = "channelName")
    @JvmField
    var channelName: String? = null
    //专题详情
    @JvmField
    @Autowired(name = "topicDetail")
    var topicDetail: TopicDetailResult? = null

    /**
     * When present, initViews takes its topicDetail and carousel list, overwriting any topicDetail
     * routed in separately.
     */
    @JvmField
    @Autowired(name = "topicDetailJsonResponse")
    var topicDetailJsonResponse: TopicDetailJsonResponse? = null
    /**
     * Cached app bar scroll range, refreshed in onOffsetChanged whenever it is zero or differs
     * from the current total.
     */
    @JvmField
    var scrollRange = 0
    lateinit var titleBar: TitleBar
    lateinit var emptyLayout: EmptyLayout
    lateinit var appBarLayout: AppBarLayout

    /**
     * bindViews must run first because every later step touches the views, and inject must run
     * before longTitle and topicDetail are read.
     */
    override fun initViews() {
        bindViews(rootView)
        ARouter.getInstance().inject(this)
        StatusBarUtils.setFullScreenWindow(hostActivity.window)
        titleBar.setTitleBarBackgroundRes(R.color.trans)
        titleBar.setLeftBtn(
            0,
            R.drawable.ic_back_black
        ) { onBackClick(it) }
        titleBar.setTitleColor(ContextCompat.getColor(hostContext, R.color.trans))
        if (TextUtils.isEmpty(longTitle)) {
            longTitle = getString(R.string.news_special)
        }
        titleBar.setTitle(longTitle)
        titleBar.setRightBtn(
            0,
            R.drawable.ic_more_black
        ) { onShareClick(it) }
        // In a full-screen window the title bar is pushed down by the status bar height, while its
        // background and the toolbar grow by that amount; e.g. a 56px toolbar under a 24px status
        // bar becomes 80px tall.
        val statusHeight = StatusBarUtils.getStatusBarHeight(hostContext)
        var params = titleBar.layoutParams as FrameLayout.LayoutParams
        params.topMargin = statusHeight
        titleBar.layoutParams = params
        params = titleBarBg.layoutParams as FrameLayout.LayoutParams
        params.height = params.height + statusHeight
        titleBarBg.layoutParams = params
        params = toolbar.layoutParams as FrameLayout.LayoutParams
        params.height = params.height + statusHeight
        toolbar.layoutParams = params
        dividerView.setBackgroundColor(
            AppThemeInstance.getInstance().themeColor
        )
        // params holds the toolbar's params at this point, so the empty layout's top margin equals
        // the toolbar's enlarged height.
        val emptyParams = emptyLayout.layoutParams as FrameLayout.LayoutParams
        emptyParams.topMargin = params.height
        emptyLayout.setBackgroundColor(Color.WHITE)

        topicDetailJsonResponse?.also {
            topicDetail = it.topicDetail
            topicDetail?.carouselList = it.carouseList
        }
        // topicDetail must be non-null by one of the two routed arguments; otherwise the !! throws
        // NullPointerException.
        bindTopicDetail(topicDetail!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_topic_b_detail
    }

    private fun bindViews(rootView: View) {
        titleBar = rootView.findViewById(R.id.title_bar)
        emptyLayout = rootView.findViewById(R.id.empty_view)
        appBarLayout = rootView.findViewById(R.id.appbar_layout)
        toolbar = rootView.findViewById(R.id.tl_fix)
        titleBarBg = rootView.findViewById(R.id.v_title_bar_bg)
        topImage = rootView.findViewById(R.id.iv_top)
        carouselView = rootView.findViewById(R.id.carousel_view_theme_detail)
        titleText = rootView.findViewById(R.id.tv_title)
        contentText = rootView.findViewById(R.id.tv_content)
        dividerView = rootView.findViewById(R.id.v_divider)
        fragmentContainer = rootView.findViewById(R.id.fl_fragment)
    }

    /**
     * Builds the whole page from one topic, hiding the empty layout first so the content shows.
     */
    private fun bindTopicDetail(topicDetail: TopicDetailResult) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        // With a logo, white icons sit over the image and the offset listener fades in the bar;
        // without one, the title is pushed below the status bar plus action bar, the bar
        // background is fully opaque and the status bar uses dark mode.
        if (!TextUtils.isEmpty(topicDetail.mTopicLogo)) {
            titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_white)
            titleBar.setRightBtnOnlyImage(R.drawable.ic_more_white)
            topImage.setVisibility(View.VISIBLE)
            ImageSizer.getInstance().loadImage(hostContext, topImage, topicDetail.mTopicLogo)
            appBarLayout.addOnOffsetChangedListener(this)
        } else {
            topImage.setVisibility(View.GONE)
            val params = titleText.layoutParams as LinearLayout.LayoutParams
            params.topMargin = StatusBarUtils.getStatusBarHeight(hostContext) + resources.getDimensionPixelSize(
                R.dimen.actionBarSize
            )
            StatusBarUtils.setDarkStatusBarMode(hostActivity)
            titleBarBg.alpha = 1f
            titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_black)
            titleBar.setRightBtnOnlyImage(R.drawable.ic_more_black)
        }
        titleText.text = if (!TextUtils.isEmpty(topicDetail.title)) topicDetail.title else longTitle
        val description = topicDetail.description
        // A non-empty description is collapsed to three lines, with a theme-colored expand suffix
        // and no collapse suffix; the divider shows or hides together with it.
        if (TextUtils.isEmpty(description)) {
            contentText.visibility = View.GONE
            dividerView.visibility = View.GONE
        } else {
            contentText.visibility = View.VISIBLE
            dividerView.visibility = View.VISIBLE
            contentText.setOpenSuffixColor(AppThemeInstance.getInstance().themeColor)
            contentText.initWidth(ScreenUtils.getScreenWidth(hostContext))
            contentText.maxLines = 3
            contentText.setOpenSuffix(" 展开")
            contentText.setCloseSuffix("")
            contentText.setOriginalText(description)
        }
        // INVISIBLE, unlike GONE, keeps the carousel's layout space when the list is empty.
        val carouselList = topicDetail.carouselList
        if (carouselList.size > 0) {
            carouselView.visibility = View.VISIBLE
            setCarouselData(carouselList)
        } else {
            carouselView.visibility = View.INVISIBLE
        }
        loadChildFragment()

        // Page info is built from the field topicDetail, which initViews has already set to the
        // same object passed in here.
        PageStatsHelper.trackPageIfNeeded(buildPageInfo())

        // 增加阅读数
        EventBus.getDefault().post(AddCountEvent(topicDetail.id, 6, 0))
        // 增加积分
        EventBus.getDefault().post(
            AddIntegralEvent(
                topicDetail.id,
                6,
                0,
                topicDetail.tally
            )
        )
    }

    /**
     * Returns a bare PageInfoBean with nothing set when topicDetail is null; the content type 6
     * matches the value used in the collect parameters and the posted events.
     */
    private fun buildPageInfo(): PageInfoBean {
        val pageInfo = PageInfoBean()
        val topicDetailResult = topicDetail
        if (topicDetailResult != null) {
            pageInfo.setContentId(topicDetailResult.id)
            pageInfo.setTitle(topicDetail!!.title)
            pageInfo.setUrl(topicDetail!!.url)
            pageInfo.setPublishTime(topicDetail!!.publishTime)
            pageInfo.setContentType(6)
            pageInfo.setReferId(ApiUrls.referId)
        }
        return pageInfo
    }

    /**
     * Closes the whole host activity rather than popping a fragment.
     */
    private fun onBackClick(view: View) {
        hostActivity.finish()
    }

    /**
     * Prefers topicDetail and falls back to the routed JSON response's topic; if neither exists,
     * nothing is shared.
     */
    private fun onShareClick(view: View) {
        topicDetail?.run {
            val shareInfo = ShareInfo.getShareInfo(this)
            shareInfo.channelId = this@TopicDetailBFragment.channelId
            shareInfo.channelName = this@TopicDetailBFragment.channelName
            ShareHelper.getInstance().share(hostActivity, shareInfo, false)
            // Collecting happens later: toggleCollect only registers the listener that ShareHelper
            // calls from the share UI.
            toggleCollect(id)
        } ?: run {
            topicDetailJsonResponse?.topicDetail?.let {
                val shareInfo = ShareInfo.getShareInfo(it)
                shareInfo.channelId = channelId
                shareInfo.channelName = channelName
                ShareHelper.getInstance().share(hostActivity, shareInfo, false)
                toggleCollect(it.id)
            }
        }
    }

    /**
     * Copies carouselImgUrl into carouselImg on each item before binding; a null list returns at
     * once and an empty list skips the bind.
     */
    fun setCarouselData(carouseList: List<NewsItemBean>?) {
        if (carouseList == null) return
        for (item in carouseList) {
            item.carouselImg = item.carouselImgUrl
        }
        if (carouseList.isNotEmpty()) {
            carouselView.bindData(
                hostContext,
                carouseList,
                AppThemeInstance.getInstance().carouselType,
                AppThemeInstance.getInstance().themeColor
            )
        }
    }

    /**
     * isFavorite == 1 is taken as already collected, so it cancels; any other value adds the
     * collect and reports a collect analytics item.
     */
    fun toggleCollect(contentId: String) {
        ShareHelper.getInstance().setCollectListener(object : ShareHelper.CollectListener {
            override fun onCollectChanged(isFavorite: Int) {
                if (isFavorite == 1) {
                    val cancelCollectParams = CancelCollectParams()
                    cancelCollectParams.contentIds = contentId
                    cancelCollectParams.setContentType(6)
                    presenter.cancelCollect(cancelCollectParams)
                } else {
                    val addCollectParams = AddCollectParams()
                    addCollectParams.contentId = contentId
                    addCollectParams.setContentType(6)
                    presenter.addCollect(addCollectParams)
                    // Each getter call builds a fresh PageInfoBean from the current topicDetail
                    // and the current ApiUrls.referId.
                    val analyticsItem = AnalyticsItem()
                    analyticsItem.setContentType(buildPageInfo().getContentType())
                    analyticsItem.setTitle(buildPageInfo().getTitle())
                    analyticsItem.setUrl(buildPageInfo().getUrl())
                    analyticsItem.setPublishTime(buildPageInfo().getPublishTime())
                    analyticsItem.setContentId(buildPageInfo().getContentId())
                    analyticsItem.setReferId(buildPageInfo().getReferId())
                    AnalyticsManager.getInstance().trackItemCollect(analyticsItem)
                }
            }

            override fun onCollectDismissed() {}
        })
    }

    /**
     * Both branches pass the same four arguments to the child and place it in the fl_fragment
     * container; only the route differs.
     */
    fun loadChildFragment() {
        if (isChild == 0) {
            val bFragment = ARouter.getInstance().build("/news/TopicBWithoutChannelFragment")
                .withParcelable("topicDetail", topicDetail)
                .withParcelable("topicDetailJsonResponse", topicDetailJsonResponse)
                .withString("channelId", channelId)
                .withString("channelName", channelName)
                .navigation(hostContext) as Fragment
            addChildFragment(R.id.fl_fragment, bFragment)
        } else if (isChild == 1) {
            val bdfragment = ARouter.getInstance().build("/news/TopicBChannelFragment")
                .withParcelable("topicDetail", topicDetail)
                .withParcelable("topicDetailJsonResponse", topicDetailJsonResponse)
                .withString("channelId", channelId)
                .withString("channelName", channelName)
                .navigation(hostContext) as Fragment
            addChildFragment(R.id.fl_fragment, bdfragment)
        }
    }

    /**
     * Reports the exit behavior with the page's enterTime before super.onDestroy, and only when a
     * topic was bound.
     */
    override fun onDestroy() {
        if (topicDetail != null) {
            BehaviorTracker.getInstance().reportBehavior(
                6,
                103,
                topicDetail!!.id,
                enterTime.toString()
            )
        }
        super.onDestroy()
    }

    /**
     * The cast fails with ClassCastException if a different Presenter implementation is supplied.
     */
    override fun setPresenter(presenter: TopicDetailWrapper.Presenter?) {
        this.presenter = presenter as TopicDetailPresenter?
    }

    // The topic comes routed in, so this page asks the presenter only to collect it.
    override fun handleTopicDetailJson(response: TopicDetailJsonResponse?) {}

    override fun handleTopicDetail(result: NewsDetailResult?) {}

    /**
     * Updates only the local flag after the presenter reports success; the page's views are not
     * rebound.
     */
    override fun handleAddCollect(bean: NewsCollectBean?) {
        topicDetail?.isCollect = 1
        ToastUtils2.show(getString(R.string.coll_success))
    }

    override fun handleCancelCollect(bean: NewsCollectBean?) {
        topicDetail?.isCollect = 0
        ToastUtils2.show(getString(R.string.coll_cancel))
    }

    override fun handleError(showToast: Boolean, requestLogic: String?, responseCode: Int, errorMessage: String?) {}

    /**
     * Alpha is the collapsed fraction: e.g. offset -150 with range 300 gives 0.5, and offset -240
     * gives 0.8.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        if (scrollRange == 0 || scrollRange != appBarLayout.totalScrollRange) {
            scrollRange = appBarLayout.totalScrollRange
        }
        val value = Math.abs(verticalOffset) * 1.0f / scrollRange
        val oldValue = titleBarBg.alpha
        titleBarBg.alpha = value
        // Icons and status bar mode switch only when the fraction crosses 0.5, not on every
        // offset; e.g. moving from 0.4 to 0.6 switches to black icons and a dark status bar, while
        // 0.6 to 0.7 changes only the alpha.
        if (oldValue <= 0.5f && value > 0.5f) { //全显
            titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_black)
            titleBar.setTitleColor(ContextCompat.getColor(hostContext, R.color.black))
            titleBar.setRightBtnOnlyImage(R.drawable.ic_more_black)
            StatusBarUtils.setDarkStatusBarMode(hostActivity)
        } else if (oldValue >= 0.5f && value < 0.5f) {
            titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_white)
            titleBar.setTitleColor(ContextCompat.getColor(hostContext, R.color.trans))
            titleBar.setRightBtnOnlyImage(R.drawable.ic_more_white)
            StatusBarUtils.setLightStatusBarMode(hostActivity)
        }
    }

    /**
     * Sets the global ApiUrls.referId before opening the item, so later buildPageInfo calls,
     * including this page's collect analytics, report that item's id as the refer id.
     */
    override fun onItemClick(item: NewsItemBean?, position: Int) {
        item?.let {
            ApiUrls.referId = it.id
            RouteNavigator.openNewsItem(
                hostContext,
                it
            )
        }
    }

    /**
     * The child is tagged with its class simple name; commitAllowingStateLoss avoids an exception
     * when state has already been saved, but the add can then be lost on restore.
     */
    private fun addChildFragment(containerViewId: Int, fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .add(containerViewId, fragment, fragment.javaClass.simpleName).commitAllowingStateLoss()
    }
}
