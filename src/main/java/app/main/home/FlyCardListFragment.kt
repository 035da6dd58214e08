/*
 * Shows a channel's news items as vertically paged cards, loads further pages as the user nears
 * the end, and fetches detail for whichever card the pager settles on. List pages arrive from
 * NewsFragmentPresenter through this fragment's own View methods. Detail and praise responses
 * arrive from NewsShortVideoFragmentPresenter through the inner ShortVideoViewCallback. Both paths
 * share one id-keyed result map of ArticleDetailResult or MediaBean objects, and refreshItem hands
 * a cached entry to the single callback set by setResultCallback so a host can render the current
 * card's detail. Video playback is matched to VideoPlayerManager through a per-fragment tag and is
 * paused or resumed around onPause, onResume and the jump to SwitchDetailActivity.
 */
package app.main.home

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsManager
import app.home.FlycardAdapter
import app.util.AnalyticsReporter
import app.util2.ShareHelper
import app.util2.RouteNavigator
import app.util2.StatisticsDispatcher
import app.carousel.PagePaddingTransformer
import analytics.AnalyticsManager as AnalyticsMgr
import app.video.VideoPlayerManager
import app.video.VideoPlayUtils
import app.emptyload.EmptyLoadBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import app.model.AnalyticsItem
import comment.ui.CommentBottomSheet
import app.intent.IntentBuilder
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.core.base.launchForResult
import com.dravator.basic.core.widget.media.SwitchDetailActivity
import com.dravator.basic.core.widget.media.SwitchVideo
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.StateEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsDetailParams
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.ArticleDetailResult
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.news.OtherSiteResult
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult
import com.dravator.basic.dao.model.response.subscribe.MediaBean
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter
import com.dravator.basic.dao.presenter.main.NewsShortVideoFragmentPresenter
import com.dravator.basic.dao.wrapper.main.NewsShortVideoFragmentWrapper
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper
import com.dravator.basic.main.databinding.FragmentFlyCardListBinding
import com.dravator.module_uar.bean.param.PageInfoBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap

/**
 * 飞行卡片页面
 */
