/*
 * Shows one live item: it fetches the item's detail and then routes by type and state into one of
 * four layouts. These are a web page, a preview with appointment booking, a single live room, or a
 * layout of several reports that each drive the video player. LiveActivity is the View of
 * LiveActivityWrapper: user actions call the presenter, and its handle* callbacks update liveBean
 * and the widgets. requestNewsDetail starts the flow, and handleNewsDetailResult must run before
 * most other methods because they read the lateinit liveBean. Three timers run beside playback: a
 * 100 ms praise ticker, a 170 s slow-live URL refresh and a 16 s ad countdown. onDestroy stops the
 * first two and releases the shared player when its play tag matches this class.
 */
package com.dravator.basic.news.live

import app.util.AppContextHolder
import app.util.ClickUtils
import app.util.ColorParser
import app.analytics.ContentTracker
import app.util.DisplayUtils
import app.util.ImageLoader
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.common.widget.ExpandableTextView
import com.dravator.basic.common.widget.heart.HeartLayout
import com.dravator.basic.core.CoreApplication
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.base.BaseWebViewFragment
import com.dravator.basic.core.widget.CustomLinePageIndicator
import com.dravator.basic.core.widget.media.FloatPlayerView
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.logic.live.CancelAdvanceLogic
import com.dravator.basic.dao.logic.live.DoAdvanceLogic
import com.dravator.basic.dao.logic.news.AddLiveCommentLogic
import com.dravator.basic.dao.logic.news.LiveAddPraiseLogic
import com.dravator.basic.dao.logic.news.LiveCancelPraiseLogic
import com.dravator.basic.dao.logic.news.RequestLiveReportListLogic
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.LiveChatRefreshEvent
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.live.AddLiveCommentParams
import com.dravator.basic.dao.model.params.live.DoAdvanceParams
import com.dravator.basic.dao.model.params.live.LiveActivityParams
import com.dravator.basic.dao.model.params.live.LiveAdListParams
import com.dravator.basic.dao.model.params.live.LiveReportParams
import com.dravator.basic.dao.model.params.live.SlowLiveParam
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.AddReadCountParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.params.news.LiveAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsDetailParams
import com.dravator.basic.dao.model.response.allive.GiftListResponse
import com.dravator.basic.dao.model.response.allive.QueryMyAccountResponse
import com.dravator.basic.dao.model.response.allive.RechargePresetResponse
import com.dravator.basic.dao.model.response.allive.SendGiftResponse
import com.dravator.basic.dao.model.response.live.ADDetailResponse
import com.dravator.basic.dao.model.response.live.ADListResponse
import com.dravator.basic.dao.model.response.live.DoAdvanceResult
import com.dravator.basic.dao.model.response.live.LiveActivityBaseResult
import com.dravator.basic.dao.model.response.live.LiveReportBean
import com.dravator.basic.dao.model.response.live.LiveReportListResult
import com.dravator.basic.dao.model.response.live.NewsLiveBean
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean
import com.dravator.basic.dao.model.response.news.CarouselData
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean
import com.dravator.basic.dao.model.response.news.SlowLiveResponse
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.dao.presenter.news.LiveActivityPresenter
import com.dravator.basic.dao.wrapper.news.LiveActivityWrapper
import com.dravator.carousel.CarouselView2
import com.dravator.carousel.OnItemClickListener
import com.dravator.module_uar.bean.param.PageInfoBean
import com.dravator.basic.news.R
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder
import app.login.UserManager
import app.analytics.AnalyticsManager
import app.behavior.BehaviorTracker
import app.data.CacheRepository
import app.config.AppConfig
import app.config.AppFeatureConfig
import app.config.DateUtils2
import app.config.IconLoader
import app.config.IntegralReporter
import app.news.adapter.TabFragmentAdapter
import app.util2.NewsPropertiesLoader
import app.util2.ShareHelper
import app.util2.RouteNavigator
import app.util2.PermissionHelper
import app.util2.StatisticsDispatcher
import app.util2.ImageSizer
import app.util2.PageStatsHelper
import app.util2.StatusBarUtils
import app.dialog2.CommentDialog
import app.dialog2.CommentSubmitListener
import app.carousel.AdCarouselAdapter
import popup.BusinessDialog
import popup.PasswordDialog
import news.adapter.LiveSceneAdapter
import fragment.ChatFragment
import fragment.LiveActivityFragment
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import app.video.VideoPlayerManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.floatwindow.FloatWindowManager
import app.store.LiveOrderStore
import app.model.AnalyticsItem
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import app.constant.ApiUrls
import com.chad.library.adapter.base.BaseQuickAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

@Route(path = "/news/liveDetail")
class LiveActivity : BaseActivity<BasePresenter<*>>(), LiveActivityWrapper.View {

    companion object {
        /**
         * Counted in praise-timer ticks, not milliseconds. The ticker fires every 100 ms, so 350
         * ticks means the watch count and chat refresh block in praiseRunnableTask runs once every
         * 35 seconds.
         */
        const val DELAY_TIME = 350
    }

    /**
     * Tab labels for the magic indicator, kept parallel to tabFragments by index. Both lists are
     * cleared and refilled together by setupLiveTabs and setupTabsWithoutReports. The navigator
     * adapter reads its count and each title from here, so a title without a fragment at the same
     * index would give a mismatched tab.
     */
    @JvmField
    val tabTitles: MutableList<String> = ArrayList()

    /**
     * Id of the live item, taken from the intent. It keys the detail request, the praise params,
     * the local appointment cache, the password-order flag and several analytics events. It must
     * be in the intent before initData2 calls requestNewsDetail.
     */
    @JvmField
    @Autowired
    var contentId: String? = null

    /**
     * Optional JSON source for the detail request. After a detail request fails, handleError sets
     * it to null and retries, so the second attempt goes by contentId alone.
     */
    @JvmField
    @Autowired
    var detailJsonPath: String? = null

    /**
     * Read only by requestNewsDetail. The value 3 uses detailJsonPath unchanged, and any other
     * value appends DateUtils2's timestamp suffix to it.
     */
    @JvmField
    @Autowired
    var liveState: Int = 0

    /**
     * channelId and channelName are only passed on to sharing and analytics calls and never affect
     * layout or playback.
     */
    @JvmField
    @Autowired
    var channelId: String? = null

    @JvmField
    @Autowired
    var channelName: String? = null

    /**
     * Every lateinit view below is assigned by bindViews from the root view. Touching one before
     * initData2 has run throws UninitializedPropertyAccessException.
     */
    lateinit var leftButton: ImageButton
    lateinit var rightButton: ImageButton
    lateinit var bannerTop: View
    lateinit var videoShareIcon: ImageView
    lateinit var coverImage: ImageView
    lateinit var magicIndicator: MagicIndicator
    lateinit var viewPager: ViewPager
    lateinit var backImage: ImageView
    lateinit var contentText: TextView
    lateinit var lineTop: View
    lateinit var descriptionLayout: LinearLayout
    lateinit var descriptionText: ExpandableTextView
    lateinit var liveTimeBottom: TextView
    lateinit var videoPlayer: XYVideoPlayer
    lateinit var adText: TextView
    lateinit var closeText: TextView
    lateinit var carousel: CarouselView2<CarouselData>
    lateinit var lottieView: LottieAnimationView
    lateinit var headLayout: RelativeLayout
    lateinit var activityText: TextView
    lateinit var magicIndicatorLayout: ConstraintLayout
    lateinit var appBar: AppBarLayout
    lateinit var liveTitle: TextView
    lateinit var titleText: TextView
    lateinit var contentFrame: FrameLayout
    lateinit var reportTypeIcon: ImageView
    lateinit var sceneRecycler: RecyclerView
    lateinit var emptyLayout: EmptyLayout
    lateinit var topLiveLayout: RelativeLayout
    lateinit var liveTextLayout: RelativeLayout
    lateinit var videoTitle: TextView
    lateinit var startTimeLayout: LinearLayout
    lateinit var videoImgLayout: RelativeLayout
    lateinit var shareText: TextView
    lateinit var watchNumText: TextView
    lateinit var heartLayout: HeartLayout
    lateinit var collectIcon: ImageView
    lateinit var businessIcon: ImageView
    lateinit var dividerScene: View
    lateinit var heartIcon: ImageView
    lateinit var giftIcon: ImageView
    lateinit var commentText: TextView
    lateinit var appointmentText: TextView
    lateinit var commentHeartLayout: LinearLayout
    /**
     * Second handles onto ids already bound above, used only to attach dispatchClick. iv_share and
     * back are bound only here.
     */
    lateinit var videoShareView: View
    lateinit var rightButtonView: View
    lateinit var leftButtonView: View
    lateinit var backView: View
    lateinit var activityView: View
    lateinit var shareTextView: View
    lateinit var heartView: View
    lateinit var collectView: View
    lateinit var commentView: View
    lateinit var giftView: View
    lateinit var reportTypeView: View
    lateinit var shareIconView: View
    lateinit var businessView: View

    /**
     * Built on first use from the tabFragments list and reused afterwards. Later tab rebuilds
     * refill tabFragments and attach this same adapter to viewPager again.
     */
    var pagerAdapter: TabFragmentAdapter? = null
    /**
     * Created lazily by handleActivityResult. The activity label opens it as a dialog only once it
     * exists; before that, a tap does nothing.
     */
    var activityFragment: LiveActivityFragment? = null
    /**
     * Set only by setupLiveTabs, the report-based layout. toggleReportView and the 35-second chat
     * refresh both do nothing while it is null.
     */
    var chatFragment: ChatFragment? = null
    var webFragment: BaseWebViewFragment? = null
    /**
     * Created in initData2 unless setPresenter already supplied one. It is destroyed and set to
     * null in onDestroy.
     */
    @JvmField
    var presenter: LiveActivityWrapper.Presenter? = null
    /**
     * Local record of booked appointments keyed by contentId. toggleAppointment and
     * updateAppointmentState decide from this cache, not from liveBean's appointment flag. It is
     * rebuilt on each initData2.
     */
    var appointmentManager: CacheRepository? = null
    /**
     * Id of what the player currently shows: liveBean.id for a single room or the preview, or the
     * chosen report's id. selectReport returns early when asked for this same id. onPlayError
     * compares against it to decide which address set to fall back through.
     */
    var currentLiveId: String? = null
    /**
     * Text for the expandable description. It comes from liveBean, or from the selected report's
     * content once selectReport runs.
     */
    var description: String? = null
    /**
     * slowLiveId is what follows the first 11 characters of a custom-scheme address.
     * slowLiveAddress holds the cover passed to playSlowLive, and handleSlowLiveRealUrl passes it
     * as the cover when the real URL arrives.
     */
    var slowLiveId: String? = null
    var slowLiveAddress: String? = null
    /**
     * Report last passed to selectReport. onPlayError uses its three addresses for fallback when
     * currentLiveId equals its id.
     */
    var selectedReport: LiveReportBean? = null

