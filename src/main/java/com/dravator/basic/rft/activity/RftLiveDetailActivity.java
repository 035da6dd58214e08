/*
 * Drives a live radio or TV channel page with a player on top, a tab pager below and a popup list
 * of channel activities. initData2 reads the channel id, type and an optional channel bean from
 * the intent. When a bean came with the intent, the page is set up at once; it then asks the
 * presenter for channel info and the activity list, whose answers arrive in handleRTFLiveInfo and
 * handleActivityResult. EventBus events switch the playing program and refresh activities or chat.
 * The lifecycle methods pause the shared player, hand its audio to a float player or release it,
 * but only when the player's play tag names this page.
 */
package com.dravator.basic.rft.activity;

import app.config.AppConfig;
import app.config.IntegralReporter;
import app.floatwindow.FloatWindowManager;
import app.news.adapter.ActivityAdapter;
import app.news.adapter.TabFragmentAdapter;
import app.video.VideoPlayerManager;
import app.rft.RftPlaySourceHelper;
import app.util.AnalyticsReporter;
import app.util.AppContextHolder;
import app.util.DisplayUtils;
import app.util2.AnalyticsManager;
import app.util2.ImageSizer;
import app.util2.NewsPropertiesLoader;
import app.util2.PageStatsHelper;
import app.util2.PermissionHelper;
import app.util2.RouteNavigator;
import app.util2.ShareHelper;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.TypefaceTransitionPagerTitleView;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.core.widget.media.FloatPlayerView;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.rtf.GetRftImAddrLogic;
import com.dravator.basic.dao.logic.rtf.GetRftImUserSignLogic;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.ChangeProgramEvent;
import com.dravator.basic.dao.model.events.RftChatRefreshEvent;
import com.dravator.basic.dao.model.events.RftStartTimeEvent;
import com.dravator.basic.dao.model.events.RtfFinishVodNettyEvent;
import com.dravator.basic.dao.model.events.RtfUpdateActivityEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.presenter.rtf.ProgramVodDetailPresenter;
import com.dravator.basic.dao.wrapper.rtf.ProgramVodDetailWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.fragment.EPGFragment;
import com.dravator.basic.rft.fragment.RftVodListFragment;
import com.dravator.module_uar.bean.param.PageInfoBean;
import com.dravator.xinhuasdk.base.AppStateTracker;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so the page is opened by route string, like the chat
 * fragment it builds in createChatFragment.
 */
@Route(path = "/rft/RftLiveDetailActivity")
public class RftLiveDetailActivity extends BaseActivity implements ProgramVodDetailWrapper.View {

    /**
     * The view fields stay null until bindViews runs from initData2, so nothing may touch them
     * earlier.
     */
    public XYVideoPlayer videoPlayer;
    public ImageView backButton;
    public ImageView shareButton;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public EmptyLayout emptyLayout;
    public RelativeLayout magicLayout;
    public TextView activityView;
    public TextView titleView;

    /**
     * Fetched in onCreate; playAudioInFloat hands audio over only when this tracker reports the
     * app in the foreground.
     */
    public AppStateTracker sdkHelper;

    /**
     * Holds the program from the last ChangeProgramEvent and stays null before one arrives, in
     * which case buildPageInfo(true) leaves the page info fields unset.
     */
    public EPGBean epgBean;

    public ProgramVodDetailWrapper.Presenter presenter;

    /**
     * Set on the first onStartPrepared callback, so the video integral is reported once per page
     * instance even when the player prepares again after a program switch.
     */
    public boolean startPrepared;
    /**
     * Replaced by a fresh bean in handleRTFLiveInfo; initData2 puts an empty bean here when the
     * intent carried none, so later reads never see null.
     */
    public RTFLiveBean liveBean;
    /**
     * Created in postStartTimeEvent and then reposted as the same instance on every page change
     * and on the two IM lookup errors.
     */
    public RftStartTimeEvent startTimeEvent;

