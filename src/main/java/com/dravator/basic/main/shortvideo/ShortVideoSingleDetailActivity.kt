/*
 * A full-screen activity plays one vertical short video and handles praise, comments, share and
 * collect for it. initData2 binds the player view, injects the intent extras and creates the
 * presenter. loadNewsItem then either builds articleDetail from a passed NewsItemBean or asks the
 * presenter for it, with the answer arriving in handleNewsDetailResult; both paths meet in
 * onArticleReady, which starts playback. articleDetail is the shared state that the click
 * handlers, presenter callbacks and EventBus handler read and update, and most of them dereference
 * it with !!. Because it is loaded first, every action assumes it is present. onStart swaps the
 * global player and cache factories to the Exo versions, and onDestroy puts the saved ones back
 * through releasePlayers.
 */
package com.dravator.basic.main.shortvideo

import app.analytics.AnalyticsManager
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import app.behavior.BehaviorTracker
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.cache.ICacheManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.shuyu.gsyvideoplayer.player.IPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.widget.media.XYVerticalPlayer
import com.dravator.basic.dao.logic.news.AddCollectLogic
import com.dravator.basic.dao.logic.news.CancelCollectLogic
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic
import com.dravator.basic.dao.model.events.AddCollectionEvent
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.CancelCollectionEvent
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsDetailParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.news.ArticleDetailResult
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.subscribe.MediaBean
import com.dravator.basic.dao.presenter.subscribe.VerticalVideoPresenter
import com.dravator.basic.dao.wrapper.subscribe.VerticalVideoWrapper
import com.dravator.basic.main.R
import com.dravator.module_uar.bean.param.PageInfoBean
import comment.ui.CommentBottomSheet
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.floatwindow.FloatWindowManager
import app.util2.PageStatsHelper
import app.util2.ShareHelper
import app.util2.StatisticsDispatcher
import app.util2.StatusBarUtils
import java.util.HashMap
import org.greenrobot.eventbus.ThreadMode
import app.model.AnalyticsItem
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager
import app.util.AnalyticsReporter
import app.util.LogUtils
import app.util.ToastUtils2
import videoplayer.XYVerticalPlayerManager

/**
 * 单条竖版短视频详情页，复用播放器与互动逻辑。
 */
@Route(path = "/main/shortVideoSingleDetail")
class ShortVideoSingleDetailActivity : BaseActivity<VerticalVideoPresenter>(), VerticalVideoWrapper.View, XYVerticalPlayer.ViewClickActionInterface {

    /**
     * Filled by ARouter injection and overwritten by loadNewsItem when a newsItemBean extra
     * exists. It is the id sent with the detail, praise and collect requests.
     */
    @JvmField
    @Autowired
    var contentId: String? = null

    /**
     * Comes from injection or the NewsItemBean in the same way, and is sent with the detail
     * request and with the count and integral events.
     */
    @JvmField
    @Autowired
    var contentType: Int = 0

    var collectId //collectId 收藏id
            : String? = null
    /**
     * Either assigned through setPresenter or created in initData2, and set to null in onDestroy.
     * Handlers use it with !!, so they assume they run between those two points.
     */
    @JvmField
    var presenter: VerticalVideoWrapper.Presenter? = null
    /**
     * These hold the player and cache managers that were active before this page switched to Exo.
     * They are set once per instance and read only by releasePlayers.
     */
    lateinit var videoPlayerManager: IPlayerManager
    lateinit var cacheManager: ICacheManager
    /**
     * Assigned in bindPlayer. Every player call therefore depends on initData2 having run first.
     */
    lateinit var player: XYVerticalPlayer

    /**
     * Stays null until loadNewsItem builds it locally or handleNewsDetailResult stores the server
     * result.
     */
    var articleDetail: ArticleDetailResult? = null
    /**
     * Set back to null in onArticleReady so that each loaded article gets its own sheet.
     */
    var commentDialog: CommentBottomSheet? = null


    override fun isFullScreen() = true


    override fun getLayoutId2(): Int = R.layout.activity_short_video_single_detail

