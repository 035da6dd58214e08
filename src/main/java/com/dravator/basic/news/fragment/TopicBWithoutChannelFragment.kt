/*
 * Shows a topic's news list one page at a time, driven by TopicListDetailPresenter callbacks.
 * initData binds the views and builds the adapter. It then either renders a preloaded
 * TopicDetailJsonResponse directly or requests page 1. Presenter callbacks update mPageNum and
 * pass each page to showNewsList, which fills the adapter, starts property and live-program
 * lookups, switches the empty view and reports exposure. mPageNum is shared state: load-more asks
 * for mPageNum + 1, and showNewsList uses mPageNum == 1 to tell the adapter it has the first page.
 * Praise, follow and read counts live in adapter properties and are updated by presenter callbacks
 * and main-thread EventBus events.
 */
package com.dravator.basic.news.fragment

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.news.adapter.BaseItemAdapter
import app.news.adapter.NewsListAdapter

import app.model.AnalyticsItem
import app.constant.ApiUrls

import app.behavior.BehaviorTracker
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.ReadCountEvent
import com.dravator.basic.dao.model.events.StateEvent
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.topic.TopicArticleParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse
import com.dravator.basic.dao.model.response.subscribe.AudioBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicListDetailPresenter
import com.dravator.basic.dao.wrapper.news.TopicListDetailWrapper
import com.dravator.basic.news.R
import com.dravator.carousel.OnItemClickListener

import app.config.AppFeatureConfig

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration
import app.login.UserManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import stats.UserActionRecorder

import app.util.AnalyticsReporter

import app.analytics.AnalyticsManager
import helper.SubscribeStateHelper
import app.util2.ListDividers
import app.util2.NewsPropertiesLoader
import app.util2.PageStatsHelper
import app.util2.RouteNavigator
import app.util2.StatisticsDispatcher

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import java.util.HashMap

