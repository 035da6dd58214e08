/*
 * Shows one video item with a player, credits, related items and a paged comment list, opened by
 * ARouter with extras and an optional NewsItemBean. applyIntentData may start the player from that
 * bean, then requestDetail asks NewsDetailPresenter for the detail. handleNewsDetailResult stores
 * articleDetail, the shared state most handlers check, fills the page and loads the first comment
 * page through refreshBottomBar. A separate CommentPresenter handles comment requests, and its
 * listener callbacks here update commentAdapter, commentCount and the bottom bar, while EventBus
 * handlers keep praise, deletion and follow state in step. Lifecycle hooks touch the shared player
 * only when its tag names this class.
 */
package com.dravator.basic.news.detail

import app.login.UserManager
import app.news.adapter.BaseItemAdapter
import app.news.adapter.CommentAdapter
import app.news.adapter.NewsDetailReporterAdapter
import app.news.adapter.NewsListAdapter2
import app.news.adapter.ReporterAdapter
import app.alert.AlertDialogBuilder
import analytics.AnalyticsManager
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.ArraySet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.CoreApplication
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.widget.BottomBar
import com.dravator.basic.core.widget.FolderTextView
import com.dravator.basic.core.widget.FollowButton
import com.dravator.basic.core.widget.RepeatCommentFooter
import com.dravator.basic.core.widget.media.FloatPlayerView
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.logic.news.AddCollectLogic
import com.dravator.basic.dao.logic.news.AddCommentLogic
import com.dravator.basic.dao.logic.news.CancelCollectLogic
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic
import com.dravator.basic.dao.logic.news.RequestCommentListLogic
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic
import com.dravator.basic.dao.logic.uar.GetRelatedRecomListLogic
import com.dravator.basic.dao.model.events.AddCollectionEvent
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.CancelCollectionEvent
import com.dravator.basic.dao.model.events.MediaFollowEvent
import com.dravator.basic.dao.model.events.StateEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsDetailParams
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.news.ArticleDetailResult
import com.dravator.basic.dao.model.response.news.CommentActionBean
import com.dravator.basic.dao.model.response.news.CommentBean
import com.dravator.basic.dao.model.response.news.CommentListResult
import com.dravator.basic.dao.model.response.news.DGReporterBean
import com.dravator.basic.dao.model.response.news.MediaPGCDetailData
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.news.ReporterArrBean
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.dao.presenter.news.NewsDetailPresenter
import com.dravator.basic.dao.wrapper.news.DetailWrapper
import com.dravator.basic.news.R
import com.dravator.basic.news.widget.DGReporterView
import com.dravator.basic.news.widget.DetailAvertView
import com.dravator.basic.news.widget.HZOneReporterView
import com.dravator.basic.news.widget.HZReporterView
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams
import com.dravator.module_uar.bean.param.PageInfoBean
import app.presenter.CommentPresenter
import app.config.AdvertManager
import app.config.AppConfig
import app.config.AppFeatureConfig
import app.config.DateUtils2
import app.config.DeviceInfo
import app.config.AppIdUtil
import app.config.IntegralReporter
import app.constant.ApiUrls
import decoration.CommentDividerDecoration
import app.dialog2.CommentInputDialog
import decoration.LinearSpacingItemDecoration
import app.event.PraiseEvent
import app.event.DeleteCommentEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.floatwindow.FloatWindowManager
import app.util2.ImageSizer
import app.util2.ListDividers
import app.config.ReadHistory
import app.util2.PageStatsHelper
import app.util2.PermissionHelper
import app.util2.RouteNavigator
import app.util2.ShareHelper
import app.util2.StatisticsDispatcher
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import org.greenrobot.eventbus.ThreadMode
import app.video.VideoPlayerManager
import app.dialog2.CommentDialog
import app.dialog2.CommentFoldDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.model.AnalyticsItem
import app.analytics.ContentTracker
import app.util.AnalyticsReporter
import app.util.AppContextHolder
import app.util.ClickUtils2
import app.util.DisplayUtils
import app.util.ImageLoader
import formatting.TextFormatter
import app.util.ToastUtils2
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.TreeMap

/**
 * Implements the detail view contract and three comment presenter contracts, so one instance takes
 * results from both NewsDetailPresenter and the CommentPresenter built in initCommentList.
 */
@Route(path = "/news/videoDetail")
class VideoDetailActivity : BaseActivity<NewsDetailPresenter>(), DetailWrapper.View, CommentPresenter.CommentActionListener, CommentPresenter.CommentLoadListener, CommentPresenter.CommentPresenterView
{



    // Every lateinit view below is assigned in bindViews, which initData2 runs first; reading one
    // of them earlier throws UninitializedPropertyAccessException.
    lateinit var descriptionView: FolderTextView

    lateinit var extensionText: TextView

    lateinit var praiseAnimView: LottieAnimationView

    lateinit var shareButton: ImageView

    lateinit var reportersContainer: RelativeLayout

    lateinit var rewardRecycler: RecyclerView

    lateinit var reportersRecycler: RecyclerView

    lateinit var bottomBar: BottomBar

    lateinit var commentListLayout: LinearLayout

    lateinit var subscribeLogo: ImageView

    lateinit var subscribeName: TextView

    lateinit var subscribeSign: TextView

    lateinit var followButton: FollowButton

    lateinit var subscribeInfoLayout: LinearLayout

    lateinit var advertView: DetailAvertView

    lateinit var originalTag: TextView



    // Filled by ARouter injection, then replaced by the bean's id in applyIntentData when a
    // newsItemBean extra exists. It keys the detail, comment, related, collect and praise
    // requests.
    @JvmField
    @Autowired
    var contentId: String? = null

    // Sent with the detail request; replaced by the bean's contentType when a newsItemBean extra
    // exists.
    @JvmField
    @Autowired
    var contentType: Int = 0

    // When non-empty it wins over articleDetail.channelName in page info and every statistics map.
    // No code here overwrites it from the bean.
    @JvmField
    @Autowired
    var channelName: String? = null

    // Null until handleNewsDetailResult, the only place that assigns it. Bottom bar actions,
    // share, follow and buildPageInfo check it before acting, while several later steps assume it
    // is set.
    var articleDetail: ArticleDetailResult? = null

    lateinit var aboutAdapter: LRecyclerViewAdapter

    lateinit var relatedNewsAdapter: NewsListAdapter2

    // The three parameter objects are rebuilt by each initCollectParams call from the current
    // contentId and then reused by every collect, uncollect and praise request.
    lateinit var addCollectParams: AddCollectParams

    lateinit var praiseParams: NewsAddPraiseParams

    lateinit var cancelCollectParams: CancelCollectParams

    lateinit var itemDecoration: DividerDecoration

    // Local comment total shown in the bottom bar. It is seeded from articleDetail.commentCount,
    // raised by one for each accepted new comment, lowered on deletion and replaced by the child
    // screen's total in onActivityResult.
    var commentCount: Int = 0

    lateinit var reporterAdapter: ReporterAdapter

    lateinit var commentPresenter: CommentPresenter

    lateinit var commentAdapter: CommentAdapter<CommentBean>

    lateinit var commentWrapperAdapter: LRecyclerViewAdapter

    // The list bean passed in, if any. Its channelName and non-empty channelId take precedence
    // over the detail's, and its pageInfoBean is reported as the previous page in
    // recordDetailStats.
    var newsItem: NewsItemBean? = null

    // Set once applyIntentData has started the player from the bean. handleNewsDetailResult then
    // skips initVideoPlayer, and handleError leaves a failed detail request off the empty layout.
    var detailPreloaded = false

    lateinit var backButton: ImageButton

    // Guards onStartPrepared so the integral and view reports go out on the first prepare only;
    // initVideoPlayer does not reset it.
    var startPrepared = false

    lateinit var aboutRecycler: LRecyclerView

    lateinit var commentRecycler: LRecyclerView

    lateinit var emptyLayout: EmptyLayout

    lateinit var relatedLayout: LinearLayout

    lateinit var videoPlayer: XYVideoPlayer

    lateinit var titleText: TextView

    lateinit var timeText: TextView

    lateinit var refreshLayout: SmartRefreshLayout

    lateinit var noCommentText: TextView


    // Comments removed from the list because their text matched an earlier one. The footer added
    // in handleNormalComments opens them in CommentFoldDialog.
    val repeatComments = mutableListOf<CommentBean>()

    // Texts already shown in the list. Page 1 clears it and the folded comments, so a reload
    // judges repeats afresh.
    val commentContents: MutableSet<String> = ArraySet()

    // Whether the shared player was playing when onPause ran; onResume resumes only if it was and
    // the player still carries this screen's tag.
    var wasPlaying = false

    override fun isEventBus(): Boolean {
        return true
    }



    // Mirrors a comment praise made on another screen by reusing the row update behind the
    // presenter callbacks. The 0 passed as isPraise is ignored by both callbacks.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentPraiseEvent(event: PraiseEvent)
    {
        if (event.isPraise)
        {
            praiseSuccess(event.praiseNum, 0, event.commentId)
        } else
        {
            delPraiseSuccess(event.praiseNum, 0, event.commentId)
        }
    }


    // Hands the comment's txt, or content when txt is null or empty, to CommentInputDialog; the
    // dialog's callback only opens the delete confirmation.
    private fun showCommentMenu(bean: CommentBean)
    {
        val content = if (bean.txt.isNullOrEmpty()) bean.content else bean.txt
        CommentInputDialog(content) { showDeleteDialog(bean) }.showDialog(getSupportFragmentManager())
    }


    fun getClassName(): String {
        return javaClass.simpleName
    }


    // The tag is the class's simple name, so every VideoDetailActivity instance shares it.
    // onPause, onResume, onBackPressed and onDestroy compare the shared player's tag against it
    // before touching playback.
    fun getPlayTag(): String {
        return this.getClassName()
    }


    override fun getStatusBarColor() = "#000000"

    override fun getLayoutId2() = R.layout.activity_video_detail