    /**
     * Runs both at creation and from onNewIntent. bindPlayer must come before loadNewsItem, which
     * may call player.post. On a second run, the existing presenter is reused rather than
     * recreated.
     */
    override fun initData2() {
        bindPlayer(floatWindowView)
        StatusBarUtils.setNavigationBarColor(this, Color.BLACK)
        StatusBarUtils.clearStatusBarLightIcons(this)

        // Must come before loadNewsItem, because requestNewsDetail sends the injected contentId
        // and contentType.
        ARouter.getInstance().inject(this)
        if (presenter == null) {
            presenter = VerticalVideoPresenter(context, this)
        }
        // The presenter always gets content type 1 here, whatever contentType was injected.
        presenter!!.setContentType(1)

        loadNewsItem()

        setupPlayerCallbacks()

    }

    /**
     * 绑定播放器控件。
     */
    private fun bindPlayer(floatWindowView: View) {
        player = floatWindowView.findViewById(R.id.video_view)
    }

    /**
     * 保存当前的播放内核与缓存管理器，并切换为 Exo 实现。
     */
    fun initPlayerManagers() {
        // This guard stops a later onStart from saving the Exo classes this method set itself.
        // Without it, a second onStart would store Exo2PlayerManager, and releasePlayers would
        // then restore Exo instead of the earlier manager.
        if (!::videoPlayerManager.isInitialized) {
            videoPlayerManager = PlayerFactory.getPlayManager()
            cacheManager = CacheFactory.getCacheManager()
        }
        // These are global factory settings, so they apply to every player created until
        // releasePlayers restores the saved classes.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)
    }

    override fun afterReleaseStopTracking(time: Long) {

    }

    /**
     * 请求文章详情。
     */
    fun requestNewsDetail() {
        // The reply arrives in handleNewsDetailResult. A failure arrives in handleError under the
        // RequestNewsDetailLogic name.
        val params = NewsDetailParams().apply {
            setId(contentId)
            setContentType(contentType)
        }
        presenter!!.requestNewsDetailResult(params)
    }

    override fun backClick(view: View?) {
        finish()
    }

    override fun commentClick(view: View?) {
        showComments()
    }

    /**
     * 数据加载完成后，统一处理埋点与页面渲染。
     */
    fun onArticleReady() {
        // Both events carry the article id, the page's contentType and 0.
        EventBus.getDefault().post(AddCountEvent(articleDetail!!.getId(), contentType, 0))
        EventBus.getDefault().post(AddIntegralEvent(articleDetail!!.getId(), contentType, 0))
        PageStatsHelper.trackPageIfNeeded(buildPageInfo())
        // bindVideo ends with a programmatic start click, so the video begins playing as soon as
        // the detail is ready.
        bindVideo(articleDetail!!)
        // Clearing the old sheet first makes ensureCommentDialog build one for the current
        // article, which matters after onNewIntent loads a different item.
        commentDialog = null
        ensureCommentDialog()
    }

    /**
     * 刷新点赞展示。
     */
    fun refreshPraiseState() {
        // The praised flag uses 1 for praised and 0 for not praised, as handleAddPraise and
        // handleCancelPraise set it.
        player.setPraiseInfo(articleDetail!!.getPraiseCount(), articleDetail!!.getIsPraise())
    }

    override fun followClick(view: View?) {

    }

    /**
     * 初始化评论弹窗。
     */
    fun ensureCommentDialog() {
        // Creates the sheet when none exists and reuses it. When articleDetail is still null it stays
        // null, and showComments would then fail on the !!.
        if (commentDialog == null) {
            articleDetail?.let { detail ->
                commentDialog = CommentBottomSheet.newInstance(
                    detail.getId(),
                    detail.getIsComment(),
                    detail.getIsShield(),
                    buildPageInfo()
                ).apply {
                    // Comment additions and removals reported by the sheet are applied to the
                    // player's count through updateCommentCount.
                    setCountListener { add, count ->
                        updateCommentCount(add, count)
                    }
                }
            }
        }
    }

