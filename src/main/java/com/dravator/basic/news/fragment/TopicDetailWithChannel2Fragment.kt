/*
 * Shows a topic detail screen: a header with logo, summary text and a carousel, a flow-laid row of
 * channel names, and one TopicView per channel stacked inside a scroll view. Data comes either
 * from the routed arguments or from TopicChannelDetailPresenter, whose callbacks rebuild the
 * header and the channel list. initTopicHeader has to run before showChannelList, because it
 * creates the adapter that showChannelList fills. Channel names, TopicViews and container children
 * are rebuilt together in one loop, so the name at index i belongs to the view at index i. When a
 * scroll helper exists, scrolling and new lists trigger a search for a visible video to play.
 */
package com.dravator.basic.news.fragment

import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import span.VerticalImageSpan

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.widget.CustomerScrollView
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.widget.EndTextView
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.core.widget.flow.FlowLayoutManager
import com.dravator.basic.core.widget.media.XYVideoPlayer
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

import com.chad.library.adapter.base.BaseQuickAdapter
import news.adapter.TopicChannelAdapter

import app.config.AppConfig
import app.config.AppFeatureConfig

import app.video.VideoPlayerManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.util.DisplayUtils
import app.util2.AutoPlayHelper
import app.util2.ImageSizer
import app.util2.RouteNavigator
import app.util2.StatusBarUtils

import app.behavior.BehaviorTracker
import app.constant.ApiUrls

@Route(path = "/news/TopicDetailWithChannel2Fragment")
class TopicDetailWithChannel2Fragment : TopicCardFragment(), TopicChannelDetailWrapper.View, OnItemClickListener<NewsItemBean> {

    /**
     * Created on the first requestTopicDetail call unless setPresenter has already supplied one.
     */
    private var presenter: TopicChannelDetailPresenter? = null

    /**
     * May be replaced in initData by the topic inside topicDetailJsonResponse, and by each
     * presenter callback.
     */
    @Autowired
    @JvmField
    var topicDetail: TopicDetailResult? = null
    /**
     * When present, it supplies both the header and the channel list, so initData sends no
     * request.
     */
    @Autowired
    @JvmField
    var topicDetailJsonResponse: TopicDetailJsonResponse? = null
    /**
     * Passed along with channelName only when a carousel item is opened.
     */
    @Autowired
    @JvmField
    var channelId: String? = null
    @Autowired
    @JvmField
    var channelName: String? = null

    private lateinit var topicLogo: ImageView
    private lateinit var descText: EndTextView
    private lateinit var carouselView: CommonCarouselView<NewsItemBean>
    private lateinit var recyclerView: RecyclerView
    lateinit var scrollView: CustomerScrollView
    private lateinit var containerLayout: LinearLayout
    private lateinit var headerView: ConstraintLayout
    private lateinit var emptyLayout: EmptyLayout
    private lateinit var refreshLayout: SmartRefreshLayout

    private lateinit var topicAdapter: TopicChannelAdapter
    /**
     * Holds the carousel list that initCarouselData binds; a new instance is made on every header
     * rebuild.
     */
    private var contentResult: NewsContentResult? = null
    private var topicId: String? = null
    /**
     * Copied from topicDetail in initData and sent with every request.
     */
    private var detailJsonPath: String? = null

    /**
     * Adapter data for the channel row; index i matches topicViews[i] and the i-th container
     * child.
     */
    private val channelNames = mutableListOf<String>()
    private val carouselItems = mutableListOf<NewsItemBean>()

    private var scrollPlayHelper: AutoPlayHelper? = null
    /**
     * The last player returned by the helper; cleared, and all videos released, once no part of it
     * is on screen.
     */
    private var currentVideoPlayer: XYVideoPlayer? = null
    private val topicViews = mutableListOf<TopicView>()

    override fun isEventBus(): Boolean = true

    override fun getLayoutId(): Int = R.layout.fragment_topic_detail_with_channel_2