    /**
     * Parallel lists: index i of titles labels the fragment at index i, the indicator reads titles
     * and the pager adapter reads fragments.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public String channelId;
    public String programId;
    /**
     * Read from the RTFType extra and defaulting to 1; value 2 selects the broadcast title, audio
     * cover handling and content type codes 23 and 27, while value 1 shows the small-window
     * button.
     */
    public int rtfType;
    public TabFragmentAdapter pagerAdapter;
    //  在播状态指示
    public boolean isLive = true;
    /**
     * The audio fields are captured in onPause and read by playAudioInFloat 600 ms later, after
     * the player may already be paused.
     */
    public String audioUrl;
    public String audioCoverUrl;
    public int audioPosition;
    public String audioTitle;
    /**
     * Rebuilt on every buildPageInfo call, so onDestroy reports the stay duration for whichever
     * live channel or program was viewed last.
     */
    public PageInfoBean pageInfoBean;

    /**
     * Created once and reused; the popup and its recycler are rebuilt on each requestActivityList,
     * and each rebuild wraps this same adapter again.
     */
    public ActivityAdapter activityAdapter;
    public PopupWindow activityPopup;
    public LRecyclerView activityRecyclerView;
    public TextView chartCancelView;
    public String channelName;

    /**
     * Recorded in onPause and read in onResume to decide whether playback should restart.
     */
    public boolean wasPlaying = false;