    // Also rerun from onNewIntent with the new intent, so binding, injection and the whole load
    // sequence repeat for the new content.
    override fun initData2() {

        val root: View = this.floatWindowView
        // Binding comes first because every later step reads the lateinit view fields.
        bindViews(root)

        // Injection fills contentId, contentType and channelName from extras; applyIntentData runs
        // after it so a newsItemBean can override the first two.
        ARouter.getInstance().inject(this)
        presenter.setContentType(1)
        // initRelatedList ends by calling initCommentList, which creates commentAdapter and
        // commentPresenter. That has to happen before applyIntentData, whose request path reaches
        // loadComments and shouldHideComments, both of which use them.
        initRelatedList()
        applyIntentData()
        initRefresh()

        videoPlayer.setPlayBtnSupportPos(listOf(1, 2))

        emptyLayout.setOnLayoutClickListener { v -> this.onEmptyRetry(v) }


        val commentTab = root.findViewById<View>(R.id.tv_comment_list)
        val hotCommentTab = root.findViewById<View>(R.id.llHotCommentContainer)
        val relatedTab = root.findViewById<View>(R.id.tv_related_content)
        val hotRecommendTab = root.findViewById<View>(R.id.ll_hot_recommend)

        // Exactly one pair of section headers ends up visible: the hot comment and hot recommend
        // pair when the feature flag is on, the plain comment and related pair otherwise.
        if (AppFeatureConfig.useHotCommentLayout())
        {
            commentTab.visibility = View.GONE
            relatedTab.visibility = View.GONE
            hotCommentTab.visibility = View.VISIBLE
            hotRecommendTab.visibility = View.VISIBLE
        } else
        {
            commentTab.visibility = View.VISIBLE
            relatedTab.visibility = View.VISIBLE
            hotCommentTab.visibility = View.GONE
            hotRecommendTab.visibility = View.GONE
        }

        // Each bottom bar action except opening the comment screen returns early until
        // articleDetail has loaded.
        bottomBar.setBottomClickListener(object : BottomBar.BottomClickListener
        {
            fun onEmptyClick()
            {
            }

            override fun onCommentClick()
            {
                openCommentDetail(this@VideoDetailActivity)
            }

            override fun onSendComment(content: String)
            {
                if (getArticleDetail(this@VideoDetailActivity) == null) return
                // Empty reply and parent ids make sendComment post a top-level comment rather than
                // a reply.
                postComment(this@VideoDetailActivity, "", content, "")
            }

            override fun onPraiseClick(view: Int)
            {
                if (getArticleDetail(this@VideoDetailActivity) == null) return
                doPraise(this@VideoDetailActivity, view)
            }

            override fun onCollectClick(view: Int)
            {
                if (getArticleDetail(this@VideoDetailActivity) == null) return
                // One statistics map serves both directions; channel_name prefers the routed
                // channelName over the detail's, and content_type goes out as text.
                val collectInfo = hashMapOf<String, String?>("id" to getArticleDetail(this@VideoDetailActivity)!!.id, "title" to getArticleDetail(this@VideoDetailActivity)!!.title, "url" to getArticleDetail(this@VideoDetailActivity)!!.url, "channel_name" to if (channelName.isNullOrEmpty()) getArticleDetail(this@VideoDetailActivity)!!.channelName else channelName, "content_type" to getArticleDetail(this@VideoDetailActivity)!!.contentType.toString())
                // A view value of 0 adds the collection and records it with PageStatsHelper,
                // AnalyticsManager and StatisticsDispatcher; any other value records the cancel
                // and asks the presenter to remove it.
                if (view == 0)
                {
                    (getAddCollectPresenter(this@VideoDetailActivity) as NewsDetailPresenter).addCollect(getCollectParams(this@VideoDetailActivity))
                    PageStatsHelper.trackEmpty(getPageInfo(this@VideoDetailActivity))
                    val item = AnalyticsItem()
                    item.setId(getArticleDetail(this@VideoDetailActivity)!!.id)
                    item.setTitle(getArticleDetail(this@VideoDetailActivity)!!.title)
                    item.setUrl(getArticleDetail(this@VideoDetailActivity)!!.url)
                    item.setPublishTime(getArticleDetail(this@VideoDetailActivity)!!.publishTime)
                    item.setChannelId(getArticleDetail(this@VideoDetailActivity)!!.channelId)
                    item.setCoverUrl(getArticleDetail(this@VideoDetailActivity)!!.mCoverImg_s)
                    AnalyticsManager.getInstance().trackItemCollect(item)
                    StatisticsDispatcher.getInstance().onFavoriteEvent(collectInfo)
                } else
                {
                    StatisticsDispatcher.getInstance().onCancelCollect(collectInfo)
                    (getCancelCollectPresenter(this@VideoDetailActivity) as NewsDetailPresenter).cancelCollect(getCancelParams(this@VideoDetailActivity))
                }
                // trackCollect gets true for an add and false for a cancel, matching the branch
                // taken above.
                if (getArticleDetail(this@VideoDetailActivity) != null) ContentTracker.getInstance().trackCollect(view == 0, getArticleDetail(this@VideoDetailActivity)!!.id, getArticleDetail(this@VideoDetailActivity)!!.title, getArticleDetail(this@VideoDetailActivity)!!.url, getArticleDetail(this@VideoDetailActivity)!!.channelId, getArticleDetail(this@VideoDetailActivity)!!.channelName)
            }

            override fun onShareClick()
            {
                if (getArticleDetail(this@VideoDetailActivity) == null) return
                this@VideoDetailActivity.handleShare()
            }
        })
    }


    // Decides whether the player can start before the network detail arrives. Only a newsItemBean
    // with an article bean, a non-empty playUrl and payAmount of 0 or less qualifies; with
    // payAmount 5, for example, the page shows the loading layout and waits. Both paths end in
    // requestDetail.
    private fun applyIntentData()
    {
        val newsItemBean = intent.getParcelableExtra<NewsItemBean>("newsItemBean")
        this.newsItem = newsItemBean
        val article = if (newsItemBean != null)
        {
            this.contentId = this.newsItem!!.id
            this.contentType = this.newsItem!!.contentType
            this.newsItem!!.articleBean
        } else null
        // The params are built after contentId may have been replaced from the bean, so collect
        // and praise target the same id as the detail request.
        this.initCollectParams()
        if (this.newsItem == null || article == null || article.playUrl.isNullOrEmpty() || article.payAmount > 0)
        {
            this.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
            this.requestDetail()
            return
        }
        this.titleText.text = TextFormatter.format(article.longTitle)
        val date = DateUtils2.format(article.publishTime, "yyyy-MM-dd HH:mm:ss")
        // The media reporter style shows only the date; otherwise a non-empty source goes in
        // front, separated by two spaces, and a null or empty source leaves the date alone.
        if (AppConfig.useMediaReporterStyle())
        {
            this.timeText.text = date
        } else
        {
            val source = article.sourceName
            this.timeText.text = if (source.isNullOrEmpty()) date else "$source  $date"
        }
        // This minimal detail carries only cover, video paths, duration and channelId into
        // initVideoPlayer. It is not stored in articleDetail, which stays null until the network
        // result.
        val detail = ArticleDetailResult()
        detail.mCoverImg_s = article.coverImg_s
        detail.moVideoPath = article.moVideoPath
        detail.m3u8Url = article.m3u8Url
        detail.duration = article.duration
        detail.channelId = article.channelId
        this.initVideoPlayer(detail)
        this.detailPreloaded = true
        requestDetail()
    }

    // Requests the detail and calls loadComments straight away. When articleDetail is still null,
    // as on a first load, loadComments shows the no-comment state, and the actual comment request
    // comes from refreshBottomBar once handleNewsDetailResult has stored the detail.
    private fun requestDetail()
    {
        val params = NewsDetailParams()
        params.id = this.contentId
        params.contentType = this.contentType
        this.presenter.requestNewsDetailResult(params)
        this.loadComments()
    }

    // Requests the page held in pageNum only when a detail exists and its isShield is 0. Otherwise
    // it ends any pending refresh or load-more, hides the list, shows the no-comment text and lets
    // shouldHideComments decide whether the whole section stays. pageNum advances only in
    // handleNormalComments.
    private fun loadComments()
    {
        val detail = this.articleDetail
        if (detail != null && detail.isShield == 0)
        {
            val commentParams = GetFirstCommentListParams()
            commentParams.id = this.contentId
            commentParams.pageNum = this.pageNum
            commentParams.pageSize = this.pageSize
            this.commentPresenter.requestComments(commentParams)
        } else
        {
            this.noCommentText.visibility = View.VISIBLE
            this.refreshLayout.finishLoadMore()
            this.refreshLayout.finishRefresh()
            this.commentRecycler.visibility = View.GONE
            this.commentListLayout.visibility = if (this.shouldHideComments()) View.GONE else View.VISIBLE
        }
    }

    // With no detail loaded this returns an empty PageInfoBean, so callers such as onDestroy still
    // get an object. Fields are copied from a loaded detail only, with channelName preferring the
    // routed value.
    private fun buildPageInfo(): PageInfoBean
    {
        val page = PageInfoBean()
        val detail = this.articleDetail
        if (detail != null)
        {
            page.setChannelId(detail.channelId)
            page.setContentId(detail.id)
            page.setTitle(detail.title)
            page.setUrl(detail.url)
            page.setPublishTime(detail.publishTime)
            page.setContentType(detail.contentType)
            page.setChannelName(if (this.channelName.isNullOrEmpty()) detail.channelName else this.channelName)
            page.setPageSource(ApiUrls.PAGE_SOURCE)
        }
        return page
    }

    // The related list never pages or refreshes: no-more is set up front, pull-to-refresh is off
    // and the footer is removed.
    private fun initRelatedList()
    {
        itemDecoration = ListDividers.createSplitDivider(this)
        this.relatedNewsAdapter = NewsListAdapter2(context)
        this.relatedNewsAdapter.listMode = 2
        this.aboutAdapter = LRecyclerViewAdapter(this.relatedNewsAdapter).also {
            aboutRecycler.setAdapter(it)
        }
        this.aboutRecycler.addItemDecoration(this.itemDecoration)
        this.aboutRecycler.setNoMore(true)
        this.aboutRecycler.setPullRefreshEnabled(false)
        this.aboutRecycler.setLayoutManager(LinearLayoutManager(this.context))
        this.aboutAdapter.removeFooterView()
        // Clicks go through onRelatedItemClick, which tags the bean with this page's info before
        // navigating.
        this.relatedNewsAdapter.setItemClickListener { position, model, view -> this.onRelatedItemClick(position, model, view) }
        this.initCommentList()
    }