    val tabFragments = ArrayList<Fragment>()
    /**
     * Replaced wholesale by handleLiveReportList. Its size picks the branch in setupLiveTabs, and
     * setupReportList hands it to the horizontal scene adapter.
     */
    var reportBeans = ArrayList<LiveReportBean>()
    /**
     * Ads whose start and end window contained the current time when the list arrived. Carousel
     * positions index straight into this list, so it must stay in the same order as the pages
     * given to the carousel.
     */
    val adList = ArrayList<ADDetailResponse>()
    /**
     * Read once when the activity object is created, then reused for tabs, labels, strokes and
     * description hints.
     */
    val themeColor = AppThemeInstance.getInstance().getThemeColor()

    /**
     * Timer that runs slowLiveTask. stopTimers cancels it and sets it to null, because a cancelled
     * java.util.Timer cannot schedule again, and startSlowLiveTimer then makes a new one.
     */
    var adTimer: Timer? = null
    var slowLiveTask: TimerTask? = null
    /**
     * Non-null once showPasswordDialog has run. The autoplay paths skip clicking the start button
     * while it is set, and the dialog's confirm callback starts playback instead. onCancel
     * finishes the activity and resets it to null.
     */
    var passwordDialog: PasswordDialog? = null

    /**
     * Assigned only in handleNewsDetailResult. Methods reachable earlier, such as share, pause or
     * destroy, guard with ::liveBean.isInitialized; the rest assume the detail has arrived.
     */
    lateinit var liveBean: NewsLiveBean

    /**
     * Created once by loadActivityInfo and reused, with its live id refreshed on each call.
     */
    var activityParams: LiveActivityParams? = null
    /**
     * Rebuilt by every initData2 with the current contentId. Each heart tap sends this same
     * object.
     */
    var praiseParams: LiveAddPraiseParams? = null
    /**
     * Passed to the player through setLive. It also sets the float window's start position: 0 for
     * a stream, the current playback position otherwise. It must be set before playVideo is
     * called.
     */
    var isLiveStream = false
    /**
     * praised mirrors the server's praise state. hasHearted limits the praise analytics to the
     * first heart tap of this activity instance. playStarted limits the video integral report to
     * the first playback that reaches onStartPrepared.
     */
    var praised = false
    var hasHearted = false
    var playStarted = false
    /**
     * True when liveBean.showType is 2. The first tab then uses the picture title, and the
     * report-type toggle stays hidden.
     */
    var pictureMode = false
    /**
     * Flipped by toggleReportView and passed to chatFragment. It also chooses which of two icons
     * reportTypeIcon shows.
     */
    var reportGridMode = false

    /**
     * tickCount only grows, by one per 100 ms tick. It drives both the early heart bursts and the
     * 35-second refresh in praiseRunnableTask.
     */
    var praiseTimer: Timer? = null
    var tickCount = 0
    /**
     * Captured in onPause before pausing, so onResume resumes playback only if it was playing when
     * the activity left the foreground.
     */
    var wasPlaying = false

    // Ticks every 100 ms: floats hearts during the first ticks, then periodically refreshes watch count and chat.
    val praiseRunnableTask: TimerTask = object : TimerTask() {
        // Called from the Timer thread of startPraiseTimer. UI work is posted with runOnUiThread,
        // but requestLiveRead calls the presenter directly from this thread. Example: ticks 3, 6,
        // ... 30 each add one heart, ten hearts within the first 3 seconds, when praise is open
        // and the type isn't 3. Ticks 350, 700 and so on fire the refresh block.
        override fun run() {
            tickCount++
            if (tickCount <= 30 && liveBean.openPraise == 1 && liveBean.type != 3 && tickCount % 3 == 0) {
                if (heartIcon != null) {
                    activity.runOnUiThread { showPraisePrompt() }
                }
            }
            if (tickCount % DELAY_TIME == 0) {
                requestLiveRead()
                // The chat list reloads only while state is 2. The refresh event and the
                // activity-info reload run only when isShield is 0.
                if (chatFragment != null && liveBean.state == 2) {
                    activity.runOnUiThread { refreshChat() }
                }
                if (liveBean.isShield == 0) {
                    activity.runOnUiThread { broadcastChatRefresh() }
                }
            }
        }

        private fun showPraisePrompt() {
            if (heartLayout != null) {
                heartLayout.addHeart()
            }
        }

        private fun refreshChat() {
            chatFragment!!.refresh()
        }

        // Posts LiveChatRefreshEvent for subscribers, then calls loadActivityInfo so the activity
        // label follows the server's current list.
        private fun broadcastChatRefresh() {
            EventBus.getDefault().post(LiveChatRefreshEvent())
            loadActivityInfo()
        }
    }

    /**
     * Only the preview layout for state 1 shows the appointment label. That label's look depends
     * on login and the local cache, so it is repainted after a login, for example one started from
     * the appointment tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        if (liveBean.state == 1) {
            updateAppointmentState()
        }
    }

    override fun getLayoutId2(): Int {
        // Keeps the display awake while this window is visible, so watching a stream doesn't let
        // the screen time out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return R.layout.activity_live
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come first. initData2 injects the @Autowired fields from getIntent, so
        // without it the old extras would be reused and the previous item reloaded.
        setIntent(intent)
        initData2()
    }

    override fun initData2() {
        // Binding and injection run on every call, including the call from onNewIntent, so views
        // and intent fields are fresh before anything below reads them.
        bindViews(rootView)
        ARouter.getInstance().inject(this)
        // The presenter survives onNewIntent: only the first call creates it.
        if (presenter == null) {
            presenter = LiveActivityPresenter(context, this)
        }
        findViewById<TextView>(R.id.tv_comment)?.setText(AppFeatureConfig.getCommentHint(applicationContext))
        appointmentManager = CacheRepository(context)
        leftButton.setImageResource(R.drawable.ic_left_back_black)
        leftButton.setVisibility(View.VISIBLE)
        // Shows the loading state until the detail arrives. Tapping the layout repeats
        // requestNewsDetail, which also serves as the retry after an error.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING)
        praiseParams = LiveAddPraiseParams()
        praiseParams!!.setLiveId(contentId)
        emptyLayout.setOnLayoutClickListener { requestNewsDetail() }
        videoPlayer.setShowSmall(true)
        // The close label stays disabled until AdCountDownTimer reaches 0 seconds or finishes. A
        // tap then passes true to setAdVisibility, which hides the carousel, the ad label and the
        // close label.
        closeText.setEnabled(false)
        closeText.setOnClickListener { setAdVisibility(true) }
        // The app bar stays hidden by default. Only showArticleLayout, used by the web layout and
        // on errors, and the preview case without video or cover make it visible.
        appBar.setVisibility(View.GONE)
        descriptionText.setToExpandHintColor(themeColor)
        descriptionText.setToShrinkHintColor(themeColor)
        // Sent last, once the params, listeners and views it depends on are ready.
        // handleNewsDetailResult or handleError answers it.
        requestNewsDetail()
    }

    /**
     * Looks up every view by id under the given root. It then binds a second set of handles purely
     * to route their clicks into dispatchClick.
     */
    private fun bindViews(view: View) {
        videoPlayer = view.findViewById(R.id.video_view)
        leftButton = view.findViewById(R.id.left_btn)
        rightButton = view.findViewById(R.id.right_btn)
        appBar = view.findViewById(R.id.appbar_layout)
        coverImage = view.findViewById(R.id.iv_img)
        backImage = view.findViewById(R.id.iv_back)
        videoShareIcon = view.findViewById(R.id.iv_video_share)
        shareText = view.findViewById(R.id.tv_share)
        videoTitle = view.findViewById(R.id.tvVideoTitle)
        liveTextLayout = view.findViewById(R.id.rl_text_live)
        magicIndicator = view.findViewById(R.id.magic_indicator)
        viewPager = view.findViewById(R.id.view_pager)
        startTimeLayout = view.findViewById(R.id.rl_live_start_time)
        videoImgLayout = view.findViewById(R.id.rl_video_img)
        emptyLayout = view.findViewById(R.id.empty_view)
        liveTimeBottom = view.findViewById(R.id.tv_live_time_bottom)
        contentText = view.findViewById(R.id.tv_content)
        liveTitle = view.findViewById(R.id.tv_live_title)
        contentFrame = view.findViewById(R.id.contentFrame)
        headLayout = view.findViewById(R.id.rl_head)
        topLiveLayout = view.findViewById(R.id.layout_top_live)
        descriptionText = view.findViewById(R.id.tv_description)
        lineTop = view.findViewById(R.id.view_line_top)
        heartIcon = view.findViewById(R.id.iv_heart)
        collectIcon = view.findViewById(R.id.iv_collect)
        giftIcon = view.findViewById(R.id.iv_gift)
        businessIcon = view.findViewById(R.id.ivBusiness)
        commentText = view.findViewById(R.id.tv_comment)
        lottieView = view.findViewById(R.id.lottie_view)
        appointmentText = view.findViewById(R.id.tv_appointment)
        magicIndicatorLayout = view.findViewById(R.id.cl_magic_indicator)
        commentHeartLayout = view.findViewById(R.id.ll_comment_heart)
        heartLayout = view.findViewById(R.id.heart_layout)
        activityText = view.findViewById(R.id.tv_activity)
        bannerTop = view.findViewById(R.id.banner_top)
        adText = view.findViewById(R.id.tv_ad)
        closeText = view.findViewById(R.id.tv_close)
        descriptionLayout = view.findViewById(R.id.ll_description)
        titleText = view.findViewById(R.id.title_tv)
        carousel = view.findViewById(R.id.carousel)
        sceneRecycler = view.findViewById(R.id.recycler_scene)
        dividerScene = view.findViewById(R.id.view_divider_scene)
        reportTypeIcon = view.findViewById(R.id.iv_report_type)
        watchNumText = view.findViewById(R.id.tv_watch_num)
        videoShareView = view.findViewById(R.id.iv_video_share)
        rightButtonView = view.findViewById(R.id.right_btn)
        leftButtonView = view.findViewById(R.id.left_btn)
        backView = view.findViewById(R.id.back)
        activityView = view.findViewById(R.id.tv_activity)
        shareTextView = view.findViewById(R.id.tv_share)
        heartView = view.findViewById(R.id.iv_heart)
        collectView = view.findViewById(R.id.iv_collect)
        commentView = view.findViewById(R.id.tv_comment)
        giftView = view.findViewById(R.id.iv_gift)
        reportTypeView = view.findViewById(R.id.iv_report_type)
        shareIconView = view.findViewById(R.id.iv_share)
        businessView = view.findViewById(R.id.ivBusiness)

        videoShareView.setOnClickListener { v -> dispatchClick(v) }
        rightButtonView.setOnClickListener { v -> dispatchClick(v) }
        leftButtonView.setOnClickListener { v -> dispatchClick(v) }
        backView.setOnClickListener { v -> dispatchClick(v) }
        appointmentText.setOnClickListener { v -> dispatchClick(v) }
        activityView.setOnClickListener { v -> dispatchClick(v) }
        shareTextView.setOnClickListener { v -> dispatchClick(v) }
        heartView.setOnClickListener { v -> dispatchClick(v) }
        collectView.setOnClickListener { v -> dispatchClick(v) }
        commentView.setOnClickListener { v -> dispatchClick(v) }
        giftView.setOnClickListener { v -> dispatchClick(v) }
        reportTypeView.setOnClickListener { v -> dispatchClick(v) }
        shareIconView.setOnClickListener { v -> dispatchClick(v) }
        businessView.setOnClickListener { v -> dispatchClick(v) }
    }