    /**
     * 播放器回调设置。
     */
    fun setupPlayerCallbacks() {
        // The start button is hidden, but bindVideo and oneClick still start playback by calling
        // performClick on it.
        player.getStartButton().visibility = View.GONE
        player.getTopLayout().visibility = View.VISIBLE
        // The page is full screen, so the top bar is pushed below the status bar.
        StatusBarUtils.offsetViewDownByStatusBar(context, player.getTopLayout())
        // Apart from logging, these callbacks only switch the progress view: it is shown on a
        // start error, a stop or completion, and hidden once the video is prepared or resumed.
        player.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onPlayError(url: String?, vararg objects: Any?) {
                LogUtils.log("${hashCode()}onPlayError: ")
            }

            override fun onClickStartThumb(url: String?, vararg objects: Any?) {
                LogUtils.log("${hashCode()}onClickStartThumb: ")
            }

            override fun onClickBlank(url: String?, vararg objects: Any?) {
                LogUtils.log("${hashCode()}onClickBlank: ")
            }

            override fun onClickStartError(url: String?, vararg objects: Any?) {
                super.onClickStartError(url, *objects)
                LogUtils.log("${hashCode()}onClickStartError: ")
                this@ShortVideoSingleDetailActivity.player.getProgress().visibility = View.VISIBLE
            }

            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                super.onStartPrepared(url, *objects)
                LogUtils.log("${hashCode()}onStartPrepared: ")
            }

            override fun onClickStop(url: String?, vararg objects: Any?) {
                super.onClickStop(url, *objects)
                LogUtils.log("${hashCode()}onClickStop: ")
                this@ShortVideoSingleDetailActivity.player.getProgress().visibility = View.VISIBLE
            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                super.onQuitFullscreen(url, *objects)
                this@ShortVideoSingleDetailActivity.player.getTopLayout().visibility = View.VISIBLE
            }

            override fun onClickStartIcon(url: String?, vararg objects: Any?) {
                LogUtils.log("${hashCode()}onClickStartIcon: ")
                // Visibility follows the playing state reported at the moment of the callback: it
                // is shown when the manager reports playing and hidden otherwise.
                if (this@ShortVideoSingleDetailActivity.player.getGSYVideoManager()
                        .isPlaying()
                ) {
                    this@ShortVideoSingleDetailActivity.player.getProgress().visibility = View.VISIBLE
                } else {
                    this@ShortVideoSingleDetailActivity.player.getProgress().visibility = View.GONE
                }
            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
                LogUtils.log("${hashCode()}onPrepared: ")
                this@ShortVideoSingleDetailActivity.player.getProgress().visibility = View.GONE
            }