    // Pull-to-refresh is disabled here, so loading is driven by load-more, which calls
    // loadComments with the current pageNum; onRefresh, if it ever fires, restarts from page 1.
    private fun initRefresh()
    {
        this.refreshLayout.setEnableRefresh(false)
        this.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener
        {
            override fun onLoadMore(refreshLayout: RefreshLayout)
            {
                this@VideoDetailActivity.loadComments()
            }

            override fun onRefresh(refreshLayout: RefreshLayout)
            {
                pageNum = 1
                this@VideoDetailActivity.loadComments()
            }
        })
    }

    // Paging belongs to refreshLayout, so the LRecyclerView's own load-more and pull-refresh are
    // switched off. The presenter gets this activity as its action, load and view listener,
    // matching the three CommentPresenter interfaces the class implements.
    private fun initCommentList()
    {
        this.commentAdapter = CommentAdapter(this.context)
        this.commentAdapter.setCommentType(11)
        this.commentRecycler.setLayoutManager(LinearLayoutManager(this.context))
        this.commentRecycler.addItemDecoration(CommentDividerDecoration(this.activity))
        this.commentWrapperAdapter = LRecyclerViewAdapter(this.commentAdapter)
        this.commentRecycler.setAdapter(this.commentWrapperAdapter)
        this.commentRecycler.setLoadMoreEnabled(false)
        this.commentRecycler.setPullRefreshEnabled(false)
        this.commentAdapter.setItemViewClickListener { adapter, view, position -> this.onCommentItemClick(adapter, view, position) }
        this.commentPresenter = CommentPresenter(this.activity)
        this.commentPresenter.setActionListener(this)
        this.commentPresenter.setLoadListener(this)
        this.commentPresenter.setView(this)
    }

    // Configures the shared player for one detail. When CoreApplication's contentId is non-empty
    // and equals this screen's, the floating window is dismissed first and, at the end, playback
    // starts here from CoreApplication's currentPosition.
    private fun initVideoPlayer(detail: ArticleDetailResult)
    {
        val contentId = CoreApplication.instance().contentId
        val currentContentId = this.contentId

        if (!contentId.isNullOrEmpty() && contentId == currentContentId)
        {
            FloatWindowManager.dismiss()
        }
        // Both the player and its cover image are sized to a 16:9 ratio for one column.
        ImageSizer.getInstance().setGroupRatio(this@VideoDetailActivity.context, this@VideoDetailActivity.videoPlayer, 1, "16:9", 0f)
        ImageSizer.getInstance().setRatioByColumns(this@VideoDetailActivity.context, this@VideoDetailActivity.videoPlayer.getmCoverImage(), 1, "16:9", 0)
        this.videoPlayer.loadCoverImage(detail.mCoverImg_s, R.drawable.vc_default_image_16_9)
        if (detail.duration > 0)
        {
            this@VideoDetailActivity.videoPlayer.setCoverDurationTxt(DateUtils2.formatDuration(detail.duration.toString()))
        }
        // Start and end adverts are looked up by the detail's channelId and passed to the player
        // together with the play URL.
        val leftAdvert = AdvertManager.getInstance().getVideoStartAdvert(detail.channelId)
        val rightAdvert = AdvertManager.getInstance().getVideoEndAdvert(detail.channelId)
        this.videoPlayer.setContentId(this.contentId)
        this.videoPlayer.setContentTitle(detail.title)
        this.videoPlayer.setActivityMatchUrl(detail.moVideoPath)
        this.videoPlayer.setUpWithAdverts(detail.playUrl, true, null, null, null, leftAdvert, rightAdvert)
        this.videoPlayer.setPlayTag(this.getClassName())
        this.videoPlayer.getBackButton().setVisibility(View.GONE)
        this.videoPlayer.setThumbPlay(true)
        this.videoPlayer.setShowSmall(true)
        this.videoPlayer.setShowPauseCover(true)
        this.videoPlayer.getFullscreenButton().setOnClickListener { view -> this.onFullscreenClick(view) }
        this.videoPlayer.setAutoFullWithSize(true)
        this.videoPlayer.setReleaseWhenLossAudio(false)
        this.videoPlayer.setShowFullAnimation(false)
        this.videoPlayer.setIsTouchWiget(true)
        this.videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack()
        {
            // At the end of playback a fullscreen player first returns to the page, then every
            // video is released.
            override fun onAutoComplete(url: String?, vararg objects: Any?)
            {
                super.onAutoComplete(url, *objects)
                if (this@VideoDetailActivity.videoPlayer.isIfCurrentIsFullscreen())
                {
                    this@VideoDetailActivity.videoPlayer.onBackFullscreen()
                }
                VideoPlayerManager.releaseAllVideos()
            }

            override fun onStartPrepared(url: String?, vararg objects: Any?)
            {
                super.onStartPrepared(url, *objects)
                // Only the first prepare while startPrepared is false reports the video integral
                // and the view, so replays on this screen do not report again.
                if (!this@VideoDetailActivity.startPrepared)
                {
                    this@VideoDetailActivity.startPrepared = true
                    IntegralReporter.addVideoIntegral(this@VideoDetailActivity, this@VideoDetailActivity.contentId, url)
                    IntegralReporter.trackVideoView(this@VideoDetailActivity.contentId)
                }
            }
        })
        // The small-window button hands this same detail to showFloatPlayer.
        this.videoPlayer.getmIvShowSmall().setOnClickListener { view -> this.showFloatPlayer(detail, view) }
        if (!CoreApplication.instance().contentId.isNullOrEmpty() && CoreApplication.instance().contentId == this.contentId)
        {
            this.videoPlayer.setSeekOnStart(CoreApplication.instance().currentPosition.toLong())
            this.videoPlayer.startPlayLogic()
        }
    }

    // The clicked bean gets this page's info attached before navigation; a detail screen reads it
    // back as the previous page, as recordDetailStats does here.
    private fun onRelatedItemClick(position: Int, model: Any, view: View)
    {
        val item = model as NewsItemBean
        item.pageInfoBean = this@VideoDetailActivity.buildPageInfo()
        RouteNavigator.openNewsDetail(this@VideoDetailActivity.context, item)
    }

    // A fast second click is ignored; otherwise the folded repeat comments are shown in their own
    // dialog.
    fun onRepeatCommentClick(view: View?)
    {
        if (ClickUtils2.isFastClick()) return
        val foldDialog = CommentFoldDialog(this.repeatComments)
        foldDialog.showDialog(this.supportFragmentManager)
    }

    // Dispatches on the clicked child view's id. A reply uses the comment's username as the hint
    // and its id as both reply id and parent id. The child comment area opens the child screen
    // with the detail and its comment count. Praise toggles by isPraise: 0 sends a praise and
    // posts an integral event for the comment's author, any other value sends a cancel. The more
    // button opens showCommentMenu.
    private fun onCommentItemClick(adapter: BaseItemAdapter<*, *>?, view: View?, position: Int)
    {
        val comment = this.commentAdapter.getItems()[position]
        if (R.id.iv_comment_action == view!!.id)
        {
            showReplyDialog(comment.username, comment.id, comment.id)
        } else if (R.id.rlv_child_comment == view.id)
        {
            val action = CommentActionBean()
            action.position = position
            action.articleDetailResult = this.articleDetail
            action.commentTotal = this.articleDetail!!.commentCount
            action.commentBean = comment
            RouteNavigator.openChildComment(action, this@VideoDetailActivity.activity, this.buildPageInfo())
        } else if (R.id.tv_comment_praise == view.id)
        {
            val params = NormalCommentPraiseParams()
            params.commentId = comment.id
            this.commentPresenter.praiseComment(comment.isPraise == 0, params)
            if (comment.isPraise == 0)
            {
                val integralEvent = AddIntegralEvent()
                integralEvent.setOptionType(18)
                integralEvent.setId(comment.id)
                integralEvent.setCommentUserId(comment.userId)
                EventBus.getDefault().post(integralEvent)
            }
        } else if (R.id.iv_more == view.id)
        {
            this.showCommentMenu(comment)
        }
    }

    private fun initCollectParams()
    {
        this.addCollectParams = AddCollectParams()
        this.addCollectParams.contentId = this.contentId
        this.cancelCollectParams = CancelCollectParams()
        this.cancelCollectParams.contentIds = this.contentId
        this.praiseParams = NewsAddPraiseParams()
        this.praiseParams.id = this.contentId
    }

    private fun showRelatedContent(list: MutableList<NewsItemBean>?)
    {
        if (list != null && list.isNotEmpty())
        {
            this.relatedLayout.visibility = View.VISIBLE
            this.aboutRecycler.visibility = View.VISIBLE
            this.relatedNewsAdapter.setItems(true, list)
        } else
        {
            this.relatedLayout.visibility = View.GONE
            this.aboutRecycler.visibility = View.GONE
        }
    }


    override fun addCommentSuccess(message: String?)
    {
        ToastUtils2.show(message)
    }

    override fun addCommentFailure(errorCode: Int, message: String?)
    {
        ToastUtils2.show(message)
    }

    // A shielded detail stops here after the toast and hiding the keyboard, so the count and list
    // stay as they were loaded.
    override fun addCommentSuccess(message: String?, commentBean: CommentBean, id: String?)
    {
        ToastUtils2.show(message)
        this.toggleSoftInput(false)
        val detail = this.articleDetail
        if (detail != null && detail.isShield == 1) return

        this.commentCount++
        this.bottomBar.setCommentNum(this.commentCount)

        // A comment with no firstCommentId is top-level: it goes to position 0, and if the list
        // was empty the list replaces the no-comment text.
        if (commentBean.firstCommentId.isNullOrEmpty())
        {
            if (this.commentAdapter.getItems().size == 0)
            {
                this.commentRecycler.visibility = View.VISIBLE
                this.noCommentText.visibility = View.GONE
            }
            this.commentAdapter.addItem(0, commentBean)
            this.commentAdapter.notifyDataSetChanged()
        } else
        {
            for (index in 0 until this.commentAdapter.getItems().size)
            {
                val parent = this.commentAdapter.getItems()[index]
                if (TextUtils.equals(parent.id, commentBean.firstCommentId))
                {
                    // Each parent row keeps a short preview of its newest replies. With childNum 2
                    // and list [r1, r2], r2 is dropped, the new reply is put first giving [new,
                    // r1], and childNum becomes 3. Below 2, the reply is only prepended and
                    // counted.
                    var childCount = parent.childNum
                    if (childCount >= 2)
                    {
                        parent.list.removeAt(1)
                    }
                    childCount++
                    parent.list.add(0, commentBean)
                    parent.childNum = childCount
                    this.commentAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    // Both praise callbacks ignore their isPraise argument and write a fixed state: 0 here, 1 in
    // praiseSuccess.
    override fun delPraiseSuccess(praiseNum: Int, isPraise: Int, commentId: String?)
    {
        this.updateCommentPraise(commentId, praiseNum, 0)
    }

    // The dialog's send passes replyUserId and prevCommentId through replySubmit to sendComment,
    // where they become the reply id and the parent id.
    private fun showReplyDialog(textHint: String?, replyUserId: String?, prevCommentId: String?)
    {
        val dialog = CommentDialog(this@VideoDetailActivity.context, textHint)
        dialog.setOnSendListener { view, content -> this@VideoDetailActivity.replySubmit(replyUserId, prevCommentId, view, content) }
        dialog.show()
    }

    fun showDeleteDialog(bean: CommentBean?)
    {
        AlertDialogBuilder.AlertDialogBuilderImpl(this).setMessage(R.string.delete_comment_tips).setMessageColor(R.color.black).setMessagePadding(SizeUtils.dp2px(15.0f), SizeUtils.dp2px(25.0f), SizeUtils.dp2px(15.0f), SizeUtils.dp2px(25.0f)).setCancelTextColor(R.color.color_ios_blue).setConfirmTextColor(R.color.color_ios_blue).setCancelText(R.string.cancel_delete_comment).setConfirmText(R.string.string_delete).setListener(DeleteCommentListener(this, bean)).build().show()
    }

    // Confirm asks the comment presenter to delete the comment by id, passing true; cancel and
    // input do nothing. The list is edited only in handleDelComment, when a DeleteCommentEvent
    // arrives.
    class DeleteCommentListener(private val activity: VideoDetailActivity, private val comment: CommentBean?) : AlertDialogBuilder.AlertDialogListener
    {

        override fun onConfirm()
        {
            getCommentPresenter(activity).deleteComment(comment!!.id, true)
        }

        override fun onCancel()
        {
        }

        override fun onInput(txt: String?)
        {
        }
    }

    // Acts only on requestCode 10001 with resultCode 10002 and a comment_article extra. The
    // returned total replaces commentCount, articleDetail.commentCount and the bar's count; a
    // returned comment's children, child count and praise state are then copied onto the list row
    // with the same id.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 10001 && resultCode == 10002 && data != null)
        {
            val action = data.getParcelableExtra<CommentActionBean>("comment_article") ?: return
            this.commentCount = action.commentTotal
            this.articleDetail.apply {
                this!!.commentCount = this@VideoDetailActivity.commentCount
            }
            this.bottomBar.setCommentNum(this.commentCount)
            val changedComment = action.commentBean ?: return

            if (this.commentAdapter.getItems().isEmpty()) return

            for (index in 0 until this.commentAdapter.getItems().size)
            {
                val target = this.commentAdapter.getItems()[index]
                if (TextUtils.equals(target.id, changedComment.id))
                {
                    target.list = changedComment.list
                    target.childNum = changedComment.childNum
                    target.isPraise = changedComment.isPraise
                    target.praiseNum = changedComment.praiseNum
                    commentAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    // Leaving window fullscreen consumes the back press. Otherwise the shared player is released
    // unless a floating window is showing or another screen holds the play tag, so a floating
    // video keeps playing after this page closes.
    override fun onBackPressed()
    {
        if (VideoPlayerManager.backFromWindowFull(this))
        {
            return
        }
        if (!FloatWindowManager.isShowing() && TextUtils.equals(VideoPlayerManager.instance().playTag, this.getClassName()))
        {
            VideoPlayerManager.releaseAllVideos()
        }
        super.onBackPressed()
    }

    // The intent is replaced first so that ARouter injection and applyIntentData inside initData2
    // read the new extras.
    override fun onNewIntent(intent: Intent?)
    {
        super.onNewIntent(intent)
        this.setIntent(intent)
        this.initData2()
    }

    // Reports time on page since enterTime twice, through PageStatsHelper and AnalyticsReporter,
    // removes the pending integral id added in recordDetailStats, releases the player under the
    // same rule as onBackPressed, and stops speech recognition when an SttService is registered.
    override fun onDestroy()
    {
        super.onDestroy()
        IntegralReporter.removePendingId(this.contentId)
        val pageInfo = this.buildPageInfo()
        PageStatsHelper.trackPageDuration(pageInfo, 1.0, this.enterTime)
        AnalyticsReporter.getInstance().reportDuration(pageInfo.getUrl(), this.enterTime)
        if (!FloatWindowManager.isShowing() && TextUtils.equals(VideoPlayerManager.instance().playTag, this.getClassName()))
        {
            VideoPlayerManager.releaseAllVideos()
        }
        this.commentPresenter.destroy()
        ARouter.getInstance().navigation(SttService::class.java)?.stopRecognition()

    }

    // The playing state is sampled before pausing so onResume resumes only what this pause
    // stopped. Read-end tracking needs articleDetail, so nothing is reported before the detail
    // loads.
    override fun onPause()
    {
        super.onPause()
        val player = VideoPlayerManager.instance()
        this.wasPlaying = player.isPlaying
        if (this.wasPlaying && player.playTag.equals(this.getPlayTag()))
        {
            VideoPlayerManager.pauseVideo()
        }
        this.advertView.pausePlayback()
        if (this.articleDetail != null)
        {
            ContentTracker.getInstance().trackRead(false, this.articleDetail!!.id, this.articleDetail!!.title, this.articleDetail!!.url, this.articleDetail!!.channelId, this.articleDetail!!.channelName)
            val item = AnalyticsItem()
            item.setId(this.articleDetail!!.id)
            item.setTitle(this.articleDetail!!.title)
            item.setUrl(this.articleDetail!!.url)
            item.setPublishTime(this.articleDetail!!.publishTime)
            item.setChannelId(this.articleDetail!!.channelId)
            item.setCoverUrl(this.articleDetail!!.mCoverImg_s)
            app.analytics.ContentTracker.getInstance().trackItemEnd(item)
            StatisticsDispatcher.getInstance().onPageLeave(hashMapOf("id" to this@VideoDetailActivity.articleDetail!!.id, "title" to this@VideoDetailActivity.articleDetail!!.title, "url" to this@VideoDetailActivity.articleDetail!!.url, "tag" to this@VideoDetailActivity.articleDetail!!.tally, "channel_name" to if (TextUtils.isEmpty(this@VideoDetailActivity.channelName)) this@VideoDetailActivity.articleDetail!!.channelName else this@VideoDetailActivity.channelName, "channel_id" to this@VideoDetailActivity.articleDetail!!.channelId, "content_type" to this@VideoDetailActivity.articleDetail!!.contentType.toString()))
        }
    }

    // Advert playback resumes unconditionally, the video only under the wasPlaying rule, and
    // read-start tracking restarts through recordNewsView.
    override fun onResume()
    {
        super.onResume()
        if (this.wasPlaying && VideoPlayerManager.instance().playTag.equals(this.getPlayTag()))
        {
            VideoPlayerManager.resumeVideo()
        }
        this.advertView.resumePlayback()
        this.recordNewsView()
    }

    // Start-of-view counterpart to the end tracking in onPause: trackRead with true plus
    // trackItemStart with the same item fields. It runs on each resume and again when the detail
    // arrives.
    private fun recordNewsView()
    {
        val detail = this.articleDetail
        if (detail != null)
        {
            ContentTracker.getInstance().trackRead(true, detail.id, detail.title, detail.url, detail.channelId, detail.channelName)
            app.analytics.ContentTracker.getInstance().trackViewName("NewsView")
            val item = AnalyticsItem()
            item.setId(detail.id)
            item.setTitle(detail.title)
            item.setUrl(detail.url)
            item.setPublishTime(detail.publishTime)
            item.setChannelId(detail.channelId)
            item.setCoverUrl(detail.mCoverImg_s)
            app.analytics.ContentTracker.getInstance().trackItemStart(item)
        }
    }

    override fun praiseSuccess(praiseNum: Int, isPraise: Int, commentId: String?)
    {
        this.updateCommentPraise(commentId, praiseNum, 1)
    }


    // The cast means any presenter other than NewsDetailPresenter throws here.
    override fun setPresenter(presenter: DetailWrapper.Presenter)
    {
        this.presenter = presenter as NewsDetailPresenter
    }


    // Marks both the bar and the detail as collected, then posts an AddCollectionEvent and an
    // integral event for this contentId on EventBus.
    override fun handleAddCollect(bean: NewsCollectBean?)
    {
        this.bottomBar.setIsCollect(1)
        this.articleDetail!!.isCollect = 1
        ToastUtils2.show(this.getString(R.string.coll_success))
        EventBus.getDefault().post(AddCollectionEvent(this.contentId))
        EventBus.getDefault().post(AddIntegralEvent(this.contentId, 0, 16))
    }

    // Praise and cancel results share updatePraiseState: 1 with true here, 0 with false in
    // handleCancelPraise.
    override fun handleAddPraise(bean: NewsPraiseBean?)
    {
        this.updatePraiseState(1, true)
    }

    override fun handleCancelCollect(bean: NewsCollectBean?)
    {
        this.bottomBar.setIsCollect(0)
        this.articleDetail!!.isCollect = 0
        ToastUtils2.show(this.getString(R.string.coll_cancel))
        EventBus.getDefault().post(CancelCollectionEvent(this.contentId))
    }

    override fun handleCancelPraise(bean: NewsPraiseBean?)
    {
        this.updatePraiseState(0, false)
    }

    // The isFirstComment flag selects the branch. In the true branch, the list row with this id is
    // removed locally. In the false branch, the first page is reloaded after 500 ms rather than
    // edited locally.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDelComment(event: DeleteCommentEvent?)
    {
        if (event == null) return
        val id = event.commentId
        if (TextUtils.isEmpty(id)) return

        // With no rows loaded there is nothing to remove or reload, so the event is dropped.
        if (this.commentAdapter.getItems() == null || this.commentAdapter.getItems().isEmpty())
        {
            return
        }
        if (event.isFirstComment)
        {
            var position = -1
            var childNum = 0
            for (index in 0 until this.commentAdapter.getItems().size)
            {
                val item = this.commentAdapter.getItem(index)
                if (TextUtils.equals(item.id, id))
                {
                    position = index
                    childNum = item.childNum
                    break
                }
            }
            if (position >= 0)
            {
                this.commentAdapter.removeItem(position)
                if (this.commentAdapter.getItems().isEmpty())
                {
                    this.noCommentText.visibility = View.VISIBLE
                    this.commentRecycler.visibility = View.GONE
                }
                // The total drops by the comment plus all its children: 10 with childNum 3 becomes
                // 6.
                this.commentCount = this.commentCount - 1 - childNum
                this.bottomBar.setCommentNum(this.commentCount)
            }
        } else
        {
            this.refreshLayout.postDelayed({ this@VideoDetailActivity.reloadFirstCommentPage() }, 500L)
        }
    }

    // Resetting pageNum makes the next handleNormalComments call pass true to setItems and clear
    // the repeat tracking.
    fun reloadFirstCommentPage()
    {
        this.pageNum = 1
        this.loadComments()
    }

    // The follow button state follows the presenter result: unfollowed here, followed in
    // handleFollowMedia.
    override fun handleDelMedia(response: CommonResponse?)
    {
        followButton.setFollowed(false)
    }

    // requestLogic is the logic class name of the failing request. Each request type
    // fails in its own way: some show a toast, some hide a section.
    override fun handleError(showToast: Boolean, requestLogic: String, errorCode: Int, errorMsg: String?)
    {
        // requestLogic is compared, ignoring case, with each logic class's fully qualified name; a
        // name matching no branch does nothing.
        when
        {
            requestLogic.equals(RequestNewsDetailLogic::class.java.getName(), ignoreCase = true) ->
            {
                // 有本地假数据显示的话不显示错误
                if (!detailPreloaded)
                {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
                }
            }
            AddCollectLogic::class.java.name.equals(requestLogic, ignoreCase = true)
            -> ToastUtils2.show(errorMsg)
            CancelCollectLogic::class.java.name.equals(requestLogic, ignoreCase = true)
            -> ToastUtils2.show(errorMsg)
            AddCommentLogic::class.java.name.equals(requestLogic, ignoreCase = true)
            -> ToastUtils2.show(errorMsg)
            requestLogic.equals(NewsAddPraiseLogic::class.java.name, ignoreCase = true)
            || requestLogic.equals(NewsCancelPraiseLogic::class.java.name, ignoreCase = true)
            -> ToastUtils2.show(errorMsg)
            requestLogic.equals(RequestCommentListLogic::class.java.name, ignoreCase = true)
            ->
            {
                noCommentText.visibility = View.VISIBLE
            }
            requestLogic.equals(GetRelatedRecomListLogic::class.java.name, ignoreCase = true)
            ->
            {
                relatedLayout.visibility = View.GONE
                aboutRecycler.visibility = View.GONE
            }
        }
    }

    override fun handleErrorMsg(errorCode: Int, errorMsg: String?)
    {
        ToastUtils2.show(errorMsg)
    }

    override fun handleFollowMedia(response: CommonResponse?)
    {
        followButton.setFollowed(true)
    }

    // Main fill step once the detail arrives. articleDetail and commentCount are set before the
    // bottom bar, reporters, related list and description read them, and refreshBottomBar near the
    // end issues the comment request that loadComments could not make before the detail existed.
    override fun handleNewsDetailResult(result: NewsDetailResult)
    {
        this.articleDetail = result.articleDetailResult
        // A list bean's channelName replaces the server's unconditionally.
        if (this.newsItem != null)
        {
            this.articleDetail!!.channelName = this.newsItem!!.channelName
        }
        this.recordNewsView()

        val pubTime = DateUtils2.format(this.articleDetail!!.publishTime,
            "yyyy-MM-dd HH:mm:ss")
        val mediaInfo = this.articleDetail!!.mediaInfoApiVo
        // mediaContent "1" switches to the subscription row: logo, media name and publish time
        // appear there, the plain time text is hidden, and clicking opens the media home. The
        // follow button shows only for media the UserManager does not hold, preset as followed
        // when isSubScribe is 1.
        if (mediaInfo != null && TextUtils.equals(mediaInfo.mediaContent, "1"))
        {
            this.subscribeInfoLayout.visibility = View.VISIBLE
            subscribeInfoLayout.setOnClickListener {
                openMediaDetail(mediaInfo, it)
            }
            ImageLoader.loadImage(3, this.context, subscribeLogo, mediaInfo.mediaLogo, R.drawable.ic_circle_replace, R.drawable.ic_circle_replace)

            this.subscribeName.text = mediaInfo.mediaName
            this.subscribeSign.text = pubTime
            this.timeText.visibility = View.GONE
            if (!UserManager.getInstance().containsMedia(mediaInfo.mediaId))
            {
                this.followButton.visibility = View.VISIBLE
                this.followButton.setFollowed(mediaInfo.isSubScribe == 1)
            } else
            {
                this.followButton.visibility = View.GONE
            }
        } else
        {
            // Same time text rule as applyIntentData, now using the server detail's source name.
            if (AppConfig.useMediaReporterStyle())
            {
                this.timeText.text = pubTime
            } else
            {
                val source = this.articleDetail!!.sourceName
                this.timeText.text = if (!source.isNullOrEmpty()) "$source  $pubTime" else pubTime
            }
        }
        // commentCount is reset from the server total here, replacing any local count kept before
        // this result.
        this.commentCount = this.articleDetail!!.commentCount

        bottomBar.setVisibility(View.VISIBLE)
        this.bottomBar.initState(this.commentCount, false, articleDetail!!.isShield, articleDetail!!.isComment)
        this.initReportersSection()
        this.loadRelated()

        this.titleText.text = this.articleDetail!!.longTitle

        this.showDescription()

        val tag = this.articleDetail!!.tally
        // Shown when hideOriginalTag is off and the comma-separated tally contains the
        // R.string.original text as a whole item; for X equal to that text, "a,X,b" shows the tag
        // and "aX" does not.
        if (!AppConfig.hideOriginalTag() && !TextUtils.isEmpty(tag) && Arrays.asList(*tag.split(",").toTypedArray()).contains(this.getString(R.string.original)))
        {
            this.originalTag.setTextColor(AppThemeInstance.getInstance().getThemeColor())
            this.originalTag.visibility = View.VISIBLE
        } else
        {
            this.originalTag.visibility = View.GONE
        }
        // The advert's channel prefers the bean's non-empty channelId, falling back to the
        // detail's.
        val channelId = if (this.newsItem == null || this.newsItem!!.channelId.isNullOrEmpty())
        {
            this.articleDetail!!.channelId
        } else
        {
            this.newsItem!!.channelId
        }
        this.advertView.setAdvertData(AdvertManager.getInstance().getDetailAdvert(channelId))

        // A player already started from the bean is left alone; otherwise the server detail
        // configures it now.
        if (!this.detailPreloaded)
        {
            this.initVideoPlayer(this.articleDetail!!)
        }
        // Paid items hide the share button.
        if (this.articleDetail!!.payAmount > 0)
        {
            this.shareButton.visibility = View.GONE
        } else
        {
            this.shareButton.visibility = View.VISIBLE
        }
        this.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)

        this.bottomBar.setPraiseState(
            articleDetail!!.praiseCount,
            articleDetail!!.isPraise, articleDetail!!.openPraise)
        this.refreshBottomBar()
        this.recordDetailStats()
        if (null != this.articleDetail)
        {
            // 添加阅读统计
            ContentTracker.getInstance().trackRead(true, articleDetail!!.id, articleDetail!!.title, articleDetail!!.url, articleDetail!!.channelId, articleDetail!!.channelName)
            app.analytics.ContentTracker.getInstance().trackViewName("NewsView")
            // Read history receives a bean holding only the loaded detail's id and content type.
            ReadHistory.getInstance().addRecord(NewsItemBean(this.articleDetail!!.id, this.articleDetail!!.contentType))
            StatisticsDispatcher.getInstance().onPageEnter(hashMapOf("id" to this@VideoDetailActivity.articleDetail!!.id, "title" to this@VideoDetailActivity.articleDetail!!.title, "url" to this@VideoDetailActivity.articleDetail!!.url, "tag" to this@VideoDetailActivity.articleDetail!!.tally, "channel_name" to if (TextUtils.isEmpty(this@VideoDetailActivity.channelName)) this@VideoDetailActivity.articleDetail!!.channelName else this@VideoDetailActivity.channelName, "channel_id" to this@VideoDetailActivity.articleDetail!!.channelId, "content_type" to this@VideoDetailActivity.articleDetail!!.contentType.toString()))
        }
    }

    // Reports the page change from the bean's page info, or null when there is no bean, to this
    // page. It then marks the id pending for integral until onDestroy removes it, posts a count
    // event, and posts an integral event only when AppConfig enables integral.
    private fun recordDetailStats()
    {
        val pageInfo = this.buildPageInfo()
        val newsItem = this.newsItem
        PageStatsHelper.trackPageChange(pageInfo, if (newsItem != null) newsItem.pageInfoBean else null)

        val detail = this.articleDetail
        if (detail != null)
        {
            IntegralReporter.addPendingId(detail.id)
            EventBus.getDefault().post(AddCountEvent(detail.id, detail.contentType, 0))
            if (AppConfig.isIntegralEnabled())
            {
                EventBus.getDefault().post(AddIntegralEvent(detail.id, detail.contentType, 0, detail.tally))
            }
        }
    }

    // Embedded relateNews is shown directly; only when it is null or empty is a page of 5
    // recommendations requested for this contentId. handleRelatedContent displays a returned list
    // through the same showRelatedContent.
    fun loadRelated()
    {
        val detail = this.articleDetail!!
        if (detail.relateNews != null && detail.relateNews.isNotEmpty())
        {
            this.showRelatedContent(detail.relateNews)
        } else
        {
            val params = GetRelatedRecomListParams()
            params.setAppId(AppIdUtil.getAppId())
            params.setScene("")
            params.setDeviceId(DeviceInfo.getDeviceId())
            params.setPageSize(5)
            params.setUserId(UserManager.getInstance().getUserId())
            params.setContentId(this.contentId)
            this.presenter.requestRelatedContent(params)
        }
    }

    // These four styles return early because showDescription renders their credits as text. The
    // credit-with-reporter-views style is not in this list, so it gets both the text credits and
    // the reporter views built below.
    fun initReportersSection()
    {
        if (AppConfig.useCreditLabelStyle() || AppConfig.useCompactCreditLabelStyle() || AppConfig.useMediaReporterStyle()
            || AppConfig.useEditorLabelStyle())
        {
            return
        }
        if (this.articleDetail!!.reporterArr != null && this.articleDetail!!.reporterArr.isNotEmpty())
        {
            // The lookup styles show nothing here: they request the reporter list only when
            // sourceName equals one fixed source name, and handleReporter draws the result.
            if (AppConfig.useReporterLookup() || AppConfig.useReporterLookupV2())
            {
                val mediaName = this.articleDetail!!.sourceName
                if (!TextUtils.isEmpty(mediaName) && TextUtils.equals("样例+", mediaName))
                {
                    this.presenter.requestReporter()
                }
            } else if (AppConfig.useReporterCards())
            {
                // Cards show only reporters with a media id: none hides the container, exactly one
                // gets a single-reporter view, more get the multi-reporter view.
                this.reportersContainer.visibility = View.VISIBLE
                val reporters = ArrayList<ReporterArrBean>()
                for (reporter in this.articleDetail!!.reporterArr)
                {
                    if (reporter.reporterMediaId.isNotEmpty())
                    {
                        reporters.add(reporter)
                    }
                }
                if (reporters.isEmpty())
                {
                    this.reportersContainer.visibility = View.GONE
                } else if (reporters.size == 1)
                {
                    val oneView = HZOneReporterView(this, reporters[0])
                    this.reportersContainer.addView(oneView,
                        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT))
                } else
                {
                    this.reportersContainer.removeAllViews()
                    val reporterView = HZReporterView(this)
                    reporterView.setData(reporters)
                    this.reportersContainer.addView(reporterView,
                        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT))
                }
            } else
            {
                this.reportersContainer.visibility = View.VISIBLE
                // Card style 1 uses a horizontal list whose clicks open a reporter's media home;
                // any other value uses a flexbox grid.
                if (AppThemeInstance.getInstance().getReporterCardStyle() == 1)
                {
                    this.rewardRecycler.visibility = View.VISIBLE
                    this.reportersRecycler.visibility = View.GONE
                    val layoutManager = LinearLayoutManager(this)
                    layoutManager.setOrientation(RecyclerView.HORIZONTAL)
                    this.rewardRecycler.setLayoutManager(layoutManager)
                    this.rewardRecycler.addItemDecoration(
                        LinearSpacingItemDecoration(this.context))
                    this.reporterAdapter = ReporterAdapter(this,
                        this.articleDetail!!.reporterArr)
                    this.rewardRecycler.setAdapter(this.reporterAdapter)
                    this.reporterAdapter.setOnReporterClickListener { reporter -> onReporterClick(reporter) }
                } else
                {
                    this.rewardRecycler.visibility = View.GONE
                    this.reportersRecycler.visibility = View.VISIBLE
                    val layoutManager = FlexboxLayoutManager(this.context)
                    // Flexbox lays items out in a row, wraps to new lines and packs them at the
                    // start.
                    layoutManager.setFlexDirection(0)
                    layoutManager.setFlexWrap(1)
                    layoutManager.setJustifyContent(0)
                    this.reportersRecycler.setLayoutManager(layoutManager)
                    val flexDecoration = FlexboxItemDecoration(this.context)
                    flexDecoration.setOrientation(2)
                    flexDecoration.setDrawable(androidx.core.content.ContextCompat.getDrawable(this.context,
                        R.drawable.divider_news_detail_reporters))
                    this.reportersRecycler.addItemDecoration(flexDecoration)
                    val reportersAdapter = NewsDetailReporterAdapter(this.articleDetail!!.reporterArr)
                    this.reportersRecycler.setAdapter(reportersAdapter)
                    reportersAdapter.setOnItemClickListener { adapter, view, position -> onReporterItemClick(reportersAdapter, adapter, view, position) }
                }
            }
        } else
        {
            this.reportersContainer.visibility = View.GONE
        }
    }

    override fun handleRelatedContent(result: NewsContentResult)
    {
        this.showRelatedContent(result.list)
    }

    // Matches a server reporter list against the detail's own credits and shows the matches in one
    // DGReporterView. Nothing changes when the list, the detail or its reporterArr is empty, or
    // when nothing matches.
    override fun handleReporter(list: List<DGReporterBean>?)
    {
        if (list != null && list.isNotEmpty())
        {
            val detail = this.articleDetail
            if (detail != null)
            {
                val reporterArr = detail.reporterArr
                if (reporterArr != null && reporterArr.isNotEmpty())
                {
                    val types = Arrays.asList("文字", "编辑", "图片", "制图", "视频")
                    val matched = ArrayList<DGReporterBean>()
                    val names = StringBuilder()
                    // Builds a comma-joined string of credited reporter names whose type is one of
                    // the five fixed role words, each name added once.
                    for (bean in reporterArr)
                    {
                        val type = bean.type
                        if (!TextUtils.isEmpty(type) && types.contains(type))
                        {
                            val reporterName = bean.reporterName
                            if (!TextUtils.isEmpty(reporterName) && !names.toString().contains(reporterName))
                            {
                                names.append(reporterName)
                                names.append(",")
                            }
                        }
                    }
                    // A server reporter is kept when its name occurs anywhere in that joined
                    // string. Example: credits A and B give "A,B,", and server names A, C, B keep
                    // A and B.
                    for (bean in list)
                    {
                        val name = bean.name
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(names.toString())
                            || !names.toString().contains(name))
                        {
                            continue
                        }
                        matched.add(bean)
                        // Matching stops once there are as many matches as credited reporters, so
                        // two credits cap the view at two.
                        if (matched.size >= reporterArr.size)
                        {
                            break
                        }
                    }
                    if (matched.isEmpty())
                    {
                        return
                    }
                    this.reportersContainer.visibility = View.VISIBLE
                    this.reportersContainer.removeAllViews()
                    val reporterView = DGReporterView(this)
                    this.reportersContainer.addView(reporterView,
                        RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT))
                    reporterView.setData(matched)
                    return
                }
            }
        }
    }

    override fun handleNormalChildComments(result: CommentListResult)
    {
    }

    // Applies one comment page fetched for pageNum and then advances pageNum, whatever the result.
    // Load-more stops once pageNum reaches result.pages: with pages 3, handling page 3 disables
    // it.
    override fun handleNormalComments(result: CommentListResult?)
    {
        if (this.articleDetail != null)
        {
            this.commentAdapter.setPopMode(this.articleDetail!!.isComment)
        }

        this.refreshLayout.finishLoadMore()
        if (this.pageNum >= result!!.pages)
        {
            this.refreshLayout.finishLoadMoreWithNoMoreData()
            this.refreshLayout.setEnableLoadMore(false)
        }
        if (result.list != null && result.list.isNotEmpty())
        {
            this.commentRecycler.visibility = View.VISIBLE
            this.noCommentText.visibility = View.GONE
            val fetchedComments = result.list

            // 内容重复的评论移出列表，收进折叠列表
            if (AppFeatureConfig.foldRepeatComments())
            {
                if (this.pageNum == 1)
                {
                    this.commentContents.clear()
                    this.repeatComments.clear()
                }
                if (fetchedComments != null && fetchedComments.isNotEmpty())
                {
                    val iterator = fetchedComments.iterator()
                    while (iterator.hasNext())
                    {
                        val comment = iterator.next()
                        // A comment counts as repeated when its txt, or content if txt is empty,
                        // matches one seen on an earlier row since the last page 1. Page 1 with
                        // texts A, B, A keeps A and B and moves the second A into repeatComments.
                        // Comments without text never fold.
                        val content = if (comment.txt.isNullOrEmpty()) comment.content else comment.txt
                        if (!content.isNullOrEmpty())
                        {
                            if (this.commentContents.contains(content))
                            {
                                iterator.remove()
                                this.repeatComments.add(comment)
                            } else
                            {
                                this.commentContents.add(content)
                            }
                        }
                    }
                }
            }
            // The first argument is true only for page 1, which is also when the repeat tracking
            // was cleared above.
            this.commentAdapter.setItems(this.pageNum == 1, fetchedComments)
            // The footer is added once; later pages skip it while one is present.
            if (repeatComments.isNotEmpty() && this.commentAdapter.footerLayoutCount == 0)
            {
                val footer = RepeatCommentFooter(this)
                footer.setOnClickListener { view -> this.onRepeatCommentClick(view) }
                this.commentAdapter.addFooterView(footer)
            }
            if (this.pageNum == 1)
            {
                this.refreshLayout.finishRefresh()
            }
        } else
        {
            // An empty page keeps the list visible when earlier pages filled it; otherwise the
            // no-comment text shows.
            if (this.commentAdapter.getItemCount() > 0)
            {
                this.noCommentText.visibility = View.GONE
                this.commentRecycler.visibility = View.VISIBLE
            } else
            {
                this.commentRecycler.visibility = View.GONE
                this.noCommentText.visibility = View.VISIBLE
            }
        }
        // Section visibility is recomputed 100 ms later through updateCommentListVisibilityNow,
        // after the adapter holds the new rows.
        this.commentListLayout.postDelayed({ this.updateCommentListVisibilityNow() }, 100L)
        this.pageNum++
    }


    fun updateCommentListVisibilityNow()
    {
        commentListLayout.visibility = if (shouldHideComments()) View.GONE else View.VISIBLE
    }

    // Hides the whole comment section when comments are closed (isComment 0) and the item is
    // shielded (isShield 1), or in the media reporter style when no comment rows are loaded.
    private fun shouldHideComments(): Boolean {
        val detail = this.articleDetail
        if (detail != null && detail.isComment == 0 && detail.isShield == 1) {
            return true
        }
        if (AppConfig.useMediaReporterStyle()) {
            if (this.commentAdapter.getItems().isEmpty()) {
                return true
            }
        }
        return false
    }

    // Ends both refresh states, shows the message and keeps any rows already loaded in view; with
    // none, the no-comment text shows instead.
    override fun handleRequestError(message: String?, errorCode: Int)
    {
        this.refreshLayout.finishRefresh()
        this.refreshLayout.finishLoadMore()
        ToastUtils2.show(message)
        if (this.commentAdapter.getItemCount() > 0)
        {
            this.noCommentText.visibility = View.GONE
            this.commentRecycler.visibility = View.VISIBLE
        } else
        {
            this.commentRecycler.visibility = View.GONE
            this.noCommentText.visibility = View.VISIBLE
        }
    }

    // Share info is built from articleDetail; the bottom bar and the share button call this only
    // after checking it is loaded.
    fun handleShare()
    {
        val shareInfo = ShareInfo.getShareInfo(this.articleDetail)
        ShareHelper.getInstance().share(this, shareInfo, false)
    }

    // Passes the local commentCount as the total, which can differ from articleDetail.commentCount
    // after comments added on this screen.
    private fun gotoCommentDetail()
    {
        val action = CommentActionBean()
        action.articleDetailResult = this.articleDetail
        action.commentTotal = this.commentCount
        RouteNavigator.openCommentDetail(action, this@VideoDetailActivity.activity, this.buildPageInfo())
    }

    // Restarts from page 1 and repeats the detail request, which also calls loadComments.
    private fun onEmptyRetry(view: View?)
    {
        this.pageNum = 1
        this.requestDetail()
    }

    fun onFullscreenClick(view: View)
    {
        this.videoPlayer.startWindowFullscreen(this@VideoDetailActivity.context, false, true)
    }

    // Without the floating window permission nothing happens. With it, every video is released, a
    // floating player takes over at the current position, and this screen finishes.
    fun showFloatPlayer(detail: ArticleDetailResult, view: View?)
    {
        val context = this.videoPlayer.getContext()
        if (PermissionHelper.checkFloatWindowPermission(context))
        {
            VideoPlayerManager.releaseAllVideos()
            val floatPlayerView = FloatPlayerView(AppContextHolder.getContext())
            floatPlayerView.setVideoData(detail.playUrl, this.contentId, this.contentType, detail.title,
                this.videoPlayer.getGSYVideoManager().currentPosition)

            // The window is 224 by 126 dp, placed flush with the right edge, and its top at screen
            // height minus 226 dp leaves 100 dp below it.
            FloatWindowManager.with(AppContextHolder.getContext()).setView(floatPlayerView).setWidth(DisplayUtils.dp2px(224f)).setHeight(DisplayUtils.dp2px(126f)).setX(DisplayUtils.getScreenWidth(AppContextHolder.getContext()) - DisplayUtils.dp2px(224f)).setY(DisplayUtils.getScreenHeight(AppContextHolder.getContext()) - DisplayUtils.dp2px(226f)).setMoveType(2).setDesktopShow(false).build()
            FloatWindowManager.get().show()
            finish()
        }
    }


    /*回复评论*/
    fun replySubmit(userId: String?, id: String?, v: View?, reply: String?)
    {
        // The argument order maps the dialog's reply user id to sendComment's commentId (the reply
        // id) and its comment id to the parent id.
        this.sendComment(userId, reply, id)
    }

    // detail.addPraise(opt) runs before praiseCount is read, so the bar and the StateEvent both
    // carry the count after that call.
    private fun updatePraiseState(isPraise: Int, opt: Boolean)
    {
        val detail = this.articleDetail
        if (detail != null)
        {
            detail.addPraise(opt)
            detail.isPraise = isPraise
            this.bottomBar.setPraiseState(
                detail.praiseCount, isPraise, detail.openPraise)
            val evt = StateEvent()
            evt.setPraiseCount(detail.praiseCount)
            evt.setId(detail.id)
            evt.setPraiseState(isPraise)
            EventBus.getDefault().post(evt)
        }
    }

    // Syncs collect state and comment count into the bar, then loads comments for the current
    // pageNum and hides the keyboard.
    fun refreshBottomBar()
    {
        this.bottomBar.setIsCollect(this.articleDetail!!.isCollect)
        this.bottomBar.setCommentNum(this.commentCount)
        this.loadComments()
        this.toggleSoftInput(false)
    }

    /**
     * 标签存在时返回「标签:值 」并从 map 中移除该标签
     */
    fun buildLabel(map: MutableMap<String, String>, key: String): String
    {
        // A key with an empty value is still removed but yields an empty string, so the catch-all
        // loops in showDescription never print it either.
        var label = ""
        if (map.containsKey(key))
        {
            val value = map[key]
            if (!TextUtils.isEmpty(value))
            {
                label = "$key:$value "
            }
            map.remove(key)
        }
        return label
    }

    // Builds credit text for one of four styles, checked in this order: editor label, the credit
    // label variants, media reporter, then a default. The first two append credits to the
    // description after a newline; the last two write them into extensionText instead. The
    // description is shown only when non-empty.
    fun showDescription()
    {
        var content = this.articleDetail!!.description

        if (AppConfig.useEditorLabelStyle())
        {
            var sourceName = ""
            var messengeName = ""
            var editName = ""
            var label = ""

            // 拼接记者信息
            var reporterName = StringBuilder()
            if (this.articleDetail!!.reporterArr != null && this.articleDetail!!.reporterArr.isNotEmpty())
            {
                for (bean in this.articleDetail!!.reporterArr)
                {
                    if (!TextUtils.isEmpty(bean.reporterName))
                    {
                        reporterName.append(bean.reporterName)
                        reporterName.append("、")
                    }
                }
            }
            // The trailing separator is cut and the reporter prefix added, so reporters A and B
            // become the prefix, "A、B" and a space.
            if (!TextUtils.isEmpty(reporterName))
            {
                reporterName = StringBuilder(
                    "记者:" + reporterName.substring(
                        0,
                        reporterName.length - 1
                    ) + " "
                )
            }

            if (!TextUtils.isEmpty(articleDetail!!.messenger))
            {
                messengeName = "通讯员:" + articleDetail!!.messenger + " "
            }

            if (!TextUtils.isEmpty(articleDetail!!.author))
            {
                sourceName = "作者:" + articleDetail!!.author + " "
            }
            if (!TextUtils.isEmpty(articleDetail!!.userName))
            {
                editName = "编辑:" + articleDetail!!.userName + " "
            }
            var labelBuilder = StringBuilder()
            if (articleDetail!!.lables != null && articleDetail!!.lables.getEXTENDED_ATTRIBUTES() != null && articleDetail!!.lables.getEXTENDED_ATTRIBUTES().isNotEmpty())
            {
                // The TreeMap copy sorts the remaining keys. The two fixed keys are taken out
                // first, the rest follow in key order, and the last trailing space is dropped.
                val sortMap = TreeMap<String, String>(articleDetail!!.lables.getEXTENDED_ATTRIBUTES())

                label += buildLabel(sortMap, "责编")
                label += buildLabel(sortMap, "审编")

                if (!sortMap.isEmpty())
                {
                    for (map in sortMap.entries)
                    {
                        if (!TextUtils.isEmpty(map.value))
                        {
                            labelBuilder.append(map.key).append(":").append(map.value).append(" ")
                        }
                    }
                    if (!TextUtils.isEmpty(labelBuilder))
                    {
                        labelBuilder = StringBuilder(labelBuilder.substring(0, labelBuilder.length - 1))
                    }
                }
            }

            // trim with it <= ' ' strips leading and trailing spaces and control characters. With
            // an empty description the credits become the whole text.
            val extension =
                (reporterName.toString() + messengeName + sourceName + editName + label + labelBuilder.toString()).trim { it <= ' ' }
            if (!TextUtils.isEmpty(content))
            {
                content += "\n$extension"
            } else
            {
                content = extension
            }
        } else if (AppConfig.useCreditLabelStyle() || AppConfig.useCreditLabelWithReporterViews() || AppConfig.useCompactCreditLabelStyle())
        {

            var messengeName = ""
            var sourceName = ""
            var editName = ""
            var produceName = ""
            var monitorName = ""
            var auditName = ""

            // 拼接记者信息
            var judge = StringBuilder()
            if (articleDetail!!.reporterArr != null && articleDetail!!.reporterArr.isNotEmpty())
            {
                for (contributor in articleDetail!!.reporterArr)
                {
                    if (!TextUtils.isEmpty(contributor.reporterName))
                    {
                        judge.append(contributor.reporterName)
                        judge.append("、")
                    }
                }
            }
            if (!TextUtils.isEmpty(judge))
            {
                judge = StringBuilder("记者:" + judge.substring(0, judge.length - 1) + " ")
            }

            if (!TextUtils.isEmpty(articleDetail!!.messenger))
            {
                messengeName = "通讯员:" + articleDetail!!.messenger + " "
            }

            if (!TextUtils.isEmpty(articleDetail!!.userName))
            {
                editName = "编辑:" + articleDetail!!.userName + " "
            }

            var labelBuilder = StringBuilder()
            if (articleDetail!!.lables != null && articleDetail!!.lables.getEXTENDED_ATTRIBUTES() != null && articleDetail!!.lables.getEXTENDED_ATTRIBUTES().isNotEmpty())
            {
                val sortMap = TreeMap<String, String>(articleDetail!!.lables.getEXTENDED_ATTRIBUTES())

                // This style pulls four fixed keys out first, and the concatenation below places
                // them around the reporter, messenger and editor parts in a different order from
                // the editor label style.
                produceName = buildLabel(sortMap, "制图")
                sourceName = buildLabel(sortMap, "素材来源")
                monitorName = buildLabel(sortMap, "监制")
                auditName = buildLabel(sortMap, "审核")

                if (!sortMap.isEmpty())
                {
                    for (map in sortMap.entries)
                    {
                        if (!TextUtils.isEmpty(map.value))
                        {
                            labelBuilder.append(map.key).append(":").append(map.value).append(" ")
                        }
                    }
                    if (!TextUtils.isEmpty(labelBuilder))
                    {
                        labelBuilder = StringBuilder(labelBuilder.substring(0, labelBuilder.length - 1))
                    }
                }
            }


            val extension =
                (produceName + sourceName + judge.toString() + messengeName + editName + auditName + monitorName + labelBuilder.toString()).trim { it <= ' ' }
            if (!TextUtils.isEmpty(content))
            {
                content += "\n$extension"
            } else
            {
                content = extension
            }
        } else if (AppConfig.useMediaReporterStyle())
        {
            // The source is hidden when it equals one fixed name.
            val sourceName = if (TextUtils.equals("示例新闻", articleDetail!!.sourceName)) "" else articleDetail!!.sourceName
            val source = if (!TextUtils.isEmpty(sourceName)) "  来源：$sourceName" else ""
            val userName = if (!TextUtils.isEmpty(articleDetail!!.userName)) "  编辑：" + articleDetail!!.userName else ""
            val reporterNameMessenger = if (!TextUtils.isEmpty(articleDetail!!.messenger)) "  通讯员：" + articleDetail!!.messenger else ""

            // 拼接记者信息
            val mediaIds = HashMap<String, String>()
            var tempReports = ""
            val report = articleDetail!!.reporterArr
            if (report != null && report.isNotEmpty())
            {
                val reportsBuilder = StringBuilder()
                for (bean in report)
                {
                    if (TextUtils.isEmpty(bean.reporterName))
                    {
                        continue
                    }
                    if (!TextUtils.isEmpty(bean.reporterMediaId))
                    {
                        mediaIds[bean.reporterName] = bean.reporterMediaId
                    }
                    // Each comma-separated role contributes its first character: reporter A with
                    // roles "xy,zw" becomes "A x、z | ". A reporter without roles gets no separator
                    // after the name.
                    val typeBuilder = StringBuilder()
                    val type = bean.type
                    if (!TextUtils.isEmpty(type))
                    {
                        for (t in type.split(",").dropLastWhile { it.isEmpty() })
                        {
                            typeBuilder.append(t[0])
                            typeBuilder.append("、")
                        }
                    }
                    reportsBuilder.append(bean.reporterName)
                    if (typeBuilder.length > 0)
                    {
                        reportsBuilder.append(" ")
                        reportsBuilder.append(typeBuilder.substring(0, typeBuilder.length - 1))
                        reportsBuilder.append(" | ")
                    }
                }
                tempReports = reportsBuilder.toString()
                // Only a trailing " | " is cut, and only when the text holds one.
                if (tempReports.length > 3 && tempReports.contains(" | "))
                {
                    tempReports = tempReports.substring(0, tempReports.length - 3)
                }
            }
            // The reporter prefix is added only when there is reporter text; source, messenger and
            // editor parts each carry their own leading spaces, removed again by trim when they
            // come first.
            val extension = ((if (!TextUtils.isEmpty(tempReports)) "全媒体记者：$tempReports" else tempReports) + source + reporterNameMessenger + userName).trim { it <= ' ' }
            val spannable = SpannableString(extension)
            if (!mediaIds.isEmpty())
            {
                for (stickerMediaId in mediaIds.entries)
                {
                    val reporter = stickerMediaId.key
                    // Each span starts at the first occurrence of the reporter's name in the full
                    // text; tapping it opens that reporter's media home, and updateDrawState drops
                    // the underline.
                    val start = extension.indexOf(reporter)
                    val end = start + reporter.length
                    spannable.setSpan(
                        ForegroundColorSpan(AppThemeInstance.getInstance().getThemeColor()),
                        start,
                        end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(object : ClickableSpan()
                    {
                        override fun onClick(widget: View)
                        {
                            RouteNavigator.openMediaHome(stickerMediaId.value)
                        }

                        override fun updateDrawState(ds: TextPaint)
                        {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                        }
                    }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            if (spannable.isNotEmpty())
            {
                // LinkMovementMethod is what makes the ClickableSpan spans respond to taps in a
                // TextView.
                this.extensionText.movementMethod = LinkMovementMethod.getInstance()
                this.extensionText.visibility = View.VISIBLE
                this.extensionText.text = spannable
            }
        } else
        {
            val label = StringBuilder() // 标签信息，
            if (articleDetail!!.lablesNew != null && articleDetail!!.lablesNew.getEXTENDED_ATTRIBUTES() != null && articleDetail!!.lablesNew.getEXTENDED_ATTRIBUTES().isNotEmpty())
            {
                val sortMap = articleDetail!!.lablesNew.getEXTENDED_ATTRIBUTES()
                val sortList = ArrayList(
                    sortMap.entries
                )
                // Entries are sorted by key; each with both a name and code info becomes
                // "name:info", with newlines between entries.
                sortList.sortBy { it.key }
                val size = sortList.size

                for (i in 0 until size)
                {
                    val map = sortList[i]
                    val value = (map.value).labelExtendedName
                    val reporterName = (map.value).labelExtendedCodeInfo
                    if (!TextUtils.isEmpty(reporterName) && !TextUtils.isEmpty(value))
                    {
                        label.append(value).append(":").append(reporterName)
                        if (i != size - 1)
                        {
                            label.append("\n")
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(label.toString()))
            {
                extensionText.visibility = View.VISIBLE
                extensionText.text = label.toString()
            }
        }


        // Both credit-appending styles may have replaced content above; an empty result hides the
        // description view.
        if (!TextUtils.isEmpty(content))
        {
            this.descriptionView.visibility = View.VISIBLE
            this.descriptionView.text = content
        } else
        {
            descriptionView.visibility = View.GONE
        }
    }

    // Acts only when this screen is not on top and the event's media is this detail's. The follow
    // state is then read back from the local database instead of being taken from the event.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun MediaFollowHandle(event: MediaFollowEvent)
    {
        if (this.articleDetail?.mediaInfoApiVo != null && TextUtils.equals(
                this.articleDetail!!.mediaInfoApiVo.mediaId, event.getMediaId()) && !isTopActivity())
        {
            val dao = AppDataBase.getInstance(this@VideoDetailActivity.context).getMediaFollowDao()
            followButton.setFollowed(dao.findById(event.getMediaId()) != null)
        }
    }

    // Shared click handler wired in bindViews for the back, share and follow buttons.
    private fun onViewClick(view: View)
    {
        val id = view.id
        if (id == R.id.left_btn)
        {
            onBackPressed()
        } else if (R.id.iv_audio_detail_share == id)
        {
            if (this.articleDetail == null) return
            handleShare()
        } else if (R.id.follow_btn == id)
        {
            // When interceptAction returns true the follow tap is dropped before any check.
            if (RouteNavigator.interceptAction()) return
            if (this.articleDetail == null) return
            if (this.articleDetail!!.mediaInfoApiVo == null) return

            val media = this.articleDetail!!.mediaInfoApiVo
            val followParams = FollowMediaParams()
            followParams.mediaId = media.mediaId
            followParams.userId = UserManager.getInstance().getUserId()

            // The request follows the button's state, which every follow change here or on
            // another screen updates: not followed follows, followed unfollows. The stat records
            // the same direction.
            if (!followButton.isSelected)
            {
                this.presenter.requestFollowMedia(followParams)
            } else
            {
                this.presenter.requestDelMedia(followParams)
            }
            PageStatsHelper.trackEvent(!followButton.isSelected, 1, media.mediaId)
        }
    }


    // type is the bar's praise state: 1 cancels, any other value praises with the animation, count
    // and integral events and the trackers. The detail's praise fields change only later, in
    // updatePraiseState.
    private fun submitPraise(type: Int)
    {
        val info = HashMap<String, String?>()
        info["id"] = articleDetail!!.id
        info["title"] = articleDetail!!.title
        info["url"] = articleDetail!!.url
        info["channel_name"] = if (TextUtils.isEmpty(channelName)) articleDetail!!.channelName else channelName
        info["content_type"] = articleDetail!!.contentType.toString() + ""
        if (type == 1)
        {
            // 取消点赞
            this.presenter.cancelPraise(praiseParams)
            StatisticsDispatcher.getInstance().onCancelPraise(info)
        } else
        {
            // 添加点赞
            this.presenter.addPraise(praiseParams)
            praiseAnimView.visibility = View.VISIBLE
            praiseAnimView.playAnimation()
            val evtCount = AddCountEvent(this.contentId, 0, 2)
            EventBus.getDefault().post(evtCount)

            val evtIntegral = AddIntegralEvent(this.contentId, 0, 2)
            EventBus.getDefault().post(evtIntegral)
            if (this.articleDetail != null)
            {
                ContentTracker.getInstance().trackPraise(articleDetail!!.id, articleDetail!!.title, articleDetail!!.url, articleDetail!!.channelId, articleDetail!!.channelName)
                AnalyticsReporter.getInstance().reportPraise(this.articleDetail!!.url)
                StatisticsDispatcher.getInstance().onPraise(info)
            }
        }
        // The flag passed is true for a praise and false for a cancel.
        if (this.articleDetail != null)
        {
            PageStatsHelper.trackPageWithFlag(type != 1, buildPageInfo())
        }
    }

    // Checks run in order: not logged in opens login, no bound phone opens the bind page, empty
    // content shows a toast; each returns before anything is sent.
    private fun sendComment(commentId: String?, content: String?, parentCommentId: String?)
    {
        if (!UserManager.getInstance().isLoggedIn())
        {
            RouteNavigator.openLogin(this.activity)
            return
        }
        if (!UserManager.getInstance().hasPhoneAndId())
        {
            ARouter.getInstance().build("/me/bindPhone").navigation()
            return
        }
        if (TextUtils.isEmpty(content))
        {
            ToastUtils2.show(getString(R.string.comment_empty_prompt))
            return
        }
        // For a top-level post both ids are empty; for a reply from the list both hold the
        // top-level comment's id.
        val addCommentParams = AddCommentParams()
        addCommentParams.setTxt(content)
        addCommentParams.contentId = this.articleDetail!!.id
        addCommentParams.setReplyId(commentId)
        addCommentParams.setFirstCommentId(parentCommentId)
        this.commentPresenter.addComment(addCommentParams)
        PageStatsHelper.trackPageView(buildPageInfo())
        if (this.articleDetail != null)
        {
            val item = AnalyticsItem()
            item.setId(articleDetail!!.id)
            item.setTitle(articleDetail!!.title)
            item.setUrl(articleDetail!!.url)
            item.setPublishTime(articleDetail!!.publishTime)
            item.setChannelId(articleDetail!!.channelId)
            item.setCoverUrl(articleDetail!!.mCoverImg_s)

            AnalyticsManager.getInstance().trackItemComment(item)
            ContentTracker.getInstance().trackComment( articleDetail!!.id, articleDetail!!.channelId, articleDetail!!.channelName,  articleDetail!!.title,  articleDetail!!.url)
            AnalyticsReporter.getInstance().reportComment(articleDetail!!.url, content)
            StatisticsDispatcher.getInstance().onCommentPost(hashMapOf("id" to this@VideoDetailActivity.articleDetail!!.id, "title" to this@VideoDetailActivity.articleDetail!!.title, "url" to this@VideoDetailActivity.articleDetail!!.url, "channel_name" to if (TextUtils.isEmpty(this@VideoDetailActivity.channelName)) this@VideoDetailActivity.articleDetail!!.channelName else this@VideoDetailActivity.channelName, "comment_content" to content, "content_type" to this@VideoDetailActivity.articleDetail!!.contentType.toString()))
        }
    }

    // Every lateinit view field is filled from the given root, and the back, share and follow
    // buttons are routed to onViewClick.
    private fun bindViews(view: View) {
        backButton = view.findViewById(R.id.left_btn)
        aboutRecycler = view.findViewById(R.id.recyclerview_about)
        commentRecycler = view.findViewById(R.id.recyclerview_comment)
        emptyLayout = view.findViewById(R.id.empty_view)
        relatedLayout = view.findViewById(R.id.rl_related_content)
        videoPlayer = view.findViewById(R.id.video_view)
        titleText = view.findViewById(R.id.tv_title)
        timeText = view.findViewById(R.id.tv_time)
        refreshLayout = view.findViewById(R.id.refreshLayout)
        noCommentText = view.findViewById(R.id.tv_no_comment)
        descriptionView = view.findViewById(R.id.tv_desc)
        extensionText = view.findViewById(R.id.tv_extension)
        praiseAnimView = view.findViewById(R.id.lottie_view)
        shareButton = view.findViewById(R.id.iv_audio_detail_share)
        reportersContainer = view.findViewById(R.id.rl_reporters_container)
        rewardRecycler = view.findViewById(R.id.rv_report_reward)
        reportersRecycler = view.findViewById(R.id.rv_reporters)
        bottomBar = view.findViewById(R.id.bb_bottom)
        commentListLayout = view.findViewById(R.id.rl_comment_list)
        subscribeLogo = view.findViewById(R.id.iv_subscribe_logo)
        subscribeName = view.findViewById(R.id.tv_subscribe_name)
        subscribeSign = view.findViewById(R.id.tv_subscribe_sign)
        followButton = view.findViewById(R.id.follow_btn)
        subscribeInfoLayout = view.findViewById(R.id.ll_subscribe_info)
        advertView = view.findViewById(R.id.view_advert)
        originalTag = view.findViewById(R.id.tv_original_tag)

        backButton.setOnClickListener(this::onViewClick)
        shareButton.setOnClickListener(this::onViewClick)
        followButton.setOnClickListener(this::onViewClick)
    }



    // Sets the praise state and count on every row whose id matches.
    private fun updateCommentPraise(commentId: String?, praiseCount: Int, praisedState: Int)
    {
        for (i in 0 until commentAdapter.getItems().size)
        {
            val praise = commentAdapter.getItems()[i]
            if (TextUtils.equals(praise.id, commentId))
            {
                praise.isPraise = praisedState
                praise.praiseNum = praiseCount
                // Notifications go to the wrapper adapter, so the data index i is converted with
                // getAdapterPosition; the payload 1 asks for a partial rebind.
                commentWrapperAdapter.notifyItemChanged(commentWrapperAdapter.getAdapterPosition(false, i), 1)
            }
        }
    }

    // Static bridges that the bottom bar listener in initData2 calls with the activity to reach
    // its members and presenters.
    companion object
    {
        @JvmStatic
        private fun openMediaDetail(data: MediaPGCDetailData, v: View?)
        {
            RouteNavigator.openMediaHome(data.mediaId)
        }

        @JvmStatic
        private fun onReporterClick(reporter: ReporterArrBean)
        {
            if (!TextUtils.isEmpty(reporter.reporterMediaId))
            {
                RouteNavigator.openMediaHome(reporter.reporterMediaId)
            }
        }

        @JvmStatic
        private fun onReporterItemClick(reportersAdapter: NewsDetailReporterAdapter, adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int)
        {
            val reporterInfo = reportersAdapter.getItem(position)
            if (!TextUtils.isEmpty(reporterInfo.reporterMediaId))
            {
                RouteNavigator.openMediaHome(reporterInfo.reporterMediaId)
            }
        }

        @JvmStatic
        private fun getArticleDetail(activity: VideoDetailActivity): ArticleDetailResult?
        {
            return activity.articleDetail
        }

        @JvmStatic
        private fun doPraise(activity: VideoDetailActivity, type: Int)
        {
            activity.submitPraise(type)
        }

        @JvmStatic
        private fun getVideoPlayer(activity: VideoDetailActivity): XYVideoPlayer
        {
            return activity.videoPlayer
        }

        @JvmStatic
        private fun setPageNum(activity: VideoDetailActivity, pageNum: Int): Int
        {
            activity.pageNum = pageNum
            return pageNum
        }

        @JvmStatic
        private fun reloadComments(activity: VideoDetailActivity)
        {
            activity.loadComments()
        }

        @JvmStatic
        private fun getCommentPresenter(activity: VideoDetailActivity): CommentPresenter
        {
            return activity.commentPresenter
        }

        @JvmStatic
        private fun getCollectParams(activity: VideoDetailActivity): AddCollectParams
        {
            return activity.addCollectParams
        }

        @JvmStatic
        private fun getAddCollectPresenter(activity: VideoDetailActivity): BasePresenter<*>
        {
            return activity.presenter
        }

        @JvmStatic
        private fun getPageInfo(activity: VideoDetailActivity): PageInfoBean
        {
            return activity.buildPageInfo()
        }

        @JvmStatic
        private fun getCancelParams(activity: VideoDetailActivity): CancelCollectParams
        {
            return activity.cancelCollectParams
        }

        @JvmStatic
        private fun getCancelCollectPresenter(activity: VideoDetailActivity): BasePresenter<*>
        {
            return activity.presenter
        }

        @JvmStatic
        private fun openCommentDetail(activity: VideoDetailActivity)
        {
            activity.gotoCommentDetail()
        }

        @JvmStatic
        private fun postComment(activity: VideoDetailActivity, commentBean: String?, content: String?, id: String?)
        {
            activity.sendComment(commentBean, content, id)
        }

        @JvmStatic
        private fun isStartPrepared(activity: VideoDetailActivity): Boolean
        {
            return activity.startPrepared
        }

        @JvmStatic
        private fun setStartPrepared(activity: VideoDetailActivity, startPrepared: Boolean): Boolean
        {
            activity.startPrepared = startPrepared
            return startPrepared
        }
    }
}
