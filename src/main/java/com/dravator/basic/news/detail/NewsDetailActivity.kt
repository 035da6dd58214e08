/*
 * Shows one news item's detail page. It fills its ids from route extras and an optional list item
 * in the intent, requests the article detail from the presenter, and hosts a web fragment either
 * inside the scrolling frame or in a separate link frame, depending on link type. Comments load
 * through a CommentPresenter only after the detail result has arrived and the web page has
 * finished, in whichever order those happen. mArticleDetail stays null until the first good
 * result, and most bottom-bar and share actions do nothing until then. The page also drives the
 * shared list audio player for read-aloud, answers share calls from the web page, and reports
 * view, read, praise, collect, comment and stay events.
 */
package com.dravator.basic.news.detail

import app.util.AnalyticsReporter
import app.util.ClickUtils2
import app.util.DisplayUtils
import app.util.FileUtils
import app.util.ImageLoader
import app.util.LogUtils
import app.util.ThemeHelper
import app.util.ToastUtils2
import app.login.UserManager
import analytics.AnalyticsManager
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.ArraySet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constant.ApiUrls
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.service.TtsService
import com.dravator.basic.common.widget.CustomerScrollView
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.core.widget.BottomBar
import com.dravator.basic.core.widget.RepeatCommentFooter
import com.dravator.basic.core.widget.media.ListAudioPlayer
import com.dravator.basic.core.widget.media.MediaType
import com.dravator.basic.dao.logic.news.AddCollectLogic
import com.dravator.basic.dao.logic.news.CancelCollectLogic
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic
import com.dravator.basic.dao.model.events.AddCollectionEvent
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.CancelCollectionEvent
import com.dravator.basic.dao.model.events.ReadCountEvent
import com.dravator.basic.dao.model.events.StateEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsDetailParams
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams
import com.dravator.basic.dao.model.response.news.ArticleDetailResult
import com.dravator.basic.dao.model.response.news.ArticlesTxtInfoBean
import com.dravator.basic.dao.model.response.news.CommentActionBean
import com.dravator.basic.dao.model.response.news.CommentBean
import com.dravator.basic.dao.model.response.news.CommentListResult
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse
import com.dravator.basic.dao.model.response.news.NewsArticleBean
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.presenter.news.NewsDetailActivityPresenter
import com.dravator.basic.dao.wrapper.news.NewsDetailActivityWrapper
import com.dravator.basic.news.R
import com.dravator.basic.news.fragment.NewsDetailFragment
import com.dravator.client.ClientUtils
import com.dravator.module_uar.bean.param.PageInfoBean
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.news.adapter.BaseItemAdapter
import app.news.adapter.CommentAdapter
import java.io.File
import app.event.DeleteCommentEvent
import app.event.PraiseEvent
import app.floatwindow.FloatWindowManager
import com.google.android.material.color.MaterialColors
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import app.config.AppConfig
import app.config.AppFeatureConfig
import app.config.IntegralReporter
import app.video.VideoPlayerManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.AccessibilityUtils
import app.util2.KeyboardUtils2
import app.util2.NewsParcelCache
import app.util2.NewsPropertiesLoader
import app.util2.PageStatsHelper
import app.util2.RouteNavigator
import app.util2.ShareHelper
import app.util2.StatisticsDispatcher
import app.util2.StatusBarUtils
import app.presenter.CommentPresenter
import app.model.AnalyticsItem
import app.dialog2.CommentFoldDialog
import app.dialog2.CommentDialog
import app.dialog2.CommentInputDialog
import app.analytics.ContentTracker
import app.alert.AlertDialogBuilder
import app.behavior.BehaviorTracker