            override fun onClickResume(url: String?, vararg objects: Any?) {
                LogUtils.log("${hashCode()}onClickResume: ")
                this@ShortVideoSingleDetailActivity.player.getProgress().visibility = View.GONE
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                LogUtils.log("${hashCode()}onAutoComplete: ")
                this@ShortVideoSingleDetailActivity.player.getProgress().visibility = View.VISIBLE
            }
        })
    }

    override fun handleAddCollect(bean: NewsCollectBean?) {
        // The local flag changes only after the server confirms. That is how the next collect
        // toggle in shareClick knows to cancel instead.
        articleDetail!!.setIsCollect(1)
        ToastUtils2.show(getString(R.string.coll_success))
        EventBus.getDefault().post(AddCollectionEvent(contentId))
        EventBus.getDefault().post(AddIntegralEvent(contentId, 0, 16))
    }

    override fun handleAddComment(response: CommonResponse?) {

    }

    override fun handleAddPraise(bean: NewsPraiseBean?) {

        // The count and flag change only on confirmation, and the display is then redrawn from
        // articleDetail.
        articleDetail!!.addPraise(true)
        articleDetail!!.setIsPraise(1)
        refreshPraiseState()
    }

    override fun handleCancelCollect(bean: NewsCollectBean?) {
        articleDetail!!.setIsCollect(0)
        ToastUtils2.show(getString(R.string.coll_cancel))
        EventBus.getDefault().post(CancelCollectionEvent(contentId))
    }

    override fun handleCancelPraise(bean: NewsPraiseBean?) {
        articleDetail!!.addPraise(false)
        articleDetail!!.setIsPraise(0)
        refreshPraiseState()

    }

    override fun handleDeletePai(response: CommonResponse?) {

    }

    /**
     * Observers are matched by the request class name, ignoring case. Only these five requests
     * show the message; errors from other observers are ignored.
     */
    override fun handleError(showToast: Boolean, observerName: String?, code: Int, message: String?) {
        if (RequestNewsDetailLogic::class.java.name
                .equals(observerName, ignoreCase = true)
        ) {
            ToastUtils2.show(message)
        } else if (AddCollectLogic::class.java.name
                .equals(observerName, ignoreCase = true)
        ) {
            ToastUtils2.show(message)
        } else if (CancelCollectLogic::class.java.name
                .equals(observerName, ignoreCase = true)
        ) {
            ToastUtils2.show(message)
        } else if (observerName!!.equals(
                NewsAddPraiseLogic::class.java.name,
                ignoreCase = true
            )
        ) {
            ToastUtils2.show(message)
        } else if (observerName.equals(
                NewsCancelPraiseLogic::class.java.name,
                ignoreCase = true
            )
        ) {
            ToastUtils2.show(message)
        }
    }

    override fun handleFollowMedia(response: CommonResponse?, params: FollowMediaParams?) {

    }

    override fun handleMediaAddPraise(bean: NewsPraiseBean?) {

    }

    override fun handleMediaContentDetail(bean: MediaBean?) {

    }

    override fun handleMediaDelPraise(bean: NewsPraiseBean?) {

    }

    override fun handleNewsDetailResult(result: NewsDetailResult) {
        // This is stored even when it is null, but playback and tracking start only for a non-null
        // detail.
        articleDetail = result.getArticleDetailResult()
        if (articleDetail != null) {
            onArticleReady()
        }

    }

    override fun isEventBus() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleState(event: PaiPraiseStateEvent) {
        // Returns early whenever isTopActivity() is true, so counts are copied from the event only
        // while it reports false.
        if (isTopActivity()) {
            return
        }
        // A negative count means the event carries no change for that field. For example, a
        // comment count of -1 leaves the comment display alone.
        if (event.getCommentCount() >= 0) {
            articleDetail!!.setCommentCount(event.getCommentCount())
            player.setCommentInfo(
                event.getCommentCount(),
                articleDetail!!.getIsComment(),
                articleDetail!!.getIsShield()
            )

        }
        if (event.getPraiseCount() >= 0) {
            articleDetail!!.setPraiseCount(event.getPraiseCount())
            articleDetail!!.setIsPraise(event.getIsPraise())
            player.setPraiseInfo(event.getPraiseCount(), event.getIsPraise())
        }
        // The share count must be strictly positive, so 0 is also skipped here, unlike the two
        // counts above.
        if (event.getShareCount() > 0) {
            articleDetail!!.setShareCount(event.getShareCount())
            player.setShareCount(event.getShareCount())
        }
    }

    /**
     * 填充播放器与详情。
     */
    fun bindVideo(result: ArticleDetailResult) {
        // The article id serves as both the item id and the play tag, and the video loops.
        player.setItemId(result.getId())
        player.setLooping(true)
        player.setPlayTag(result.getId())
        player.loadCoverImage(result.getMCoverImg_s(), R.drawable.vc_default_image_9_16)
        // Only sets up the source lazily with the video path and cache enabled. Playback starts
        // with the click at the end.
        player.setUpLazy(result.getMoVideoPath(), true, null, null, null)
        player.setDetailed(false)
        player.setArticleData(newsItem?.getArticleBean())
        player.bindArticleDetail(result)
        player.setViewClickActionInterface(this)
        player.setAutoFullWithSize(true)
        player.setShowPauseCover(true)
        player.setReleaseWhenLossAudio(true)
        player.setShowFullAnimation(false) //全屏动画
        player.setIsTouchWiget(false)
        // A payAmount above 0 marks the content as paid, and an isPaid above 0 marks it as bought.
        // The amount is passed as text, so 3 becomes "3".
        player.setPayInfo(
            result.getPayAmount() > 0,
            result.getIsPaid() > 0,
            "${result.getPayAmount()}",
            result.getContentType(),
            result.getId()
        )
        player.getStartButton().performClick()

    }

    /**
     * 评论数量变化。
     */
    fun updateCommentCount(add: Boolean, count: Int) {
        // Adds or subtracts from the player's current number. With 10 shown, add=true with count 2
        // gives 12, and add=false with count 1 gives 9. The result is not clamped at zero.
        val current = player.getCommentNum()
        val newCount = if (add) {
            current + count
        } else {
            current - count
        }
        player.setCommentCount(newCount)
    }

    override fun mediaClick(view: View?) {

    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {

        // When backFromFull reports true, the press is consumed and the activity stays open.
        if (XYVerticalPlayerManager.backFromFull(context)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Videos are left running while the floating window is showing, so a floating player keeps
        // playing after this page closes.
        if (!FloatWindowManager.isShowing()) {
            XYVerticalPlayerManager.releaseAllVideos()
        }

        // The duration is measured from enterTime, which comes from the base activity.
        PageStatsHelper.trackPageDuration(
            buildPageInfo(),
            1.0,
            enterTime
        )
        articleDetail?.let {
            AnalyticsManager.getInstance().trackPageStay(
                false,
                it.getId(),
                it.getTitle(),
                it.getUrl(),
                it.getChannelId(),
                it.getChannelName()
            )
            AnalyticsReporter.getInstance().reportStay(
                it.getUrl(),
                enterTime
            )
        }
        presenter?.run {
            destroy()
            presenter = null
        }
        // Depends on initPlayerManagers having run in onStart, because it reads the lateinit
        // managers it saved.
        releasePlayers()

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent must be set before initData2, so that injection and loadNewsItem read the
        // new extras.
        setIntent(intent)
        initData2()
    }

    // 暂停时是否正在播放，用于返回时恢复播放
    var wasPlayingOnPause = false

    // 是否跳过下一次 onResume 中的恢复播放
    var skipNextResume = false

    override fun onPause() {
        super.onPause()

        // 记录播放状态并暂停播放
        wasPlayingOnPause = XYVerticalPlayerManager.instance().isPlaying
        if (wasPlayingOnPause) {
            XYVerticalPlayerManager.onPause()
        }

        articleDetail?.let { detail ->
            val item = AnalyticsItem().apply {
                setId(detail.getId())
                setTitle(detail.getTitle())
                setUrl(detail.getUrl())
                setPublishTime(detail.getPublishTime())
                setChannelId(detail.getChannelId())
                setCoverImage(detail.getMCoverImg_s())
            }
            BehaviorTracker.getInstance().trackPageEnd(item)

        }

    }

    override fun onResume() {
        super.onResume()

        // 标记为跳过时只重置标记，否则恢复播放状态
        if (skipNextResume) {
            skipNextResume = false
        } else if (wasPlayingOnPause) {
            XYVerticalPlayerManager.onResume()
        }

        articleDetail?.let {
            AnalyticsManager.getInstance().trackPageStay(
                true,
                it.getId(),
                it.getTitle(),
                it.getUrl(),
                it.getChannelId(),
                it.getChannelName()
            )
            // The page name is set before trackPageStart so that the start event is recorded under
            // "NewsView".
            BehaviorTracker.getInstance().setPageName("NewsView")
            val item = AnalyticsItem().apply {
                setId(it.getId())
                setTitle(it.getTitle())
                setUrl(it.getUrl())
                setPublishTime(it.getPublishTime())
                setChannelId(it.getChannelId())
                setCoverImage(it.getMCoverImg_s())
            }
            BehaviorTracker.getInstance().trackPageStart(item)
        }


    }

    override fun onStart() {
        super.onStart()
        // Runs on every start. The guard in initPlayerManagers keeps the managers that were saved
        // the first time.
        initPlayerManagers()
    }

    override fun oneClick() {
        player.getStartButton().performClick()
    }

    override fun praiseClick(view: View?) {
        // Does nothing until an article detail is loaded.
        var detail = articleDetail ?: return

        val params = NewsAddPraiseParams().apply {
            // The request id is contentId, not the detail's id.
            setId(contentId)
        }

        val map: HashMap<String?, String?> = HashMap()
        map["id"] = detail.getId()
        map["title"] = detail.getTitle()
        map["url"] = detail.getUrl()
        map["channel_name"] = detail.getChannelName()
        map["content_type"] = "" + detail.getContentType()
        // The current praised flag picks the action: 1 cancels the praise and any other value adds
        // one. The flag and count themselves change only in handleAddPraise and
        // handleCancelPraise.
        if (detail.getIsPraise() == 1) {
            presenter!!.cancelPraise(params)
            StatisticsDispatcher.getInstance().onEvent(map)
        } else {
            presenter!!.addPraise(params)
            // The article's id is preferred, with the request's contentId as the fallback. The
            // integral event carries 0 and 2.
            val id = if (articleDetail != null) articleDetail!!.getId() else params.getId()

            EventBus.getDefault().post(AddIntegralEvent(id, 0, 2))

            // 重新读取当前详情
            detail = articleDetail ?: return

            AnalyticsManager.getInstance().trackPraise(
                detail.getId(),
                detail.getTitle(),
                detail.getUrl(),
                detail.getChannelId(),
                detail.getChannelName()
            )
            AnalyticsReporter.getInstance().reportPraise(detail.getUrl())

            val item = AnalyticsItem().apply {
                setId(detail.getId())
                setTitle(detail.getTitle())
                setUrl(detail.getUrl())
                setPublishTime(detail.getPublishTime())
                setChannelId(detail.getChannelId())
                setCoverImage(detail.getMCoverImg_s())
            }
            BehaviorTracker.getInstance().trackPraise(item)
            StatisticsDispatcher.getInstance().onSubscribe(map)
        }
        PageStatsHelper.trackPageWithFlag(
            detail.getIsPraise() == 0,  // 0->1 表示点赞，true；1->0 表示取消点赞，false
            buildPageInfo()
        )
    }

    override fun shareClick(view: View?) {
        // The share info is built from the current detail, with list pattern 8.
        val shareInfo = ShareInfo.getShareInfo(articleDetail)
        shareInfo.setmListPattern(8)
        ShareHelper.getInstance().setCollectListener(object : ShareHelper.CollectListener {
            override fun onCollectChanged(position: Int) {
                val detail = articleDetail

                // The current collect flag picks the request: 1 cancels the collection and
                // anything else adds it. The flag is updated only in handleAddCollect and
                // handleCancelCollect.
                if (detail!!.getIsCollect() == 1) {
                    val params = CancelCollectParams().apply {
                        setContentIds(contentId)
                    }
                    presenter!!.cancelCollect(params)
                } else {
                    val params = AddCollectParams().apply {
                        setContentId(contentId)
                    }

                    presenter!!.addCollect(params)
                    PageStatsHelper.trackEmpty(buildPageInfo())


                    val item = AnalyticsItem().apply {
                        setId(detail.getId())
                        setTitle(detail.getTitle())
                        setUrl(detail.getUrl())
                        setPublishTime(detail.getPublishTime())
                        setChannelId(detail.getChannelId())
                        setCoverImage(detail.getMCoverImg_s())
                    }
                    BehaviorTracker.getInstance().trackCollect(item)
                }
                if (detail != null) {
                    // The first argument is true when the item was not collected before this
                    // toggle, that is, when it is being added.
                    AnalyticsManager.getInstance().trackFavorite(
                        detail.getIsCollect() != 1,
                        detail.getId(),
                        detail.getTitle(),
                        detail.getUrl(),
                        detail.getChannelId(),
                        detail.getChannelName()
                    )

                    //  统计
                    val map: HashMap<String?, String?> = HashMap()
                    map["id"] = detail.getId()
                    map["title"] = detail.getTitle()
                    map["url"] = detail.getUrl()
                    map["channel_name"] = detail.getChannelName()
                    map["content_type"] = "" + detail.getContentType()
                    // Reads the same collect flag as before, because the presenter's reply has not
                    // yet been applied by this point in the code.
                    if (detail.getIsCollect() == 1) {
                        StatisticsDispatcher.getInstance().onArticleOpen(map)
                    } else {
                        StatisticsDispatcher.getInstance().onArticleRead(map)
                    }
                }
            }

            override fun onCollectDismissed() {
                // A dismissed share dialog counts as one share locally. For example, 5 becomes 6,
                // and the player is updated to match.
                articleDetail!!.setShareCount((articleDetail!!.getShareCount() + 1))
                player.setShareCount(articleDetail!!.getShareCount())
            }
        })

        ShareHelper.getInstance().showSimpleShareDialog(activity, shareInfo, false)
    }

    override fun startTracking() {

    }

    override fun stopTracking() {
    }

    override fun setPresenter(t: VerticalVideoWrapper.Presenter) {
        this.presenter = t
    }


    /**
     * An optional Parcelable extra. Besides seeding articleDetail, it supplies the article bean
     * that bindVideo passes to the player.
     */
    var newsItem: NewsItemBean? = null

    private fun loadNewsItem() {
        // When the extra is present, its id and type replace the injected contentId and
        // contentType.
        newsItem = intent.getParcelableExtra("newsItemBean")
        val articleBean = if (newsItem != null) {
            newsItem!!.getArticleBean().also {
                contentId = newsItem!!.getId()
                contentType = newsItem!!.getContentType()
            }
        } else {
            null
        }

        // A local detail is built only for free items that have a video path. An item with
        // payAmount 2, or with an empty path, is requested from the server instead.
        if (newsItem != null && articleBean != null
            && !TextUtils.isEmpty(articleBean.getMoVideoPath())
            && !(articleBean.getPayAmount() > 0)
        ) {
            articleDetail = ArticleDetailResult().apply {
                setId(contentId)
                setContentType(contentType)
                setMCoverImg_s(articleBean.getCoverImg_s())
                setMoVideoPath(articleBean.getMoVideoPath())
                setPayAmount(articleBean.getPayAmount())
                setIsPaid(articleBean.getIsPaid())
                setDescription(articleBean.getDescription())
                setTitle(articleBean.getLongTitle())
                setUserName(articleBean.getUserName())
                setCreatetime(articleBean.getCreatetime())
                setPublishTime(articleBean.getPublishTime())
                setOpenPraise(articleBean.getOpenPraise())
                setPraiseCount(articleBean.getPraiseCount())
                setIsPraise(articleBean.getIsPraise())
                setCommentCount(articleBean.getCommentCount())
                setIsComment(articleBean.getIsComment())
                setShareCount(articleBean.getShareCount())
            }
            // Posting to the player defers onArticleReady until the current initData2 pass has
            // finished, so the player callbacks are already set up.
            player.post { onArticleReady() }
        } else {
            requestNewsDetail()
        }
    }

    /**
     * 恢复进入页面前的播放内核与缓存管理器。
     */
    fun releasePlayers() {
        // Restores the classes of the saved instances, so the factories go back to what they held
        // before this page's first onStart.
        PlayerFactory.setPlayManager(videoPlayerManager.javaClass)
        CacheFactory.setCacheManager(cacheManager.javaClass)
    }

    fun showComments() {
        ensureCommentDialog()
        commentDialog!!.showDialog(supportFragmentManager)
    }

    /**
     * Returns an empty PageInfoBean when no detail is loaded. Otherwise it copies the detail's
     * content type, id, title, URL, publish time and channel.
     */
    private fun buildPageInfo(): PageInfoBean {
        return PageInfoBean().apply {
            articleDetail?.let {
                setContentType(it.getContentType())
                setId(it.getId())
                setTitle(it.getTitle())
                setUrl(it.getUrl())
                setPublishTime(it.getPublishTime())
                setChannelId(it.getChannelId())
                setChannelName(it.getChannelName())
            }
        }
    }


}