    /**
     * Binds views from the inflated root and must run before any view is used; initData2 calls it
     * first.
     */
    private void bindViews(View view) {
        videoPlayer = view.findViewById(R.id.video_view);
        backButton = view.findViewById(R.id.iv_back);
        shareButton = view.findViewById(R.id.iv_video_share);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_pager);
        emptyLayout = view.findViewById(R.id.empty_view);
        magicLayout = view.findViewById(R.id.rl_magic);
        activityView = view.findViewById(R.id.tv_activity);
        activityView.setOnClickListener(this::onActivityViewClick);
        titleView = view.findViewById(R.id.rft_title);
    }

    /**
     * The window dim is undone by the dismiss listener set in initActivityPopup, not here.
     */
    public final void dismissActivityPopup(View view) {
        activityPopup.dismiss();
    }

    /**
     * Set as the popup's dismiss listener, so every dismiss path (cancel button, item click, back)
     * resets the 0.5 alpha set in showActivityPopup.
     */
    public final void restoreWindowAlpha() {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 1.0f;
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * Only RftActivityListResult items react; the item's URL opens as a web page and the popup
     * then closes. Any other entity type is ignored and the popup stays open.
     */
    public final void onActivityItemClick(int position, Object entity, View view) {
        if (entity instanceof RftActivityListResult) {
            RftActivityListResult result = (RftActivityListResult) entity;
            String activityUrl = result.getActivityUrl();
            RouteNavigator.openWebUrlSimple(context, activityUrl);
            activityPopup.dismiss();
        }
    }

    /**
     * Opens the popup with the current item count, which showActivityPopup uses to pick the
     * height.
     */
    private void onActivityViewClick(View view) {
        if (view.getId() == R.id.tv_activity) {
            showActivityPopup(activityAdapter.getItemCount());
        }
    }

    /**
     * Does nothing without a channel name; onResume passes true and onPause passes false.
     */
    private void updateChannelState(boolean isAuditing) {
        if (TextUtils.isEmpty(channelName)) {
            return;
        }
        AnalyticsManager.getInstance().applyPageOrMiniAppWhenReady(channelName, isAuditing);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Kept for playAudioInFloat's foreground check.
        sdkHelper = AppStateTracker.getInstance(BaseApplication.instance());
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the page returns to the foreground, and unregistering happens
        // only in onDestroy, so the check keeps the activity from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public String getStatusBarColor() {
        if (AppConfig.isPzhMode()) {
            return "#ffffff";
        }
        return "#000000";
    }

    @Override
    public int getLayoutId2() {
        // The keep-screen-on flag is added while the layout is chosen, so it is in place before
        // any video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (AppConfig.isPzhMode()) {
            return R.layout.activity_rft_live_detail_pzh;
        }
        return R.layout.activity_rft_live_detail;
    }

    @Override
    public void initData2() {
        // rootView must be bound before the presenter or any view is used below.
        bindViews(rootView);
        if (presenter == null) {
            presenter = new ProgramVodDetailPresenter(context, this);
        }
        // A float window left open elsewhere is closed before this page starts its own player.
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }

        // Simple mode hides both the tab strip and the pager, though the tabs are still built.
        magicLayout.setVisibility(AppConfig.isSimpleMode() ? View.GONE : View.VISIBLE);
        viewPager.setVisibility(AppConfig.isSimpleMode() ? View.GONE : View.VISIBLE);
        channelId = getIntent().getStringExtra("channelId");
        rtfType = getIntent().getIntExtra("RTFType", 1);
        programId = getIntent().getStringExtra("programId");
        liveBean = getIntent().getParcelableExtra("RTFLiveBean");
        channelName = getIntent().getStringExtra("channelName");
        if (rtfType == 2) {//listen_broadcast
            titleView.setText(getString(R.string.listen_broadcast));
        }
        // Without an intent bean, an empty one stands in and setup waits for handleRTFLiveInfo.
        // With a bean, a non-empty bean id overrides the channelId extra and the content is set up
        // immediately.
        if (liveBean == null) {
            liveBean = new RTFLiveBean();
        } else {
            if (!TextUtils.isEmpty(liveBean.getId())) {
                channelId = liveBean.getId();
            }
            setupContent();
        }
        // Channel info is requested only when an id is known; if both the extra and the bean id
        // are empty, only the activity list request goes out.
        if (!TextUtils.isEmpty(channelId)) {
            RTFLiveInfoParams params = new RTFLiveInfoParams();
            params.setChannelId(channelId);
            //获取信息
            presenter.requestRTFLiveInfo(params);
        }

        // 获取活动列表
        requestActivityList();
        // Posts the start-time event that the chat side listens for.
        postStartTimeEvent();
    }

    /**
     * Runs from initData2 and from RtfUpdateActivityEvent. Each run rebuilds the popup and then
     * asks for page 1 with up to 60 items; load-more is turned off, so later pages are never
     * fetched.
     */
    private void requestActivityList() {
        if (presenter == null) {
            return;
        }
        initActivityPopup();
        RftActivityParams activityParams = new RftActivityParams();
        // Uses channelId, which already takes the bean's id when the intent bean has one.
        activityParams.setChannelId(channelId);
        activityParams.setPageNum(1);
        activityParams.setCurrentTimeMillis(System.currentTimeMillis());
        activityParams.setPageSize(60);
        presenter.requestActivityResult(activityParams);
    }

    /**
     * A null result leaves the activity button as it was; an empty list hides it; otherwise the
     * items go into the shared adapter and the button shows.
     */
    @Override
    public void handleActivityResult(RftBaseActivityResult result) {
        if (result != null) {
            if (result.getList() == null || result.getList().isEmpty()) {
                activityView.setVisibility(View.GONE);
            } else {
                activityAdapter.setItems(true, result.getList());
                activityView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void handleVodProgramList(ProgramListResult data) {

    }

    /**
     * Builds a new popup around the reused adapter and wires cancel, dismiss and item clicks; it
     * must run before showActivityPopup, which requestActivityList guarantees.
     */
    public final void initActivityPopup() {
        //设置自定义菜单布局
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_activity_chart, null, false);
        activityRecyclerView = popupView.findViewById(R.id.irc_activity);
        chartCancelView = popupView.findViewById(R.id.tv_chart_cancel);
        chartCancelView.setOnClickListener(this::dismissActivityPopup);
        activityRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (activityAdapter == null) {
            activityAdapter = new ActivityAdapter(context);
        }
        activityAdapter.setActivityType(2);
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(activityAdapter);
        activityRecyclerView.setAdapter(adapter);
        // The style number is passed straight to LRecyclerView; refresh and load-more are disabled
        // below, so these indicators never appear.
        activityRecyclerView.setRefreshProgressStyle(23);
        activityRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        activityRecyclerView.setLoadingMoreProgressStyle(23);
        activityRecyclerView.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error));
        activityRecyclerView.setLoadMoreEnabled(false);
        activityRecyclerView.setPullRefreshEnabled(false);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT; the last argument makes the
        // popup focusable, and showActivityPopup replaces the height before showing.
        activityPopup = new PopupWindow(popupView, -1, -2, true);
        activityPopup.setOutsideTouchable(false);
        activityPopup.setTouchable(true);
        activityPopup.setAnimationStyle(R.style.dialog_style);
        activityPopup.setOnDismissListener(this::restoreWindowAlpha);
        activityAdapter.setItemClickListener(this::onActivityItemClick);
    }

    /**
     * 展示活动页面
     */
    public final void showActivityPopup(int size) {

        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = 0.5f;
        activity.getWindow().setAttributes(attributes);
        int popHeight = 0;
        // With more than 3 items, or none, the popup takes half the screen height; with 1 to 3 it
        // takes a third. On a 2000 px screen, 5 items give 1000 px and 2 items give 666 px after
        // integer division.
        if (size > 3 || size == 0) {
            popHeight = DisplayUtils.getScreenHeight(context) / 2;
        } else {
            popHeight = DisplayUtils.getScreenHeight(context) / 3;
        }
        activityPopup.setHeight(popHeight);
        activityPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * 初始化目录内容：例如节目单等
     */
    private void initPagerTabs() {
        // The schedule tab appears only when neither simple mode nor no-EPG mode is on.
        if (!AppConfig.isSimpleMode() && !AppConfig.isNoEpgMode()) {
            titles.add("节目单");
            fragments.add(EPGFragment.newInstance(liveBean.isOpenRecord(), liveBean.getId(), liveBean.getIsBroadcastImg()));
        }
        // The highlights tab is always present, so after the first setup the fragment list is
        // never empty; handleRTFLiveInfo relies on this to avoid setting up twice.
        titles.add("精彩节目");
        fragments.add(RftVodListFragment.newInstance(liveBean.getId(), rtfType));
        // Chat is left out in the market-channel build and in simple mode.
        if (!AppThemeInstance.getInstance().isOpenMarketChannel(activity) && !AppConfig.isSimpleMode()) {
            titles.add("聊天室");
            fragments.add(createChatFragment());
        }
        // The adapter is created only once, bound to the same fragments list.
        if (pagerAdapter == null) {
            pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Every tab switch reposts the same start-time event instance.
                EventBus.getDefault().post(startTimeEvent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initMagicIndicator();
    }

    /**
     * 初始化 tab
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TypefaceTransitionPagerTitleView title = new TypefaceTransitionPagerTitleView(context);
                title.setNormalColor(ContextCompat.getColor(RftLiveDetailActivity.this.context, R.color.theme_black));
                title.setSelectedColor(AppThemeInstance.getInstance().getThemeColor());
                // The sp_16 dimension comes back in pixels and is converted to sp because the
                // title's text size is set in sp.
                title.setTextSize(SizeUtils.px2sp(context.getResources().getDimensionPixelSize(com.dravator.basic.common.R.dimen.sp_16)));
                title.setPadding(DisplayUtils.dpToPx(30.0f), 0, DisplayUtils.dpToPx(30.0f), 0);
                title.setText(titles.get(index));
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new CustomLinePageIndicator(context);
                indicator.setColors(AppThemeInstance.getInstance().getThemeColor());
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Runs once per page: from initData2 when the intent had a bean, or else from the first
     * handleRTFLiveInfo.
     */
    public final void setupContent() {
        // Player and cover are sized 16:9 over one column's width.
        ImageSizer.getInstance().setPlayerRatio(context, videoPlayer, 1, "16:9", 0.0f);
        ImageSizer.getInstance()
                .setRatioByColumns(context, videoPlayer.getmCoverImage(), 1, "16:9", 0);
        // Shows a loading state that setupVideoPlayer switches to hidden.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        backButton.setOnClickListener(this::onBackClick);
        shareButton.setOnClickListener(this::onShareClick);
        // Tabs come before the player, and the page view report runs last, using the channel bean
        // for a live view.
        initPagerTabs();
        setupVideoPlayer(true);
        // 记录页面浏览
        reportPageView(false);
    }

    private void onFullscreenClick(View view) {
        // The two flags are passed straight to the player's fullscreen call.
        videoPlayer.startWindowFullscreen(context, false, true);
    }

    public final void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When the shared player handler consumes back, the activity stays open.
        if (VideoPlayerManager.handleBackPress(this)) {
            return;
        }
        super.onBackPressed();
    }

    public final void onShareClick(View view) {
        if (liveBean != null) {
            ShareInfo shareInfo = ShareInfo.getShareInfo(liveBean);
            ShareHelper.getInstance().showShareDialog(activity, shareInfo, false, true);
        }
    }


    /**
     * Configures the player from liveBean and rtfType; when first is true it also starts playback.
     */
    public final void setupVideoPlayer(boolean first) {
        if (rtfType == 2) {
            // The player's notification is turned on for broadcasts when background audio or
            // notifications are enabled.
            if (AppConfig.isBackgroundAudioEnabled() || AppConfig.isNotifyEnabled()) {
                videoPlayer.setNotify(true);
            }
            // A broadcast whose isBroadcastImg is 0 plays in audio mode.
            videoPlayer.setAudio(liveBean.getIsBroadcastImg() == 0);
            videoPlayer.resetPlayer();
            videoPlayer.loadAudioCover(liveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
        } else {
            videoPlayer.loadVideoCover(liveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
        }
        videoPlayer.setLive(isLive);
        videoPlayer.setLiveBean(liveBean);
        videoPlayer.setThumbPlay(true);
        videoPlayer.setShowSmall(rtfType == 1);
        videoPlayer.initLayout();
        videoPlayer.setPlayButtonPosition(1);
        // The player is set up lazily with the channel URL and uses the channel name as its title.
        videoPlayer.setUpLazy(liveBean.getUrl(), false, null, null, liveBean.getChannelName());
        videoPlayer.getBackButton().setVisibility(View.INVISIBLE);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.initPlayerState();
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.onBackFullscreen();
                }
                VideoPlayerManager.release();
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                if (!startPrepared) {
                    startPrepared = true;
                    IntegralReporter.addVideoIntegral(RftLiveDetailActivity.this, channelId, url);
                }
            }
        });
        videoPlayer.getFullscreenButton().setOnClickListener(this::onFullscreenClick);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(true);

        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);

        // The tag is this class's simple name; onPause, onResume and onDestroy compare it with the
        // shared manager's tag to decide whether the current player belongs to this page.
        videoPlayer.setPlayTag(getPlayTag());
        if (first) {
            // When the app's stored content id equals this channel, playback resumes from the
            // stored position rather than from the start.
            if (!TextUtils.isEmpty(CoreApplication.instance().getContentId()) && CoreApplication.instance().getContentId().equals(channelId)) {
                videoPlayer.setSeekOnStart(CoreApplication.instance().getCurrentPosition());
            }
            videoPlayer.startPlayLogic();
        }
        videoPlayer.getmIvShowSmall().setOnClickListener(this::switchToFloatPlayer);
    }

    /**
     * 切换到悬浮窗播放
     */
    public final void switchToFloatPlayer(View view) {
        if (PermissionHelper.checkFloatWindowPermission(videoPlayer.getContext())) {
            VideoPlayerManager.release();
            CoreApplication.instance().setRtfLiveBean(liveBean);
            FloatPlayerView floatView = new FloatPlayerView(AppContextHolder.getAppContext());
            floatView.setPlayInfo(liveBean.getUrl(), channelId, 1001, liveBean.getTitle(), videoPlayer.getGSYVideoManager().getCurrentPosition(), true);
            FloatWindowManager
                    .with(AppContextHolder.getAppContext())
                    .setView(floatView) // 设置悬浮View
                    .setWidth(DisplayUtils.dpToPx(224.0f)) // 设置浮动View宽度
                    .setHeight(DisplayUtils.dpToPx(126.0f)) // 设置浮动View高度
                    .setX(DisplayUtils.getScreenWidth(AppContextHolder.getAppContext()) - DisplayUtils.dpToPx(224.0f))
                    .setY(DisplayUtils.getScreenHeight(AppContextHolder.getAppContext()) - DisplayUtils.dpToPx(226.0f))
                    .setGravity(2)
                    .setDraggable(false)
                    .show();
            FloatWindowManager.getInstance().hide();
            finish();
        }
    }

    public String getPlayTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * Only a player that is playing and tagged for this page is touched. A broadcast with
     * background audio or notifications enabled saves its URL, cover, position and title, then
     * hands them to a float audio player after 600 ms. Anything else is simply paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager holder = VideoPlayerManager.getInstance();
        wasPlaying = holder.isPlaying();
        if (wasPlaying && holder.getPlayTag().equals(getPlayTag())) {
            if (rtfType == 2 && (AppConfig.isBackgroundAudioEnabled() || AppConfig.isNotifyEnabled())) {
                audioUrl = videoPlayer.getPlayUrl();
                audioCoverUrl = videoPlayer.getmCoverOriginUrl();
                audioPosition = videoPlayer.getPlayPosition();
                audioTitle = videoPlayer.getPlayTitle();
                videoPlayer.postDelayed(() -> playAudioInFloat(), 600L);

            } else {
                VideoPlayerManager.pauseVideo();
            }
        }
        updateChannelState(false);

    }

    /**
     * Runs only while the app is in the foreground. It pauses this page's player and, when the top
     * activity is a BaseActivity and the shared player is untagged or tagged for this page, plays
     * the saved audio there. The audio is wrapped in a one-item list of content type 5, started by
     * clicking its start button, registered as the current player and shown in a float window.
     */
    public final void playAudioInFloat() {
        if (sdkHelper.isAppForeground()) {
            if (videoPlayer != null) {
                videoPlayer.onVideoPause();
            }
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity instanceof BaseActivity &&
                    (TextUtils.isEmpty(VideoPlayerManager.getInstance().getPlayTag()) || VideoPlayerManager.getInstance().getPlayTag().equals(getPlayTag()))) {
                ListAudioPlayer audioPlayer = new ListAudioPlayer(topActivity);
                List<NewsItemBean> itemBeanList = new ArrayList<>();
                NewsItemBean itemBean = new NewsItemBean();
                itemBean.setContentType(5);
                NewsArticleBean newsArticleBean = new NewsArticleBean();
                newsArticleBean.setTitle(audioTitle);
                newsArticleBean.setMCoverImg_s(audioCoverUrl);
                newsArticleBean.setMoVideoPath(audioUrl);
                itemBean.setArticleBean(newsArticleBean);
                itemBeanList.add(itemBean);
                audioPlayer.setLive(true);
                audioPlayer.setUp(itemBeanList, true, 0);
                audioPlayer.setMediaSource(MediaType.audio, channelId);
                audioPlayer.setPlayPosition(audioPosition);
                audioPlayer.getStartButton().performClick();
                VideoPlayerManager.getInstance().setCurrentPlayer(audioPlayer);
                ((BaseActivity) topActivity).showFloatWindowDelay();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) activity).closeFloatWindow();
        // Playback restarts only if it was playing at pause, the manager is still tagged for this
        // page and the player is not already playing.
        if (wasPlaying && VideoPlayerManager.getInstance().getPlayTag().equals(getPlayTag())) {
            if (videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {
                videoPlayer.getStartButton().performClick();
            }
        }
        updateChannelState(true);
    }

    /**
     * The bundle keys are read by the routed chat fragment; the values are copied when the tab is
     * built, so a later liveBean replacement does not reach it.
     */
    public final Fragment createChatFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("programId", programId);
        bundle.putInt("RTFType", rtfType);
        bundle.putParcelable("rtfLiveBean", liveBean);
        return RouteNavigator.getFragmentForRoute("/rft/RftChatFragment", bundle);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared player is released only when it still belongs to this page, so a player
        // another page or the float window took over keeps running.
        if (VideoPlayerManager.getInstance().getPlayTag().equals(getPlayTag())) {
            VideoPlayerManager.release();
        }
        EventBus.getDefault().unregister(this);
        // pageInfoBean is null only if no page view was reported, and then no duration is sent.
        if (pageInfoBean != null) {
            PageStatsHelper.trackPageDuration(pageInfoBean, 1.0, enterTime);
            AnalyticsReporter.getInstance().reportPageStay(pageInfoBean.getPageId(), enterTime);
        }
    }

    /**
     * Reports a program view, then picks the stream: a shielded program uses its own play URL,
     * while others use the channel URL. With an empty URL it stops before changing the source, but
     * the view has already been reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeProgramEvent event) {
        epgBean = event.getEpgBean();
        isLive = event.isLive();
        reportPageView(true);

        String url = epgBean.isShield() ? epgBean.getPlayUrl() : liveBean.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //重新设置播放源
        RftPlaySourceHelper.INSTANCE.resetPlaySource(rtfType, isLive, videoPlayer, liveBean, epgBean, true);
        videoPlayer.getTitleTextView().setText(liveBean.getChannelName());
    }

    /**
     * Asks the chat to refresh with the current channel, program and type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(RtfFinishVodNettyEvent event) {
        //登录成功刷新聊天室
        EventBus.getDefault().post(new RftChatRefreshEvent(channelId, programId, rtfType));
    }

    /**
     * Keeps the event in startTimeEvent so the tab listener and handleError can post the same
     * object again.
     */
    public final void postStartTimeEvent() {
        startTimeEvent = new RftStartTimeEvent(false);
        startTimeEvent.setStartTime(true);
        EventBus.getDefault().post(startTimeEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityEvent(RtfUpdateActivityEvent event) {
        requestActivityList();
    }

    @Override
    public void handleRTFLiveInfo(RTFLiveInfoResult data) {
        // Decides whether the content has been set up yet. If no tabs were added, the content
        // (tabs, player, page view report) has not been set up yet
        // and is set up here. A second response only refreshes the bean and covers, so the tabs
        // and fragments are not added twice.
        boolean isFirstComplete = fragments.isEmpty();
        // The bean is rebuilt only from the response fields below, so any other value from an
        // intent-supplied bean is dropped.
        liveBean = new RTFLiveBean();
        liveBean.setUrl(data.getUrl());
        liveBean.setShareUrl(data.getShareUrl());
        liveBean.setId(data.getId());
        liveBean.setCoverImg(data.getCoverImg());
        liveBean.setChannelName(data.getChannelName());
        liveBean.setType(data.getType());
        liveBean.setRecordSwitch(data.getRecordSwitch());
        liveBean.setIsBroadcastImg(data.getIsBroadcastImg());
        // Covers are refreshed even on a repeat response, using the same audio or video rule as
        // setupVideoPlayer.
        if (videoPlayer != null) {
            if (rtfType == 2) {
                videoPlayer.setAudio(liveBean.getIsBroadcastImg() == 0);
                videoPlayer.loadAudioCover(liveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
            } else {
                videoPlayer.loadVideoCover(liveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
            }
        }
        if (isFirstComplete) {
            setupContent();
        }

        //记录观看历史
        NewsItemBean newsItemBean = new NewsItemBean(channelId, rtfType == 1 ? 22 : 23);
        NewsPropertiesLoader.recordView(newsItemBean);
    }

    @Override
    public void handleGetUserSig(NewsLiveUserSigBean userSigBean) {

    }

    /**
     * Failures of the two IM lookups repost the start-time event with its flag set; all other
     * errors are ignored.
     */
    @Override
    public void handleError(boolean isUIError, String methodType, int errorCode, String desc) {
        if (methodType.equalsIgnoreCase(GetRftImUserSignLogic.class.getName())) {
            startTimeEvent.setStartTime(true);
            EventBus.getDefault().post(startTimeEvent);
        } else if (methodType.equalsIgnoreCase(GetRftImAddrLogic.class.getName())) {
            startTimeEvent.setStartTime(true);
            EventBus.getDefault().post(startTimeEvent);
        }
    }

    @Override
    public void setPresenter(ProgramVodDetailWrapper.Presenter presenter) {

    }

    /**
     * 记录节目或者节目信息页面浏览，包括精彩节目和回看节目
     * 1、点击精彩节目页点节目时，需要记录 精彩节目里面的节目id和节目页面
     * 2、点击回看节目页点节目时，需要记录 回看页的节目id和回看页面
     *
     * @param isVodInfo true-当前点击的节目属于精彩节目或者回看节目，false-点击的是当前直播信息
     */
    public final void reportPageView(boolean isVodInfo) {
        PageInfoBean param = buildPageInfo(isVodInfo);
        PageStatsHelper.trackPageView(param);
        EventBus.getDefault().post(new AddCountEvent(param.getContentId(), param.getContentType(), 0));
        EventBus.getDefault().post(new AddIntegralEvent(param.getContentId(), param.getContentType(), 0));

    }

    /**
     * Replaces pageInfoBean on every call. Program views use type 27 for broadcasts and 26
     * otherwise; live views use 23 and 22. When the needed bean is null, the returned info stays
     * empty.
     */
    public final PageInfoBean buildPageInfo(boolean isVodInfo) {
        pageInfoBean = new PageInfoBean();

        if (isVodInfo) {
            if (epgBean != null) {
                pageInfoBean.setContentId(epgBean.getId());
                pageInfoBean.setTitle(epgBean.getTitle());
                pageInfoBean.setUrl(epgBean.getPlayBackUrl());
                pageInfoBean.setCreateTime(epgBean.getCreatetime());
                pageInfoBean.setContentType(rtfType == 2 ? 27 : 26);
            }
        } else {
            if (liveBean != null) {
                pageInfoBean.setContentId(liveBean.getId());
                pageInfoBean.setTitle(liveBean.getChannelName());
                pageInfoBean.setUrl(liveBean.getUrl());
                pageInfoBean.setCreateTime(liveBean.getCreatetime());
                pageInfoBean.setContentType(rtfType == 2 ? 23 : 22);
            }
        }
        return pageInfoBean;
    }

}