    /**
     * One handler for all clickable ids, branching on view.id. right_btn, iv_video_share and
     * iv_share open ShareHelper's full share, while tv_share opens its basic share dialog.
     */
    private fun dispatchClick(view: View) {
        val id = view.id
        if (id == R.id.left_btn) {
            onBackPressed()
        } else if (id == R.id.tv_share) {
            shareLive()
        } else if (id == R.id.iv_video_share || id == R.id.right_btn || id == R.id.iv_share) {
            showShareDialog()
        } else if (id == R.id.tv_appointment) {
            // Booking or cancelling needs a logged-in user. Otherwise the tap goes to login, and
            // onLoginSuccessEvent repaints the label afterwards.
            if (UserManager.getInstance().isLoggedIn()) {
                toggleAppointment()
            } else {
                RouteNavigator.toLogin(activity)
            }
        } else if (id == R.id.tv_activity) {
            if (activityFragment != null) {
                activityFragment!!.show(supportFragmentManager, activityFragment!!.javaClass.simpleName)
            }
        } else if (id == R.id.iv_heart) {
            // Every tap animates one heart and sends a praise request. Logged-in users also
            // trigger count and integral events. The analytics block below runs only on the first
            // tap, since hasHearted is never reset.
            heartLayout.addHeart()
            presenter!!.addPraise(praiseParams)
            if (UserManager.getInstance().isLoggedIn()) {
                EventBus.getDefault().post(AddCountEvent(contentId, 0, 2))
                EventBus.getDefault().post(AddIntegralEvent(contentId, 0, 2))
            }
            if (::liveBean.isInitialized && !hasHearted) {
                hasHearted = true
                AnalyticsManager.getInstance().trackPraise(liveBean.id, liveBean.title, liveBean.url, channelId, channelName)
                val analyticsItem = AnalyticsItem()
                analyticsItem.setId(liveBean.id)
                analyticsItem.setTitle(liveBean.title)
                analyticsItem.setUrl(liveBean.url)
                analyticsItem.setPublishTime(liveBean.publishTime)
                analyticsItem.setCoverImage(liveBean.mCoverImg_s)
                BehaviorTracker.getInstance().trackPraise(analyticsItem)
                val dataMap = HashMap<String, String?>()
                dataMap["id"] = liveBean.id
                dataMap["title"] = liveBean.title
                dataMap["url"] = liveBean.url
                dataMap["channel_name"] = channelName
                StatisticsDispatcher.getInstance().onEvent(dataMap)
            }
        } else if (id == R.id.iv_collect) {
            // Picks add or cancel from liveBean.isCollect. That flag and the icon change only when
            // handleAddCollect or handleCancelCollect reports success. Both requests use content
            // type 7.
            if (liveBean.isCollect == 0) {
                val params = AddCollectParams()
                params.setContentId(liveBean.id)
                params.setContentType(7)
                presenter!!.addCollect(params)
                if (::liveBean.isInitialized) {
                    val analyticsItem = AnalyticsItem()
                    analyticsItem.setId(liveBean.id)
                    analyticsItem.setTitle(liveBean.title)
                    analyticsItem.setUrl(liveBean.url)
                    analyticsItem.setPublishTime(liveBean.publishTime)
                    analyticsItem.setCoverImage(liveBean.mCoverImg_s)
                    BehaviorTracker.getInstance().trackCollect(analyticsItem)
                }
            } else {
                val params = CancelCollectParams()
                params.setContentIds(liveBean.id)
                params.setContentType(7)
                presenter!!.cancelCollect(params)
            }
        } else if (id == R.id.iv_gift) {
        } else if (id == R.id.tv_comment) {
            // Returns early when ClickUtils.isFastClick is true. RouteNavigator.checkLogin then
            // gates the comment dialog, whose submit calls sendComment.
            if (ClickUtils.isFastClick()) {
                return
            }
            if (RouteNavigator.checkLogin()) {
                CommentDialog(this, "")
                    .setSubmitListener(CommentSubmitListener { _, comment -> sendComment(comment) })
                    .show()
            }
        } else if (id == R.id.iv_report_type) {
            toggleReportView()
        } else if (id == R.id.ivBusiness) {
            BusinessDialog().showDialog(supportFragmentManager)
        }
    }

    /**
     * Does nothing before the detail arrives. Otherwise it shares the live item tagged with this
     * activity's channel.
     */
    private fun showShareDialog() {
        if (::liveBean.isInitialized) {
            val shareInfo = ShareInfo.getShareInfo(liveBean)
            shareInfo.setChannelId(channelId)
            shareInfo.setChannelName(channelName)
            ShareHelper.getInstance().share(this, shareInfo, false)
        }
    }

    /**
     * Sends the comment, then records page and comment analytics. handleLiveComment or handleError
     * reports the result.
     */
    private fun sendComment(comment: String) {
        val params = AddLiveCommentParams()
        params.setComment(comment)
        // The verification flag is the inverse of liveBean.isCheck. For example, isCheck 0 sends
        // "1", and any other value, such as 1, sends "0".
        if (liveBean.isCheck == 0) {
            params.setIsVerif(1.toString())
        } else {
            params.setIsVerif(0.toString())
        }
        params.setLiveId(liveBean.id)
        presenter!!.addLiveComment(params)
        PageStatsHelper.trackPageView(pageInfo)
        if (::liveBean.isInitialized) {
            AnalyticsManager.getInstance().trackCommentPost(liveBean.id, channelId, channelName, liveBean.url, "7")
            ContentTracker.getInstance().onComment(liveBean.url, comment)
            val dataMap = HashMap<String, String?>()
            dataMap["id"] = liveBean.id
            dataMap["title"] = liveBean.title
            dataMap["url"] = liveBean.url
            dataMap["channel_name"] = channelName
            dataMap["comment_content"] = comment
            dataMap["content_type"] = "2"
            StatisticsDispatcher.getInstance().onCommentPost(dataMap)
        }
    }

    /**
     * Builds a new bean on every read. Before the detail arrives it carries no fields, and that
     * empty bean is what onDestroy reports if the user leaves while loading.
     */
    private val pageInfo: PageInfoBean
        get() {
            val pageInfoBean = PageInfoBean()
            if (::liveBean.isInitialized) {
                pageInfoBean.setId(liveBean.id)
                pageInfoBean.setState(liveBean.state)
                pageInfoBean.setTitle(liveBean.title)
                pageInfoBean.setUrl(liveBean.url)
                pageInfoBean.setPublishTime(liveBean.publishTime)
                pageInfoBean.setContentType(7)
                pageInfoBean.setSource(ApiUrls.SOURCE_CODE)
            }
            return pageInfoBean
        }

    /**
     * Called once per detail result. It posts count and integral events with type 7 and starts the
     * stay timer that onPause ends and onResume restarts.
     */
    private fun recordEnter() {
        PageStatsHelper.trackPageView(pageInfo)
        if (::liveBean.isInitialized) {
            EventBus.getDefault().post(AddCountEvent(liveBean.id, 7, 0))
            EventBus.getDefault().post(AddIntegralEvent(liveBean.id, 7, 0))
            AnalyticsManager.getInstance().trackPageStay(true, liveBean.id, liveBean.title, liveBean.url, channelId, channelName)
            val dataMap = HashMap<String, String?>()
            dataMap["id"] = liveBean.id
            dataMap["title"] = liveBean.title
            dataMap["url"] = liveBean.url
            dataMap["channel_name"] = channelName
            dataMap["channel_id"] = channelId
            dataMap["content_type"] = "2"
            StatisticsDispatcher.getInstance().onArticleView(dataMap)
        }
    }