    /**
     * Views are bound first because the scroll listener, the header and the channel list all use
     * them. A full JSON response takes priority over a bare topicDetail.
     */
    override fun initData() {
        initViews(mRootView)
        emptyLayout.setBackgroundColor(Color.WHITE)
        emptyLayout.setOnLayoutClickListener { requestTopicDetail(true) }
        if (AppFeatureConfig.isHighlightEdition()) {
            addScrollAutoPlayListener()
        }
        topicDetailJsonResponse?.let {
            // Copies the response's carouseList onto its topicDetail, so the block below treats
            // both argument forms the same way.
            topicDetail = it.topicDetail.also { response -> response.carouselList = it.carouseList }
        }
        topicDetail?.let {
            topicId = it.id
            detailJsonPath = it.detailJsonPath
            contentResult = NewsContentResult()
            if (topicDetail?.carouselList != null) {
                contentResult?.list = topicDetail?.carouselList
            }
            initTopicHeader()
        }
        // With a full response the channels render at once; otherwise a refresh request is sent,
        // and its callback draws them.
        topicDetailJsonResponse?.let {
            showChannelList(it.channelList)
        } ?: requestTopicDetail(true)
    }

    private fun initViews(view: View) {
        topicLogo = view.findViewById(R.id.iv_pic)
        descText = view.findViewById(R.id.end_tv_desc)
        carouselView = view.findViewById(R.id.banner)
        recyclerView = view.findViewById(R.id.rvChildChannel)
        scrollView = view.findViewById(R.id.scrollView)
        containerLayout = view.findViewById(R.id.container)
        headerView = view.findViewById(R.id.ll_header_view)
        emptyLayout = view.findViewById(R.id.empty_view)
        refreshLayout = view.findViewById(R.id.refreshLayout)
    }

    override fun onDestroy() {
        // Reported only when a topic is known; enterTime comes from the base class.
        topicDetail?.let { topicDetail ->
            BehaviorTracker.getInstance().report(6, 103, topicDetail.id, enterTime.toString())
        }
        super.onDestroy()
    }

    /**
     * Paging values come from the base class; the refresh flag is handed to the presenter
     * unchanged.
     */
    fun requestTopicDetail(refresh: Boolean) {
        val params = TopicArticleParams().apply {
            this.detailJsonPath = this@TopicDetailWithChannel2Fragment.detailJsonPath
            this.topicId = this@TopicDetailWithChannel2Fragment.topicId
            this.pageNum = this@TopicDetailWithChannel2Fragment.mPageNum
            this.pageSize = this@TopicDetailWithChannel2Fragment.mPageSize
        }
        if (presenter == null) {
            presenter = TopicChannelDetailPresenter(context, this)
        }
        presenter?.requestTopicDetail(refresh, params)
    }

