/*
 * Shows a topic detail page with a header (logo, summary and carousel) above a vertical stack of
 * per-channel sections, and a tab bar that follows the scroll position. Data comes either from
 * route arguments read in initData or from the presenter, whose callbacks rebuild the header and
 * the channel sections. renderChannels clears and refills channelNames, topicViews and the
 * container in one loop, so tab index i maps to topicViews[i]. It then rebuilds the navigator and
 * the listeners. The userTouching flag is set on touch-down and cleared on a tab click, and it
 * decides whether scroll events may change the selected tab.
 */
package com.dravator.basic.news.fragment

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import span.VerticalImageSpan
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.widget.CustomerScrollView
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.widget.CustomLinePageIndicator
import com.dravator.basic.core.widget.EndTextView
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.events.ReadCountEvent
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.topic.TopicArticleParams
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse
import com.dravator.basic.dao.model.response.topic.TopicChannelArticleListResponse
import com.dravator.basic.dao.model.response.topic.TopicChannelBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicChannelDetailPresenter
import com.dravator.basic.dao.wrapper.news.TopicChannelDetailWrapper
import com.dravator.basic.news.R
import com.dravator.basic.news.widget.TopicView
import com.dravator.carousel.OnItemClickListener
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import app.config.AppConfig
import app.config.AppFeatureConfig
import app.util.ColorParser
import app.util.DisplayUtils
import app.util2.ImageSizer
import app.util2.NewsTitles
import app.util2.RouteNavigator
import app.constant.ApiUrls
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.behavior.BehaviorTracker
@Route(path = "/news/TopicDetailWithChannelFragment")
class TopicDetailWithChannelFragment : TopicCardFragment(), TopicChannelDetailWrapper.View, OnItemClickListener<NewsItemBean?> {
    /**
     * Injected route argument; when topicDetailJsonResponse is also present, initData replaces
     * this with the response's own topic detail.
     */
    @JvmField
    @Autowired
    var topicDetail: TopicDetailResult? = null
    @JvmField
    @Autowired
    var topicDetailJsonResponse: TopicDetailJsonResponse? = null
    /**
     * channelId and channelName are passed unchanged to RouteNavigator when a carousel item is
     * opened.
     */
    @JvmField
    @Autowired
    var channelId: String? = null
    @JvmField
    @Autowired
    var channelName: String? = null
    /**
     * topicId and detailJsonPath are copied from topicDetail only in initData and are sent with
     * every later request, so presenter callbacks do not change them.
     */
    private var topicId: String? = null
    private var detailJsonPath: String? = null
    private var contentResult: NewsContentResult? = null
    /**
     * True after a finger goes down on the scroll view and false after a tab click; while false,
     * scrolling does not move the tab highlight.
     */
    private var userTouching = false
    private var presenter: TopicChannelDetailPresenter? = null

    //View
    private var topicLogo: ImageView? = null
    private var descView: EndTextView? = null
    private var indicator: MagicIndicator? = null

    //轮播
    var carouselBanner: CommonCarouselView<NewsItemBean>? = null
    /**
     * Filled by setupCarousel from contentResult each time the header is rendered.
     */
    private var carouselImages: List<String> = ArrayList()
    private var carouselTexts: List<String?> = ArrayList()


    /**
     * Tab titles in the same order as topicViews, so a tab index is also a section index.
     */
    private var channelNames: MutableList<String?> = ArrayList()
    private var articleList: MutableList<NewsItemBean> = ArrayList()
    /**
     * Last tab index chosen by selectTab; it suppresses repeated indicator updates for the same
     * section.
     */
    private var currentIndex = 0

    private var scrollView: CustomerScrollView? = null
    private var container: LinearLayout? = null
    private var headerLayout: ConstraintLayout? = null

    private var emptyLayout: EmptyLayout? = null
    private var refreshLayout: SmartRefreshLayout? = null

    private var topicViews: MutableList<TopicView> = ArrayList()

    /**
     * Must run before any render method, because every later use of these views relies on !! and
     * would throw on null.
     */
    private fun bindViews(view: View) {
        topicLogo = view.findViewById(R.id.iv_pic)
        descView = view.findViewById(R.id.end_tv_desc)
        indicator = view.findViewById(R.id.magic_indicator_topic)
        carouselBanner = view.findViewById(R.id.banner)

        scrollView = view.findViewById(R.id.scrollView)
        container = view.findViewById(R.id.container)
        headerLayout = view.findViewById(R.id.ll_header_view)
        emptyLayout = view.findViewById(R.id.empty_view)
        refreshLayout = view.findViewById(R.id.refreshLayout)
    }