    /**
     * Builds the report-based layout from reportBeans for three cases: no reports, one, or
     * several. Each case yields the same two tabs: ChatFragment under the room or picture title,
     * and the router's chat fragment under the chat title. The cases differ in how the header and
     * player are prepared.
     */
    private fun setupLiveTabs() {
        setStatusBarStyle(false)
        tabFragments.clear()
        tabTitles.clear()
        // With no reports there is nothing to play, so the player is released and the 16:9 cover
        // with title and description is shown instead.
        if (reportBeans.size == 0) {
            videoPlayer.setVisibility(View.GONE)
            VideoPlayerManager.releaseAllVideos()
            coverImage.setVisibility(View.VISIBLE)
            ImageSizer.getInstance().setRatioByColumns(context, coverImage, 1, "16:9", 0)
            ImageLoader.loadImage(0, context, coverImage, liveBean.videoCover)
            appBar.setVisibility(View.GONE)
            descriptionLayout.setVisibility(View.GONE)
            lineTop.setVisibility(View.GONE)
            liveTextLayout.setVisibility(View.VISIBLE)
            leftButton.setVisibility(View.VISIBLE)
            leftButton.setImageResource(R.drawable.ic_left_back_black)
            rightButton.setImageResource(R.drawable.ic_share_black)
            rightButton.setVisibility(View.VISIBLE)
            videoTitle.setVisibility(View.VISIBLE)
            videoTitle.setText(liveBean.allTitle)
            if (!TextUtils.isEmpty(description)) {
                contentText.setVisibility(View.VISIBLE)
                contentText.setText(description)
            } else {
                contentText.setVisibility(View.GONE)
            }
            backImage.setVisibility(View.VISIBLE)
            topLiveLayout.setVisibility(View.VISIBLE)
            reportTypeIcon.setVisibility(if (pictureMode) View.GONE else View.VISIBLE)
            tabTitles.add(getResources().getString(if (pictureMode) R.string.news_live_picture else R.string.news_live_room))
            tabTitles.add(getResources().getString(R.string.news_live_chat))
            chatFragment = ChatFragment.newInstance(liveBean)
            tabFragments.add(chatFragment!!)
            tabFragments.add(createChatFragment())
        } else if (reportBeans.size == 1) {
            selectReport(reportBeans[0])
            reportTypeIcon.setVisibility(if (pictureMode) View.GONE else View.VISIBLE)
            tabTitles.add(getResources().getString(if (pictureMode) R.string.news_live_picture else R.string.news_live_room))
            tabTitles.add(getResources().getString(R.string.news_live_chat))
            chatFragment = ChatFragment.newInstance(liveBean)
            tabFragments.add(chatFragment!!)
            tabFragments.add(createChatFragment())
        } else {
            var selected = false
            // With several reports, CoreApplication's content id is compared with this one. If
            // they match, the report whose id equals CoreApplication's current live id (set by
            // showFloatWindow) is selected, otherwise the first. Example: reports r1, r2, r3 with
            // current id r2 select r2; with r9, r1 is selected.
            if (!TextUtils.isEmpty(CoreApplication.instance().getContentId()) && contentId == CoreApplication.instance().getContentId()) {
                for (i in reportBeans.indices) {
                    if (reportBeans[i].getId() == CoreApplication.instance().getCurrentLiveId()) {
                        selectReport(reportBeans[i])
                        reportBeans[i].setSelect(true)
                        selected = true
                    }
                }
                if (!selected) {
                    selectReport(reportBeans[0])
                    reportBeans[0].setSelect(true)
                }
            } else {
                selectReport(reportBeans[0])
                reportBeans[0].setSelect(true)
            }
            // Runs after the select flags are set, so the strip shows the chosen report
            // highlighted.
            setupReportList()
            reportTypeIcon.setVisibility(if (pictureMode) View.GONE else View.VISIBLE)
            tabTitles.add(getResources().getString(if (pictureMode) R.string.news_live_picture else R.string.news_live_room))
            tabTitles.add(getResources().getString(R.string.news_live_chat))
            chatFragment = ChatFragment.newInstance(liveBean)
            tabFragments.add(chatFragment!!)
            tabFragments.add(createChatFragment())
        }

        // Created only once. A rebuild attaches the existing adapter again after tabFragments has
        // been refilled.
        if (pagerAdapter == null) {
            pagerAdapter = TabFragmentAdapter(supportFragmentManager, tabFragments)
        }
        viewPager.setAdapter(pagerAdapter)
        // Page 0 holds ChatFragment, so the report-type toggle is visible only on that page.
        if (chatFragment != null && !pictureMode) {
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    reportTypeIcon.setVisibility(if (position == 0) View.VISIBLE else View.GONE)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
        setupIndicator()
    }

    /**
     * Builds a new navigator from tabTitles on each call and binds it to viewPager, so tab taps
     * move the pager and swipes move the indicator.
     */
    private fun setupIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabTitles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = CustomLinePageIndicator(context)
                indicator.setLineWidth(SizeUtils.dp2px(32f).toFloat())
                indicator.setLineHeight(SizeUtils.dp2px(3f).toFloat())
                // With one tab the line is drawn white, otherwise in the theme color.
                if (tabTitles.size == 1) {
                    indicator.setColors(Color.WHITE)
                } else {
                    indicator.setColors(themeColor)
                }
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = ColorTransitionPagerTitleView(context)
                pagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.theme_black))
                pagerTitleView.setSelectedColor(themeColor)
                pagerTitleView.setTextSize(16f)
                pagerTitleView.setText(tabTitles[index])
                pagerTitleView.setOnClickListener { viewPager.setCurrentItem(index) }
                return pagerTitleView
            }
        })
        magicIndicator.setNavigator(commonNavigator)
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    /**
     * Example: contentId 42 and password abc read the key live-order-42-abc.
     * markLiveOrderedInternal writes the same key, so a matching password is asked for only once
     * per item and password. It defaults to false when nothing was stored.
     */
    fun isLiveOrdered(pwd: String?): Boolean {
        val store = LiveOrderStore()
        return store.getBoolean("live-order-$contentId-$pwd", false)
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times in one lifetime, and registering twice would fail, so the
        // check prevents it. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * isComment 1 shows the comment entry and 0 keeps its space but hides it. Any other value
     * leaves it as the layout set it.
     */
    private fun initView() {
        if (liveBean.isComment == 1) {
            commentText.setVisibility(View.VISIBLE)
        } else if (liveBean.isComment == 0) {
            commentText.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * Cancels any earlier ticker first, so repeated calls never run two at once. The first tick
     * comes after 100 ms, then one every 100 ms. A new wrapper TimerTask is made each time,
     * because a cancelled TimerTask can't be scheduled again.
     */
    private fun startPraiseTimer() {
        praiseTimer?.cancel()
        praiseTimer = Timer()
        praiseTimer!!.schedule(object : TimerTask() {
            override fun run() {
                praiseRunnableTask.run()
            }
        }, 100, 100)
    }

    /**
     * Called for types 1 and 2 once their layout is set. It shows the comment and heart row,
     * paints the share label in the theme color and starts the praise ticker.
     */
    fun initPraiseView() {
        commentHeartLayout.setVisibility(View.VISIBLE)
        shareText.setVisibility(View.VISIBLE)
        shareText.setTextColor(themeColor)
        val background = shareText.getBackground()
        // The stroke is recolored only when the background is a GradientDrawable; other
        // backgrounds keep their own color.
        if (background is GradientDrawable) {
            background.setStroke(SizeUtils.dp2px(1f), themeColor)
        }
        startPraiseTimer()
    }

    /**
     * Does nothing until setupLiveTabs has created chatFragment. Each call flips the mode and
     * swaps the icon between the timeline and grid pictures.
     */
    fun toggleReportView() {
        if (chatFragment == null) return
        reportGridMode = !reportGridMode
        reportTypeIcon.setImageResource(if (reportGridMode) R.drawable.ic_live_report_time_line else R.drawable.ic_live_report_grid)
        chatFragment!!.setGridMode(reportGridMode)
    }

    /**
     * The icon stays in its layout state unless AppConfig enables the business feature.
     */
    fun updateBusinessIcon() {
        if (AppConfig.isBusinessEnabled()) {
            businessIcon.setVisibility(View.VISIBLE)
            IconLoader.load(businessIcon, "icon_sj_live_business.png")
        }
    }

    fun onPraiseChanged(praised: Boolean) {
    }

    /**
     * Returns a new router-built fragment on each call. Its bundle carries the live id, the
     * comment JSON path and isShield.
     */
    fun createChatFragment(): Fragment {
        val bundle = Bundle()
        bundle.putString("liveId", liveBean.id)
        bundle.putString("jsonPath", liveBean.liveCommentJson)
        bundle.putInt("isShield", liveBean.isShield)
        return RouteNavigator.getFragment("/news/LiveChatFragment", bundle)
    }

    /**
     * Single-room layout for type 1. State 2 plays the first non-empty address of liveAddress,
     * h5LiveAddress and liveAddressReserve. State 3 plays playbackAddress. Other states only set
     * the title and description.
     */
    fun setupLiveRoom() {
        currentLiveId = liveBean.id
        description = liveBean.description
        contentText.setVisibility(View.GONE)
        appBar.setVisibility(View.GONE)
        topLiveLayout.setVisibility(View.VISIBLE)
        videoImgLayout.setVisibility(View.VISIBLE)
        videoPlayer.setVisibility(View.VISIBLE)
        descriptionLayout.setVisibility(if (TextUtils.isEmpty(description)) View.GONE else View.VISIBLE)
        lineTop.setVisibility(if (TextUtils.isEmpty(description)) View.GONE else View.VISIBLE)
        liveTitle.setVisibility(View.VISIBLE)
        liveTitle.setText(liveBean.allTitle)
        // The text is set 200 ms later by showDescription, not inline.
        descriptionText.postDelayed({ showDescription() }, 200)
        setStatusBarStyle(false)
        if (liveBean.state == 2) {
            // Example: liveAddress empty, h5LiveAddress set and reserve set means h5LiveAddress
            // plays. With all three empty, showNoPlayback runs instead.
            var playUrl = liveBean.liveAddress
            if (TextUtils.isEmpty(playUrl)) playUrl = liveBean.h5LiveAddress
            if (TextUtils.isEmpty(playUrl)) playUrl = liveBean.liveAddressReserve
            if (TextUtils.isEmpty(playUrl)) {
                showNoPlayback()
            } else if (playUrl.startsWith("xinchang://")) {
                playSlowLive(playUrl, liveBean.videoCover)
            } else {
                isLiveStream = true
                playVideo(playUrl, liveBean.videoCover)
                videoPlayer.applyLiveStyle()
                // Starts playback immediately unless a password prompt exists; its confirm starts
                // playback instead.
                if (passwordDialog == null) {
                    videoPlayer.getStartButton().performClick()
                }
            }
            requestLiveRead()
        } else if (liveBean.state == 3) {
            // addressType "0" or an empty playbackAddress shows the no-playback picture instead of
            // the player.
            if (TextUtils.equals(liveBean.addressType, "0") || TextUtils.isEmpty(liveBean.playbackAddress)) {
                showNoPlayback()
            } else {
                videoImgLayout.setVisibility(View.VISIBLE)
                videoPlayer.setVisibility(View.VISIBLE)
                playVideo(liveBean.playbackAddress, liveBean.videoCover)
                // When the float window was playing this same id, it is destroyed and playback
                // resumes at its saved position instead of from the start.
                if (!TextUtils.isEmpty(CoreApplication.instance().getCurrentLiveId()) && (currentLiveId == CoreApplication.instance().getCurrentLiveId())) {
                    FloatWindowManager.destroy()
                    videoPlayer.setSeekOnStart(CoreApplication.instance().getCurrentPosition())
                }
                if (passwordDialog == null) {
                    videoPlayer.getStartButton().performClick()
                }
                requestLiveRead()
            }
        }
    }

    /**
     * A null result changes nothing. Otherwise the dialog fragment is created once and reused, and
     * the activity label appears only when the list is non-empty.
     */
    override fun handleActivityResult(result: LiveActivityBaseResult?) {
        if (result != null) {
            if (activityFragment == null) {
                activityFragment = LiveActivityFragment()
            }
            if (result.getActivityList() != null && result.getActivityList().size > 0) {
                activityText.setVisibility(View.VISIBLE)
                activityFragment!!.setData(result)
            } else {
                activityText.setVisibility(View.GONE)
            }
        }
    }

    /**
     * A null result or null data is ignored. Ad type 4 opens its link URL in a web page, and any
     * other type opens the ad detail page with the data as a Parcelable.
     */
    override fun handleAdDetail(result: ADDetailResponse?) {
        if (result != null && result.getData() != null) {
            val data = result.getData()
            if (data.getAdType() == 4) {
                RouteNavigator.openWeb(context, data.getLinkUrl())
            } else {
                val bundle = Bundle()
                bundle.putParcelable("ADDetailResponse", data)
                RouteNavigator.navigate("/news/AdDetailActivity", bundle)
            }
        }
    }

    /**
     * Keeps only ads running now, where start <= now < end. Example: start 10:00 and end 12:00
     * keep the ad at 11:00 but drop it at exactly 12:00. A null or empty list leaves adList
     * unchanged and hides the strip.
     */
    override fun handleAdList(result: ADListResponse?) {
        var adEmpty = true
        if (result!!.getData() != null && !result.getData().isEmpty()) {
            adList.clear()
            for (i in 0 until result.getData().size) {
                val adBean = result.getData()[i] as ADDetailResponse
                val now = System.currentTimeMillis()
                // The time is read again for each ad, and both bounds go through
                // DateUtils2.parseTime before comparing.
                if (now >= DateUtils2.parseTime(adBean.getStartTime()) && DateUtils2.parseTime(adBean.getEndTime()) > now) {
                    adList.add(adBean)
                    adEmpty = false
                }
            }
            // At least one kept ad builds the carousel and starts a 16-second countdown on the
            // close label. The visibility call below then shows or hides the strip.
            if (!adEmpty) {
                val timer = AdCountDownTimer(16000, 1000)
                setupAdCarousel()
                timer.start()
            }
        }
        setAdVisibility(adEmpty)
    }

    /**
     * Success path for collecting. Only here do the model flag and icon change, so the next tap
     * sends a cancel.
     */
    override fun handleAddCollect(result: NewsCollectBean?) {
        liveBean.setIsCollect(1)
        collectIcon.setSelected(true)
        ToastUtils.showShort(getString(R.string.coll_success))
    }

    override fun handleAddPraise(result: NewsPraiseBean?) {
        praised = true
        onPraiseChanged(true)
    }

    /**
     * Sets the label back to its unbooked look, choosing the background by the theme's color
     * index. It then removes contentId from the local cache that toggleAppointment reads.
     */
    override fun handleCancelAdvance(result: DoAdvanceResult?) {
        liveBean.setIsAppointment(0)
        appointmentText.setText("预约")
        appointmentText.setTextColor(resources.getColor(R.color.white))
        appointmentText.setSelected(true)
        if (AppThemeInstance.getInstance().getColorIndex() == 0) {
            appointmentText.setBackgroundResource(R.drawable.shape_appointment)
        } else {
            appointmentText.setBackgroundResource(R.drawable.shape_red_appointment)
        }
        // Keeps the cache in step with the server, so a later toggle sends a booking request
        // again.
        appointmentManager!!.removeAppointment(contentId)
        ToastUtils.showShort("已取消预约")
    }

    override fun handleCancelCollect(result: NewsCollectBean?) {
        liveBean.setIsCollect(0)
        collectIcon.setSelected(false)
        ToastUtils.showShort(getString(R.string.coll_cancel))
    }

    override fun handleCancelPraise(result: NewsPraiseBean?) {
        praised = false
        onPraiseChanged(false)
    }

    /**
     * Sets the booked look, with the d8 color and not selected, and stores contentId so the next
     * toggle sends a cancel.
     */
    override fun handleDoAdvance(result: DoAdvanceResult?) {
        liveBean.setIsAppointment(1)
        appointmentText.setText("已预约")
        appointmentText.setTextColor(resources.getColor(R.color.color_d8))
        appointmentText.setSelected(false)
        appointmentManager!!.saveAppointment(contentId)
        ToastUtils.showShort("预约成功")
    }

    /**
     * Dispatches on the failing logic's class name, compared ignoring case. Detail and report-list
     * failures retry once: the first failure clears the JSON source and requests again, and the
     * second shows the network error with the article layout.
     */
    override fun handleError(showToast: Boolean, className: String?, code: Int, msg: String?) {
        if (className != null) {
            // Example: detailJsonPath set and the first failure clear it and retry by contentId. A
            // failure of that retry finds the path empty and shows the error.
            if (className.equals(RequestNewsDetailLogic::class.java.name, ignoreCase = true)) {
                if (!TextUtils.isEmpty(detailJsonPath)) {
                    detailJsonPath = null
                    requestNewsDetail()
                } else {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
                    showArticleLayout()
                    ToastUtils.showShort(msg)
                }
            } else if (className.equals(RequestLiveReportListLogic::class.java.name, ignoreCase = true)) {
                if (!TextUtils.isEmpty(liveBean.liveReportJson)) {
                    liveBean.setLiveReportJson("")
                    val params = LiveReportParams()
                    params.setLiveId(liveBean.id)
                    presenter!!.requestLiveReportList(params)
                } else {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR)
                    showArticleLayout()
                    ToastUtils.showShort(msg)
                }
            } else if (className.equals(AddLiveCommentLogic::class.java.name, ignoreCase = true)) {
                ToastUtils.showShort(msg)
            } else if (className.equals(DoAdvanceLogic::class.java.name, ignoreCase = true) || className.equals(CancelAdvanceLogic::class.java.name, ignoreCase = true)) {
                ToastUtils.showShort(msg)
            } else if (className.equals(LiveAddPraiseLogic::class.java.name, ignoreCase = true)) {
                heartIcon.setEnabled(true)
            } else if (className.equals(LiveCancelPraiseLogic::class.java.name, ignoreCase = true)) {
                heartIcon.setEnabled(true)
            }
        }
    }

    override fun handleGetGiftList(result: GiftListResponse?) {
    }

    override fun handleGetUserSig(result: NewsLiveUserSigBean?) {
    }

    /**
     * When isCheck is 1 the comment awaits review, so only a toast shows. Otherwise the chat is
     * told to refresh so the new comment appears.
     */
    override fun handleLiveComment(result: CommonResponse?) {
        if (liveBean.isCheck == 1) {
            ToastUtils.showShort("发表成功，等待审核")
        } else {
            ToastUtils.showShort("发表成功")
            EventBus.getDefault().post(LiveChatRefreshEvent())
        }
        // Hides the keyboard, then posts an integral event with an empty id and action 3.
        toggleSoftInput(false)
        EventBus.getDefault().post(AddIntegralEvent("", 0, 3))
    }

    /**
     * Hides the loading layout, normalizes the result and rebuilds the report tabs. A null list
     * leaves the layout as it was.
     */
    override fun handleLiveReportList(result: LiveReportListResult?) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        // A list that came through liveReportJson has its entries in getData, so they are copied
        // into the list field before getList is read.
        if (!TextUtils.isEmpty(liveBean.liveReportJson)) {
            result!!.setList(result.getData())
        }
        val list = result!!.getList()
        if (list != null) {
            // The list replaces reportBeans entirely before setupLiveTabs reads its size.
            reportBeans = list as ArrayList<LiveReportBean>
            setupLiveTabs()
        }
    }

    /**
     * The watch count appears only for a positive count, and a null result or 0 hides it.
     */
    override fun handleLiveWatchNum(result: NewsPropertiesBean?) {
        if (result != null && result.getVisitCount() > 0) {
            watchNumText.setVisibility(View.VISIBLE)
            watchNumText.setText(getString(R.string.watch_num_format, result.getVisitCount()))
        } else {
            watchNumText.setVisibility(View.GONE)
        }
    }

    override fun handleMyAccount(result: QueryMyAccountResponse?) {
    }

    /**
     * Central setup after the detail arrives. The order matters: liveBean, pictureMode and
     * description are set before the layout code reads them, and the password prompt is created
     * before any autoplay path checks passwordDialog.
     */
    override fun handleNewsDetailResult(result: NewsDetailResult?) {
        liveBean = result!!.getLiveDetailResult()
        // Asks for a password only when the item has one and this contentId and password pair has
        // not been stored by markLiveOrderedInternal.
        if (liveBean.hasPwd == 1 && !isLiveOrdered(liveBean.pwd)) {
            showPasswordDialog()
        }
        // Computed before setupLiveTabs can run in handleLiveReportList, which reads it for titles
        // and the toggle.
        pictureMode = liveBean.showType == 2
        val readParams = AddReadCountParams()
        readParams.setId(liveBean.id)
        readParams.setType("7")
        presenter!!.addVisitCount(readParams)
        // Ads load only when an ad JSON exists and state isn't 1. Otherwise the strip is hidden at
        // once.
        if (!TextUtils.isEmpty(liveBean.liveAdJson) && liveBean.state != 1) {
            val adParams = LiveAdListParams()
            adParams.setJsonUrl(liveBean.liveAdJson)
            presenter!!.requestAdList(adParams)
        } else {
            setAdVisibility(true)
        }
        heartLayout.setVisibility(if (liveBean.openPraise == 1) View.VISIBLE else View.GONE)
        heartIcon.setVisibility(if (liveBean.openPraise == 1) View.VISIBLE else View.GONE)
        if (AppConfig.isCollectEnabled()) {
            collectIcon.setVisibility(View.VISIBLE)
            collectIcon.setSelected(liveBean.isCollect == 1)
        }
        appBar.setVisibility(View.GONE)
        backImage.setOnClickListener { finish() }
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT)
        description = liveBean.description
        praised = liveBean.isPraise == 1
        onPraiseChanged(praised)
        // Routing: type 3 opens the web page. Otherwise state 1 builds the preview. Otherwise type
        // 1 builds one room with a single chat tab, and type 2 fetches reports and builds its tabs
        // later in handleLiveReportList. Any other type sets error type 9 on the empty layout.
        if (liveBean.type == 3) {
            openWebLive()
        } else if (liveBean.state == 1) {
            setupPreview()
        } else {
            initView()
            updateBusinessIcon()
            if (TextUtils.isEmpty(description)) {
                descriptionLayout.setVisibility(View.GONE)
                lineTop.setVisibility(View.GONE)
            }
            if (liveBean.type == 1) {
                setupLiveRoom()
                setupTabsWithoutReports()
                initPraiseView()
            } else if (liveBean.type == 2) {
                viewPager.setOffscreenPageLimit(2)
                val reportParams = LiveReportParams()
                reportParams.setLiveId(liveBean.id)
                reportParams.setJsonPath(liveBean.liveReportJson)
                presenter!!.requestLiveReportList(reportParams)
                initPraiseView()
            } else {
                emptyLayout.setErrorType(9)
            }
        }
        // Runs on every path, including the web and preview ones, so entry analytics, activity
        // info and properties are always sent once per detail result.
        recordEnter()
        loadActivityInfo()
        NewsPropertiesLoader.load(NewsItemBean(contentId, 7))
    }

    override fun handlePersonalIntegral(result: PersonalIntegralResponse?) {
    }

    override fun handleRechargePreset(result: RechargePresetResponse?) {
    }

    override fun handleSendGift(result: SendGiftResponse?) {
        // the gift shows in the chat as one of its lines
        EventBus.getDefault().post(LiveChatRefreshEvent())
    }

    /**
     * In normal view the player is set up again through playVideoWithOptions without the
     * small-window button, then started. In fullscreen only the URL is swapped, keeping the
     * fullscreen player. An unsuccessful or null result leaves playback as it was, with
     * isLiveStream already set.
     */
    override fun handleSlowLiveRealUrl(result: SlowLiveResponse?) {
        isLiveStream = true
        if (result != null && result.isSuccess()) {
            // In normal view the cover argument is slowLiveAddress, which playSlowLive set to the
            // cover image.
            if (!videoPlayer.isIfCurrentIsFullscreen()) {
                playVideoWithOptions(result.getData(), slowLiveAddress, false)
                videoPlayer.getStartButton().performClick()
            } else {
                videoPlayer.setUp(if (result.getData() == null) "" else result.getData(), false, "")
            }
            videoPlayer.applyLiveStyle()
        }
    }

    /**
     * Preview layout for state 1. The tab area is hidden, the formatted start time is shown and
     * the appointment label appears. A non-"0" addressType plays noticeAddress, a cover alone
     * shows the image, and with neither the app bar header replaces the video area.
     */
    fun setupPreview() {
        currentLiveId = liveBean.id
        description = liveBean.description
        descriptionLayout.setVisibility(View.GONE)
        lineTop.setVisibility(View.GONE)
        magicIndicatorLayout.setVisibility(View.GONE)
        viewPager.setVisibility(View.GONE)
        coverImage.setVisibility(View.GONE)
        startTimeLayout.setVisibility(View.VISIBLE)
        liveTextLayout.setVisibility(View.VISIBLE)
        leftButton.setVisibility(View.VISIBLE)
        leftButton.setImageResource(R.drawable.ic_left_back_black)
        rightButton.setImageResource(R.drawable.ic_share_black)
        rightButton.setVisibility(View.VISIBLE)
        videoTitle.setVisibility(View.VISIBLE)
        videoTitle.setText(liveBean.allTitle)
        setStatusBarStyle(true)
        if (!TextUtils.isEmpty(liveBean.description)) {
            contentText.setText(description)
        }
        liveTimeBottom.setTextColor(themeColor)
        liveTimeBottom.setText(DateUtils2.format(liveBean.begintime, "yyyy-MM-dd HH:mm"))
        // Here the notice video plays with isLiveStream false, so a float window would continue
        // from the current position.
        if (!TextUtils.equals(liveBean.addressType, "0")) {
            isLiveStream = false
            appBar.setVisibility(View.GONE)
            backImage.setVisibility(View.VISIBLE)
            coverImage.setVisibility(View.GONE)
            videoPlayer.setVisibility(View.VISIBLE)
            videoPlayer.applyLiveStyle()
            playVideo(liveBean.noticeAddress, liveBean.videoCover)
            // Coming back from the float window for this id, the window is destroyed and
            // startPlayLogic resumes at the saved position. Otherwise nothing starts until the
            // user taps.
            if (!TextUtils.isEmpty(CoreApplication.instance().getCurrentLiveId()) && (liveBean.id == CoreApplication.instance().getCurrentLiveId())) {
                FloatWindowManager.destroy()
                videoPlayer.setSeekOnStart(CoreApplication.instance().getCurrentPosition())
                videoPlayer.startPlayLogic()
            }
            videoShareIcon.setVisibility(View.VISIBLE)
            topLiveLayout.setVisibility(View.VISIBLE)
            setStatusBarStyle(false)
        } else if (!TextUtils.isEmpty(liveBean.videoCover)) {
            appBar.setVisibility(View.GONE)
            backImage.setVisibility(View.VISIBLE)
            coverImage.setVisibility(View.VISIBLE)
            videoPlayer.setVisibility(View.GONE)
            ImageSizer.getInstance().setRatioByColumns(context, coverImage, 1, "16:9", 0)
            ImageLoader.loadImage(0, context, coverImage, liveBean.videoCover)
            topLiveLayout.setVisibility(View.VISIBLE)
            setStatusBarStyle(false)
        } else {
            videoImgLayout.setVisibility(View.GONE)
            appBar.setVisibility(View.VISIBLE)
            topLiveLayout.setVisibility(View.GONE)
        }
        appointmentText.setVisibility(View.VISIBLE)
        updateAppointmentState()
    }

    /**
     * Releases every video and shows the no-playback picture on black, keeping the title visible.
     */
    fun showNoPlayback() {
        videoPlayer.setVisibility(View.GONE)
        VideoPlayerManager.releaseAllVideos()
        coverImage.setVisibility(View.VISIBLE)
        coverImage.setBackgroundColor(resources.getColor(R.color.black))
        coverImage.setImageResource(R.drawable.live_no_playback)
        liveTitle.setVisibility(View.VISIBLE)
        liveTitle.setText(liveBean.allTitle)
    }

    /**
     * Horizontal strip of reports, with transparent dimen10 spacers before the first and after the
     * last item. Tapping one calls onReportItemSelected.
     */
    fun setupReportList() {
        sceneRecycler.setVisibility(View.VISIBLE)
        dividerScene.setVisibility(View.VISIBLE)
        sceneRecycler.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        sceneRecycler.addItemDecoration(ItemDividerBuilder.Builder(context).colorResId(R.color.trans).sizeResId(R.dimen.dimen10)
            .showLastDivider().showHeaderDivider().build())
        val sceneAdapter = LiveSceneAdapter(context)
        sceneAdapter.setOnItemClickListener { adapter, view, pos -> onReportItemSelected(adapter, view, pos) }
        sceneRecycler.setAdapter(sceneAdapter)
        sceneAdapter.setList(reportBeans)
    }

    /**
     * Clears every select flag, marks the tapped position and redraws the strip. It then calls
     * selectReport, which returns at once if that report is already current.
     */
    fun onReportItemSelected(adapter: BaseQuickAdapter<*, *>, view: View?, pos: Int) {
        val list = adapter.data
        for (bean in list) {
            (bean as LiveReportBean).setSelect(false)
        }
        (list[pos] as LiveReportBean).setSelect(true)
        adapter.notifyDataSetChanged()
        selectReport(list[pos] as LiveReportBean)
    }

    /**
     * Used only by the type 1 branch. It gives one chat tab; for any other type the pager would be
     * left without tabs.
     */
    fun setupTabsWithoutReports() {
        tabFragments.clear()
        tabTitles.clear()
        if (liveBean.type == 1) {
            tabTitles.add(getResources().getString(R.string.news_live_chat))
            tabFragments.add(createChatFragment())
        }
        if (pagerAdapter == null) {
            pagerAdapter = TabFragmentAdapter(supportFragmentManager, tabFragments)
        }
        viewPager.setAdapter(pagerAdapter)
        setupIndicator()
    }

    /**
     * Records whether the shared player was playing, then pauses it only if it carries this
     * activity's play tag, so a player started by another screen is left alone.
     */
    override fun onPause() {
        super.onPause()
        val gsyVideoPlayer = VideoPlayerManager.instance()
        wasPlaying = gsyVideoPlayer.isPlaying()
        if (wasPlaying && gsyVideoPlayer.getPlayTag() == getPlayTag()) {
            VideoPlayerManager.onPause()
        }
        // Ends the stay timer started by recordEnter or onResume and reports the read time since
        // enterTime.
        if (::liveBean.isInitialized) {
            AnalyticsManager.getInstance().trackPageStay(false, liveBean.id, liveBean.title, liveBean.url, channelId, channelName)
            ContentTracker.getInstance().onLeave(liveBean.url, enterTime)
            val dataMap = HashMap<String, String?>()
            dataMap["id"] = liveBean.id
            dataMap["title"] = liveBean.title
            dataMap["url"] = liveBean.url
            dataMap["channel_name"] = channelName
            dataMap["channel_id"] = channelId
            dataMap["content_type"] = "2"
            StatisticsDispatcher.getInstance().onArticleRead(dataMap)
        }
    }

    /**
     * Destroys and clears the presenter, reports the page duration, stops the praise and slow-live
     * timers, releases the player if it is ours and unregisters from EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.destroy()
        presenter = null
        PageStatsHelper.trackPageDuration(pageInfo, 1.0, enterTime)
        if (praiseTimer != null) {
            praiseRunnableTask.cancel()
            praiseTimer!!.cancel()
            praiseTimer!!.purge()
        }
        stopTimers()
        // Skipped when the shared player carries another tag, so playback owned elsewhere keeps
        // running.
        if (VideoPlayerManager.instance().getPlayTag() == getPlayTag()) {
            VideoPlayerManager.releaseAllVideos()
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Maps each ad to a carousel page holding only its image, keeping adList's order so page
     * positions match adList indexes.
     */
    fun setupAdCarousel() {
        carousel.setVisibility(View.VISIBLE)
        carousel.setPages(AdCarouselAdapter<CarouselData>(), adList.map { ad -> CarouselData().apply { setCarouselImg(ad.getAdImg()) } })
        carousel.setIndicatorsVisibility(if (adList.size > 1) View.VISIBLE else View.GONE)
        carousel.setItemInterval(10f)
        carousel.setIndicatorsRightMargin(10)
        carousel.setIndicatorsBottomMargin(10)
        carousel.setIndicatorsGravity(Gravity.BOTTOM or Gravity.END)
        carousel.setPageIndicator(R.mipmap.icon_indicator_unselected, R.mipmap.icon_indicator_selected)
        // A single ad neither turns nor loops. Two or more start turning and loop.
        if (adList.size <= 1) {
            carousel.setInfinite(false)
        } else {
            carousel.startTurning()
            carousel.setInfinite(true)
        }
        carousel.setOnItemClickListener(object : OnItemClickListener<CarouselData> {
            override fun onItemClick(t: CarouselData?, position: Int) {
                requestAdDetail(position)
            }
        })
    }

    /**
     * index is the carousel position, which equals the adList index. Ads without a detail JSON
     * ignore taps.
     */
    fun requestAdDetail(index: Int) {
        val adBean = adList[index]
        if (!TextUtils.isEmpty(adBean.getDetailJson())) {
            val params = LiveAdListParams()
            params.setJsonUrl(adBean.getDetailJson())
            presenter!!.requestAdDetail(params)
        }
    }

    /**
     * Writes the flag that isLiveOrdered reads, under the key built from contentId and the given
     * password.
     */
    fun markLiveOrderedInternal(pwd: String?) {
        LiveOrderStore().putBoolean("live-order-$contentId-$pwd", true)
    }

    /**
     * Decides from the local cache, not the model: an unbooked contentId sends a booking, a booked
     * one sends a cancel. Both send the live id and current user id. It does nothing after
     * onDestroy has cleared the presenter.
     */
    fun toggleAppointment() {
        if (presenter == null) return
        if (!appointmentManager!!.isAppointed(contentId)) {
            val params = DoAdvanceParams()
            params.setLiveId(liveBean.id)
            params.setUserId(UserManager.getInstance().getUserId())
            presenter!!.requestDoAdvance(params)
        } else {
            val params = DoAdvanceParams()
            params.setLiveId(liveBean.id)
            params.setUserId(UserManager.getInstance().getUserId())
            presenter!!.requestCancelAdvance(params)
        }
    }

    /**
     * true gives dark mode with the color_bg_ff_1d1d1e bar. false gives light mode with a black
     * bar.
     */
    fun setStatusBarStyle(dark: Boolean) {
        if (dark) {
            StatusBarUtils.setDarkStatusBarMode(this)
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_bg_ff_1d1d1e))
        } else {
            StatusBarUtils.setLightStatusBarMode(this)
            StatusBarUtils.setStatusBarColor(this, ColorParser.parseColor("#000000"))
        }
    }

    /**
     * Requests the detail by contentId with content type 7. When a JSON path is present, it is
     * requested as JSON instead.
     */
    fun requestNewsDetail() {
        val params = NewsDetailParams()
        params.setId(contentId)
        params.setContentType(7)
        if (!TextUtils.isEmpty(detailJsonPath)) {
            // liveState 3 keeps the path as given. Every other value appends DateUtils2's
            // timestamp suffix to the path.
            if (liveState == 3) {
                params.setJsonPath(detailJsonPath)
            } else {
                params.setJsonPath(detailJsonPath + DateUtils2.getTimestampSuffix())
            }
            params.setRequestJson(true)
        }
        presenter!!.requestNewsDetailResult(params)
    }

    /**
     * Same share payload as showShareDialog, but shown through ShareHelper's basic dialog. It does
     * nothing before the detail arrives.
     */
    fun shareLive() {
        if (::liveBean.isInitialized) {
            val shareInfo = ShareInfo.getShareInfo(liveBean)
            shareInfo.setChannelId(channelId)
            shareInfo.setChannelName(channelName)
            ShareHelper.getInstance().showBasicShareDialog(this, shareInfo)
        }
    }

    /**
     * The small-window button moves the given address into the float window through
     * showFloatWindow.
     */
    fun bindShowSmallClick(url: String?) {
        videoPlayer.getmIvShowSmall().setOnClickListener { v -> showFloatWindow(url, v) }
    }

    /**
     * The tag is the class simple name, so every LiveActivity instance shares one tag when the
     * shared player checks ownership.
     */
    fun getPlayTag(): String {
        return this.javaClass.getSimpleName()
    }

    /**
     * Cancel finishes the activity. Confirm compares the entry with liveBean.pwd, and on a match
     * stores the order flag and starts the player. The returned boolean tells the dialog whether
     * the password matched.
     */
    fun showPasswordDialog() {
        passwordDialog = PasswordDialog()
        passwordDialog!!.setCallback(object : PasswordDialog.Callback {
            override fun onCancel() {
                finish()
                passwordDialog = null
            }

            override fun onConfirm(pwd: String?): Boolean {
                val ordered = TextUtils.equals(pwd, liveBean.pwd)
                if (ordered) {
                    markLiveOrderedInternal(liveBean.pwd)
                    if (videoPlayer != null) {
                        videoPlayer.getStartButton().performClick()
                    }
                }
                return ordered
            }
        })
        passwordDialog!!.showDialog(supportFragmentManager)
    }

    /**
     * Paints the label from the local cache alone: booked gets the d8 color and not selected,
     * unbooked gets white text, selected, and the background chosen by the theme's color index.
     */
    fun updateAppointmentState() {
        if (appointmentManager!!.isAppointed(contentId)) {
            appointmentText.setText("已预约")
            appointmentText.setTextColor(resources.getColor(R.color.color_d8))
            appointmentText.setSelected(false)
        } else {
            appointmentText.setText("预约")
            if (AppThemeInstance.getInstance().getColorIndex() == 0) {
                appointmentText.setBackgroundResource(R.drawable.shape_appointment)
            } else {
                appointmentText.setBackgroundResource(R.drawable.shape_red_appointment)
            }
            appointmentText.setTextColor(resources.getColor(R.color.white))
            appointmentText.setSelected(true)
        }
    }

    /**
     * Hides the activity label before entering fullscreen.
     */
    fun onFullscreenClick(view: View) {
        activityText.setVisibility(View.GONE)
        videoPlayer.startWindowFullscreen(context, false, true)
    }

    fun playVideo(address: String?, cover: String?) {
        playVideoWithOptions(address, cover, true)
    }

    /**
     * Sets up the player lazily with the address, using an empty string for null, and installs the
     * callbacks. isLiveStream and liveBean are copied into the player here, so both must be set
     * before the call. The tag marks the player as this activity's for onPause, onResume and
     * onDestroy.
     */
    fun playVideoWithOptions(address: String?, cover: String?, showSmall: Boolean) {
        videoPlayer.setShowSmall(showSmall)
        videoPlayer.setPlayBtnSupportPos(Arrays.asList(1, 2, 5))
        ImageSizer.getInstance().setGroupRatio(context, videoPlayer, 1, "16:9", 0f)
        ImageSizer.getInstance().setRatioByColumns(context, videoPlayer.getmCoverImage(), 1, "16:9", 0)
        if (!TextUtils.isEmpty(cover)) {
            videoPlayer.loadCoverImage(cover, R.drawable.vc_default_image_2_1)
        }
        // Set up lazily: nothing plays until a start-button click or startPlayLogic.
        videoPlayer.setUpLazy(if (address == null) "" else address, false, null, null, null)
        videoPlayer.setLive(isLiveStream)
        videoPlayer.setLiveBean(liveBean)
        videoPlayer.setThumbPlay(true)
        videoPlayer.setPlayTag(getPlayTag())
        videoPlayer.getBackButton().setVisibility(View.INVISIBLE)
        videoPlayer.getFullscreenButton().setOnClickListener { v -> onFullscreenClick(v) }
        videoPlayer.setAutoFullWithSize(true)
        videoPlayer.setShowPauseCover(true)
        videoPlayer.setReleaseWhenLossAudio(false)
        videoPlayer.setShowFullAnimation(false)
        videoPlayer.setIsTouchWiget(true)
        videoPlayer.setPlayBtnSupportPos(Arrays.asList(1, 2))
        videoPlayer.getRlErrorBg().setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        bindShowSmallClick(address)
        videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            // First tries the next fallback address for whatever currentLiveId points at, either
            // the single live item or the selected report. When no fallback applies, it restores
            // the cover and leaves fullscreen.
            override fun onPlayError(tag: String?, vararg objects: Any?) {
                if (this@LiveActivity::liveBean.isInitialized && TextUtils.equals(currentLiveId, liveBean.id)) {
                    if (tryFallbackUrl(tag, liveBean.liveAddress, liveBean.h5LiveAddress, liveBean.liveAddressReserve)) return
                } else if (selectedReport != null && TextUtils.equals(currentLiveId, selectedReport!!.getId())) {
                    if (tryFallbackUrl(tag, selectedReport!!.getLiveAddress(), selectedReport!!.getH5LiveAddress(),
                            selectedReport!!.getLiveAddressReserve())) return
                }
                // Runs only when tryFallbackUrl returned false, meaning every configured address
                // is used up or the failing tag matched none of them.
                videoPlayer.loadCoverImage(cover, R.drawable.vc_default_image_2_1)
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.onBackFullscreen()
                }
            }

            // After playback finishes, fullscreen is left and every video is released.
            override fun onAutoComplete(tag: String?, vararg objects: Any?) {
                super.onAutoComplete(tag, *objects)
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.onBackFullscreen()
                }
                VideoPlayerManager.releaseAllVideos()
            }

            // Reports the video integral only on the first prepared playback, even across address
            // fallbacks or report switches.
            override fun onStartPrepared(tag: String?, vararg objects: Any?) {
                super.onStartPrepared(tag, *objects)
                if (!playStarted) {
                    playStarted = true
                    IntegralReporter.addVideoIntegral(this@LiveActivity, contentId, tag)
                }
            }
        })
    }

    /**
     * Asks for the watch count only when isWatchShow is 1 and the state is 2 or 3. The praise
     * ticker also calls it every 35 seconds.
     */
    fun requestLiveRead() {
        val state = liveBean.state
        if (liveBean.isWatchShow == 1 && (state == 2 || state == 3)) {
            presenter!!.requestLiveRead(liveBean.id)
        }
    }

    /**
     * Only with float-window permission: releases the in-page player, records the live id in
     * CoreApplication and moves playback into a float view. It then finishes the activity. Without
     * permission nothing happens.
     */
    fun showFloatWindow(address: String?, view: View?) {
        if (PermissionHelper.checkFloatWindowPermission(videoPlayer.getContext())) {
            VideoPlayerManager.releaseAllVideos()
            val floatPlayerView = FloatPlayerView(AppContextHolder.getContext())
            CoreApplication.instance().setCurrentLiveId(currentLiveId)
            // A stream starts at position 0, and any other video continues at the player's current
            // position.
            floatPlayerView.setPlayInfo(address, liveBean.id, 7, liveBean.title, if (isLiveStream) 0L else videoPlayer.getGSYVideoManager().getCurrentPosition(), isLiveStream)
            // A 224 by 126 dp window, with its left edge 224 dp from the right side and its top
            // 226 dp above the bottom. Example: 1080 px wide at density 3, so 224 dp = 672 px and
            // x = 408.
            FloatWindowManager.with(AppContextHolder.getContext()).setView(floatPlayerView).setWidth(DisplayUtils.dp2px(224f)).setHeight(DisplayUtils.dp2px(126f))
                .setX(DisplayUtils.getScreenWidth(AppContextHolder.getContext()) - DisplayUtils.dp2px(224f)).setY(DisplayUtils.getScreenHeight(AppContextHolder.getContext()) - DisplayUtils.dp2px(226f))
                .setMoveType(2).setDesktopShow(false).build()
            FloatWindowManager.get().show()
            finish()
        }
    }

    /**
     * The parameter means hidden: true hides the carousel, ad label and close label, and false
     * shows all three.
     */
    fun setAdVisibility(hidden: Boolean) {
        carousel.setVisibility(if (hidden) View.GONE else View.VISIBLE)
        adText.setVisibility(if (hidden) View.GONE else View.VISIBLE)
        closeText.setVisibility(if (hidden) View.GONE else View.VISIBLE)
    }

    /**
     * Counts down 16000 ms on the close label in 1000 ms steps. Example: with 15999 ms left, 15999
     * / 1000 = 15, so the label reads 15s. Below 1000 ms left, the label switches to the close
     * text and becomes clickable. onFinish sets the same state.
     */
    inner class AdCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            if (closeText != null) {
                // Whole seconds left; the remainder is dropped before rounding.
                val seconds = Math.round((millisUntilFinished / 1000L).toFloat())
                // At 0 whole seconds the label enables, so setAdVisibility can be reached through
                // closeText's click listener.
                if (seconds <= 0) {
                    closeText.setText("关闭")
                    closeText.setEnabled(true)
                } else {
                    closeText.setText("${seconds}s")
                }
            }
        }

        override fun onFinish() {
            if (closeText != null) {
                closeText.setText("关闭")
                closeText.setEnabled(true)
            }
        }
    }

    /**
     * Resumes the shared player only if it was playing at pause and still carries this tag. It
     * then restarts the stay timer that onPause ended.
     */
    override fun onResume() {
        super.onResume()
        if (wasPlaying && VideoPlayerManager.instance().getPlayTag() == getPlayTag()) {
            VideoPlayerManager.onResume()
        }
        if (::liveBean.isInitialized) {
            AnalyticsManager.getInstance().trackPageStay(true, liveBean.id, liveBean.title, liveBean.url, channelId, channelName)
            val dataMap = HashMap<String, String?>()
            dataMap["id"] = liveBean.id
            dataMap["title"] = liveBean.title
            dataMap["url"] = liveBean.url
            dataMap["channel_name"] = channelName
            dataMap["channel_id"] = channelId
            dataMap["content_type"] = "2"
            StatisticsDispatcher.getInstance().onArticleView(dataMap)
        }
    }

    /**
     * The gift icon is shown only when the presenter reports true.
     */
    override fun showGiftReward(free: Boolean) {
        giftIcon.setVisibility(if (free) View.VISIBLE else View.GONE)
    }

    override fun setPresenter(presenter: LiveActivityWrapper.Presenter?) {
        this.presenter = presenter
    }

    /**
     * A press first leaves fullscreen and stops there. Only a press outside fullscreen releases
     * every video and closes the activity.
     */
    override fun onBackPressed() {
        if (VideoPlayerManager.backFromWindowFull(this)) return
        VideoPlayerManager.releaseAllVideos()
        super.onBackPressed()
    }

    /**
     * The first refresh comes after 170 seconds, then one every 170 seconds. Each asks the
     * presenter for the real URL of slowLiveId.
     */
    fun startSlowLiveTimer() {
        if (adTimer == null) {
            adTimer = Timer()
        }
        if (slowLiveTask == null) {
            slowLiveTask = object : TimerTask() {
                override fun run() {
                    presenter!!.requestSlowLiveRealUrl(SlowLiveParam(slowLiveId))
                }
            }
        }
        // Scheduling an already scheduled or cancelled TimerTask throws, so callers clear the old
        // timer and task with stopTimers first; playSlowLive does this.
        adTimer!!.schedule(slowLiveTask, 170000, 170000)
    }

    /**
     * Fallback header for errors and the web layout: back and share buttons, the app bar with the
     * item title, and the live header and top area hidden.
     */
    fun showArticleLayout() {
        leftButton.setImageResource(R.drawable.ic_left_back_black)
        leftButton.setVisibility(View.VISIBLE)
        rightButton.setImageResource(R.drawable.ic_share_black)
        rightButton.setVisibility(View.VISIBLE)
        appBar.setVisibility(View.VISIBLE)
        headLayout.setVisibility(View.GONE)
        topLiveLayout.setVisibility(View.GONE)
        if (::liveBean.isInitialized) {
            titleText.setText(liveBean.title)
        }
    }

    /**
     * The web fragment is built once through the router with liveBean.url and placed into
     * contentFrame.
     */
    fun openWebLive() {
        showArticleLayout()
        if (webFragment == null) {
            webFragment = ARouter.getInstance()
                .build("/news/WebLiveDetailFragment")
                .withString("web_url", liveBean.url)
                .navigation() as BaseWebViewFragment
        }
        contentFrame.setVisibility(View.VISIBLE)
        replaceFragment(R.id.contentFrame, webFragment)
    }

    /**
     * Switches the header and player to one report. It returns at once when the report is already
     * current, so reselecting it doesn't restart playback. Live type 1 shows a still cover, type 2
     * plays a stream and type 3 plays a recording.
     */
    fun selectReport(report: LiveReportBean) {
        if (TextUtils.equals(report.getId(), currentLiveId)) return
        VideoPlayerManager.releaseAllVideos()
        selectedReport = report
        currentLiveId = report.getId()
        description = report.getContent()
        contentText.setVisibility(View.GONE)
        liveTitle.setVisibility(View.VISIBLE)
        liveTitle.setText(liveBean.allTitle)
        // The description block hides only when both the report content and the live description
        // are empty. showLiveDescription then chooses between them.
        if (TextUtils.isEmpty(description) && TextUtils.isEmpty(liveBean.getDescription())) {
            descriptionLayout.setVisibility(View.GONE)
            lineTop.setVisibility(View.GONE)
        } else {
            descriptionLayout.setVisibility(View.VISIBLE)
            lineTop.setVisibility(View.VISIBLE)
            descriptionText.postDelayed({ showLiveDescription() }, 200)
        }
        if (report.getLiveType() == 1) {
            isLiveStream = false
            appBar.setVisibility(View.GONE)
            backImage.setVisibility(View.VISIBLE)
            coverImage.setVisibility(View.VISIBLE)
            videoPlayer.setVisibility(View.GONE)
            liveTitle.setVisibility(View.VISIBLE)
            topLiveLayout.setVisibility(View.VISIBLE)
            liveTitle.setText(liveBean.title)
            VideoPlayerManager.releaseAllVideos()
            ImageSizer.getInstance().setRatioByColumns(context, coverImage, 1, "16:9", 0)
            // Uses the report's cover, or reportImg1 when the cover is empty.
            ImageLoader.loadImage(0, context, coverImage,
                if (TextUtils.isEmpty(report.getLiveCover())) report.getReportImg1() else report.getLiveCover())
        } else if (report.getLiveType() == 2) {
            isLiveStream = true
            // Same order as setupLiveRoom: liveAddress, then h5LiveAddress, then
            // liveAddressReserve.
            var playUrl = report.getLiveAddress()
            if (TextUtils.isEmpty(playUrl)) playUrl = report.getH5LiveAddress()
            if (TextUtils.isEmpty(playUrl)) playUrl = report.getLiveAddressReserve()
            if (TextUtils.isEmpty(playUrl)) {
                videoPlayer.setVisibility(View.GONE)
                VideoPlayerManager.releaseAllVideos()
                coverImage.setVisibility(View.VISIBLE)
                coverImage.setBackgroundColor(resources.getColor(R.color.black))
                coverImage.setImageResource(R.drawable.live_no_playback)
            } else {
                appBar.setVisibility(View.GONE)
                topLiveLayout.setVisibility(View.VISIBLE)
                videoImgLayout.setVisibility(View.VISIBLE)
                videoPlayer.setVisibility(View.VISIBLE)
                if (playUrl.startsWith("xinchang://")) {
                    playSlowLive(playUrl, report.getLiveCover_s())
                } else {
                    // A plain stream clears any slow-live timer first, so an earlier report's URL
                    // refresh can't replace this playback.
                    stopTimers()
                    playVideo(playUrl, report.getLiveCover_s())
                    if (passwordDialog == null) {
                        videoPlayer.getStartButton().performClick()
                    }
                    videoPlayer.applyLiveStyle()
                }
                requestLiveRead()
            }
        } else if (report.getLiveType() == 3) {
            // Recording: the player is prepared with the playback style, and the no-playback
            // picture shows when the address is empty.
            isLiveStream = false
            appBar.setVisibility(View.GONE)
            topLiveLayout.setVisibility(View.VISIBLE)
            videoImgLayout.setVisibility(View.VISIBLE)
            if (TextUtils.isEmpty(report.getPlaybackAddress())) {
                videoPlayer.setVisibility(View.GONE)
                VideoPlayerManager.releaseAllVideos()
                coverImage.setVisibility(View.VISIBLE)
                coverImage.setBackgroundColor(resources.getColor(R.color.black))
                coverImage.setImageResource(R.drawable.live_no_playback)
            } else {
                videoPlayer.setVisibility(View.VISIBLE)
                videoPlayer.applyPlaybackStyle()
                playVideo(report.getPlaybackAddress(), report.getLiveCover_s())
                // As in setupLiveRoom, a float window playing this report is closed and playback
                // continues at its saved position.
                if (!TextUtils.isEmpty(CoreApplication.instance().getCurrentLiveId()) && (report.getId() == CoreApplication.instance().getCurrentLiveId())) {
                    FloatWindowManager.destroy()
                    videoPlayer.setSeekOnStart(CoreApplication.instance().getCurrentPosition())
                }
                if (passwordDialog == null) {
                    videoPlayer.getStartButton().performClick()
                }
                requestLiveRead()
            }
        }
    }

    // Switches to the next configured address when the one that failed was the primary or H5 address.
    fun tryFallbackUrl(tag: String?, live: String?, h5: String?, reserve: String?): Boolean {
        // Example: live A, h5 B, reserve C. If A fails, B plays and this returns true. If B fails,
        // C plays and it returns true. If C fails, it returns false and onPlayError restores the
        // cover. With h5 empty, a failure of A goes straight to C.
        if (!TextUtils.equals(tag, reserve)) {
            if (TextUtils.equals(tag, h5) && !TextUtils.isEmpty(reserve)) {
                videoPlayer.setUp(reserve, false, null)
                videoPlayer.getStartButton().performClick()
                return true
            }
            if (TextUtils.equals(tag, live)) {
                if (!TextUtils.isEmpty(h5)) {
                    videoPlayer.setUp(h5, false, null)
                    videoPlayer.getStartButton().performClick()
                    return true
                }
                if (!TextUtils.isEmpty(reserve)) {
                    videoPlayer.setUp(reserve, false, null)
                    videoPlayer.getStartButton().performClick()
                    return true
                }
            }
        }
        return false
    }

    // A "xinchang://" address carries the slow-live id after the 11-character scheme; its real URL is requested now and refreshed by a timer.
    fun playSlowLive(address: String, cover: String?) {
        stopTimers()
        playVideo(address, cover)
        // An address of 11 characters or fewer has no id, so nothing further starts.
        if (address.length > 11) {
            startSlowLiveTimer()
            slowLiveId = address.substring(11)
            slowLiveAddress = cover
            presenter!!.requestSlowLiveRealUrl(SlowLiveParam(slowLiveId))
        }
    }

    /**
     * Cancels and clears both the slow-live timer and its task. It is safe to call when neither
     * exists, and both are null afterwards.
     */
    fun stopTimers() {
        if (adTimer != null) {
            adTimer!!.cancel()
            adTimer!!.purge()
            adTimer = null
        }
        if (slowLiveTask != null) {
            slowLiveTask!!.cancel()
            slowLiveTask = null
        }
    }

    /**
     * Called 200 ms after setupLiveRoom, so it shows the description as it stands at that moment.
     */
    fun showDescription() {
        descriptionText.setText(description)
    }

    /**
     * Shows the report content, or liveBean.description when the report has none.
     */
    fun showLiveDescription() {
        descriptionText.setText(if (TextUtils.isEmpty(description)) liveBean.description else description)
    }

    /**
     * Called after each detail and every 35 seconds while isShield is 0. It reuses one params
     * object and updates its live id each time.
     */
    fun loadActivityInfo() {
        if (activityParams == null) {
            // liveBean is read here to create the params on the first call, so the detail must
            // have arrived before that call.
            activityParams = LiveActivityParams().apply { setLiveId(liveBean.id) }
        }
        if (::liveBean.isInitialized) {
            activityParams!!.setLiveId(liveBean.id)
            if (!TextUtils.isEmpty(liveBean.liveActivityJson)) {
                activityParams!!.setJsonUrl(liveBean.liveActivityJson)
            } else {
                activityText.setVisibility(View.GONE)
            }
            presenter?.requestActivityResult(activityParams)
        }
    }
}