    /**
     * Rebuilds the whole header from topicDetail and contentResult. It installs a fresh adapter
     * each time, so the channel row stays empty until showChannelList sets its names again.
     */
    private fun initTopicHeader() {
        if (!TextUtils.isEmpty(topicDetail?.mTopicLogo)) {
            topicLogo.visibility = View.VISIBLE
            ImageSizer.getInstance().loadImage(context, topicLogo, topicDetail?.mTopicLogo)
        } else {
            topicLogo.visibility = View.GONE
        }

        val topic = topicDetail
        if (topic != null && !TextUtils.isEmpty(topic.description)) {
            descText.visibility = View.VISIBLE
            descText.initWidth(DisplayUtils.getScreenWidth(context))
            descText.maxLines = 4
            // Two spaces when the label is shown: the first is covered by the icon span over index
            // 0..1, and the second separates the icon from the text, e.g. "  Text" draws as icon,
            // space, "Text".
            val prefix = if (AppConfig.hideSummaryLabel()) {
                ""
            } else {
                "  "
            }
            val string = SpannableString(prefix + topic.description)
            if (!AppConfig.hideSummaryLabel()) {
                val drawable = ContextCompat.getDrawable(context!!, R.mipmap.news_icon_summary_tag)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    val span = VerticalImageSpan(drawable, 2)
                    string.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            descText.setCloseSuffix("")
            descText.postDelayed({ descText.setOriginalText(string) }, 500)
        } else {
            descText.visibility = View.GONE
        }

        // isNullOrEmpty also covers a null contentResult, so the carousel is hidden with no data.
        if (!contentResult?.list.isNullOrEmpty()) {
            carouselView.visibility = View.VISIBLE
            initCarouselData()
        } else {
            carouselView.visibility = View.GONE
        }
        topicAdapter = TopicChannelAdapter().also { topicAdapter ->
            recyclerView.adapter = topicAdapter
        }
        // Flow layout wraps channel names onto new lines instead of scrolling them sideways.
        recyclerView.layoutManager = FlowLayoutManager()
        // A tap on a channel name scrolls to the TopicView with the same index.
        topicAdapter.setOnItemClickListener { adapter, view, position -> onTopicItemClick(adapter, view, position) }
    }

    /**
     * Falls back to an empty TopicDetailResult, so a missing topic hides the logo and description
     * instead of failing. A null carousel list hides the carousel.
     */
    override fun handleTopicDetail(result: NewsDetailResult) {
        topicDetail = result.topicDetailResult ?: TopicDetailResult()
        contentResult = NewsContentResult()
        contentResult?.list = topicDetail?.carouselList
        initTopicHeader()
    }

    override fun handleTopicDetailJson(response: TopicDetailJsonResponse) {
        // The header is rebuilt only for the first page; every page still replaces the channel
        // list below.
        if (mPageNum == 1) {
            topicDetail = response.topicDetail ?: TopicDetailResult()
            contentResult = NewsContentResult()
            contentResult?.list = response.carouseList
            initTopicHeader()
        }
        showChannelList(response.channelList)
    }

    override fun handleTopicChannel(response: TopicChannelArticleListResponse) {
        showChannelList(response.channelList)
    }

    /**
     * Clearing all three lists and the container first keeps repeated calls from stacking
     * duplicate views. A null or empty list leaves an empty channel row and starts no autoplay.
     * The refresh listener is registered again on every call.
     */
    fun showChannelList(list: List<TopicChannelBean>?) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        refreshLayout.finishRefresh()
        channelNames.clear()
        carouselItems.clear()
        topicViews.clear()
        containerLayout.removeAllViews()
        if (list != null && list.isNotEmpty()) {
            list.forEach {
                channelNames.add(it.name)
                // requireContext throws if the fragment is no longer attached when a late response
                // arrives.
                val topicView = TopicView(requireContext())
                topicView.setTopicBean(it)
                topicViews.add(topicView)
                containerLayout.addView(topicView)
            }
            autoPlayVideo()
        }
        topicAdapter.setList(channelNames)
        setRefreshListener()
    }