@Route(path = "/news/webDetail")
class NewsDetailActivity : BaseActivity<NewsDetailActivityPresenter>(),
    NewsDetailActivityWrapper.View,
    CommentPresenter.CommentActionListener,
    CommentPresenter.CommentLoadListener,
    CommentPresenter.CommentPresenterView {

    lateinit var mCommentListContainer: LinearLayout
    lateinit var mNoCommentText: TextView
    lateinit var mCommentRecyclerView: LRecyclerView
    lateinit var emptyLayout: EmptyLayout
    lateinit var mPraiseLottieView: LottieAnimationView
    lateinit var mBottomBar: BottomBar
    lateinit var mNewsContainer: RelativeLayout
    lateinit var mAppBarLayout: AppBarLayout
    /**
     * Nullable because it comes from findViewById. It is only made visible in the alternate style.
     */
    var mDividerBottomView: View? = null
    lateinit var mLeftButton: ImageButton
    lateinit var mRightButton: ImageButton
    lateinit var mTitleTV: TextView
    lateinit var mAudioButton: ImageButton
    /**
     * Holds the web fragment when the link type is not 0. showDetailFragment swaps its visibility
     * with mRefreshLayout, so only one of the two containers shows at a time.
     */
    var mLinkFrameLayout: FrameLayout? = null
    lateinit var mRefreshLayout: SmartRefreshLayout
    lateinit var scrollView: CustomerScrollView
    lateinit var mContentView: LinearLayout
    lateinit var mFrameLayout: FrameLayout
    var mRewardLayout: RelativeLayout? = null

    /**
     * Read from the "newsItemBean" extra. When present, it overrides mContentId and mContentType
     * and can let the fragment show before the detail request returns.
     */
    var mNewsItemBean: NewsItemBean? = null
    /**
     * Null until handleNewsDetailResult gets a non-null article. Bottom-bar callbacks return early
     * while it is null, and many methods dereference it with !!.
     */
    var mArticleDetail: ArticleDetailResult? = null
    /**
     * 0 places the page inside the scroll view's frame. Any other value uses the link frame. NRR
     * items are always treated as 1.
     */
    var mLinkType = 0
    /**
     * Taken from the detail's commentCount. It is then changed locally on add, delete and activity
     * results and pushed to the bottom bar.
     */
    var mCommentCount = 0
    /**
     * Set when the fragment was already shown from list data. When set, a null or failed detail
     * result keeps the page instead of showing the error layout, and the result reuses the
     * fragment instead of adding one. onWebViewPageError clears it.
     */
    var mLoadFromList = false
    /**
     * Latched by the first onWebViewPageFinished. Together with mArticleDetail, it lets the
     * comment list be requested by whichever of page-finished or detail-result arrives second.
     */
    var mPageFinished = false
    /**
     * -1 means this item was not found in mNewsList. In that case startVoice does not play the
     * whole list.
     */
    var mNewsIndex = -1
    /**
     * Taken once from NewsParcelCache in initData. It is the queue passed to the player when list
     * playback is enabled.
     */
    var mNewsList: List<NewsItemBean>? = null
    var mCommentSwitch = 0
    /**
     * Created without a looper argument, so it is bound to the thread that builds the activity. It
     * only runs the scroll-stop checks, and onDestroy clears it.
     */
    val mHandler = Handler()
    /**
     * Scroll offset captured when the finger lifts. onScrollStop zeroes it to decide whether to
     * wait one more round.
     */
    var mScrollY = 0
    /**
     * The largest scrollY seen so far. It never decreases and is the numerator of the internal
     * read ratio in fragmentSree.
     */
    var mTop: Double = 0.0
    /**
     * Stored by jsBridgeShareNeedPoster when no share info could be built yet.
     * handleNewsDetailResult invokes it once the article is known.
     */
    var mPendingShareCallback: ((Boolean) -> Unit)? = null
    /**
     * A separate item holding only the five fields copied in initData. handleArticlesTxtInfo later
     * sets its title and txt, and startVoice plays it.
     */
    var mPlayItem: NewsItemBean? = null
    /**
     * Comments dropped as duplicates by handleNormalComments. The fold dialog opened from the
     * repeat footer shows them.
     */
    val mRepeatComments: MutableList<CommentBean> = ArrayList()
    /**
     * Comment texts already shown since page 1. It is used to detect duplicates across pages.
     */
    val mContents: MutableSet<String> = ArraySet()

    /**
     * Listener on the shared audio player. Complete, error and pause reset the button to the
     * headset icon. Start and resume switch to the playing animation only when the player's
     * position is inside its play list. onBackPressed sets this field to null.
     */
    var mPlayerListener: ListAudioPlayer.PlayStateListener? = object : ListAudioPlayer.PlayStateListener {
        override fun onComplete() {
            // Reading mAudioButton before findViews assigns it would throw, so the icon reset is
            // skipped in that case.
            if (this@NewsDetailActivity::mAudioButton.isInitialized) {
                mAudioButton.setImageResource(R.drawable.vc_headset)
            }
        }

        override fun onError() {
            if (this@NewsDetailActivity::mAudioButton.isInitialized) {
                mAudioButton.setImageResource(R.drawable.vc_headset)
            }
        }

        override fun onResume() {
            if (VideoPlayerManager.getInstance().getAudioPlayer() != null) {
                val player = VideoPlayerManager.getInstance().getAudioPlayer()
                // Bounds check on the player's current index. For example, a list of 3 with
                // playPosition 3 skips the animation instead of indexing out of range.
                if ((player.playList != null) && (player.playList.size > player.playPosition)) {
                    val bean = player.playList[player.playPosition] as NewsItemBean?
                    updateVoiceAnimation()
                }
            }
        }

        override fun onPause() {
            mAudioButton.setImageResource(R.drawable.vc_headset)
        }

        override fun onStart() {
            val player = VideoPlayerManager.getInstance().getAudioPlayer()
            if ((player.playList != null) && (player.playList.size > player.playPosition)) {
                val bean = player.playList[player.playPosition] as NewsItemBean?
                updateVoiceAnimation()
            }
        }
    }

    /**
     * These defaults stay in effect when the route carries no such extra. initData may overwrite
     * mContentId and mContentType again from the parcelled item.
     */
    @Autowired(name = "contentId")
    @JvmField
    var mContentId: String? = null
    @Autowired(name = "contentType")
    @JvmField
    var mContentType: Int = 0
    @Autowired(name = "channelId")
    @JvmField
    var mChannelId: String? = null
    @Autowired(name = "channelName")
    @JvmField
    var mChannelName: String? = null

    /**
     * Assigned through setPresenter. It receives every detail, collect, praise and text-info
     * request.
     */
    lateinit var mPresenter: NewsDetailActivityWrapper.Presenter
    var mDetailFragment: NewsDetailFragment? = null
    /**
     * The three request params are built in initRequestParams, which only showDetailFragment
     * calls. All three carry mContentId as it stands at that moment.
     */
    lateinit var mAddCollectParams: AddCollectParams
    lateinit var mCancelCollectParams: CancelCollectParams
    lateinit var mAddPraiseParams: NewsAddPraiseParams
    /**
     * Created, together with the wrapper adapter and the comment presenter, by initCommentList.
     * Each call to showDetailFragment replaces all three.
     */
    lateinit var mCommentAdapter: CommentAdapter<CommentBean>
    lateinit var mCommentWrapperAdapter: LRecyclerViewAdapter
    lateinit var mCommentPresenter: CommentPresenter

    /**
     * Builds a new bean on every read, so callers each get a separate snapshot. Route channel
     * values win when non-empty. For example, mChannelId "" and detail channelId "c1" give "c1".
     * While mArticleDetail is null, the bean is empty.
     */
    private val pageInfoBean: PageInfoBean
        get() {
            val pageInfoBean = PageInfoBean()
            val detailResult = mArticleDetail
            if (detailResult != null) {
                pageInfoBean.setChannelId(if (TextUtils.isEmpty(mChannelId)) detailResult.channelId else mChannelId)
                pageInfoBean.setChannelName(if (TextUtils.isEmpty(mChannelName)) detailResult.channelName else mChannelName)
                pageInfoBean.setContentId(detailResult.id)
                pageInfoBean.setTitle(detailResult.title)
                pageInfoBean.setUrl(detailResult.url)
                pageInfoBean.setPublishTime(detailResult.publishTime)
                pageInfoBean.setContentType(detailResult.contentType)
                pageInfoBean.setPageSource(ApiUrls.DETAIL_PAGE_SOURCE)
            }
            return pageInfoBean
        }

    /**
     * Two paths lead to the detail request. With a list item, the ids, channel fallbacks, play
     * item and list index come from it first. A free, in-app article with a URL also shows the
     * fragment right away. Either way requestDetail then runs, and the player listener and voice
     * icon are refreshed.
     */
    private fun initData() {
        mNewsItemBean = intent.getParcelableExtra<NewsItemBean>("newsItemBean")
        // The pending news list is taken here, so it is only available on this pass.
        mNewsList = NewsParcelCache.takePendingNews()
        var detailBean: NewsArticleBean? = null
        mNewsItemBean?.let {
            detailBean = it.articleBean
            mContentId = it.id
            mContentType = it.contentType

            // Route channel values take priority. The article's channel only fills a route value
            // that is empty.
            if (TextUtils.isEmpty(mChannelId) && detailBean != null && !TextUtils.isEmpty(detailBean!!.channelId)) {
                mChannelId = detailBean!!.channelId
            }
            if (TextUtils.isEmpty(mChannelName) && detailBean != null && !TextUtils.isEmpty(detailBean!!.channelName)) {
                mChannelName = detailBean!!.channelName
            }
            mPlayItem = NewsItemBean().apply {
                contentId = it.contentId
                contentType = it.contentType
                articleBean = it.articleBean
                id = it.id
                signType = it.signType
            }
            mCommentSwitch = detailBean?.isComment ?: 0
            // Must run after mContentId is reassigned above, because it searches the list for that
            // id.
            findNewsIndex()
        }

        // Shows early only for articles with a URL, payAmount not above 0 and linkType 0. For
        // example, payAmount 2 skips the early fragment and waits for requestDetail.
        if ((mNewsItemBean != null) && (detailBean != null) && !TextUtils.isEmpty(detailBean!!.url) && !(detailBean!!.payAmount > 0) && detailBean!!.linkType == 0) {
            // Hides the loading or empty layout so the early fragment is visible while the request
            // runs.
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
            ArticleDetailResult().also { detailResult ->
                detailResult.contentType = mContentType
                detailResult.id = mContentId
                detailResult.title = detailBean!!.title
                detailResult.setMCoverImg_s(detailBean!!.coverImg_s)
                detailResult.url = detailBean!!.url
                detailResult.linkType = detailBean!!.linkType
                detailResult.isComment = detailBean!!.isComment
                // The outer condition already requires linkType 0, so this evaluates to 1 only for
                // NRR items, which then go into the link frame.
                val linkType = if (isNrrNews()) 1 else detailBean!!.linkType
                showDetailFragment(linkType, detailResult)
                mCommentSwitch = detailBean!!.isComment
            }
            // If url exists, show fragment before requestDetail
            mLoadFromList = true
            requestDetail()
        } else {
            requestDetail()
        }
        // The player is global, so this activity attaches its listener to whatever player
        // currently exists. The safe call skips this when none exists.
        VideoPlayerManager.getInstance().getAudioPlayer()?.setListener(mPlayerListener)
        setVoiceState()
    }

    // Retry request after network error
    private val mErrorListener = View.OnClickListener { requestDetail() }

    /**
     * Returns true for position 0 only. It is the divider builder's visibility provider in
     * initCommentList.
     */
    private fun isFirstPosition(position: Int, parent: RecyclerView?): Boolean {
        return position == 0
    }

    /**
     * Single dispatcher for the four views wired in findViews, selected by view id.
     */
    private fun onViewClick(view: View) {
        val id = view.id
        if (id == R.id.left_btn) {
            onBackPressed()
        } else if (id == R.id.right_btn) {
            handleShare(false)
        } else if (id == R.id.ic_audio) {
            // Dismisses the floating player window before starting read-aloud from this page.
            if (FloatWindowManager.isShowing()) {
                FloatWindowManager.dismiss()
            }
            // If the player is already on this item's id, playback resumes without fetching text
            // again. Otherwise the text request goes out, and handleArticlesTxtInfo calls
            // startVoice once it returns.
            if (VideoPlayerManager.getInstance().getAudioPlayer() != null
                && VideoPlayerManager.getInstance().getAudioPlayer().currentPositionId != null
                && VideoPlayerManager.getInstance().getAudioPlayer().currentPositionId == mPlayItem?.id
            ) {
                startVoice()
            } else {
                val params = GetArticlesTxtInfoParams()
                // Builds ids as "contentId_contentType". For example, "a1" with type 1 gives
                // "a1_1". A null id is formatted as "null".
                params.setIds(String.format("%s_%d", mContentId, mContentType))
                mPresenter.requestArticlesTxtInfo(params)
            }
        } else if (id == R.id.content_view) {
            toggleSoftInput(false)
        } else if (id == R.id.btn_float) {
            ARouter.getInstance().build("/subscribe/webDetailRecommendList").withString("contentId", mContentId)
                .withParcelable("result", mArticleDetail).navigation()
        }
    }

    /**
     * Every lookup runs on floatWindowView. This must run before any lateinit view field is read,
     * which is why initData2 calls it first.
     */
    private fun findViews(view: View) {
        mLeftButton = view.findViewById(R.id.left_btn)
        mRightButton = view.findViewById(R.id.right_btn)
        mTitleTV = view.findViewById(R.id.title_tv)
        mContentView = view.findViewById(R.id.content_view)
        mAudioButton = view.findViewById(R.id.ic_audio)
        mLeftButton.setOnClickListener { v -> onViewClick(v) }
        mRightButton.setOnClickListener { v -> onViewClick(v) }
        mContentView.setOnClickListener { v -> onViewClick(v) }
        mAudioButton.setOnClickListener { v -> onViewClick(v) }
        mLinkFrameLayout = view.findViewById(R.id.link_frame_layout)
        mRefreshLayout = view.findViewById(R.id.refreshLayout)
        scrollView = view.findViewById(R.id.scrollView)
        mFrameLayout = view.findViewById(R.id.frame_layout)
        mRewardLayout = view.findViewById(R.id.rl_reward)
        mCommentListContainer = view.findViewById(R.id.rl_comment_list)
        mNoCommentText = view.findViewById(R.id.tv_no_comment)
        mCommentRecyclerView = view.findViewById(R.id.recyclerview_comment)
        emptyLayout = view.findViewById(R.id.empty_view)
        mPraiseLottieView = view.findViewById(R.id.lottie_view)
        mBottomBar = view.findViewById(R.id.bb_bottom)
        mNewsContainer = view.findViewById(R.id.rl_news_container)
        mAppBarLayout = view.findViewById(R.id.appbar_layout)
        mDividerBottomView = view.findViewById(R.id.view_divider_bottom)
    }

    /**
     * Sets up the page in this order: views, title bar, bottom-bar callbacks, ARouter injection,
     * refresh, error retry, then initData. onNewIntent runs all of it again for a new intent.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initData2() {
        findViews(floatWindowView)
        val layoutParams = mAppBarLayout.layoutParams as RelativeLayout.LayoutParams
        // The status bar is transparent, so the app bar is pushed down by exactly the status bar
        // height.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this)
        mAppBarLayout.layoutParams = layoutParams
        mLeftButton.visibility = View.VISIBLE
        mLeftButton.setImageResource(R.drawable.ic_left_back_black)
        mRightButton.setImageResource(R.drawable.ic_share_black)
        mAudioButton.setImageResource(R.drawable.vc_headset)
        mLeftButton.contentDescription = getString(R.string.string_back)
        mRightButton.contentDescription = getString(R.string.news_share)
        mAudioButton.contentDescription = getString(R.string.voice_announcements)

        // SizeUtils.dp2px(15f) is used as the right margin of the audio button.
        if (AppConfig.isAlternateStyle()) {
            val topMargin = SizeUtils.dp2px(15f)
            val audioBtnLayoutParams = mAudioButton.layoutParams as ViewGroup.MarginLayoutParams
            audioBtnLayoutParams.rightMargin = topMargin
            mAudioButton.layoutParams = audioBtnLayoutParams
        }

        val commentList = floatWindowView.findViewById<View>(R.id.tv_comment_list)
        val hotCommentContainer = floatWindowView.findViewById<View>(R.id.llHotCommentContainer)

        // Only one of the two comment-list headers is shown, depending on the theme flag.
        if (AppFeatureConfig.isAqThemeOnly()) {
            commentList.visibility = View.GONE
            hotCommentContainer.visibility = View.VISIBLE
        } else {
            commentList.visibility = View.VISIBLE
            hotCommentContainer.visibility = View.GONE
        }

        // The !! relies on view_divider_bottom existing in this layout whenever the alternate
        // style is on.
        if (AppConfig.isAlternateStyle()) {
            mDividerBottomView!!.visibility = View.VISIBLE
        }

        ImageLoader.bind(this, mAudioButton)
        // Every callback returns early while mArticleDetail is null, so bottom-bar taps do nothing
        // until the detail has loaded.
        mBottomBar.setBottomClickListener(object : BottomBar.BottomClickListener {
            override fun onPraiseClick(type: Int) {
                if (mArticleDetail == null) return
                togglePraise(type)
            }

            override fun onCommentClick() {
                if (mArticleDetail == null) return
                gotoCommentDetail()
            }

            override fun onSendComment(commentContent: String?) {
                if (mArticleDetail == null) return
                // Sent as a top-level comment, with empty replyId and empty firstCommentId.
                // addCommentSuccess therefore inserts it at the head of the list.
                sendComment("", commentContent, "", mArticleDetail!!.getId())
            }

            override fun onShareClick() {
                if (mArticleDetail == null) return
                handleShare(true)
            }

            override fun onCollectClick(collectState: Int) {
                if (mArticleDetail == null) return
                // A collectState of 0 means the item is not collected yet, so the tap adds it. Any
                // other value cancels. The same comparison sets the boolean sent to ContentTracker
                // below.
                if (collectState == 0) {
                    mPresenter.addCollect(mAddCollectParams)
                    PageStatsHelper.trackEmpty(pageInfoBean)
                    val analyticsItem = AnalyticsItem().apply {
                        setId(pageInfoBean.getContentId())
                        setTitle(pageInfoBean.getTitle())
                        setUrl(pageInfoBean.getUrl())
                        setPublishTime(pageInfoBean.getPublishTime())
                        setChannelId(pageInfoBean.getChannelId())
                        setCoverImage(pageInfoBean.getCoverImg())
                    }
                    AnalyticsManager.getInstance().trackItemCollect(analyticsItem)
                } else {
                    mPresenter.cancelCollect(mCancelCollectParams)
                }
                // Tracking here runs before the server answers. The bottom bar only changes in
                // handleAddCollect or handleCancelCollect.
                val detail = mArticleDetail
                if (detail != null) {
                    ContentTracker.getInstance()
                        .reportCollect((collectState == 0), detail.getId(), detail.title, detail.url, detail.channelId, detail.channelName)
                    val map = HashMap<String, String?>()
                    map["id"] = detail.getId()
                    map["title"] = detail.title
                    map["url"] = detail.url
                    map["channel_name"] = mChannelName
                    // Concatenating "" leaves the number's string unchanged. For example,
                    // contentType 11 becomes "11".
                    map["content_type"] = detail.contentType.toString() + ""
                    val statisticsDispatcher = StatisticsDispatcher.getInstance()
                    if (collectState == 0) {
                        statisticsDispatcher.onFavoriteEvent(map)
                    } else {
                        statisticsDispatcher.onCancelCollect(map)
                    }
                }
            }

            override fun onCommentListClick() {
                if (mArticleDetail == null) return
                gotoCommentDetail()
            }
        })
        // Injection must come before the next lines, which read mContentType and the channel
        // fields. The presenter gets the route's content type, and initData may change
        // mContentType afterwards from the list item.
        ARouter.getInstance().inject(this)
        // Installs the refresh listener. showDetailFragment installs it again later.
        initRefresh()
        emptyLayout.setOnLayoutClickListener(mErrorListener)
        mPresenter.setContentType(mContentType)
        initData()
        // Runs after initData, so it uses the content id that may have been taken from the list
        // item.
        IntegralReporter.addReadIntegral(this, mContentId)

        // The touch listener only schedules scroll-stop checks and never consumes the event.
        scrollView.setOnTouchListener { v, e -> onScrollViewTouch(v, e) }
        mNewsItemBean?.let {
            // An eedsBox value of 1 adds the ic_ztc drawable to the left of the title.
            if (it.eedsBox == 1) {
                mTitleTV.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.ic_ztc), null, null, null
                )
            }
        }
    }

    /**
     * On finger lift it cancels any pending check, records the current offset and checks again
     * after 50 ms. Returning false lets the scroll view handle the touch as usual.
     */
    fun onScrollViewTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Passing null removes every callback and message on mHandler, which only this scroll
            // logic uses.
            mHandler.removeCallbacksAndMessages(null)
            mScrollY = scrollView.scrollY
            mHandler.postDelayed({ onScrollStop() }, 50)
        }
        return false
    }

    // Waits one more round while the scroll may still be settling, then passes the position to the web fragment
    fun onScrollStop() {
        // Trace: a lift at scrollY 300 leaves mScrollY at 300, so after 50 ms it is zeroed and
        // rechecked after 500 ms. That recheck sees 0 and reports. A lift at 0 reports at the
        // first check.
        if (mScrollY != 0) {
            mScrollY = 0
            mHandler.postDelayed({ onScrollStop() }, 500)
        } else {
            val fragment = mDetailFragment
            if (fragment != null) {
                // The offset is converted from pixels to dp before it is handed to the fragment.
                fragment.setScrollY(SizeUtils.px2dp(scrollView.scrollY.toFloat()))
            }
        }
    }

    /**
     * Opens the comment detail screen with the current article and the local comment total.
     * onActivityResult takes back the updated total.
     */
    fun gotoCommentDetail() {
        val commentAction = CommentActionBean().also {
            it.articleDetailResult = mArticleDetail
            it.commentTotal = mCommentCount
        }
        RouteNavigator.startCommentDetail(commentAction, activity, pageInfoBean)
    }

    /**
     * Shielded articles leave the comment icon alone. Otherwise mTop is raised to the new offset,
     * and the icon switches to state 1 once the scroll reaches the content height. For example, a
     * 2000 px frame and scrollY 2100 give state 1.
     */
    fun onScrollChanged(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if ((mArticleDetail != null) && (mArticleDetail!!.isShield == 1)) return
        mTop = mTop.coerceAtLeast(scrollY.toDouble())
        // Internal pages measure the content frame. Linked pages measure the link frame minus 10
        // px, so the switch happens slightly earlier.
        val viewTotalHeight = if (mLinkType == 0) {
            // internal scroll
            mFrameLayout.height
        } else {
            // external link
            mLinkFrameLayout!!.height - 10
        }
        val showSBB = (scrollY >= viewTotalHeight)
        if (showSBB) {
            mBottomBar.setCommentIconState(1, mCommentCount)
        } else {
            mBottomBar.setCommentIconState(0, mCommentCount)
        }
    }

    /**
     * The container is hidden or shown only according to isCommentHidden.
     */
    fun updateCommentVisibility() {
        mCommentListContainer.visibility = if (isCommentHidden()) View.GONE else View.VISIBLE
    }

    fun isCommentHidden(): Boolean {
        // 关闭评论且文章被屏蔽
        if ((mCommentSwitch == 0) && (mArticleDetail != null) && (mArticleDetail!!.isShield == 1)) {
            return true
        }
        // In the alternate style, or when config asks for it, an adapter with no comments hides
        // the list. Before initCommentList has run, this check is skipped.
        if (AppConfig.isAlternateStyle() || AppConfig.isCommentHiddenWhenEmpty()) {
            if (::mCommentAdapter.isInitialized && mCommentAdapter.data.isEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Read ratio from 0 to 1. With no fragment it is 1.0. Linked pages use the fragment's own
     * scrollProp. Internal pages compute a ratio only when the web view is taller than the visible
     * height screenH. Otherwise they stay at 1.0.
     */
    val fragmentSree: Double
        get() {
            var scrollProp = 1.0
            if (mDetailFragment != null) {
                // Visible height is the container minus the status bar, bottom bar, app bar and
                // comment list.
                val screenH =
                    mNewsContainer.measuredHeight - StatusBarUtils.getStatusBarHeight(context) - mBottomBar.measuredHeight - mAppBarLayout.measuredHeight - mCommentListContainer.measuredHeight
                if (mLinkType == 0) {
                    // Trace: screenH 1500, content 5000, status bar 80, comment list 400 gives a
                    // denominator of 3020. A mTop of 1510 then yields 0.5, and the result is
                    // capped at 1.0.
                    if (mDetailFragment!!.webViewHeight > screenH) {
                        scrollProp = 1.0.coerceAtMost(
                            mTop / (mContentView.measuredHeight - screenH - StatusBarUtils.getStatusBarHeight(context) - mCommentListContainer.measuredHeight)
                        )
                    }
                } else {
                    scrollProp = mDetailFragment!!.scrollProp
                }
            }
            LogUtils.debug("详情页滑动比例：$scrollProp")
            return scrollProp
        }

    /**
     * Each call replaces all three params with fresh objects keyed on mContentId.
     */
    private fun initRequestParams() {
        mAddCollectParams = AddCollectParams()
        mAddCollectParams.contentId = mContentId
        mCancelCollectParams = CancelCollectParams().also {
            it.setContentIds(mContentId)
        }
        mAddPraiseParams = NewsAddPraiseParams().also {
            it.id = mContentId
        }
    }

    /**
     * Both pull gestures start disabled. handleNormalComments enables load-more once a page comes
     * back non-empty. Load-more advances pageNum after 500 ms. Refresh resets it to 1 after 1000
     * ms and closes both indicators itself.
     */
    private fun initRefresh() {
        mRefreshLayout.setEnableRefresh(false)
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed(
                    {
                        pageNum++
                        requestCommentList()
                    }, 500
                )
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshLayout.layout.postDelayed(
                    {
                        pageNum = 1
                        requestCommentList()
                        refreshLayout.finishRefresh()
                        refreshLayout.finishLoadMore()
                    }, 1000
                )
            }
        })
    }

    /**
     * The pop mode comes from mCommentSwitch at the time of the call. The wrapper's own paging is
     * switched off, so paging happens only through mRefreshLayout. A new presenter is registered
     * with this activity in all three listener roles.
     */
    fun initCommentList() {
        mCommentAdapter = CommentAdapter<CommentBean>(context).also {
            it.setCommentType(11)
            it.setPopMode(mCommentSwitch)
        }
        mCommentRecyclerView.setLayoutManager(LinearLayoutManager(context))
        mCommentRecyclerView.addItemDecoration(
            ItemDividerBuilder.Builder(context)
                .setVisibilityProvider { position, parent -> isFirstPosition(position, parent) }
                .setDrawable(R.drawable.shape_divider)
                .setSizeRes(R.dimen.dimen12)
                .build()
        )
        // The wrapper may add header or footer positions. Praise updates therefore convert data
        // indices through getAdapterPosition.
        mCommentWrapperAdapter = LRecyclerViewAdapter(mCommentAdapter)
        mCommentRecyclerView.setAdapter(mCommentWrapperAdapter)
        mCommentRecyclerView.setLoadMoreEnabled(false)
        mCommentRecyclerView.setPullRefreshEnabled(false)
        mCommentAdapter.setItemViewClickListener { adapter, v, position -> onCommentItemClick(adapter, v, position) }

        // Initialize comment module
        mCommentPresenter = CommentPresenter(activity)
        // All three roles point at this activity, so comment results arrive in
        // handleNormalComments, addCommentSuccess and the praise callbacks.
        mCommentPresenter.setActionListener(this)
        mCommentPresenter.setLoadListener(this)
        mCommentPresenter.setPresenterView(this)
    }

    /**
     * position is used directly as an index into the adapter's data. The child view id then
     * chooses between reply, open replies, praise toggle and the more menu.
     */
    fun onCommentItemClick(adapter: BaseItemAdapter<*, *>?, view: View, position: Int) {
        val commentBean = mCommentAdapter.data[position] as CommentBean
        if (R.id.iv_comment_action == view.id) {
            if (mArticleDetail == null) return
            // A reply to a top-level comment uses that comment's id as both replyId and
            // firstCommentId.
            showCommentView(commentBean.username, commentBean.id, commentBean.id, mArticleDetail!!.getId())
        } else if (R.id.rlv_child_comment == view.id) {
            // Opens the replies screen with this comment's position, the article and the local
            // total.
            val commentAction = CommentActionBean().also {
                it.position = position
                it.setCommentBean(commentBean)
                it.articleDetailResult = mArticleDetail
                it.commentTotal = mCommentCount
            }
            RouteNavigator.startChildComment(commentAction, activity, pageInfoBean)
        } else if (R.id.tv_comment_praise == view.id) {
            val params = NormalCommentPraiseParams().also {
                it.commentId = commentBean.id
            }
            // An isPraise of 0 means the user has not praised it, so the call adds a praise.
            // Otherwise it removes one.
            mCommentPresenter.praiseComment((commentBean.isPraise == 0), params)
            // 点赞，增加积分
            if (commentBean.isPraise == 0) {
                // Posted as soon as the praise is requested, before the presenter reports a
                // result.
                EventBus.getDefault().post(AddIntegralEvent().also {
                    it.optionType = 18
                    it.id = commentBean.id
                    it.setCommentUserId(commentBean.userId)
                })
            }
        } else if (R.id.iv_more == view.id) {
            showCommentMenu(commentBean) // Show delete/more options
        }
    }

    /**
     * Uses txt and falls back to getContent() when txt is empty. The dialog's callback opens the
     * delete confirmation.
     */
    private fun showCommentMenu(commentBean: CommentBean) {
        val commentContent = if (TextUtils.isEmpty(commentBean.txt)) commentBean.getContent() else commentBean.txt
        CommentInputDialog(commentContent) { showDeleteDialog(commentBean) }.showDialog(supportFragmentManager)
    }

    fun showDeleteDialog(commentBean: CommentBean) {
        AlertDialogBuilder.AlertDialogBuilderImpl(this)
            .setMessage(R.string.delete_comment_tips)
            .setMessageColor(R.color.black)
            .setMessagePadding(SizeUtils.dp2px(15f), SizeUtils.dp2px(25f), SizeUtils.dp2px(15f), SizeUtils.dp2px(25f))
            .setNegativeColor(R.color.color_ios_blue)
            .setPositiveColor(R.color.color_ios_blue)
            .setNegativeText(R.string.cancel_delete_comment)
            .setPositiveText(R.string.string_delete)
            .setListener(object : AlertDialogBuilder.AlertDialogListener {
                override fun onConfirm() {
                    // Deletion happens only on confirm. Cancel and input do nothing.
                    mCommentPresenter.deleteComment(commentBean.id, true)
                }

                override fun onCancel() {}

                override fun onInput(text: String?) {}
            })
            .build().showDialog()
    }

    /**
     * Always restarts from page 1.
     */
    fun reloadComments() {
        pageNum = 1
        requestCommentList()
    }

    /**
     * NRR items never load comments. Every other item depends on the detail check below.
     */
    fun canLoadComments(): Boolean {
        if (isNrrNews()) {
            return false
        }
        // 仅在文章未被屏蔽时加载评论
        return (mArticleDetail != null) && (mArticleDetail!!.isShield == 0)
    }

    private fun requestCommentList() {
        // When comments are not allowed, it stops whichever indicator is running, disables
        // load-more and shows the no-comment text.
        if (canLoadComments()) {
            mCommentPresenter.requestComments(GetFirstCommentListParams().also {
                it.id = mContentId
                it.pageNum = pageNum
                it.pageSize = pageSize
            })
        } else {
            mRefreshLayout.setEnableLoadMore(false)
            // Only the active indicator is finished: refresh if it is refreshing, otherwise
            // load-more.
            if (mRefreshLayout.isRefreshing) {
                mRefreshLayout.finishRefresh()
            } else {
                mRefreshLayout.finishLoadMore()
            }
            mNoCommentText.visibility = View.VISIBLE
        }
    }

    /**
     * The result comes back through handleNewsDetailResult, or through handleError under the
     * RequestNewsDetailLogic name. The empty layout's click listener calls this method again.
     */
    fun requestDetail() {
        if (ThemeHelper.getInstance().isNightMode()) {
            emptyLayout.setBackgroundResource(R.color.color_bg_ff_1d1d1e)
        }
        val params = NewsDetailParams().also {
            it.id = mContentId
            it.contentType = mContentType
        }
        mPresenter.requestNewsDetailResult(params)
    }

    /**
     * The first call creates the fragment and adds it to the content frame (linkType 0) or the
     * link frame. Later calls only load the new URL into the existing fragment, which stays in its
     * original container. Each call then rebuilds the params, the comment adapter with its
     * presenter, and the refresh listener.
     */
    fun showDetailFragment(linkType: Int, detailResult: ArticleDetailResult) {
        val fragment: BaseWebViewFragment? = mDetailFragment
        if (fragment == null) {
            mDetailFragment = NewsDetailFragment.newInstance(detailResult, mChannelId)
            supportFragmentManager.beginTransaction()
                .add(if (linkType == 0) R.id.frame_layout else R.id.link_frame_layout, mDetailFragment!!).commit()
        } else {
            fragment.loadUrl(detailResult.url)
        }
        if (linkType == 0) {
            mLinkFrameLayout?.visibility = View.GONE
            mRefreshLayout.visibility = View.VISIBLE
        } else {
            mLinkFrameLayout?.visibility = View.VISIBLE
            mRefreshLayout.visibility = View.GONE
        }
        initRequestParams()
        // A new adapter is created here, so comments loaded before this call no longer show.
        initCommentList()
        initRefresh()
    }

    /**
     * Shows the playing animation only when the TTS service reports state 1 and the player's
     * current item id equals mContentId. Every other case falls through to the headset icon.
     */
    fun setVoiceState() {
        val ttsService = ARouter.getInstance().navigation(TtsService::class.java)
        if (ttsService != null && ttsService.getState() == 1) {
            if (VideoPlayerManager.getInstance().getAudioPlayer() != null) {
                val player = VideoPlayerManager.getInstance().getAudioPlayer()
                if ((player.playList != null) && (player.playList.size > player.playPosition)) {
                    val newsItemBean = player.playList[player.playPosition] as NewsItemBean?
                    if ((newsItemBean != null) && TextUtils.equals(newsItemBean.id, mContentId)) {
                        updateVoiceAnimation()
                        return
                    }
                }
            }
        }
        mAudioButton.setImageResource(R.drawable.vc_headset)
    }

    /**
     * in_out is passed to the transform's constructor as its direction flag. The container gets
     * the surface colour and is the only target when rl_news_container exists. The duration is 500
     * ms either way.
     */
    fun buildTransition(in_out: Boolean): MaterialContainerTransform {
        val fade = MaterialContainerTransform(this, in_out)
        if (findViewById<View?>(R.id.rl_news_container) != null) {
            fade.setContainerColor(
                MaterialColors.getColor(findViewById<View>(R.id.rl_news_container), com.google.android.material.R.attr.colorSurface)
            )
            fade.addTarget(R.id.rl_news_container)
        }
        fade.setDuration(500)
        return fade
    }

    fun handleShare(fromBottomBar: Boolean) {
        val shareInfo = getNewsDetailShareInfo()
        if (shareInfo != null) {
            // The bottom bar always passes false as the third share flag. The title-bar button
            // passes whether the link type is 0.
            if (fromBottomBar) {
                ShareHelper.getInstance().share(this, shareInfo, false, true)
            } else {
                ShareHelper.getInstance().share(this, shareInfo, (mArticleDetail!!.linkType == 0), true)
            }
        }
    }

    /**
     * Before the detail arrives, share info comes from the list item's article bean, or is null
     * without one. Afterwards, missing channel values are filled in both directions between the
     * route fields and the detail. For example, route name "" and detail "Sports" both end up
     * "Sports".
     */
    fun getNewsDetailShareInfo(): ShareInfo? {
        if (mArticleDetail == null) {
            if ((mNewsItemBean != null) && (mNewsItemBean?.articleBean != null)) {
                return ShareInfo.getShareInfo(mChannelId, mChannelName, mNewsItemBean?.articleBean)
            }
            return null
        }
        if (TextUtils.isEmpty(mArticleDetail!!.channelName)) {
            mArticleDetail!!.channelName = mChannelName
        }
        if (TextUtils.isEmpty(mChannelId)) {
            mChannelId = mArticleDetail!!.channelId
        }
        if (TextUtils.isEmpty(mChannelName)) {
            mChannelName = mArticleDetail!!.channelName
        }
        return ShareInfo.getShareInfo(mChannelId, mChannelName, mArticleDetail)
    }

    /**
     * Plays only free, in-app items: type 1 through its article bean, or type 11 through its media
     * bean. It then either plays the whole news list, resumes the current item, loads this item
     * into the existing player, or creates a new global player.
     */
    fun startVoice() {
        val newsItems: MutableList<NewsItemBean> = ArrayList()
        // Without a play item, nothing is played.
        val item = mPlayItem ?: return
        if ((item.contentType == 1 && item.articleBean != null && item.articleBean!!.linkType == 0 && item.articleBean!!.payAmount == 0)
            || (item.contentType == 11 && item.mediaBean != null && item.mediaBean!!.linkType == 0 && item.mediaBean!!.price == 0)
        ) {
            newsItems.add(item)
            val newsList = mNewsList
            // List playback needs a non-empty list, a found index and one of the two config flags.
            // The player then starts from this item's index in mNewsList.
            if (!newsList.isNullOrEmpty() && (mNewsIndex >= 0) && (AppConfig.isPlayListEnabled() || AppConfig.isPlayListSupported())) {
                VideoPlayerManager.getInstance().playList(this, hashCode(), newsList, mNewsIndex)
                VideoPlayerManager.getInstance().getAudioPlayer().setListener(mPlayerListener)
                return
            }
            // Check if player is already initialized and playing
            if (VideoPlayerManager.getInstance().getAudioPlayer() != null) {
                // When the current item is this item, the player's start button is clicked to
                // resume, and the method returns. Otherwise the single-item list replaces the
                // player's queue, tagged with this activity's hashCode.
                val player = VideoPlayerManager.getInstance().getAudioPlayer()
                if ((player.playList != null) && (player.playList.size > player.playPosition)) {
                    val currentItem = player.playList[player.playPosition] as NewsItemBean?
                    if ((currentItem != null) && TextUtils.equals(currentItem.id, item.id)) {
                        // Same item, just resume playback
                        VideoPlayerManager.getInstance().getAudioPlayer().setListener(mPlayerListener)
                        player.startButton.performClick()
                        return
                    }
                }
                // Reinitialize the list player
                player.setPageIdentityHashCode(hashCode())
                player.setPlayItems(newsItems, 0)
                player.startPlay(MediaType.voice, item.id)
            } else {
                // Initialize the global player if it doesn't exist
                val listAudioPlayer = ListAudioPlayer(context)
                // The new player is registered globally so later pages find it, and the floating
                // window is scheduled.
                listAudioPlayer.setListener(mPlayerListener)
                listAudioPlayer.setPageIdentityHashCode(hashCode())
                listAudioPlayer.setPlayItems(newsItems, 0)
                listAudioPlayer.startPlay(MediaType.voice, item.id)
                VideoPlayerManager.getInstance().setAudioPlayer(listAudioPlayer)
                (context as BaseActivity<*>).showFloatWindowDelay()
            }
        }
    }

    /**
     * Night mode always uses the dark GIF. Day mode uses a static image or the animated GIF
     * depending on AppConfig.
     */
    fun updateVoiceAnimation() {
        if (ThemeHelper.getInstance().isNightMode()) {
            ImageLoader.loadGif(8, activity, mAudioButton, R.drawable.gif_voice_playing_dark)
        } else {
            if (AppConfig.isStaticVoiceIcon()) {
                mAudioButton.setImageResource(R.drawable.photo_voice_playing)
            } else {
                ImageLoader.loadGif(8, activity, mAudioButton, R.drawable.gif_voice_playing)
            }
        }
    }

    /**
     * Mirrors praise changes made on other screens. The handlers match by comment id, so the 0
     * passed as position has no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentPraiseEvent(event: PraiseEvent) {
        if (event.isPraise()) {
            praiseSuccess(event.getPraiseCount(), 0, event.getCommentId())
        } else {
            delPraiseSuccess(event.getPraiseCount(), 0, event.getCommentId())
        }
    }

    /**
     * Needs a non-empty id and a non-empty list. Top-level deletions are applied locally. Reply
     * deletions trigger a full reload 500 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDelComment(event: DeleteCommentEvent?) {
        if (event == null) return
        val commentId = event.getCommentId()
        if (TextUtils.isEmpty(commentId)) return
        if (mCommentAdapter.data != null && !mCommentAdapter.data.isEmpty()) {
            if (event.isTopLevel()) {
                var index = 0
                var childNum = 0
                // Linear search by id. If nothing matches, index ends at -1 and nothing is
                // removed.
                while (true) {
                    if (index >= mCommentAdapter.data.size) {
                        index = -1
                        childNum = 0
                        break
                    }
                    val commentBean = mCommentAdapter.getItem(index) as CommentBean
                    if (TextUtils.equals(commentBean.id, commentId)) {
                        childNum = commentBean.childNum
                        break
                    }
                    index++
                }
                if (index >= 0) {
                    mCommentAdapter.removeAt(index)
                    if (mCommentAdapter.data.isEmpty()) {
                        mNoCommentText.visibility = View.VISIBLE
                        mCommentRecyclerView.visibility = View.GONE
                    }
                    // The deleted comment's replies also leave the total. For example, a total of
                    // 10 minus a comment with 3 replies gives 6.
                    mCommentCount = mCommentCount - 1 - childNum
                    mBottomBar.setCommentNum(mCommentCount)
                }
                return
            }
            mRefreshLayout.postDelayed({ reloadComments() }, 500)
        }
    }

    override fun addCommentSuccess(hotCommentContent: String?) {
        ToastUtils2.show(hotCommentContent)
        AccessibilityUtils.announceAccessibility(mBottomBar, hotCommentContent)
    }

    override fun getLayoutId2(): Int = R.layout.activity_news_detail

    override fun isEventBus() = true

    override fun isFullScreen(): Boolean = true

    override fun setPresenter(presenter: NewsDetailActivityWrapper.Presenter) {
        mPresenter = presenter
    }

    override fun showShareButton(state: Boolean) {
        mRightButton.visibility = if (state) View.VISIBLE else View.GONE
    }

    override fun hideTitleBar(hide: Boolean) {
        super.hideTitleBar(hide)
        mAppBarLayout.visibility = if (hide) View.VISIBLE else View.GONE
    }

    /**
     * Applies a fresh detail result. It sets the audio, bottom-bar and link state, attaches the
     * scroll listener and reports the read. It creates the fragment only when none came from the
     * list, requests comments if the page already finished, and reports the view.
     */
    override fun handleNewsDetailResult(detail: NewsDetailResult) {
        val articleDetailResult = detail.articleDetailResult
        // Stored even when null, so a failed reload also clears any earlier article.
        mArticleDetail = articleDetailResult
        // A null result shows the network error only when no list fragment is displayed. With a
        // list fragment, the page stays as it is.
        if (articleDetailResult == null && !mLoadFromList) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
            return
        }
        if (articleDetailResult == null) return
        // A share call that arrived before the detail can now build share info.
        val pendingShareCallback = mPendingShareCallback
        if (pendingShareCallback != null) {
            jsBridgeShareNeedPoster(pendingShareCallback)
        }
        // Linked content that is a client URL opens in-app instead. This page finishes on arrival,
        // and none of the setup below runs.
        if ((mArticleDetail!!.linkType == 1) && ClientUtils.isClientUrl(mArticleDetail!!.url)) {
            RouteNavigator.navigateUrl(this, mArticleDetail!!.url, object : NavCallback() {
                override fun onArrival(postcard: Postcard?) {
                    finish()
                }
            })
            return
        }
        mCommentSwitch = mArticleDetail!!.isComment
        if (AppConfig.isVoiceHidden()) {
            mAudioButton.visibility = View.GONE
        } else {
            // Read-aloud is offered only for in-app content of type 1 or 11.
            mAudioButton.visibility =
                if ((mArticleDetail!!.linkType == 0) && ((mArticleDetail!!.contentType == 1) || (mArticleDetail!!.contentType == 11))) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
        if (TextUtils.isEmpty(mArticleDetail!!.channelId)) {
            mArticleDetail!!.channelId = mChannelId
        }
        if (TextUtils.isEmpty(mArticleDetail!!.channelName)) {
            mArticleDetail!!.channelName = mChannelName
        }
        // Fixed here, and read later by onScrollChanged, fragmentSree and the bottom-bar setup.
        mLinkType = if (isNrrNews()) 1 else mArticleDetail!!.linkType
        mBottomBar.setPraiseState(mArticleDetail!!.praiseCount, mArticleDetail!!.isPraise, mArticleDetail!!.openPraise)
        mBottomBar.setIsCollect(mArticleDetail!!.isCollect)
        mCommentCount = mArticleDetail!!.commentCount
        // Only linked pages can lose the bar. They lose it when shielded with comments and praise
        // both closed, or whenever footShow is 0.
        if (mLinkType == 1 && (((mArticleDetail!!.isShield == 1) && (mArticleDetail!!.isComment == 0) && (mArticleDetail!!.openPraise == 0)) || (mArticleDetail!!.footShow == 0))) {
            mBottomBar.visibility = View.GONE
        } else {
            mBottomBar.visibility = View.VISIBLE
            mBottomBar.setupBar(mCommentCount, mLinkType == 1, mArticleDetail!!.isShield, mCommentSwitch)
        }
        emptyLayout.dismiss()
        mRightButton.visibility = View.VISIBLE

        // Attached only now, because onScrollChanged reads the article's shield flag.
        scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { scrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                onScrollChanged(scrollView, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        )
        reportRead()
        // Without a list fragment, it is created now using the final link type. With one, only the
        // adapter's pop mode is refreshed from isComment.
        if (!mLoadFromList) {
            showDetailFragment(mLinkType, mArticleDetail!!)
        } else if (::mCommentAdapter.isInitialized) {
            mCommentAdapter.setPopMode(mArticleDetail!!.isComment)
            mCommentAdapter.notifyDataSetChanged()
        }

        // Covers the case where the web page finished before this result arrived.
        if (mPageFinished) {
            requestCommentList()
        }

        // 在文章详情拿到数据后进行上报
        ContentTracker.getInstance().reportView(true, mArticleDetail!!.getId(), mArticleDetail!!.title, mArticleDetail!!.url, mArticleDetail!!.channelId, mArticleDetail!!.channelName, fragmentSree)
        // Linked items also have their properties loaded through NewsPropertiesLoader.
        if (mLinkType == 1) {
            NewsPropertiesLoader.load(NewsItemBean(mArticleDetail!!.getId(), mArticleDetail!!.contentType))
        }
    }

    /**
     * Records the page change against the list item's page info, marks the id as pending for
     * integral, and posts count and integral events.
     */
    fun reportRead() {
        PageStatsHelper.trackPageChange(pageInfoBean, mNewsItemBean?.pageInfoBean)
        val detail = mArticleDetail
        if (detail != null) {
            IntegralReporter.addPendingId(detail.id)
            EventBus.getDefault().post(AddCountEvent(detail.getId(), detail.contentType, 0))
            EventBus.getDefault().post(AddIntegralEvent(detail.getId(), detail.contentType, 0, detail.tally))
        }
    }

    /**
     * A non-empty page enables load-more and shows the list. An empty page disables load-more and
     * shows the no-comment text only if nothing is loaded. The final visibility check is posted to
     * run after this call.
     */
    override fun handleNormalComments(commentResult: CommentListResult) {
        mRefreshLayout.finishLoadMore()
        val list = commentResult.list
        if (list != null && !commentResult.list.isEmpty()) {
            mRefreshLayout.setEnableLoadMore(true)
            mNoCommentText.visibility = View.GONE
            mCommentRecyclerView.visibility = View.VISIBLE
            // With audio enabled, any comment whose text already appeared since page 1 is removed
            // from this page and moved to mRepeatComments. For example, "Great" on page 1 and
            // again on page 2 keeps only the first.
            val currentPageList = commentResult.list

            // 过滤重复评论
            if (AppFeatureConfig.isAudioEnabled() && currentPageList != null && !currentPageList.isEmpty()) {
                // Page 1 starts a new run, so the seen texts and the folded comments are both
                // cleared.
                if (pageNum == 1) {
                    mContents.clear()
                    mRepeatComments.clear()
                }
                val iterator = currentPageList.iterator()
                while (iterator.hasNext()) {
                    val commentBean = iterator.next()
                    // Comments whose text is empty are never treated as duplicates.
                    val commentContent = if (TextUtils.isEmpty(commentBean.txt)) commentBean.getContent() else commentBean.txt
                    if (!TextUtils.isEmpty(commentContent)) {
                        if (commentContent in mContents) {
                            iterator.remove()
                            mRepeatComments.add(commentBean)
                            continue
                        }
                        mContents.add(commentContent)
                    }
                }
            }
            mCommentAdapter.setItems((pageNum == 1), currentPageList)
            // The footer is added once, when the first duplicate appears. The footerLayoutCount
            // check prevents a second one.
            if (mRepeatComments.isNotEmpty() && mCommentAdapter.footerLayoutCount == 0) {
                val commentFooter = RepeatCommentFooter(this)
                commentFooter.setOnClickListener(::onRepeatFooterClick)
                mCommentAdapter.addFooterView(commentFooter)
            }
        } else {
            mRefreshLayout.setEnableLoadMore(false)
            if (mCommentAdapter.data.isEmpty()) {
                mNoCommentText.visibility = View.VISIBLE
                mCommentRecyclerView.visibility = View.GONE
            } else {
                mNoCommentText.visibility = View.GONE
                mCommentRecyclerView.visibility = View.VISIBLE
            }
        }
        // Posted so the visibility check runs after this callback has finished changing the
        // adapter.
        mCommentListContainer.post(::updateCommentVisibility)
    }

    fun onRepeatFooterClick(v: View) {
        // Rapid repeat taps are ignored.
        if (ClickUtils2.isFastClick()) return
        CommentFoldDialog(mRepeatComments).showDialog(supportFragmentManager)
    }

    override fun handleNormalChildComments(commentResult: CommentListResult) {

    }

    /**
     * Errors are routed by the logic class name, compared case-insensitively. A detail failure
     * shows the error layout only when no list fragment is shown, and hides the share button
     * either way. Collect and praise failures just show the message.
     */
    override fun handleError(callMore: Boolean, refName: String, errorCode: Int, errorMessage: String) {
        if (refName.equals(RequestNewsDetailLogic::class.java.name, ignoreCase = true)) {
            if (!mLoadFromList) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
                emptyLayout.visibility = View.VISIBLE
            }
            mRightButton.visibility = View.GONE
        } else if (AddCollectLogic::class.java.name.equals(refName, ignoreCase = true)) {
            ToastUtils2.show(errorMessage)
        } else if (CancelCollectLogic::class.java.name.equals(refName, ignoreCase = true)) {
            ToastUtils2.show(errorMessage)
        } else if (refName.equals(NewsAddPraiseLogic::class.java.name, ignoreCase = true)) {
            ToastUtils2.show(errorMessage)
        } else if (refName.equals(NewsCancelPraiseLogic::class.java.name, ignoreCase = true)) {
            ToastUtils2.show(errorMessage)
        }
    }

    override fun handleErrorMsg(errorCode: Int, errorMessage: String) {
        ToastUtils2.show(errorMessage)
    }

    override fun handleRequestError(errMessage: String?, type: Int) {
        ToastUtils2.show(errMessage)
    }

    /**
     * The bottom bar changes only after the server confirms. Collection and integral events are
     * then posted for other screens.
     */
    override fun handleAddCollect(baseBean: NewsCollectBean) {
        mBottomBar.setIsCollect(1)
        ToastUtils2.show(getString(R.string.coll_success))
        AccessibilityUtils.announceAccessibility(mBottomBar, getString(R.string.coll_success))
        EventBus.getDefault().post(AddCollectionEvent(mContentId))
        EventBus.getDefault().post(AddIntegralEvent(mContentId, 0, 16))
    }

    override fun handleCancelCollect(baseBean: NewsCollectBean) {
        mBottomBar.setIsCollect(0)
        ToastUtils2.show(getString(R.string.coll_cancel))
        AccessibilityUtils.announceAccessibility(mBottomBar, getString(R.string.coll_cancel))
        EventBus.getDefault().post(CancelCollectionEvent(mContentId))
    }

    override fun handleAddPraise(baseBean: NewsPraiseBean) {
        updatePraiseState(1, true)
    }

    /**
     * Only the first entry is used. Its body is played as title + two spaces + txt, for example
     * "T" and "Body" give "T  Body". startVoice then runs. A failed or empty response does
     * nothing.
     */
    override fun handleArticlesTxtInfo(r: GetArticlesTxtInfoResponse?) {
        if (r != null && r.isSuccess) {
            val list = r.list
            if (list != null && !list.isEmpty()) {
                mPlayItem?.title = (list[0] as ArticlesTxtInfoBean).title
                mPlayItem?.txt = (list[0] as ArticlesTxtInfoBean).title + "  " + (list[0] as ArticlesTxtInfoBean).txt
                startVoice()
            }
        }
    }

    override fun handleCancelPraise(baseBean: NewsPraiseBean) {
        updatePraiseState(0, false)
    }

    /**
     * Called with (1, true) after a successful add and (0, false) after a cancel. It updates the
     * detail and the bottom bar, then posts a StateEvent carrying the new count and state.
     */
    fun updatePraiseState(isPraise: Int, openPraise: Boolean) {
        mArticleDetail!!.addPraise(openPraise)
        mArticleDetail!!.isPraise = isPraise
        mBottomBar.setPraiseState(mArticleDetail!!.praiseCount, isPraise, mArticleDetail!!.openPraise)
        val event = StateEvent()
        event.setPraiseCount(mArticleDetail!!.praiseCount)
        event.id = mArticleDetail!!.getId()
        event.praiseState = isPraise
        EventBus.getDefault().post(event)
        AccessibilityUtils.announceAccessibility(mBottomBar, if (openPraise) "点赞成功" else "取消点赞成功")
    }

    /**
     * Ignored for shielded articles. A top-level comment raises the total and is inserted first. A
     * reply is prepended to its parent's preview list.
     */
    override fun addCommentSuccess(hotCommentContent: String?, addCommentBean: CommentBean?, articleId: String?) {
        ToastUtils2.show(hotCommentContent)
        AccessibilityUtils.announceAccessibility(mBottomBar, hotCommentContent)
        if (mArticleDetail == null) return
        if (mArticleDetail!!.isShield == 1) return
        // The !! assumes the presenter always passes the added comment.
        if (TextUtils.isEmpty(addCommentBean!!.firstCommentId)) {
            ++mCommentCount
            mBottomBar.setCommentNum(mCommentCount)
            if (0 == mCommentAdapter.data.size) {
                mNoCommentText.visibility = View.GONE
                mCommentRecyclerView.visibility = View.VISIBLE
            }
            mCommentAdapter.addItem(0, addCommentBean)
            mCommentAdapter.notifyDataSetChanged()
        } else {
            for (i in mCommentAdapter.data.indices) {
                val commentBean = mCommentAdapter.data[i] as CommentBean
                if (TextUtils.equals(commentBean.id, addCommentBean.firstCommentId)) {
                    var childNum = commentBean.childNum
                    val commentBeans = commentBean.list as MutableList<CommentBean>
                    // Keeps at most two previews. For example, childNum 2 with previews [a, b] and
                    // new reply c removes b, giving [c, a] and childNum 3.
                    if (childNum >= 2) {
                        commentBeans.removeAt(1)
                    }
                    ++childNum
                    commentBeans.add(0, addCommentBean)
                    commentBean.list = commentBeans
                    commentBean.childNum = childNum
                    mCommentAdapter.data[i] = commentBean
                    mCommentAdapter.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Matches by comment id, ignoring position. The wrapper adapter is notified at the mapped
     * position with a partial-update payload.
     */
    override fun praiseSuccess(praiseCount: Int, position: Int, commentId: String) {
        for (i in mCommentAdapter.data.indices) {
            val commentBean = mCommentAdapter.data[i] as CommentBean
            if (TextUtils.equals(commentId, commentBean.id)) {
                commentBean.praiseNum = praiseCount
                commentBean.isPraise = 1
                mCommentAdapter.data[i] = commentBean
                mCommentWrapperAdapter.notifyItemChanged(mCommentWrapperAdapter.getAdapterPosition(false, i), 0x1)
            }
        }
    }

    /**
     * Same matching as praiseSuccess, but it clears isPraise.
     */
    override fun delPraiseSuccess(praiseCount: Int, position: Int, commentId: String) {
        for (i in mCommentAdapter.data.indices) {
            val commentBean = mCommentAdapter.data[i] as CommentBean
            if (TextUtils.equals(commentId, commentBean.id)) {
                commentBean.praiseNum = praiseCount
                commentBean.isPraise = 0
                mCommentAdapter.data[i] = commentBean
                mCommentWrapperAdapter.notifyItemChanged(mCommentWrapperAdapter.getAdapterPosition(false, i), 0x1)
            }
        }
    }

    override fun finish() {
        val fragment = mDetailFragment
        if (fragment != null) {
            // The fragment's onDestroyView is called directly before the activity finishes.
            fragment.onDestroyView()
        }
        super.finish()
    }

    /**
     * NRR items hide the keyboard. The listener is reattached to the global player and the icon
     * refreshed, or the headset is shown when no player exists. The view is then reported.
     */
    override fun onResume() {
        super.onResume()
        if (mNewsItemBean?.isNRR ?: false) {
            com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this)
        }
        if (VideoPlayerManager.getInstance().getAudioPlayer() != null) {
            VideoPlayerManager.getInstance().getAudioPlayer().setListener(mPlayerListener)
            setVoiceState()
        } else {
            mAudioButton.setImageResource(R.drawable.vc_headset)
        }

        trackView()

        val map = HashMap<String, String?>()
        // Without a newsItemBean extra, the item fields are reported as null.
        map["id"] = mNewsItemBean?.id
        map["title"] = mNewsItemBean?.title
        map["url"] = mNewsItemBean?.url
        map["channel_name"] = mChannelName
        map["tag"] = mNewsItemBean?.tally
        map["channel_id"] = mPlayItem?.channelId
        map["content_type"] = mContentType.toString() + ""
        StatisticsDispatcher.getInstance().onArticleView(map)
    }

    /**
     * Reports only from the list item. An activity opened by route alone reports nothing here.
     */
    fun trackView() {
        val newsItem = mNewsItemBean
        if (newsItem != null) {
            ContentTracker.getInstance().reportView(
                true, newsItem.id, newsItem.title, newsItem.url,
                newsItem.channelId, newsItem.channelName, fragmentSree
            )

            app.analytics.ContentTracker.getInstance().trackViewName("NewsView")

            val item = AnalyticsItem().also {
                it.setId(newsItem.id)
                it.setTitle(newsItem.title)
                it.setUrl(newsItem.url)
                it.setPublishTime(newsItem.publishTime)
                it.setChannelId(newsItem.channelId)
                it.setCoverImage(newsItem.getMCoverImg_s())
            }
            app.analytics.ContentTracker.getInstance().trackItemStart(item)
        }
    }

    /**
     * End-of-view reporting, with the current read ratio, runs only once a detail has loaded.
     */
    override fun onPause() {
        super.onPause()

        if (mArticleDetail != null) {
            ContentTracker.getInstance().reportView(
                false, mArticleDetail!!.id, mArticleDetail!!.title,
                mArticleDetail!!.url, mArticleDetail!!.channelId, mArticleDetail!!.channelName, fragmentSree
            )
            val item = buildAnalyticsItem()
            app.analytics.ContentTracker.getInstance().trackItemEnd(item)
            val map = HashMap<String, String?>()
            map["id"] = mArticleDetail!!.id
            map["title"] = mArticleDetail!!.title
            map["url"] = mArticleDetail!!.url
            map["channel_name"] = mChannelName
            map["tag"] = mArticleDetail!!.tally
            map["channel_id"] = mPlayItem?.channelId
            map["content_type"] = mContentType.toString() + ""
            StatisticsDispatcher.getInstance().onArticleRead(map)
        }
    }

    /**
     * Requires mArticleDetail to be non-null. Every caller checks it first.
     */
    fun buildAnalyticsItem(): AnalyticsItem {
        val item = AnalyticsItem().also {
            it.setId(mArticleDetail!!.id)
            it.setTitle(mArticleDetail!!.title)
            it.setUrl(mArticleDetail!!.url)
            it.setPublishTime(mArticleDetail!!.publishTime)
            it.setChannelId(mArticleDetail!!.channelId)
            it.setCoverImg(mArticleDetail!!.getMCoverImg_s())
        }
        return item
    }

    fun onWebViewPageFinished() {
        // Only the first page-finished call counts. Comments load now only if the detail is
        // already known.
        if (!mPageFinished) {
            mPageFinished = true
            if (mArticleDetail != null) {
                requestCommentList()
            }
        }
    }

    fun onWebViewPageError() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
        // Clearing the flag makes later detail failures show the error layout.
        mLoadFromList = false
    }

    /**
     * An isPraise of 1 means praised, so the tap cancels. Otherwise it adds a praise, plays the
     * Lottie animation and posts login-gated events. Statistics fire before the server replies,
     * and page stats are flagged true only when adding.
     */
    fun togglePraise(isPraise: Int) {
        val map = HashMap<String, String?>()
        map["id"] = mArticleDetail!!.getId()
        map["title"] = mArticleDetail!!.title
        map["url"] = mArticleDetail!!.url
        map["channel_name"] = if (TextUtils.isEmpty(mChannelName)) mArticleDetail!!.channelName else mChannelName
        map["content_type"] = mArticleDetail!!.contentType.toString() + ""
        if (isPraise == 1) {
            mPresenter.cancelPraise(mAddPraiseParams)
            StatisticsDispatcher.getInstance().onEvent(map)
        } else {
            mPresenter.addPraise(mAddPraiseParams)
            mPraiseLottieView.visibility = View.VISIBLE
            mPraiseLottieView.playAnimation()
            if (UserManager.getInstance().isLoggedIn()) {
                EventBus.getDefault().post(AddCountEvent(mContentId, 0, 2))
                EventBus.getDefault().post(AddIntegralEvent(mContentId, 0, 2))
            }
            if (mArticleDetail != null) {
                ContentTracker.getInstance().reportPraise(mArticleDetail!!.id, mArticleDetail!!.title, mArticleDetail!!.url, mArticleDetail!!.channelId, mArticleDetail!!.channelName)

                AnalyticsReporter.getInstance().reportPraise(mArticleDetail!!.url)
                // 上报点赞
                val item = buildAnalyticsItem()

                AnalyticsManager.getInstance().trackItemLike(item)
                StatisticsDispatcher.getInstance().onEvent(map)
            }

        }
        PageStatsHelper.trackPageWithFlag((isPraise != 1), pageInfoBean)
    }

    fun showCommentView(replayee: String?, replyId: String?, firstCommentId: String?, contentId: String?) {
        val commentInputDialog = CommentDialog(context, replayee)
        // The dialog's send action posts with the reply ids captured here.
        commentInputDialog.setOnSendListener { _, commentContent -> sendComment(replyId, commentContent, firstCommentId, contentId) }
        commentInputDialog.show()
    }

    /**
     * @param replyId        replyId
     * @param commentContent content
     * @param firstCommentId commentId
     * @param contentId      newsId
     */
    fun sendComment(replyId: String?, commentContent: String?, firstCommentId: String?, contentId: String?) {
        // Posting needs three checks in order: login, then a bound phone, then non-empty text. A
        // missing login opens the login screen and an unbound phone opens the bind-phone route.
        // Tracking fires right after the request is issued.
        if (UserManager.getInstance().isLoggedIn()) {
            if (UserManager.getInstance().hasPhoneAndId()) {
                if (TextUtils.isEmpty(commentContent)) {
                    ToastUtils2.show(getString(R.string.comment_empty_prompt))
                    AccessibilityUtils.announceAccessibility(mBottomBar, getString(R.string.comment_empty_prompt))
                    return
                }
                val params = AddCommentParams()
                params.setTxt(commentContent)
                params.setContentId(contentId)
                params.setFirstCommentId(firstCommentId)
                params.setReplyId(replyId)

                mCommentPresenter.addComment(params)
                PageStatsHelper.trackPageView(pageInfoBean)
                if (mArticleDetail != null) {
                    val item = buildAnalyticsItem()

                    AnalyticsManager.getInstance().trackItemComment(item)
                    ContentTracker.getInstance().reportComment(
                        mArticleDetail!!.getId(),
                        mArticleDetail!!.channelId, mArticleDetail!!.channelName, mArticleDetail!!.title, mArticleDetail!!.url, replyId
                    )
                    AnalyticsReporter.getInstance().reportComment(mArticleDetail!!.url, commentContent)
                    val map = HashMap<String, String?>()
                    map["id"] = mArticleDetail!!.getId()
                    map["title"] = mArticleDetail!!.title
                    map["url"] = mArticleDetail!!.url
                    map["channel_name"] = mChannelName
                    map["comment_content"] = commentContent
                    map["content_type"] = mArticleDetail!!.contentType.toString() + ""
                    StatisticsDispatcher.getInstance().onCommentPost(map)

                }
            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation()
            }
        } else {
            RouteNavigator.startLogin(activity)
        }
    }

    fun isNrrNews(): Boolean {
        val newsItem = mNewsItemBean
        return newsItem != null && newsItem.isNRR
    }

    /**
     * Answers at once when share info can be built. Otherwise the callback waits for
     * handleNewsDetailResult.
     */
    fun jsBridgeShareNeedPoster(callback: (Boolean) -> Unit) {
        val shareInfo = getNewsDetailShareInfo()
        if (shareInfo == null) {
            mPendingShareCallback = callback
        } else {
            callback.invoke(ShareHelper.getInstance().shouldShowPoster(shareInfo))
        }
    }

    fun jsBridgeSharePoster() {
        val shareInfo = getNewsDetailShareInfo() ?: return
        ShareHelper.getInstance().showShareDialog(this, shareInfo, false, true)
    }

    /**
     * Does nothing until the detail has loaded. It then rewrites the share URL from the article
     * and fills in the route channel values.
     */
    fun jsBridgeSingleShare(info: ShareInfo, media: SHARE_MEDIA) {
        val detail = mArticleDetail
        if (detail != null) {
            info.setShareUrl(
                ShareInfo.convertDetailShareUrl(
                    info.shareUrl, detail.contentType, detail.getId(),
                    detail.linkType == 1, detail.openPraise
                )
            )
            info.setChannelId(mChannelId)
            info.setChannelName(mChannelName)
            ShareHelper.getInstance().shareToPlatform(activity, info, media)
        }
    }

    fun jsBridgeUpdateVisitCount(contentId: String?, visitCount: Int) {
        // Ignores counts for any other content id. It rebroadcasts the count as a ReadCountEvent.
        if (TextUtils.equals(contentId, mContentId)) {
            val newsItem = NewsItemBean(mContentId, mContentType)
            newsItem.setVisitCount(visitCount)
            EventBus.getDefault().post(ReadCountEvent(newsItem))
        }
    }

    override fun onBackPressed() {
        // The video manager may consume the back press, for example to leave full screen, and then
        // nothing else runs.
        if (VideoPlayerManager.handleBackPressed(this)) {
            return
        }
        if (mArticleDetail != null) {
            if (!TextUtils.isEmpty(mArticleDetail!!.url)) {
                FileUtils.deleteFile(File(mArticleDetail!!.url))
            }
        }
        // Detaches this page from the global player so callbacks stop reaching it.
        mPlayerListener = null
        VideoPlayerManager.getInstance().getAudioPlayer()?.setListener(null)
        toggleSoftInput(false)
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Cancels pending scroll checks first. It then reports stay duration with the final read
        // ratio, clears the pending integral id and stops speech recognition if that service
        // exists.
        mHandler.removeCallbacksAndMessages(null)

        PageStatsHelper.trackPageDuration(pageInfoBean, fragmentSree, enterTime)
        BehaviorTracker.getInstance().track(1, 103, mContentId, enterTime.toString())
        if (mArticleDetail != null) {
            if (!TextUtils.isEmpty(mArticleDetail!!.url)) {
                FileUtils.deleteFile(File(mArticleDetail!!.url))
            }
            AnalyticsReporter.getInstance().reportStay(mArticleDetail!!.url, enterTime)
            IntegralReporter.removePendingId(mArticleDetail!!.id)
        }

        toggleSoftInput(false)

        val sttService = ARouter.getInstance().navigation(SttService::class.java)
        sttService?.stopRecognition()

        super.onDestroy()
    }

    /**
     * Keeps the first index whose id matches. mNewsIndex stays -1 when nothing matches.
     */
    private fun findNewsIndex() {
        if (!mNewsList.isNullOrEmpty()) {
            for (i in mNewsList!!.indices) {
                if (TextUtils.equals(mContentId, mNewsList!![i].id)) {
                    mNewsIndex = i
                    break
                }
            }
        }
    }

    override fun showFloatWindowDelay() {
        if (VideoPlayerManager.getInstance().getAudioPlayer() != null) {
            // Reattaches the listener before the base class shows the floating window.
            VideoPlayerManager.getInstance().getAudioPlayer()?.setListener(mPlayerListener)
        }
        super.showFloatWindowDelay()
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent replaces the old one, so initData2 reads the new extras and runs
        // injection again.
        setIntent(intent)
        initData2()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this exact request and result code pair is handled. It copies back the comment
        // total and the returned comment's replies and praise state. The result is always
        // forwarded to UMShareAPI afterwards.
        if (10001 == requestCode && 10002 == resultCode) {
            if (data == null) return
            val commentActionBean = data.getParcelableExtra<CommentActionBean>("comment_article") ?: return
            mCommentCount = commentActionBean.commentTotal
            mBottomBar.setCommentNum(mCommentCount)
            if (mArticleDetail != null) {
                mArticleDetail!!.commentCount = commentActionBean.commentTotal
            }
            val commentBean = commentActionBean.commentBean ?: return
            // Matched by id, so one returned comment updates every row that has the same id.
            if (::mCommentAdapter.isInitialized && mCommentAdapter.data.size > 0) {
                for (i in mCommentAdapter.data.indices) {
                    val commentBean1 = mCommentAdapter.data[i] as CommentBean
                    if (TextUtils.equals(commentBean1.id, commentBean.id)) {
                        commentBean1.list = commentBean.list
                        commentBean1.childNum = commentBean.childNum
                        commentBean1.isPraise = commentBean.isPraise
                        commentBean1.praiseNum = commentBean.praiseNum
                        mCommentAdapter.notifyItemChanged(i)
                    }
                }
            }
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun addCommentFailure(errorCode: Int, errorMessage: String?) {
        ToastUtils2.show(errorMessage)
        AccessibilityUtils.announceAccessibility(mBottomBar, errorMessage)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before the content view is set, so this comes before
        // super.onCreate.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())

        super.onCreate(savedInstanceState)
        StatusBarUtils.setTransparentStatusBar(this)
        // The shared-element transforms are installed only when the news container is already
        // present after super.onCreate.
        if (findViewById<View?>(R.id.rl_news_container) != null) {
            findViewById<View>(R.id.rl_news_container).transitionName = "skipDetail"
            window.sharedElementEnterTransition = buildTransition(true)
            window.sharedElementReturnTransition = buildTransition(false)
        }
    }
}