open class FlyCardListFragment : BaseViewBindingFragment<FragmentFlyCardListBinding>(),
    NewsFragmentWrapper.View {

    /**
     * At most one comment sheet is kept: showCommentDialog dismisses and drops the previous one
     * before creating another.
     */
    private var commentDialog: CommentBottomSheet? = null
    /**
     * Receives an ArticleDetailResult or MediaBean from refreshItem, null for an entry still
     * pending, or a bare Any() from onResumeLoaded when the list is empty.
     */
    private var resultCallback: ((Any?) -> Unit)? = null
    /**
     * Snapshot of VideoPlayerManager.isPlaying taken in onPause; onResume resumes the player only
     * if this was true.
     */
    private var wasPlayingOnPause = false
    private var openedDetail = false


    /**
     * 1-based page number: handleNewsListResult replaces the adapter list and may show the empty
     * state only when it is 1, and appends for any later page.
     */
    private var pageIndex = 1

    private var loadingMore = false

    /**
     * Triggered when the pager settles with fewer than 5 items past the current one, and after a
     * first page that kept 5 or fewer items.
     */
    private fun loadMoreData() {
        // A single flag guards against overlapping page requests; it is cleared in
        // handleNewsListResult and handleError, so a request that never returns blocks all later loads.
        if (loadingMore) return
        // Incremented before the request so the response is treated as a later page and appended
        // rather than replacing the list.
        pageIndex++
        loadingMore = true
        getNewsPresenter().requestNewsData(false, false, false, getChannel(), pageIndex)
    }

    /**
     * Read from the arguments once on first access; later changes to the arguments are not seen by
     * getChannel.
     */
    private val channelLazy = lazy {
        getChannelArgument()
    }
    /**
     * Built on first access with the player tag of that moment, so the adapter and the lifecycle
     * checks use the same tag.
     */
    private val adapterLazy = lazy {
        createAdapter()
    }
    /**
     * The short-video presenter is built with this callback object, so it is the only receiver of
     * detail and praise responses.
     */
    private val viewCallbackLazy = lazy {
        createViewCallback()
    }
    private val shortVideoPresenterLazy = lazy {
        createShortVideoPresenter()
    }
    /**
     * Maps item id to null while a detail request is in flight, or to the ArticleDetailResult or
     * MediaBean once it arrives.
     */
    private val resultMapLazy = lazy {
        createResultMap()
    }
    /**
     * The presenter takes the fragment's context at first use, so the first call must come while
     * the fragment is attached.
     */
    private val newsPresenterLazy = lazy {
        createNewsPresenter()
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so this is null only when the fragment has no
     * arguments, and then no padding is applied.
     */
    private val paddingTopLazy = lazy {
        createPaddingTop()
    }

    private fun createNewsPresenter(): NewsFragmentPresenter {
        return NewsFragmentPresenter(context, this)
    }

    private fun createPaddingTop(): Int? {
        return arguments?.getInt("KEY_PADDING_TOP")
    }

    fun getPaddingTop(): Int? = paddingTopLazy.value
    private fun createResultMap(): HashMap<String, Any?> {
        return hashMapOf()
    }


    private fun createViewCallback() = ShortVideoViewCallback()
    fun getViewCallback() = viewCallbackLazy.value
    private fun createShortVideoPresenter(): NewsShortVideoFragmentPresenter {
        return NewsShortVideoFragmentPresenter(context, getViewCallback())
    }

    fun getShortVideoPresenter() = shortVideoPresenterLazy.value


    private fun getChannelArgument(): ChannelBean? {
        return arguments?.getParcelable("channel")
    }

    private fun getChannel(): ChannelBean? {
        return channelLazy.value
    }

    /**
     * 视频播放器标签：优先使用频道别名
     */
    private fun getVideoPlayerTag(): String {
        // Falls back to this instance's hashCode, so two fragments without an alias still get
        // different tags in VideoPlayerManager.
        return getChannel()?.alias ?: hashCode().toString()
    }

    private fun createAdapter(): FlycardAdapter {
        // The adapter's video callback passes the tapped player view and its url to
        // openVideoDetail.
        return FlycardAdapter(getVideoPlayerTag()) { player, url ->
            openVideoDetail(player, url)
        }
    }

    fun getFlyAdapter(): FlycardAdapter = adapterLazy.value


    /**
     * The click listener is attached in initData, before initWidget sets this adapter on the
     * pager.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getFlyAdapter().setOnItemClickListener { adapter, view, position ->
            onItemClick(
                adapter,
                view,
                position
            )
        }
    }

    /**
     * 打开点击的条目
     */
    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Opens the tapped item through RouteNavigator; the item type here is non-null, so the
        // adapter is expected to hold an item at every clicked position.
        val item: NewsItemBean =
            getFlyAdapter().getItem(position)
        RouteNavigator.openNewsItem(context, item)
    }


    /**
     * 打开视频详情页
     */
    private fun openVideoDetail(player: SwitchVideo, url: String) {
        // This flag is set here and cleared in onResume, so onPause skips pausing the player
        // only while the detail screen is being opened.
        openedDetail = true
        // Scene transition with the shared name "view", animating the card's player into
        // SwitchDetailActivity.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, player, "view")
        launchForResult(
            IntentBuilder.create(
                requireActivity(),
                SwitchDetailActivity::class.java,
                "url" to url
            ),
            options
        ) {
            // Only RESULT_OK reattaches, releases the player and restores the screen; any other
            // result leaves the card's player as it was.
            if (it.resultCode == Activity.RESULT_OK) {
                VideoPlayUtils.attachPlayer(player)
                player.releasePlayer()
                VideoPlayUtils.restoreScreen()
            }
        }
    }

    /**
     * First visible load requests the current page (1 at this point) and shows the loading state
     * until handleNewsListResult or handleError replaces it.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        reloadData()
        emptyLoad.showLoading()
    }


    /**
     * On later resumes the host is told about an empty list with Any(), or receives the cached
     * detail of the visible card again; a null item id throws here.
     */
    override fun onResumeLoaded() {
        super.onResumeLoaded()
        if (getFlyAdapter().getItemCount() <= 0) {
            resultCallback?.invoke(Any())
        } else {
            val currentItem = getFlyAdapter().getItem(viewBinding.viewPager2.currentItem)
            refreshItem(currentItem.id!!)
        }
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        with(viewBinding.viewPager2) {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            // Keeps two pages on each side of the current one attached, so neighbouring cards and
            // their players stay bound.
            offscreenPageLimit = 2
            setPageTransformer(PagePaddingTransformer())
            adapter = getFlyAdapter()
            // ViewPager2 的第一个子 View 在一般情况下为 RecyclerView，修改其 clipToPadding
            val childAt = getChildAt(0)
            if (childAt is RecyclerView) {
                childAt.apply {
                    // Without this the padded area would clip neighbouring cards instead of
                    // drawing them.
                    clipToPadding = false
                    // 设置 Padding，以便预览 Item
                    this@FlyCardListFragment.getPaddingTop()?.let {
                        // Top padding from KEY_PADDING_TOP and 20dp bottom; for example a value of
                        // 120 leaves a 120px gap above the current card.
                        setPadding(0, it, 0, SizeUtils.dp2px(20.0f))
                    }
                }
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Starts at -1 so the first selected page always stops any playing video.
                private var lastPosition = -1
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (lastPosition != position) {
                        lastPosition = position
                        // Stops playback only on an actual position change, so a re-selection of
                        // the same page keeps the video running.
                        VideoPlayerManager.stopPlayer()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            // currentItem here is the pager's property; with 12 items and current
                            // page 8, 12 - 8 = 4 is under 5, so the next page is requested.
                            if (getFlyAdapter().itemCount - currentItem < 5) {
                                //请求
                                loadMoreData()
                            }
                            // This local name shadows the pager's currentItem; the settled item is
                            // looked up by the position last reported to onPageSelected.
                            val currentItem = getFlyAdapter().getItem(lastPosition)
                            // The item's contentId goes in as cId and its id as contentId, and
                            // results are cached under the item id.
                            loadDetail(
                                currentItem.contentId!!,
                                currentItem.id!!,
                                currentItem.contentType
                            )
                            // Rebinds the settled card if it is a video so the adapter can start
                            // or refresh its player.
                            refreshCurrentVideo()
                        }
                    }
                }
            })
        }
    }

    fun refreshViewPagerLater() {
        // Posted so the transform runs after the pager has laid out pages for newly set or
        // appended data.
        viewBinding.viewPager2.post {
            refreshViewPagerStatic()
        }
    }

    private fun refreshViewPagerStatic() {
        // Reapplies the page transformer to every attached page, which newly bound pages need
        // after a list change.
        viewBinding.viewPager2.requestTransform()
    }

    /**
     * Posts count and integral events every time a card settles, cached or not; only the first
     * visit to an id sends a detail request.
     */
    private fun loadDetail(cId: String, contentId: String, contentType: Int) {
        EventBus.getDefault().post(AddCountEvent(cId, contentType, 0))
        EventBus.getDefault().post(AddIntegralEvent(cId, contentType, 0))
        if (!getResultMap().containsKey(contentId)) {
            // The null placeholder blocks repeat requests while one is in flight;
            // ShortVideoViewCallback.handleError removes every null entry so the next settle
            // retries.
            getResultMap()[contentId] = null
            // Subscribe-type content goes to the media detail endpoint and everything else to the
            // news detail endpoint; both answer into ShortVideoViewCallback.
            if (NewsItemBean.isSubscribe(contentType)) {
                val params = MediaContentDetailParams()
                params.setContentId(contentId)
                params.setCId(cId)
                getShortVideoPresenter().requestMediaDetail(params)
            } else {
                val params = NewsDetailParams()
                params.setId(contentId)
                params.contentType = contentType
                getShortVideoPresenter().requestNewsDetailResult(params)
            }
        } else {
            // A cached or still-pending entry is pushed to the host without a new request; a
            // pending one arrives there as null.
            refreshItem(contentId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the shared player only when its tag matches this fragment, so playback belonging
        // to another fragment is left running.
        if (VideoPlayerManager.getInstance().playTag == getVideoPlayerTag()) {
            VideoPlayerManager.stopPlayer()
        }
    }

    override fun onBackPressed(): Boolean {
        // If the player manager consumes the back press, the fragment reports it handled and does
        // not pass it to the base class.
        if (VideoPlayerManager.handleBackPress(context)) {
            return true
        }
        return super.onBackPressed()
    }

    override fun onClickEmptyLayout() {
        super.onClickEmptyLayout()
        reloadData()
        emptyLoad.showLoading()
    }

    override fun onResume() {
        super.onResume()
        // Cleared on return so later onPause calls pause the player again.
        openedDetail = false
        //确保视频存在且播放
        if (wasPlayingOnPause
            && !isDetailOnTop()
            && TextUtils.equals(VideoPlayerManager.getInstance().playTag, getVideoPlayerTag())
        ) {
            // Resumes only a video this fragment was playing when paused; otherwise the current
            // card is rebound through refreshCurrentVideo.
            VideoPlayerManager.resumePlayer()
        } else {
            refreshCurrentVideo()
        }

    }

    override fun onPause() {
        super.onPause()
        val instance = VideoPlayerManager.getInstance()
        // Captured before any pause so onResume knows whether playback was running.
        wasPlayingOnPause = instance.isPlaying
        //确保仍在当前页面且视频已经加载
        if (wasPlayingOnPause
            && !openedDetail
            && !isDetailOnTop()
            && TextUtils.equals(instance.playTag, getVideoPlayerTag())

        ) {
            VideoPlayerManager.pausePlayer()
        }
    }

    fun isDetailOnTop(): Boolean {
        // Compares the top activity of the most recent running task with SwitchDetailActivity's
        // class name.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val info = activityManager.getRunningTasks(1)[0]
        val topActivity = info.topActivity
        val className = topActivity!!.className
        return className == SwitchDetailActivity::class.java.name
    }

    /**
     * A null detail yields a PageInfoBean with only its defaults; the comment sheet accepts that
     * as page info.
     */
    fun toPageInfo(it: ArticleDetailResult?): PageInfoBean {
        return PageInfoBean().apply {
            it?.let { b ->
                contentType = b.contentType
                contentId = b.id
                title = b.title
                url = b.url
                publishTime = b.publishTime
                channelId = b.channelId
                channelName = b.channelName
            }
        }
    }

    /**
     * Same mapping as toPageInfo for subscribed media content.
     */
    fun toPageInfoFromMedia(it: MediaBean?): PageInfoBean {
        return PageInfoBean().apply {
            it?.let { b ->
                contentType = b.contentType
                contentId = b.id
                title = b.title
                url = b.url
                publishTime = b.publishTime
                channelId = b.channelId
                channelName = b.channelName
            }
        }
    }

    /**
     * Left empty because the presenter is created lazily by this fragment rather than injected.
     */
    override fun setPresenter(presenter: NewsFragmentWrapper.Presenter?) {
    }

    override fun handleError(
        isSuccess: Boolean,
        errorMsg: String?,
        errorCode: Int,
        eventType: String?
    ) {
        // Clears the guard so loadMoreData can run again; the empty state appears only for a
        // first-page failure, and later failures keep the cards already shown.
        loadingMore = false
        if (pageIndex == 1) {
            emptyLoad.showEmpty()
        }
    }

    override fun handleNewsListResult(newsContentResult: NewsContentResult?) {
        // Calls the interface's default implementation explicitly because the base fragment class
        // is also a supertype here.
        super<NewsFragmentWrapper.View>.handleNewsListResult(newsContentResult)
        loadingMore = false
        // Content is shown first; the empty state below replaces it when the first page keeps no
        // items.
        emptyLoad.showContent()
        if (newsContentResult != null) {
            //添加数据
            val rows = newsContentResult.list
            var list: ArrayList<NewsItemBean>? = null
            if (rows != null) {
                list = ArrayList()
                for (row in rows) {
                    // type=1 : 文章
                    val condition = getChannel()?.let {
                        // Channels of type 2 keep only rows with list pattern 10; other or missing
                        // channels keep contentType 1 or 11 with pattern 1, or video rows with
                        // pattern 10. A contentType 11, pattern 1 row is kept for a type-1 channel
                        // but dropped for a type-2 one.
                        if ((it.channelType == 2)) {
                            row.mListpattern == 10
                        } else {
                            row.contentType == 1 && row.mListpattern == 1 ||
                                    row.contentType == 11 && row.mListpattern == 1 || row.isVideo&&row.mListpattern==10
                        }
                    } ?: (row.contentType == 1 && row.mListpattern == 1
                            || row.contentType == 11 && row.mListpattern == 1 || row.isVideo&&row.mListpattern==10)

                    if (condition) {
                        list.add(row)
                    }
                }
            }

            // A later page whose rows are all filtered out adds nothing and returns without
            // loading further; the next settle near the end requests again.
            if (list == null || list.isEmpty()) {
                if (pageIndex == 1) {
                    emptyLoad.showEmpty()
                }
                return
            }
            // The first page replaces the list, then requests detail and video rebinding for the
            // card at the pager's current position.
            if (pageIndex == 1) {
                getFlyAdapter().setList(list)
                //自动请求第一个文章数据
                loadCurrentDetail()
                //自动请求第一个视频数据
                refreshCurrentVideo()
                //如果列表较短 需要再次请求
                if (list.size <= 5) {
                    // A first page keeping 5 or fewer cards is too short to reach the near-end
                    // check on scroll, so the next page is requested at once.
                    loadMoreData()
                }
            } else {
                getFlyAdapter().addData(list)
            }
            // Runs for first and later pages so newly bound pages get the padding transform.
            refreshViewPagerLater()
        } else {
            emptyLoad.showEmpty()
        }
    }

    /**
     * Requests whatever page pageIndex holds; with no channel argument nothing is requested and
     * the empty state is shown.
     */
    fun reloadData() {
        if (getChannel() != null) {
            getNewsPresenter().requestNewsData(false, false, false, getChannel(), pageIndex)
        } else {
            emptyLoad.showEmpty()
        }
    }

    private fun getNewsPresenter() = newsPresenterLazy.value

    override fun getEmptyLoadX(): EmptyLoadBuilder {
        // Retrying from the empty layout goes through onClickEmptyLayout, which reloads and shows
        // loading.
        return EmptyLoadBuilder.builder().bindView(viewBinding.rlEmpty)
            .onRetry(this::onEmptyRetry)
            .build()
    }

    private fun onEmptyRetry(view: View) {
        onClickEmptyLayout()
    }

    private fun getResultMap() = resultMapLazy.value

    /**
     * Separate View implementation for the short-video presenter, keeping its handleError and list
     * methods apart from the fragment's own list-level ones.
     */
    inner class ShortVideoViewCallback : NewsShortVideoFragmentWrapper.View {
        override fun setPresenter(presenter: NewsShortVideoFragmentWrapper.Presenter?) {
        }

        override fun handleError(
            isSuccess: Boolean,
            errorMsg: String?,
            errorCode: Int,
            eventType: String?
        ) {
            // The error carries no id, so every pending placeholder is removed and each of those
            // items is requested again on its next settle.
            getResultMap().entries.removeAll { it.value == null }
        }

        override fun handleNewsListResult(newsContentResult: NewsContentResult?) {
        }

        override fun handleBannerResult(result: NewsContentResult?) {
        }

        override fun handleNewsDetailResult(newsDetailResult: NewsDetailResult?) {
            // A null result is stored under the fallback key, so the requested id keeps its null
            // placeholder.
            val id = newsDetailResult?.articleDetailResult?.id ?: ""
            Log.e("TAG", "handleNewsDetailResult: id:$id")
            Log.e("TAG", "handleNewsDetailResult: result:$newsDetailResult")
            // Replaces the placeholder for this id with the article detail.
            getResultMap()[id] = newsDetailResult?.articleDetailResult
            if (getFlyAdapter().getItemCount() == 0) return
            val currentItem = getFlyAdapter()
                .getItem(viewBinding.viewPager2.currentItem)
            // The host is updated only if the user is still on the card this response belongs to;
            // a card swiped away is refreshed when it is settled on again.
            if (TextUtils.equals(currentItem.id, id)) {
                refreshItem(currentItem.id!!)
            }
        }

        override fun handleMediaDetail(data: MediaBean?) {
            val id = data?.id ?: ""
            // Replaces the placeholder with the media detail, using the same fallback key as
            // handleNewsDetailResult when the response is null.
            getResultMap()[id] = data
            if (getFlyAdapter().getItemCount() == 0) return
            val currentItem = getFlyAdapter()
                .getItem(viewBinding.viewPager2.currentItem)
            if (TextUtils.equals(currentItem.id, id)) {
                refreshItem(currentItem.id!!)
            }
        }

        override fun handleShortVideoBindDataResult(result: ShortVideoBindDataResult?) {
        }

        override fun handleOtherSiteInfo(result: OtherSiteResult?, url: String?) {
        }

        /**
         * Uses only params.id, which lets handleNewsPraise call it with no response data; the list
         * item is always updated, the cached detail only when it is an ArticleDetailResult.
         */
        override fun handleCancelPraise(data: NewsPraiseBean?, params: NewsAddPraiseParams?) {
            val id = params?.id
            if (id != null) {
                getFlyAdapter().data.find { it.id == id }?.setNewsIsPraise(0)
                val any = getResultMap()[id]
                if (any is ArticleDetailResult) {
                    any.setIsPraise(0)
                    // The count comes from the detail's own addPraise(false), then the host is
                    // refreshed and a statistics event is sent.
                    any.praiseCount = any.addPraise(false)
                    refreshItem(id)
                    val trackParams = HashMap<String, String>()
                    trackParams["id"] = any.id
                    trackParams["title"] = any.title
                    trackParams["url"] = any.url
                    trackParams["channel_name"] = any.channelName
                    trackParams["content_type"] = any.contentType.toString()
                    StatisticsDispatcher.getInstance().onEvent(trackParams)
                }
            }
        }

        /**
         * Mirrors handleCancelPraise with state 1, and also reports the praise to analytics and
         * sends the statistics subscribe event.
         */
        override fun handleAddPraise(data: NewsPraiseBean?, params: NewsAddPraiseParams?) {
            val id = params?.id
            if (id != null) {
                getFlyAdapter().data.find { it.id == id }?.setNewsIsPraise(1)
                val any = getResultMap()[id]
                if (any is ArticleDetailResult) {
                    any.setIsPraise(1)
                    any.praiseCount = any.addPraise(true)
                    refreshItem(id)
                    AnalyticsManager.getInstance().trackPraise(
                        any.id, any.title, any.url,
                        any.channelId, any.channelName
                    )
                    AnalyticsReporter.getInstance().reportUrl(any.url)
                    val trackParams = HashMap<String, String>()
                    trackParams["id"] = any.id
                    trackParams["title"] = any.title
                    trackParams["url"] = any.url
                    trackParams["channel_name"] = any.channelName
                    trackParams["content_type"] = any.contentType.toString()
                    StatisticsDispatcher.getInstance().onSubscribe(trackParams)
                }
            }
        }

        override fun handleAddCollect(data: NewsCollectBean?, id: String?) {

        }

        override fun handleCancelCollect(data: NewsCollectBean?, id: String?) {

        }

        override fun handleFollowMedia(data: CommonResponse?, followParams: FollowMediaParams?) {
        }

        /**
         * Keyed by the response's id rather than request params, and acts only when the cached
         * entry is a MediaBean.
         */
        override fun handleMediaAddPraise(data: NewsPraiseBean?) {
            val id = data?.id
            if (id != null) {
                getFlyAdapter().data.find { it.id == id }?.setNewsIsPraise(1)
                val any = getResultMap()[id]
                if (any is MediaBean) {
                    any.setIsPraise(1)
                    any.praiseCount = any.addPraise(true)
                    refreshItem(id)
                    AnalyticsManager.getInstance().trackPraise(
                        any.id, any.title, any.url,
                        any.channelId, any.channelName
                    )
                    AnalyticsReporter.getInstance().reportUrl(any.url)
                    val trackParams = HashMap<String, String>()
                    trackParams["id"] = any.id
                    trackParams["title"] = any.title
                    trackParams["url"] = any.url
                    trackParams["channel_name"] = any.channelName
                    trackParams["content_type"] = any.contentType.toString()
                    StatisticsDispatcher.getInstance().onSubscribe(trackParams)
                }
            }
        }

        /**
         * Media counterpart of handleCancelPraise, keyed by the response's id.
         */
        override fun handleMediaDelPraise(data: NewsPraiseBean?) {
            val id = data?.id
            if (id != null) {
                getFlyAdapter().data.find { it.id == id }?.setNewsIsPraise(0)
                val any = getResultMap()[id]
                if (any is MediaBean) {
                    any.setIsPraise(0)
                    any.praiseCount = any.addPraise(false)
                    refreshItem(id)
                    val trackParams = HashMap<String, String>()
                    trackParams["id"] = any.id
                    trackParams["title"] = any.title
                    trackParams["url"] = any.url
                    trackParams["channel_name"] = any.channelName
                    trackParams["content_type"] = any.contentType.toString()
                    StatisticsDispatcher.getInstance().onEvent(trackParams)
                }
            }
        }

        override fun handleMediaAddCollect(data: CommonResponse?, id: String?) {

        }

        override fun handleMediaDelCollect(data: CommonResponse?, id: String?) {

        }
    }

    /**
     * 分享当前页面
     */
    open fun shareCurrent() {
        if (getFlyAdapter().getItemCount() == 0) {
            return
        }
        val currentItem = getFlyAdapter().getItem(viewBinding.viewPager2.currentItem)
        getResultMap()[currentItem.id]?.let {
            if (it is ArticleDetailResult) {
                ShareHelper.getInstance().showSimpleShareDialog(
                    activity, ShareInfo.getShareInfo(it), false
                )
            } else if (it is MediaBean) {
                ShareHelper.getInstance().showSimpleShareDialog(
                    activity, ShareInfo.getShareInfo(
                        it
                    ),
                    false
                )
            }
        }

    }

    /**
     * 更新状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeItemPraiseCount(event: StateEvent) {
        // A null id in the event throws here.
        val itemId = event.id
        handleNewsPraise(itemId!!, event.praiseState)
    }

    /**
     * 处理新闻点赞
     */
    private fun handleNewsPraise(id: String, state: Int) {
        // State 0 cancels and any other value adds; both reuse the praise handlers without a
        // network call, so only list items and cached ArticleDetailResult entries change.
        if (state == 0) {
            getViewCallback().handleCancelPraise(null, NewsAddPraiseParams().apply {
                this.id = id
            })
        } else {
            getViewCallback().handleAddPraise(null, NewsAddPraiseParams().apply {
                this.id = id
            })
        }
    }

    /**
     * 点赞当前页面
     */
    fun praiseCurrent() {
        if (getFlyAdapter().getItemCount() == 0) {
            return
        }

        val currentItem = getFlyAdapter().getItem(viewBinding.viewPager2.currentItem)
        // Add or remove is chosen from the list item's current praise state; subscribe content
        // uses the media endpoints and everything else the news endpoints.
        if (NewsItemBean.isSubscribe(currentItem.contentType)) {
            val praiseParams = AddPraiseParams()
            praiseParams.setContentId(currentItem.id)
            // The praise toggle reads the list item's state, which the callbacks above update
            // along with the cached detail.
            if (currentItem.isPraise() == 1) {
                getShortVideoPresenter().mediaDelPraise(praiseParams)
            } else {
                getShortVideoPresenter().mediaAddPraise(praiseParams)
                // Count and integral events are posted only when adding a praise, never when
                // removing one.
                EventBus.getDefault().post(AddCountEvent(currentItem.id, 0, 2))
                EventBus.getDefault().post(AddIntegralEvent(currentItem.id, 0, 2))
            }
        } else {
            val params = NewsAddPraiseParams()
            params.id = currentItem.id
            if (currentItem.isPraise() == 1) {
                //执行取消点赞
                getShortVideoPresenter().cancelPraise(params)
            } else {
                //执行添加点赞
                getShortVideoPresenter().addPraise(params)
                EventBus.getDefault().post(AddCountEvent(currentItem.id, 0, 2))
                EventBus.getDefault().post(AddIntegralEvent(currentItem.id, 0, 2))
                // Like analytics are built from the list item, not the cached detail, so they are
                // sent even before detail has loaded.
                val analyticsItem = AnalyticsItem()
                analyticsItem.id = currentItem.id
                analyticsItem.title = currentItem.title
                analyticsItem.url = currentItem.url
                analyticsItem.publishTime = currentItem.publishTime
                analyticsItem.channelId = currentItem.channelId
                analyticsItem.coverImg = currentItem.mCoverImg_s
                AnalyticsMgr.getInstance().trackItemLike(analyticsItem)
            }
        }

    }

    fun refreshItem(id: String) {
        // Ids never requested are skipped; an id with a pending request passes null to the host.
        if (getResultMap().containsKey(id)) {
            resultCallback?.invoke(getResultMap()[id])
        }

    }

    fun refreshCurrentVideo() {
        if (getFlyAdapter().getItemCount() == 0) {
            return
        }
        // Indexes the adapter's data directly with the pager position, so it relies on the pager
        // and adapter agreeing on item count.
        val currentItem = getFlyAdapter().data[viewBinding.viewPager2.currentItem]
        if (currentItem.isVideo()) {
            viewBinding.viewPager2
                .post {
                    // Posted so the notify runs after any pending layout, for example right after
                    // setList on the first page; non-video cards are not notified.
                    getFlyAdapter().notifyItemChanged(viewBinding.viewPager2.currentItem, 999)
                }
        }
    }

    fun loadCurrentDetail() {
        if (getFlyAdapter().getItemCount() == 0) {
            return
        }
        val currentItem = getFlyAdapter().getItem(viewBinding.viewPager2.currentItem)
        // Same argument mapping as the settle handler: contentId as cId and id as the cache key.
        loadDetail(currentItem.contentId!!, currentItem.id!!, currentItem.contentType)
    }


    fun showCommentDialog() {
        if (getFlyAdapter().getItemCount() == 0) {
            return
        }
        commentDialog?.run {
            dismiss()
            commentDialog = null
        }
        // Defaults used when detail is not yet cached: isComment 0, isShield 1 and no page info.
        var isComment = 0
        var isShield = 1
        var pageInfoBean: PageInfoBean? = null
        val currentItem = getFlyAdapter().getItem(viewBinding.viewPager2.currentItem)
        val result = getResultMap()[currentItem.id]
        if (result is ArticleDetailResult) {
            isComment = result.isComment
            isShield = result.isShield
            pageInfoBean = toPageInfo(result)
        } else if (result is MediaBean) {
            isComment = result.isComment
            isShield = result.isShield
            pageInfoBean = toPageInfoFromMedia(result)
        }
        commentDialog = CommentBottomSheet.newInstance(
            currentItem.id, isComment, isShield, pageInfoBean
        )
        // The listener captures this card and its detail, so counts go to the card the sheet was
        // opened for even after the user swipes.
        commentDialog?.setCountListener { add: Boolean, count: Int ->
            updateCommentCount(result, add, currentItem, count)
        }

        commentDialog?.showDialog(childFragmentManager)
    }


    private fun updateCommentCount(
        result: Any?,
        add: Boolean,
        currentItem: NewsItemBean,
        count: Int
    ) {
        // Adjusts the cached count, e.g. 10 with add and count 2 gives 12, and 10 with remove and
        // count 3 gives 7; a missing detail only triggers refreshItem.
        when (result) {
            is ArticleDetailResult -> {
                result.commentCount =
                    if (add) result.commentCount + count else result.commentCount - count
            }

            is MediaBean -> {
                result.commentCount =
                    if (add) result.commentCount + count else result.commentCount - count
            }
        }

        refreshItem(currentItem.id!!)
    }

    open fun setResultCallback(callback: (Any?) -> Unit) {
        // Replaces any earlier callback; only one receiver is kept.
        resultCallback = callback
    }

}