    /**
     * Stops the refresh spinner and shows the error layout, whose click handler set in initData
     * retries with refresh = true.
     */
    override fun handleError(pullToRefresh: Boolean, requestLogic: String?, errorCode: Int, errorMessage: String?) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        emptyLayout.setErrorType(3)
        refreshLayout.finishRefresh()
    }

    override fun handleNewsLiveProgramList(liveProgramResponse: NewsLiveProgramResponse?) {
    }

    /**
     * Pull-to-refresh reloads everything through requestTopicDetail(true). Load-more is off
     * because channels arrive as one list.
     */
    fun setRefreshListener() {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener { requestTopicDetail(true) }
    }

    override fun onBackPressed(): Boolean = false

    /**
     * Carousel clicks: a null item is ignored; otherwise its id is stored in ApiUrls.currentNewsId
     * before navigating with this fragment's channelId and channelName.
     */
    override fun onItemClick(item: NewsItemBean?, position: Int) {
        item?.let {
            ApiUrls.currentNewsId = it.id
            RouteNavigator.openNewsItemInChannelNames(context, it, null, channelId, channelName)
        }
    }

    override fun handleAddFollowSubscribe(response: CommonResponse?, params: FollowMediaParams?) {

    }

    override fun handleCancelFollowSubscribe(response: CommonResponse?, params: FollowMediaParams?) {
    }

    /**
     * The cast throws ClassCastException for any other Presenter implementation.
     */
    override fun setPresenter(presenter: TopicChannelDetailWrapper.Presenter?) {
        this.presenter = presenter as TopicChannelDetailPresenter?
    }

    /**
     * 监听滚动，让当前处于屏幕上的视频播放
     */
    fun addScrollAutoPlayListener() {
        // The play band runs from topMargin to screenHeight - bottomMargin. With dimen49 = 147 px,
        // a status bar of 63, a navigation bar of 126 and a 2000 px screen, the band is 210..1727.
        val screenHeight = CommonUtil.getScreenHeight(context)

        val bottomMargin = requireContext().resources.getDimensionPixelSize(com.dravator.basic.core.R.dimen.dimen49) +
            StatusBarUtils.getNavigationBarHeight(context)

        val topMargin = requireContext().resources.getDimensionPixelSize(com.dravator.basic.core.R.dimen.dimen49) +
            CommonUtil.getStatusBarHeight(context)

        // The helper looks for views with id video_view inside that band.
        scrollPlayHelper = AutoPlayHelper(R.id.video_view, topMargin, screenHeight - bottomMargin)

        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
        })
    }

    /**
     * The 300 ms delay gives the TopicViews just added by showChannelList time to lay out before
     * their visibility is checked.
     */
    fun autoPlayVideo() {
        scrollView.postDelayed({
            playVisibleVideo()
        }, 300)
    }

    /**
     * Every scroll step reruns the search; the offsets are not used.
     */
    fun onScrollChanged(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        playVisibleVideo()
    }

    fun onTopicItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Indexing is safe only while topicViews and the adapter's names come from the same
        // showChannelList call.
        val topicView = topicViews[position]
        // topicView.top is measured within containerLayout, so the header and channel row heights
        // plus 20 dp are added. For example, top 800, header 600, row 120 and 20 dp = 60 px give
        // 1580.
        scrollView.smoothScrollTo(0, topicView.top + headerView.height + recyclerView.height + SizeUtils.dp2px(20f))
    }

    /**
     * getLocalVisibleRect returns false when no part of a view is on screen. The scan runs top to
     * bottom, and the first visible TopicView whose recycler yields a candidate becomes current.
     * If none does, a still-visible current player is kept.
     */
    fun playVisibleVideo() {
        if (topicViews.isEmpty()) {
            return
        }
        if (currentVideoPlayer?.getLocalVisibleRect(Rect()) == false) {
            currentVideoPlayer = null

            VideoPlayerManager.releaseAllVideos()
        }

        for (topicView in topicViews) {
            if (topicView.getLocalVisibleRect(Rect())) {
                val player = scrollPlayHelper?.findPlayingCandidate(topicView.recyclerView)
                if (player != null) {
                    currentVideoPlayer = player
                    break
                }
            }
        }
    }

    /**
     * A null list returns early. carouselImgUrl is copied into carouselImg on every item before
     * binding, and the theme's carousel type and colour are passed in.
     */
    fun initCarouselData() {
        val list = contentResult?.list ?: return
        if (list.isNotEmpty()) {
            list.forEach {
                it.carouselImg = it.carouselImgUrl
            }
            val themeColor = AppThemeInstance.getInstance().themeColor
            carouselView.bindData(context, list, AppThemeInstance.getInstance().carouselType, themeColor)
        }
    }

    /**
     * Runs on the main thread; it does nothing when the news-view feature is off. Otherwise it
     * forwards the event to every TopicView child of the container.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readCountChange(event: ReadCountEvent) {
        if (!AppFeatureConfig.shouldShowNewsViewOnNewsList()) {
            return
        }
        for (i in 0 until containerLayout.childCount) {
            val childAt = containerLayout.getChildAt(i)
            if (childAt is TopicView) {
                childAt.updateReadCount(event)
            }
        }
    }
}