    /**
     * Page number and size come from the base class fields mPageNum and mPageSize. The presenter
     * is created here on first use if setPresenter has not supplied one.
     */
    private fun loadTopicDetail(isRefresh: Boolean) {
        val params = TopicArticleParams().apply {
            this.detailJsonPath = this@TopicDetailWithChannelFragment.detailJsonPath
            topicId = this@TopicDetailWithChannelFragment.topicId
            pageNum = mPageNum
            pageSize = mPageSize
        }
        if (presenter == null) {
            presenter = TopicChannelDetailPresenter(context, this)
        }
        presenter?.requestTopicDetail(isRefresh, params)
    }

    /**
     * Requires both topicDetail and contentResult to be non-null; initData and the presenter
     * callbacks set both before calling.
     */
    private fun renderHeader() {
        if (!TextUtils.isEmpty(topicDetail!!.mTopicLogo)) {
            topicLogo!!.visibility = View.VISIBLE
            ImageSizer.getInstance().loadImage(context, topicLogo, topicDetail!!.mTopicLogo)
        } else {
            topicLogo!!.visibility = View.GONE
        }

        // 简介
        topicDetail?.takeIf { !TextUtils.isEmpty(it.description) }?.let {
            descView!!.visibility = View.VISIBLE
            descView!!.setContentWidth(DisplayUtils.getScreenWidth(
                context
            ))
            descView!!.maxLines = 4

            // When the label is shown, two spaces are prepended and the icon span replaces the
            // first one. For example, "abc" becomes "  abc", with the icon at index 0 and a single
            // space before the text.
            var descStr = SpannableString((if (AppConfig.hideSummaryLabel()) "" else "  ") + it.description)
            if (!AppConfig.hideSummaryLabel()) {
                val drawable = resources.getDrawable(R.mipmap.news_icon_summary_tag)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

                val imageSpan = VerticalImageSpan(drawable, 2)
                descStr.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            descView!!.setCloseSuffix("")
            // The text is applied 500 ms later through a post on the view; the lambda uses ?. so
            // it does nothing if the field has become null by then.
            descView!!.postDelayed({ descView?.setOriginalText(descStr) }, 500)
        } ?: run { descView!!.visibility = View.GONE }


        //轮播
        if (contentResult!!.list != null && contentResult!!.list.size > 0) {
            carouselBanner!!.visibility = View.VISIBLE
            setupCarousel()
        } else {
            carouselBanner!!.visibility = View.GONE
        }
    }

    private fun renderChannels(channelList: MutableList<TopicChannelBean>?) {

        // Every channel render hides the empty layout and stops the refresh spinner, including
        // when the channel list is empty.
        emptyLayout!!.setErrorType(EmptyLayout.HIDE_LAYOUT)
        refreshLayout!!.finishRefresh()

        // 1. 渲染频道导航 & 内容区
        channelNames.clear()
        articleList.clear()
        topicViews.clear()
        container!!.removeAllViews()
        // A null or empty list leaves the container empty and the navigator with a count of zero.
        if (channelList != null && channelList.size > 0) {
            for (channel in channelList) {
                channelNames.add(channel!!.getName())
                val topicView = TopicView(context)
                topicView.setTopicBean(channel)
                topicViews.add(topicView)
                container!!.addView(topicView)
            }
        }

        // 2. 渲染 tab
        setupNavigator()
        // 3.渲染滚动联动和 下拉刷新
        setupListeners()
    }

    /**
     * Returns early when the indicator view is missing. Otherwise it builds a navigator whose
     * count and titles read channelNames at call time.
     */
    private fun setupNavigator() {
        if (indicator == null) return

        val navigator = CommonNavigator(context)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return channelNames.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator: LinePagerIndicator = CustomLinePageIndicator(context)
                indicator.setColors(
                    ColorParser.parseColor(
                        AppThemeInstance.getInstance().appTheme.style.scene.detailTabUnderLine,
                    )
                )

                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(requireContext(), R.color.news_related_title))
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(requireContext(), R.color.common_title))
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.text = channelNames[index]
                simplePagerTitleView.setOnClickListener {
                    // Clearing userTouching stops onScrollChanged from re-selecting tabs while the
                    // smooth scroll runs; the tab is set directly below instead.
                    userTouching = false

                    val anchorTop = topicViews[index].top

                    // topicViews[index].top is relative to the container, so the header height is
                    // added and the indicator height is subtracted. For example, with top 800,
                    // header 600 and indicator 120, the target is 1280.
                    val target = anchorTop + headerLayout!!.height - indicator!!.height

                    scrollView!!.smoothScrollTo(0, target)

                    // currentIndex is not updated here, so a later touch-driven scroll back to the
                    // previously selected section may skip the indicator update in selectTab.
                    indicator!!.onPageSelected(index)
                    indicator!!.onPageScrolled(index, 0f, 0)
                }
                return simplePagerTitleView
            }
        }
        indicator!!.setNavigator(navigator)
    }

    /**
     * Each item's carouselImg is copied from carouselImgUrl before binding. The highlight colour
     * is blue when the theme's colorIndex is 0 and red otherwise.
     */
    private fun setupCarousel() {
        carouselImages = NewsTitles.extractCarouselUrls(contentResult!!)
        carouselTexts = NewsTitles.extractTitles(contentResult!!)

        val list = contentResult!!.list
        if (list != null) {
            for (data in list) {
                data.carouselImg = data.carouselImgUrl
            }

            if (!list.isNullOrEmpty()) {
                val color: Int
                if (AppThemeInstance.getInstance().colorIndex == 0) {
                    color = resources.getColor(R.color.color_theme_blue)
                } else {
                    color = resources.getColor(R.color.color_theme_red)
                }

                carouselBanner!!.bindData(
                    context, list,
                    AppThemeInstance.getInstance().carouselType, color,
                )
            }
        }


    }


    /**
     * Order matters: views are bound first, then a preloaded JSON response takes precedence over
     * the injected topicDetail.
     */
    override fun initData() {

        bindViews(mRootView)

        emptyLayout!!.setBackgroundColor(Color.WHITE)
        emptyLayout!!.setOnLayoutClickListener { loadTopicDetail( true) }

        if (topicDetailJsonResponse != null) {
            // A response without a topic detail falls back to an empty TopicDetailResult, so
            // renderHeader still gets a non-null object.
            topicDetail = topicDetailJsonResponse!!.topicDetail ?: TopicDetailResult()
            topicDetail!!.setCarouselList(topicDetailJsonResponse!!.carouseList)
        }
        if (topicDetail != null) {
            topicId = topicDetail!!.id
            detailJsonPath = topicDetail!!.detailJsonPath

            contentResult = NewsContentResult()
            if (topicDetail != null && topicDetail!!.getCarouselList() != null) {
                contentResult!!.list = topicDetail!!.getCarouselList()
            }

            renderHeader()
        }

        // With a preloaded response, channels render immediately and no request is made; otherwise
        // the first page is requested.
        if (topicDetailJsonResponse != null) {
            renderChannels(topicDetailJsonResponse!!.channelList)
        } else {
            // 拉新接口:从这里更新 channels 列表
            loadTopicDetail(true)
        }
    }

    override fun getLayoutId() = R.layout.fragment_topic_detail_with_channel


    /**
     * Runs on every renderChannels call, so the touch and refresh listeners are replaced each time
     * the channels are rebuilt.
     */
    private fun setupListeners() {

        // Returning false leaves the touch for the scroll view to handle; the listener only
        // records that the user started touching.
        scrollView!!.setOnTouchListener { v: View?, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                userTouching = true
            }
            false
        }
        scrollView!!.setCallbacks(object : CustomerScrollView.ScrollCallbacks {
            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {

                // The tab bar appears once the scroll offset passes 100 px and hides again at or
                // below it.
                if (t > 100) {
                    indicator!!.visibility = View.VISIBLE

                } else {
                    indicator!!.visibility = View.GONE
                }


                if (!userTouching) return

                // 根据 scrollY 找到当前应该高亮的 zone
                for (i in topicViews.indices.reversed()) {
                    val top = topicViews[i].top
                    if (t - headerLayout!!.height + indicator!!.height > top - 10) {
                        selectTab(i)
                        break
                    }
                }
            }
        })

        refreshLayout!!.setEnableRefresh(true)
        refreshLayout!!.setEnableLoadMore(false)
        refreshLayout!!.setOnRefreshListener { refreshLayout: RefreshLayout? ->

            loadTopicDetail(true)

        }
    }

    /**
     * The indicator is notified only when the index changes, but currentIndex is always stored.
     */
    private fun selectTab(index: Int) {
        if (currentIndex != index) {
            indicator!!.onPageSelected(index)
            indicator!!.onPageScrolled(index, 0f, 0)
        }
        currentIndex = index
    }


    /**
     * Looks up the platform's status_bar_height dimension and returns 0 when that resource is
     * missing.
     */
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        var result = 0
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    //region presenter 回调
    override fun handleCancelFollowSubscribe(response: CommonResponse?, params: FollowMediaParams?) {
    }

    override fun handleAddFollowSubscribe(response: CommonResponse?, params: FollowMediaParams?) {
    }

    override fun handleNewsLiveProgramList(response: NewsLiveProgramResponse?) {
    }

    /**
     * Rebuilds only the header and leaves the channel sections as they are; a null result throws
     * on the !!.
     */
    override fun handleTopicDetail(result: NewsDetailResult?) {
        topicDetail = result!!.topicDetailResult ?: TopicDetailResult()
        contentResult = NewsContentResult()
        contentResult!!.list = topicDetail!!.carouselList
        renderHeader()
    }

    override fun handleTopicDetailJson(response: TopicDetailJsonResponse?) {
        // The header is rebuilt only when mPageNum equals 1, but channels are re-rendered on every
        // response.
        if (mPageNum == 1) {
            topicDetail = response!!.topicDetail ?: TopicDetailResult()
            contentResult = NewsContentResult()
            // The carousel comes from the response's carouseList rather than from its topic
            // detail.
            contentResult!!.list = response.carouseList
            renderHeader()
        }
        renderChannels(response!!.channelList)
    }

    /**
     * Replaces all channel sections with those in the response; a null response throws.
     */
    override fun handleTopicChannel(response: TopicChannelArticleListResponse?) {
        renderChannels(response!!.channelList)
    }

    /**
     * Stops the refresh spinner and switches the empty layout to the error type it passes, whose
     * tap handler set in initData re-requests the first page.
     */
    override fun handleError(isRefresh: Boolean, message: String?, errorCode: Int, detailMessage: String?) {
        emptyLayout!!.setErrorType(EmptyLayout.HIDE_LAYOUT)
        emptyLayout!!.setErrorType(3)
        refreshLayout!!.finishRefresh()

    }
    //endregion

    override fun isEventBus() = true

    /**
     * Returning false leaves back handling to the caller.
     */
    override fun onBackPressed() = false

    /**
     * Records a behaviour event with the topic id and enterTime before the base class cleanup;
     * nothing is recorded when topicDetail is null.
     */
    override fun onDestroy() {
        topicDetail?.let {
            BehaviorTracker.getInstance().record(
                6,
                103,
                it.id,
                enterTime.toString(),
            )
        }

        super.onDestroy()
    }

    /**
     * Runs on the main thread, and only when the feature flag allows it. Each TopicView child of
     * the container updates its own read count from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readCountChange(e: ReadCountEvent) {
        if (AppFeatureConfig.shouldShowNewsViewOnNewsList()) {
            val childCount = container!!.childCount
            for (index in 0 until childCount) {
                val view = container!!.getChildAt(index)
                if (view is TopicView) {
                    view.updateReadCount(e)
                }
            }
        }
    }

    /**
     * Null items are ignored. The item id is stored in ApiUrls.currentId before navigating with
     * this fragment's channel id and name.
     */
    override fun onItemClick(data: NewsItemBean?, position: Int) {
        if (data != null) {
            ApiUrls.currentId = data.id
            RouteNavigator.openNewsItemInChannelNames(
                context, data, null, channelId, channelName,
            )
        }
    }

    /**
     * The cast throws ClassCastException if a presenter of another type is supplied; a null
     * presenter is accepted and later replaced lazily by loadTopicDetail.
     */
    override fun setPresenter(presenter: TopicChannelDetailWrapper.Presenter?) {
        this.presenter = presenter as TopicChannelDetailPresenter?
    }
}