@Route(path = "/news/TopicBWithoutChannelFragment")
class TopicBWithoutChannelFragment : TopicCardFragment(), TopicListDetailWrapper.View,
    OnItemClickListener<NewsItemBean> {

    /**
     * These lateinit views and adapters are set in initData. Code reached from EventBus or async
     * callbacks checks ::adapter.isInitialized before using the adapter.
     */
    private lateinit var recyclerView: LRecyclerView
    private lateinit var emptyLayout: EmptyLayout
    private lateinit var adapter: NewsListAdapter
    private lateinit var wrapperAdapter: LRecyclerViewAdapter
    private lateinit var decoration: DividerDecoration
    /**
     * Created on demand in initData or loadTopicDetail, or replaced through setPresenter, so it
     * can be null before initData.
     */
    private var presenter: TopicListDetailPresenter? = null
    /**
     * Copied from topicDetail in initData and sent with every page request.
     */
    private var topicId: String? = null
    private var detailJsonPath: String? = null

    /**
     * Filled from the "topicDetail" argument by the injector class.
     */
    @Autowired
    @JvmField
    var topicDetail: TopicDetailResult? = null

    /**
     * When this is present, initData takes topicDetail from it and shows its contentList without a
     * network request.
     */
    @Autowired
    @JvmField
    var topicDetailJsonResponse: TopicDetailJsonResponse? = null

    @Autowired
    @JvmField
    var channelId: String? = null

    /**
     * Passed to the adapter together with channelId as a ChannelBean. Either value may be null.
     */
    @Autowired
    @JvmField
    var channelName: String? = null

    /**
     * Records the position of the last praise click.
     */
    private var clickedPosition = 0

    override fun getLayoutId() = R.layout.fragment_topic_detail_without_channel

    override fun initData() {
        bindViews(mRootView)
        // Pull-to-refresh is off, so a refresh is reached only by tapping the empty layout.
        recyclerView.setPullRefreshEnabled(false)
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        emptyLayout.setOnLayoutClickListener { onRefresh() }

        setupList()
        // This must run before the topicDetail block below, so that the response's detail supplies
        // topicId, detailJsonPath and version.
        topicDetailJsonResponse?.let {
            topicDetail = it.topicDetail
        }
        topicDetail?.let {
            topicId = it.id
            detailJsonPath = it.detailJsonPath
            // A version of 0 is replaced with the current time. Every request reads
            // topicDetail!!.version, so a missing topicDetail fails there.
            if (it.version == 0L) {
                it.version = System.currentTimeMillis()
            }
        }
        if (presenter == null) {
            presenter = TopicListDetailPresenter(context, this)
        }
        mPageNum = 1
        // The flag is true when the page held fewer items than mPageSize (for example 8 of 20).
        // showNewsList passes it to setNoMore, so a short page stops further loading.
        topicDetailJsonResponse?.let { response ->
            showNewsList(mPageSize > response.contentList.size, response.contentList)
        } ?: run {
            // Without a preloaded response, the no-more state is cleared and page 1 is requested
            // with isRefresh set to false.
            recyclerView.setNoMore(false)
            loadTopicDetail(false, mPageNum)
        }
    }

    private fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.recyclerview)
        emptyLayout = view.findViewById(R.id.empty_view)
    }

    private fun setupList() {
        adapter = NewsListAdapter(context)
        adapter.setChannel(ChannelBean(channelId, channelName))
        wrapperAdapter = LRecyclerViewAdapter(adapter)
        decoration = ListDividers.createSplitDivider(mActivity)
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = wrapperAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setRefreshProgressStyle(23)
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow)
        recyclerView.setLoadingMoreProgressStyle(23)
        recyclerView.setFooterViewHint(
            getString(R.string.list_footer_loading),
            getString(R.string.list_footer_end),
            getString(R.string.list_footer_network_error)
        )
        // Load-more asks for mPageNum + 1. mPageNum moves forward only when a response reports its
        // pageNum.
        recyclerView.setOnLoadMoreListener { onLoadMore() }
        recyclerView.setOnRefreshListener { onPullRefresh() }
        // A row click goes to onShareClick, which opens the item. Clicks on child views go to
        // onItemChildClick.
        adapter.setItemClickListener { position, item, view -> onShareClick(position, item, view) }
        adapter.setItemViewClickListener { adapter, view, position ->
            onItemChildClick(
                adapter,
                view,
                position
            )
        }
    }

    private fun loadNextPage() {
        loadTopicDetail(false, mPageNum + 1)
    }

    /**
     * Builds the request from the fields that initData set. topicDetail!! throws if neither
     * topicDetail nor topicDetailJsonResponse supplied a detail. The result comes back through
     * handleTopicList or handleTopicDetailJson.
     */
    fun loadTopicDetail(isRefresh: Boolean, pageNum: Int) {
        if (presenter == null) {
            presenter = TopicListDetailPresenter(context, this)
        }
        val params = TopicArticleParams()
        params.detailJsonPath = detailJsonPath
        params.topicId = topicId
        params.pageNum = pageNum
        params.pageSize = mPageSize
        params.version = topicDetail!!.version
        presenter!!.requestTopicDetail(isRefresh, params)
    }

    /**
     * isFollowed true sends a cancel and false sends an add. The outcome arrives in
     * handleAddFollowSubscribe or handleCancelFollowSubscribe.
     */
    private fun followSubscribe(mediaId: String, isFollowed: Boolean) {
        val mediaParams = FollowMediaParams()
        mediaParams.mediaId = mediaId
        mediaParams.userId = UserManager.getInstance().userId
        if (isFollowed) {
            presenter!!.cancelFollowSubscribe(mediaParams)
        } else {
            presenter!!.addFollowSubscribe(mediaParams)
        }
    }

    /**
     * Resets to page 1 and clears the no-more state before requesting, so showNewsList treats the
     * result as a first page.
     */
    private fun onRefresh() {
        mPageNum = 1
        recyclerView.setNoMore(false)
        loadTopicDetail(true, mPageNum)
    }

    /**
     * Only topicDetail changes here. Later requests read version from it, while topicId and
     * detailJsonPath keep their initData values.
     */
    override fun handleTopicDetail(result: NewsDetailResult) {
        topicDetail = result.topicDetailResult
    }

    /**
     * The page counter follows the pageNum the server returned, not the page that was requested.
     */
    override fun handleTopicList(result: NewsContentResult) {
        mPageNum = result.pageNum
        showNewsList(mPageSize > result.list.size, result.list)
    }

    override fun handleTopicDetailJson(response: TopicDetailJsonResponse) {
        mPageNum = response.pageNum
        // Only page 1 carries a detail that replaces topicDetail. Later pages leave it alone.
        if (mPageNum == 1) {
            topicDetail = response.topicDetail
        }
        showNewsList(response.noMoreData(), response.contentList)
    }

    override fun handleAddPraise(bean: NewsPraiseBean) {
        // A confirmed add raises the item's count by 1. The matching cancel below lowers it, with
        // a floor of 0.
        handleNewsPraise(bean.id, 1)
    }

    override fun handleCancelPraise(bean: NewsPraiseBean) {
        handleNewsPraise(bean.id, 0)
    }

    /**
     * A null or empty list does nothing. For each program, the matching items are those whose id
     * equals the program's channelId, whose contentType is 22 or 23, and whose radioTelevisionBean
     * is set. Those items take the program's liveProgramName. The whole list is redrawn once after
     * all matches.
     */
    override fun handleNewsLiveProgramList(response: NewsLiveProgramResponse) {
        response.list?.takeIf { it.isNotEmpty() }?.also { list ->
            for (bean: NewsLiveProgramResponse? in list) {
                for (i in 0 until adapter.items.size) {
                    if (bean != null && TextUtils.equals(
                            bean.channelId, (adapter.items[i] as NewsItemBean).id
                        ) && ((adapter.items[i] as NewsItemBean).contentType == 22 || (adapter.items[i] as NewsItemBean).contentType == 23) && (adapter.items[i] as NewsItemBean).radioTelevisionBean != null
                    ) {
                        (adapter.items[i] as NewsItemBean).radioTelevisionBean.liveProgramName =
                            bean.liveProgramName
                    }
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun handleAddFollowSubscribe(response: CommonResponse?, params: FollowMediaParams?) {
        // params!! throws if the presenter passes null params.
        SubscribeStateHelper.updateSubscribeState(params!!.mediaId, true, adapter)
    }

    override fun handleCancelFollowSubscribe(
        response: CommonResponse?,
        params: FollowMediaParams?
    ) {
        SubscribeStateHelper.updateSubscribeState(params!!.mediaId, false, adapter)
    }

    /**
     * Shows error type 3 in the empty layout whatever the flag or code, and ends the list's
     * loading state.
     */
    override fun handleError(flag: Boolean, message: String?, code: Int, detail: String?) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        emptyLayout.setErrorType(3)
        recyclerView.refreshComplete(mPageSize)
    }

    /**
     * Each call passes mPageNum == 1 to setItems, so mPageNum must already hold this page's
     * number.
     */
    fun showNewsList(hasMore: Boolean, list: List<NewsItemBean>) {
        recyclerView.refreshComplete(mPageSize)
        adapter.setItems(mPageNum == 1, list)
        requestNewsProperties(list)
        var channelIds = ""
        // Collects the ids of items with contentType 22 or 23 and a non-empty id. For example, ids
        // a and b give "a,b," and the trailing comma is removed to give "a,b".
        for (bean: NewsItemBean in list) {
            if (!TextUtils.isEmpty(bean.id) && (bean.contentType == 22 || bean.contentType == 23)) {
                channelIds += bean.id + ","
            }
        }
        if (channelIds.isNotEmpty()) {
            channelIds = channelIds.substring(0, channelIds.length - 1)
        }
        // A live-program request is sent only when at least one id was collected. Its result
        // arrives in handleNewsLiveProgramList.
        if (!TextUtils.isEmpty(channelIds)) {
            presenter!!.requestLiveProgram(NewsLiveProgramParams().apply {
                this.channelIds = channelIds
            })
        }
        // An adapter with no items shows error type 9 in emptyLayout. Otherwise the empty layout
        // is hidden and the flag goes to setNoMore.
        if (adapter.itemCount == 0) {
            emptyLayout.setErrorType(9)
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            recyclerView.setNoMore(hasMore)
        }
        exposeStatistic(list)
    }

    fun onLoadMore() {
        loadNextPage()
    }

    fun onPullRefresh() {
        onRefresh()
    }

    /**
     * currentContentId is set to the topic's id, not the item's id as in onItemClick, and fromType
     * is 3.
     */
    fun onShareClick(position: Int, item: Any?, view: View) {
        val bean = item as NewsItemBean
        val audioBean: AudioBean = AudioBean()
        audioBean.topicId = topicId
        audioBean.fromType = 3
        ApiUrls.currentContentId = topicId
        RouteNavigator.openNewsItemAt(view, context, bean, audioBean, null, null)
    }

    /**
     * The adapter parameter is not used. The bean comes from this.adapter.items[position], so
     * position must be a valid index into that list.
     */
    fun onItemChildClick(adapter: BaseItemAdapter<*, *>, view: View, position: Int) {
        val bean = this.adapter.items[position] as NewsItemBean
        if (view.id == R.id.follow_btn) {
            // A user who is not logged in is sent to the login screen and no follow request is
            // made.
            if (UserManager.getInstance().isLoggedIn()) {
                val mediaBean = bean.mediaBean
                // An isSubScribe of 1 means already followed, so a cancel is sent. trackEvent gets
                // true when this click follows.
                followSubscribe(mediaBean.mediaId, mediaBean.isSubScribe == 1)
                PageStatsHelper.trackEvent(
                    mediaBean.isSubScribe != 1,
                    1,
                    mediaBean.mediaId
                )
            } else {
                RouteNavigator.openLogin(mActivity)
            }
        } else if (view.id == R.id.tv_praise || view.id == R.id.praiseLayout) {
            onClickPraiseBtn(position, bean)
        } else if (view.id == R.id.tv_comment || view.id == R.id.commentLayout) {
            gotoCommentARouter(bean)
        }
    }

    /**
     * The current isPraise decides both the local events and the request. Not yet praised posts
     * count and integral events, records analytics and adds a praise. Already praised only sends
     * onEvent and then cancels. The displayed count changes only when the presenter calls back or
     * a StateEvent arrives.
     */
    fun onClickPraiseBtn(position: Int, articleBean: NewsItemBean) {
        this.clickedPosition = position
        val properties = adapter.getPropertiesOrDefault(articleBean)
        val params = HashMap<String, String?>().also {
            it["id"] = articleBean.id
            it["title"] = articleBean.title
            it["url"] = articleBean.url
            it["channel_name"] = articleBean.channelName
            it["content_type"] = "" + articleBean.contentType
        }
        if (!properties.isPraise) {
            EventBus.getDefault().post(AddCountEvent(articleBean.id, 0, 2))
            EventBus.getDefault().post(AddIntegralEvent(articleBean.id, 0, 2))
            AnalyticsManager.getInstance().trackPraise(
                articleBean.id, articleBean.title, articleBean.url, articleBean.channelId,
                articleBean.channelName
            )
            AnalyticsReporter.getInstance().reportPraise(articleBean.url)
            val analyticsItem: AnalyticsItem = AnalyticsItem()
            analyticsItem.setId(articleBean.id)
            analyticsItem.setTitle(articleBean.title)
            analyticsItem.setUrl(articleBean.url)
            analyticsItem.setPublishTime(articleBean.publishTime)
            analyticsItem.setChannelId(articleBean.channelId)
            analyticsItem.setCoverImage(articleBean.mCoverImg_s)
            UserActionRecorder.getInstance().recordPraise(analyticsItem)
            StatisticsDispatcher.getInstance().onSubscribe(params)
        } else {
            StatisticsDispatcher.getInstance().onEvent(params)
        }
        // Articles use the news praise API. Subscribe items use the media API with mediaBean.id.
        // Any other item gets no request.
        if (articleBean.isArticle) {
            val mediaParams = NewsAddPraiseParams()
            mediaParams.id = articleBean.id
            if (properties.isPraise) {
                presenter!!.cancelPraise(mediaParams)
            } else {
                presenter!!.addPraise(mediaParams)
            }
        } else if (articleBean.isSubscribe && articleBean.mediaBean != null) {
            val mediaParams = AddPraiseParams()
            mediaParams.setContentId(articleBean.mediaBean.id)
            mediaParams.setUserId(UserManager.getInstance().userId)
            if (properties.isPraise) {
                presenter!!.mediaDelPraise(mediaParams)
            } else {
                presenter!!.mediaAddPraise(mediaParams)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readCountChange(readCountEvent: ReadCountEvent) {
        // Runs only when the adapter exists and the feature flag is on. updateProperty is called
        // only when the count actually differs.
        if (::adapter.isInitialized && AppFeatureConfig.shouldShowNewsViewOnNewsList()) {
            val properties = adapter.getPropertiesOrDefault(readCountEvent.itemBean)
            if (properties.readCount != readCountEvent.itemBean.visitCount) {
                properties.readCount = readCountEvent.itemBean.visitCount
                adapter.updateProperty(properties)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeItemPraiseCount(event: StateEvent) {
        handleNewsPraise(event.id, event.praiseState)
    }

    /**
     * A praise of 1 adds 1 and sets isPraise. Any other value subtracts 1 with a floor of 0, so a
     * count of 0 stays 0, and clears isPraise.
     */
    fun handleNewsPraise(id: String?, praise: Int) {
        if (::adapter.isInitialized) {
            val properties = adapter.getPropertiesByItemId(id)
            var count: Int = properties.praiseCount
            if (praise == 1) {
                count += 1
            } else {
                count -= 1
                if (count < 0) {
                    count = 0
                }
            }
            properties.praiseCount = count
            properties.isPraise = praise == 1
            adapter.updateProperty(properties)
        }
    }

    fun requestNewsProperties(list: List<NewsItemBean>) {
        // The properties load asynchronously. The callback checks the adapter before applying the
        // result.
        NewsPropertiesLoader.loadProperties(list) { result ->
            if (::adapter.isInitialized) {
                adapter.updatePropertiesFromResult(result)
            }
        }
    }

    /**
     * Builds a JSON-style array of quoted ids. For example, ids a and b give ["a","b"], and an
     * empty list gives [].
     */
    fun exposeStatistic(list: List<NewsItemBean>) {
        var first = true;
        val stringBuilder = StringBuilder().apply {
            append("[")
            for (bean: NewsItemBean in list) {
                if (!first) {
                    append(",")
                } else {
                    first = false
                }
                append("\"").append(bean.id).append("\"")
            }
            append("]")
        }
        BehaviorTracker.getInstance().track(6, stringBuilder.toString())
    }

    fun gotoCommentARouter(newsItem: NewsItemBean?) {
        RouteNavigator.openNewsItem(mContext, newsItem)
    }

    override fun isEventBus(): Boolean {
        return true
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * A null item is ignored. Otherwise currentContentId is set to the item's own id before the
     * item opens.
     */
    override fun onItemClick(item: NewsItemBean?, position: Int) {
        item?.let {
            ApiUrls.currentContentId = item.id
            RouteNavigator.openNewsItem(context, it)
        }
    }

    /**
     * Passing null clears the presenter. Any Presenter that is not a TopicListDetailPresenter
     * throws ClassCastException.
     */
    override fun setPresenter(presenter: TopicListDetailWrapper.Presenter?) {
        this.presenter = presenter as TopicListDetailPresenter?
    }
}
