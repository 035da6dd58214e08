/*
 * Plays a channel's recorded programs as video or audio, with a swipeable program carousel, a
 * paged full-list popup, an activities popup, a date calendar and a tab pager holding the
 * program's clip list and, optionally, a chat room. initData2 binds views, reads the intent
 * extras, builds the popups and asks the presenter for the first page of programs.
 * handleChoiceListResult fills the shared programs list used by both program adapters, marks one
 * program selected and calls playProgram and initViewPager. A clip picked in the list fragment
 * arrives as a ChangeVodProgramEvent and is bound to the player by bindVodProgram. EventBus
 * registration happens in onStart and is undone in onDestroy, and lifecycle callbacks pause,
 * resume or hand audio to a floating player.
 */
package com.dravator.basic.rft.activity;

import app.util.AppContextHolder;
import app.util.DisplayUtils;
import app.util.ToastUtils2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.TypefaceTransitionPagerTitleView;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.videoplayback.VideoPlaybackProgressManager;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.core.widget.media.FloatPlayerView;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.rtf.GetRftImAddrLogic;
import com.dravator.basic.dao.logic.rtf.GetRftImUserSignLogic;
import com.dravator.basic.dao.logic.rtf.RequestAllProgramListLogic;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.ChangeVodProgramEvent;
import com.dravator.basic.dao.model.events.FilterProgramByDateEvent;
import com.dravator.basic.dao.model.events.RftChatRefreshEvent;
import com.dravator.basic.dao.model.events.RftStartTimeEvent;
import com.dravator.basic.dao.model.events.RtfFinishVodNettyEvent;
import com.dravator.basic.dao.model.events.RtfUpdateActivityEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.rft.ProgramListParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.presenter.rtf.RftWithOutLivePresenter;
import com.dravator.basic.dao.wrapper.rtf.RftWithOutLiveWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.discretescrollview.DiscreteScrollView;
import com.dravator.basic.rft.fragment.RftProgramVodListFragment;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.config.AppConfig;
import app.config.IntegralReporter;

import app.video.VideoPlayerManager;

import org.greenrobot.eventbus.ThreadMode;

import app.util2.ImageSizer;
import app.util2.NewsPropertiesLoader;
import app.util2.PermissionHelper;
import app.util2.RouteNavigator;
import app.util2.ShareHelper;

import app.news.adapter.ActivityAdapter;
import app.news.adapter.BaseItemAdapter;
import app.news.adapter.TabFragmentAdapter;

import app.rft.adapter.AllProgramAdapter;

import carousel.ProgramCarouselAdapter;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.floatwindow.FloatWindowManager;

/**
 * 直播节目详情，音视频播放页面
 */
@Route(path = "/rft/RftWithOutLiveActivity")
public class RftWithOutLiveActivity extends BaseActivity implements RftWithOutLiveWrapper.View {

    /**
     * Single player used for both media kinds; it is switched into audio mode with setAudio(true)
     * whenever rtfType is 2.
     */
    public XYVideoPlayer videoPlayer;

    public ImageView backButton;
    public ImageView closeButton;
    public ImageView shareButton;

    public TextView descriptionText;

    public ImageView expandIcon;

    public RelativeLayout descriptionLayout;
    public RelativeLayout programContentLayout;
    public RelativeLayout noContentLayout;
    public RelativeLayout openProgramLayout;

    /*
     * 全部节目，切换，或刷新
     */
    public DiscreteScrollView programScrollView;
    /**
     * Carousel adapter that is handed the same programs list as allProgramAdapter through
     * setPrograms, so selection flags set through either one show up in both.
     */
    public ProgramCarouselAdapter programAdapter;

    public TextView activityText;
    public TextView moreProgramText;
    public TextView showAllProgramText;
    public MaterialCalendarView calendarView;
    public LinearLayout calendarContainer;

    public RftWithOutLiveWrapper.Presenter presenter;

    public EmptyLayout emptyLayout;
    public LRecyclerView allProgramList;
    public AllProgramAdapter allProgramAdapter;
    /**
     * Accumulates every page received; it is cleared only when a page-1 result arrives, and the
     * select flag on its items decides which row is highlighted.
     */
    public List<ProgramBean> programs = new ArrayList<>();
    /**
     * Page count from the last program-list result, compared with the page counter to decide
     * whether more pages can be requested.
     */
    public int totalPages;
    /**
     * Guard so carousel scrolling asks for at most one next page at a time; cleared in
     * handleChoiceListResult and when the program-list request fails.
     */
    public boolean loadingNextPage;

    /**
     * Created on first use and reused for every program-list request, with only channel, page and
     * size overwritten.
     */
    public ProgramListParams programListParams;

    /**
     * Rebuilt on every showSummaryPopup call.
     */
    public PopupWindow summaryPopup;
    /**
     * Rebuilt by initAllProgramPopup, which runs once in initData2 and again each time the
     * more-programs text is tapped.
     */
    public PopupWindow allProgramPopup;
    /**
     * Rebuilt each time requestActivityList runs, so the adapter behind it is reused to keep its
     * items.
     */
    public PopupWindow activityPopup;

    public TextView chartCancelText;
    public LRecyclerView activityList;
    public ActivityAdapter activityAdapter;

    /**
     * Summary of the current clip, read when the summary popup is opened.
     */
    public String summaryText;

    /**
     * Clip currently bound to the player; null until the first ChangeVodProgramEvent, which the
     * share button, onComplete and syncVideoListStatus check for.
     */
    public VodProgramBean vodProgram;
    /**
     * Channel from the intent, used for program and activity requests and to match the globally
     * stored live bean.
     */
    public String channelId;
    /**
     * Optional program id from the intent; when set it triggers the program-info request and picks
     * which program is preselected on the first page.
     */
    public String programId;
    /**
     * Cover from the intent, reloaded as the audio cover in onResume.
     */
    public String programCover;
    /**
     * Defaults to 1 when the intent has no extra; it also picks share type 22 or 23 and play-count
     * codes 27 or 26.
     */
    public int rtfType;//1 视频，2 音频
    /**
     * Live bean passed in the intent; may be null, and handleRTFLiveInfo fills its share URL and
     * name.
     */
    public RTFLiveBean rtfLiveBean;

    /**
     * Created once in initViewPager; later program changes refresh the fragments instead of
     * rebuilding the pager.
     */
    public TabFragmentAdapter chatPagerAdapter;
    /**
     * Parallel to fragments: index 0 is always the clip list and index 1, when present, the chat
     * room.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    /**
     * Null until initViewPager runs for the first program; refreshChatRoom does nothing while it
     * is null.
     */
    public RftProgramVodListFragment programVodFragment;

    /**
     * Program whose clips and chat are shown; set by initViewPager and refreshChatRoom and read by
     * onLoginSuccessEvent.
     */
    public ProgramBean currentProgram;

    /**
     * Set in onPause when the player state is 2 and consumed in onResume to resume playback once.
     */
    public boolean wasPlaying = false;

    /**
     * Makes the integral report in onStartPrepared run only for the first prepared stream of this
     * activity.
     */
    public boolean playbackStarted;

    /**
     * These five references point at views that bindViews also stores in other fields; they exist
     * to attach the click listeners.
     */
    public View closeView;
    public View activityView;
    public View showAllView;
    public View selectTimeView;
    public View calendarContainerView;


    @Override
    public int getLayoutId2() {
        // Keeps the screen on for as long as this window is shown, since the layout id is
        // requested while the window is set up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_new_rft_detail;
    }

    @Override
    public String getStatusBarColor() {
        // Black status bar to match the player area.
        return "#000000";
    }

    @Override
    public void initData2() {
        // Views must be bound first, because every step below touches at least one view field.
        bindViews(floatWindowView);
        // A presenter set earlier through setPresenter is kept; otherwise one is created with this
        // activity as its view.
        if (presenter == null) {
            presenter = new RftWithOutLivePresenter(context, this);
        }
        // Any floating player is closed so it does not play alongside this screen.
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        CoreApplication.instance().removeMsg();

        // Stops other players before this screen's player is configured.
        VideoPlayerManager.releaseAllVideos();
        // Built early so allProgramList and allProgramAdapter exist before handleChoiceListResult
        // calls setNoMore and initListeners attaches the item listener.
        initAllProgramPopup();

        channelId = getIntent().getStringExtra("channelId");
        programCover = getIntent().getStringExtra("programCover");
        rtfType = getIntent().getIntExtra("RTFType", 1);
        rtfLiveBean = getIntent().getParcelableExtra("rftBean");
        programId = getIntent().getStringExtra("programId");
        // With a program id, a bean holding only this channel id is stored globally, so the
        // channel check in handleChoiceListResult matches and the requested program is
        // preselected; the local variable shadows the rtfLiveBean field, which keeps the intent
        // value.
        if (!TextUtils.isEmpty(programId)) {
            RTFLiveBean rtfLiveBean = new RTFLiveBean();
            rtfLiveBean.setId(channelId);
            CoreApplication.instance().setRtfLiveBean(rtfLiveBean);
            presenter.requestRTFProgramInfo(programId);
        }
        // Must exist before initListeners, which attaches the selection listener to it.
        programAdapter = new ProgramCarouselAdapter();

        if (rtfType == 2) {
            videoPlayer.setAudio(true);
        }
        // Sizes the player and its cover image to a 16:9 frame across one column.
        ImageSizer.getInstance().setPlayerRatio(context, videoPlayer, 1, "16:9", 0.0F);
        ImageSizer.getInstance().setRatioByColumns(context, videoPlayer.getmCoverImage(), 1, "16:9", 0);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        emptyLayout.setOnClickListener(this::onRetryClick);
        backButton.setOnClickListener(this::onBackClick);
        // Limits calendar selection to the last day of the current month.
        calendarView.state().edit().setMaximumDate(getLastDayOfMonth()).commit();
        calendarView.setWeekDayLabels(new String[]{"日", "一", "二", "三", "四", "五", "六"});
        calendarView.setSelectionColor(ContextCompat.getColor(this, R.color.color_theme_red));
        // A picked date is formatted as yyyy-MM-dd, posted as a filter event for the clip list,
        // and the calendar is hidden.
        calendarView.setOnDateChangedListener((widget, date, selected) -> {
            String result = new SimpleDateFormat("yyyy-MM-dd").format(date.getDate());
            EventBus.getDefault().post(new FilterProgramByDateEvent(result));
            calendarContainer.setVisibility(View.GONE);
        });

        // firstLoad is still true here, so this first request asks for 20 programs.
        requestProgramList();

        initListeners();
        programScrollView.setSlideOnFling(true);
        programScrollView.setAdapter(programAdapter);
        programScrollView.setOverScrollEnabled(false);

        // The small-window button is shown only for video.
        videoPlayer.setShowSmall(rtfType == 1);
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                syncVideoListStatus(true);
                // Only the first prepared stream reports integral, even if the user switches clips
                // afterwards.
                if (!playbackStarted) {
                    playbackStarted = true;
                    IntegralReporter.addVideoIntegral(RftWithOutLiveActivity.this, channelId, url);
                }
            }

            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
                // Progress is kept per clip file name: a finished clip has its entry removed,
                // otherwise the position is saved so bindVodProgram can seek back to it later.
                if (vodProgram != null) {
                    long lastProgress = videoPlayer.getGSYVideoManager().getCurrentPosition();
                    long totalDuration = videoPlayer.getGSYVideoManager().getDuration();
                    if (lastProgress == totalDuration) {
                        VideoPlaybackProgressManager.getInstance().removeProgress(vodProgram.getFileName());
                    } else {
                        VideoPlaybackProgressManager.getInstance().saveProgress(vodProgram.getFileName(), lastProgress);
                    }
                }
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                syncVideoListStatus(true);
                // Leaves fullscreen before releasing, so the player is not released while still in
                // the fullscreen window.
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.onBackFullscreen();
                }
                VideoPlayerManager.releaseAllVideos();
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                syncVideoListStatus(true);
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                syncVideoListStatus(false);
            }
        });

        // Runs after the presenter exists; requestActivityList returns early without one.
        requestActivityList();
    }

    /**
     * Looks up every view from the given root and sends all clicks through handleViewClick, which
     * dispatches by view id.
     */
    private void bindViews(View view) {
        videoPlayer = view.findViewById(R.id.video_view);
        backButton = view.findViewById(R.id.iv_back);
        shareButton = view.findViewById(R.id.iv_video_share);

        programScrollView = view.findViewById(R.id.all_program_indicator);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_pager);
        emptyLayout = view.findViewById(R.id.empty_view);
        moreProgramText = view.findViewById(R.id.tv_more_program);

        descriptionText = view.findViewById(R.id.tv_description);
        expandIcon = view.findViewById(R.id.iv_gray_down);
        descriptionLayout = view.findViewById(R.id.rl_description);
        programContentLayout = view.findViewById(R.id.rl_program_content);
        noContentLayout = view.findViewById(R.id.rl_no_content);

        closeButton = view.findViewById(R.id.iv_close);
        openProgramLayout = view.findViewById(R.id.rl_open_program);
        activityText = view.findViewById(R.id.tv_activity);
        showAllProgramText = view.findViewById(R.id.tv_show_all_program);
        calendarView = view.findViewById(R.id.calendarView);
        calendarContainer = view.findViewById(R.id.llCalendarContainer);

        closeView = view.findViewById(R.id.iv_close);
        activityView = view.findViewById(R.id.tv_activity);
        showAllView = view.findViewById(R.id.tv_show_all_program);
        selectTimeView = view.findViewById(R.id.iv_select_time);
        calendarContainerView = view.findViewById(R.id.llCalendarContainer);
        expandIcon.setOnClickListener(v -> onExpandClick(v));
        moreProgramText.setOnClickListener(v -> onMoreProgramClick(v));
        closeView.setOnClickListener(v -> onCloseClick(v));
        activityView.setOnClickListener(v -> onActivityClick(v));
        showAllView.setOnClickListener(v -> onShowAllClick(v));
        selectTimeView.setOnClickListener(v -> onSelectTimeClick(v));
        calendarContainerView.setOnClickListener(v -> onCalendarContainerClick(v));
    }

    /**
     * Tells the clip list at tab 0 which clip is playing or stopped; does nothing before fragments
     * or a clip exist.
     */
    private void syncVideoListStatus(boolean playStatus) {
        if (fragments != null && fragments.size() > 0) {
            if (fragments.get(0) instanceof RftProgramVodListFragment) {
                RftProgramVodListFragment rftProgramVodListFragment = (RftProgramVodListFragment) fragments.get(0);
                if (rftProgramVodListFragment != null && vodProgram != null) {
                    rftProgramVodListFragment.setVideoListStatus(vodProgram.getId(),playStatus);
                }
            }
        }
    }

    /**
     * Rebuilds the activity popup, then asks for the first page of up to 60 activities of this
     * channel with the current time; the reply arrives in handleActivityResult.
     */
    private void requestActivityList() {
        if (presenter == null) {
            return;
        }
        initActivityPopup();
        RftActivityParams activityParams = new RftActivityParams();
        activityParams.setChannelId(channelId);
        activityParams.setPageNum(1);
        activityParams.setCurrentTimeMillis(System.currentTimeMillis());
        activityParams.setPageSize(60);
        presenter.requestActivityResult(activityParams);
    }

    /**
     * Inflates the activity popup with paging and pull-to-refresh turned off; the adapter is
     * reused across rebuilds so items already loaded stay shown.
     */
    private void initActivityPopup() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_activity_chart, null, false);
        LRecyclerView activityList = popupView.findViewById(R.id.irc_activity);
        chartCancelText = popupView.findViewById(R.id.tv_chart_cancel);
        chartCancelText.setOnClickListener(this::dismissChartPopup);
        this.activityList = activityList;
        activityList.setLayoutManager(new LinearLayoutManager(context));
        if (activityAdapter == null) {
            activityAdapter = new ActivityAdapter<>(context);
        }
        activityAdapter.setActivityType(2);
        activityList.setAdapter(new LRecyclerViewAdapter(activityAdapter));

        activityList.setRefreshProgressStyle(23);
        activityList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        activityList.setLoadingMoreProgressStyle(23);
        activityList.setFooterViewHint(getString(R.string.list_footer_loading),
                getString(R.string.list_footer_end),
                getString(R.string.list_footer_network_error));
        activityList.setLoadMoreEnabled(false);
        activityList.setPullRefreshEnabled(false);
        // Focusable popup, so it takes touches and the back key while shown.
        activityPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        activityPopup.setOutsideTouchable(false);
        activityPopup.setTouchable(true);
        activityPopup.setAnimationStyle(R.style.dialog_style);
        // Undoes the 0.5 window dimming applied in showActivityPopup.
        activityPopup.setOnDismissListener(this::restoreWindowAlpha);
        activityAdapter.setItemClickListener(this::onActivityItemClick);
    }

    /**
     * Created once with false by postStartTimeEvent; later reposted on tab changes and, set to
     * true, when an IM request fails.
     */
    public RftStartTimeEvent startTimeEvent;

    /**
     * Posts the start-time event only the first time a program is played.
     */
    private void postStartTimeEvent() {
        if (startTimeEvent == null) {
            startTimeEvent = new RftStartTimeEvent(false);
            EventBus.getDefault().post(startTimeEvent);
        }
    }

    /**
     * Builds the tab strip from tabTitles with theme-colored selected text and indicator, and
     * binds it to the pager so taps and swipes stay in sync.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TypefaceTransitionPagerTitleView simplePagerTitleView = new TypefaceTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(RftWithOutLiveActivity.this.context, R.color.theme_black));
                simplePagerTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColor());
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setText(tabTitles.get(index));
                simplePagerTitleView.setOnClickListener(view -> selectPage(index, view));

                return simplePagerTitleView;
            }

            private void selectPage(int index, View view) {
                viewPager.setCurrentItem(index);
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

    private void onExpandClick(View v) {
        handleViewClick(v);
    }

    private void onMoreProgramClick(View v) {
        handleViewClick(v);
    }

    private void onCloseClick(View v) {
        handleViewClick(v);
    }

    private void onActivityClick(View v) {
        handleViewClick(v);
    }

    private void onShowAllClick(View v) {
        handleViewClick(v);
    }

    private void onSelectTimeClick(View v) {
        handleViewClick(v);
    }

    private void onCalendarContainerClick(View v) {
        handleViewClick(v);
    }

    /**
     * Dispatches on view id; the show-all-programs text passes the first check and then falls
     * through with no action.
     */
    private void handleViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_gray_down) {
            showSummaryPopup();
        } else if (id != R.id.tv_show_all_program) {
            if (id == R.id.tv_more_program) {
                initAllProgramPopup();
                //弹窗铺满播放器下方的区域
                Rect rect = new Rect();
                videoPlayer.getGlobalVisibleRect(rect);
                int height = videoPlayer.getResources().getDisplayMetrics().heightPixels + DisplayUtils.getStatusBarHeight(AppContextHolder.getContext()) - rect.bottom;
                allProgramPopup.setHeight(height);
                allProgramPopup.showAsDropDown(videoPlayer, 0, 0);
                // Refreshes the list with the shared programs so selections made in the carousel
                // show.
                allProgramAdapter.setItems(true, programs);
            } else if (id == R.id.iv_close) {
                finish();
            } else if (id == R.id.tv_activity) {
                showActivityPopup(activityAdapter.getItemCount());
            } else if (id == R.id.iv_select_time) {
                calendarContainer.setVisibility(View.VISIBLE);
            } else if (id == R.id.llCalendarContainer) {
                calendarContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dims the window to half alpha and shows the activity popup at the bottom; 1 to 3 items take
     * a third of the screen height, while 0 or more than 3 take half, for example 600 or 900 px on
     * an 1800 px screen.
     */
    private void showActivityPopup(int count) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        int height = count <= 3 && count != 0 ? ScreenUtils.getScreenHeight(context) / 3 : ScreenUtils.getScreenHeight(context) / 2;
        activityPopup.setHeight(height);
        activityPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets up the clip URL lazily, fills the summary, counts a play and starts playback from a
     * resume position; the summary text is read from the vodProgram field, which the caller sets
     * before calling.
     */
    public final void bindVodProgram(VodProgramBean vodProgramBean) {
        videoPlayer.getStartButton().setVisibility(View.VISIBLE);
        videoPlayer.setUpLazy(vodProgramBean.getPlayUrl(), true, null, null, null);
        descriptionText.setText(String.format("%s%s", getString(R.string.string_summary), vodProgram.getSummary()));
        videoPlayer.setPlayTag(vodProgramBean.getId());
        //设置简介
        if (TextUtils.isEmpty(vodProgramBean.getSummary())) {
            descriptionLayout.setVisibility(View.GONE);
        } else {
            descriptionLayout.setVisibility(View.VISIBLE);
            expandIcon.setVisibility(descriptionText.getLayout().getEllipsisCount(0) > 0 ? View.VISIBLE : View.INVISIBLE);
        }

        //增加视频播放次数
        addVodPlayCount(vodProgramBean.getId());

        // Uses the shared player manager's position when it is nonzero, otherwise the saved
        // progress for this file name; with 0 and a saved 45000 ms, playback seeks to 45000.
        long position = CoreApplication.getGsInstance().getCurrentPosition();
        if (position == 0) {
            position = VideoPlaybackProgressManager.getInstance().loadProgress(vodProgramBean.getFileName());
        }
        videoPlayer.setSeekOnStart(position);
        videoPlayer.startPlayLogic();
        videoPlayer.setTitle(vodProgramBean.getTitle());
        // With float-window permission, the clip is paused and reopened in a floating player at
        // its current position, 224 by 126 dp, flush with the right edge and 226 dp above the
        // bottom, and this screen closes.
        videoPlayer.getmIvShowSmall().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionHelper.checkFloatWindowPermission(videoPlayer.getContext())) {
                    videoPlayer.getGSYVideoManager().pause();
                    CoreApplication.instance().setRtfLiveBean(rtfLiveBean);
                    FloatPlayerView floatPlayerView = new FloatPlayerView(AppContextHolder.getContext());
                    floatPlayerView.setUpVideo(vodProgramBean.getPlayUrl(), vodProgramBean.getId(), 1003, vodProgramBean.getTitle(), videoPlayer.getGSYVideoManager().getCurrentPosition(), false);
                    FloatWindowManager.with(AppContextHolder.getContext())
                            .setView(floatPlayerView)
                            .setWidth(DisplayUtils.dpToPx(224.0f))
                            .setHeight(DisplayUtils.dpToPx(126.0f))
                            .setX(DisplayUtils.getScreenWidth(AppContextHolder.getContext()) - DisplayUtils.dpToPx(224.0f))
                            .setY(DisplayUtils.getScreenHeight(AppContextHolder.getContext()) - DisplayUtils.dpToPx(226.0f))
                            .setMoveType(2).setDesktopShow(false)
                            .build();
                    FloatWindowManager.get().show();
                    finish();
                }
            }
        });
    }

    /**
     * Marks only the item at the position as selected; a position outside the list leaves every
     * item unselected.
     */
    public final void setSelectedProgram(int position) {
        for (int i = 0; i < programs.size(); i++) {
            if (position == i) {
                programs.get(i).setSelect(true);
            } else {
                programs.get(i).setSelect(false);
            }
        }
    }

    /**
     * Rebuilds the full-list popup around the reused adapter; load-more calls onLoadMore and the
     * no-more footer follows the current page counters.
     */
    public final void initAllProgramPopup() {
        View popupView = LayoutInflater.from(context).inflate(R.layout.item_pop_all_program, null, false);
        LRecyclerView allProgramList = popupView.findViewById(R.id.rv_all_program);
        this.allProgramList = allProgramList;
        ImageView closeImageView = popupView.findViewById(R.id.iv_close);
        closeImageView.setOnClickListener(this::onAllProgramCloseClick);
        allProgramList.setLayoutManager(new LinearLayoutManager(context));
        if (allProgramAdapter == null) {
            allProgramAdapter = new AllProgramAdapter(context);
        }
        allProgramList.setAdapter(new LRecyclerViewAdapter(allProgramAdapter));

        allProgramList.setRefreshProgressStyle(23);
        allProgramList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        allProgramList.setLoadingMoreProgressStyle(23);
        allProgramList.setFooterViewHint(getString(R.string.list_footer_loading),
                getString(R.string.list_footer_end),
                getString(R.string.list_footer_network_error));

        allProgramList.setOnLoadMoreListener(this::onLoadMore);
        allProgramList.setNoMore(pageNum >= totalPages);

        allProgramList.setPullRefreshEnabled(false);
        allProgramPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        allProgramPopup.setOutsideTouchable(false);
        allProgramPopup.setTouchable(true);
        allProgramPopup.setAnimationStyle(R.style.dialog_style);
    }

    //点击全部直播节目dialog 的关闭按钮
    public final void onAllProgramCloseClick(View v) {
        programAdapter.setPrograms(programs);
        programAdapter.notifyDataSetChanged();
        allProgramPopup.dismiss();

    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * The first call builds the clip-list tab and, unless the market-channel setting is on, the
     * chat tab, then wires the pager; later calls only refresh the clip list and post a chat
     * refresh, the same as refreshChatRoom.
     */
    public final void initViewPager(ProgramBean programBean) {
        if (programVodFragment == null) {
            currentProgram = programBean;
            tabTitles.add("精彩节目");
            programVodFragment = RftProgramVodListFragment.newInstance(programBean.getId(), CoreApplication.instance().getContentId(), rtfType);
            programVodFragment.setFromNewRft(true);
            fragments.add(programVodFragment);
            boolean isOpenCh = AppThemeInstance.getInstance().isOpenMarketChannel(activity);
            if (!isOpenCh) {
                tabTitles.add("聊天室");
                fragments.add(createChatFragment(programBean));
            }
        } else {
            if (programVodFragment != null) {
                programVodFragment.reFresh(programBean.getId(), rtfType);
                currentProgram = programBean;
                EventBus.getDefault().post(new RftChatRefreshEvent(programBean.getChannelId(), programBean.getId(), rtfType));
            }
            return;
        }
        if (chatPagerAdapter == null) {
            // Adapter is created once over the fragments list filled above.
            chatPagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        }
        viewPager.setAdapter(chatPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reposts the start-time event on every tab change.
                EventBus.getDefault().post(startTimeEvent);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initMagicIndicator();
        // Runs after the pager and tabs are wired.
        programVodFragment.setEmptyViewState(true);
    }

    /**
     * Wires the share button, both program-selection paths and carousel prefetching;
     * programAdapter and allProgramAdapter must already exist.
     */
    public final void initListeners() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bound clip is shared first, with type 22 for video and 23 for audio; otherwise
                // the live bean is shared, with its own type deciding 22 or 23.
                if (vodProgram != null) {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setShareUrl(vodProgram.getShareUrl());
                    shareInfo.setShareTitle(vodProgram.getTitle());
                    shareInfo.setShareSummary(vodProgram.getSummary());
                    shareInfo.setSharePic(vodProgram.getCoverImg());
                    if (rtfType == 1) {
                        shareInfo.type = 22;
                    } else {
                        shareInfo.type = 23;
                    }
                    shareInfo.id = vodProgram.getId();
                    ShareHelper.getInstance().showSimpleShareDialog(activity, shareInfo, false);
                } else if (rtfLiveBean != null) {
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setShareUrl(rtfLiveBean.getShareUrl());
                    shareInfo.setShareTitle(rtfLiveBean.getChannelName());
                    shareInfo.setSharePic(rtfLiveBean.getCoverImg());
                    if (rtfLiveBean.getType() == 1) {
                        shareInfo.type = 22;
                    } else {
                        shareInfo.type = 23;
                    }
                    shareInfo.id = rtfLiveBean.getId();
                    ShareHelper.getInstance().showShareDialog(activity, shareInfo, false, true);
                }

            }
        });
        programAdapter.setOnProgramSelectListener(new ProgramCarouselAdapter.OnProgramSelectListener() {
            @Override
            public void onProgramSelect(final ProgramBean programBean, final int index) {
                // The index is stored globally before the early return, so a later visit to the
                // same channel without a program id preselects it.
                CoreApplication.instance().setRftOutLiveSelectPos(index);
                // Tapping the already selected program does nothing else.
                if (programAdapter.getPrograms().get(index).isSelect()) {
                    return;
                }
                setSelectedProgram(index);
                final ProgramBean program = programAdapter.getPrograms().get(index);
                // Play-count event for the program, with code 26 for audio and 27 for video.
                if (rtfType == 2) {
                    EventBus.getDefault().post(new AddCountEvent(programBean.getId(), 26, 0));
                } else {
                    EventBus.getDefault().post(new AddCountEvent(programBean.getId(), 27, 0));
                }
                for (int i = 0; i < programAdapter.getItemCount(); i++) {
                    ProgramBean programBean1 = programAdapter.getPrograms().get(i);
                    programBean1.setSelect(false);
                }
                // RecyclerView throws if its adapter is notified during layout, so in that case
                // the update is posted to run afterwards.
                if (programScrollView.isComputingLayout()) {
                    programScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            program.setSelect(true);
                            programAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    program.setSelect(true);
                    programAdapter.notifyDataSetChanged();
                }
                // Stops the current stream, then loads the new program's cover and title and
                // refreshes its clips and chat.
                VideoPlayerManager.releaseAllVideos();
                playProgram(program);
                refreshChatRoom(program);
            }
        });

        // Same flow as carousel selection, except tapping the already selected row still replays
        // it.
        allProgramAdapter.setItemClickListener(new BaseItemAdapter.OnItemClickListener2() {
            @Override
            public void itemClick(int position, Object itemData, View view) {
                setSelectedProgram(position);
                ProgramBean programBean = allProgramAdapter.getItems().get(position);
                if (rtfType == 2) {
                    EventBus.getDefault().post(new AddCountEvent(programBean.getId(), 26, 0));
                } else {
                    EventBus.getDefault().post(new AddCountEvent(programBean.getId(), 27, 0));
                }
                for (int i = 0; i < allProgramAdapter.getItemCount(); i++) {
                    ProgramBean temp = allProgramAdapter.getItems().get(i);
                    temp.setSelect(false);
                }
                allProgramAdapter.getItems().get(position).setSelect(true);
                allProgramAdapter.notifyDataSetChanged();
                VideoPlayerManager.releaseAllVideos();
                playProgram(programBean);
                refreshChatRoom(programBean);

            }
        });
        programScrollView.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>() {
            @Override
            public void onScrollStart(RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {

            }

            @Override
            public void onScrollEnd(RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {

            }

            @Override
            public void onScroll(float offsetRatio, int adapterPosition, int newPosition, RecyclerView.ViewHolder currentHolder, RecyclerView.ViewHolder newCurrentHolder) {
                // Prefetches when the new position is within 3 of the end: with 20 items, position
                // 17 gives 20 >= 20 and requests the next page if one remains.
                if (newPosition + 3 >= programAdapter.getItemCount()) {
                    if (totalPages > pageNum && !loadingNextPage) {
                        loadingNextPage = true;
                        pageNum++;
                        requestProgramList();
                    }
                }
            }
        });
    }

    /**
     * Builds the chat room fragment by route path, passing the program's channel, its id and the
     * media type.
     */
    public final Fragment createChatFragment(ProgramBean programBean) {
        Bundle bundle = new Bundle();
        bundle.putString("channelId", programBean.getChannelId());
        bundle.putString("programId", programBean.getId());
        bundle.putInt("RTFType", rtfType);
        return RouteNavigator.getFragmentForRoute("/rft/RftChatFragment", bundle);
    }

    /**
     * Prepares the player for a program's cover, title and controls; it sets no stream URL and
     * hides the start button, so playback begins only once a clip is bound through bindVodProgram.
     */
    public final void playProgram(final ProgramBean program) {
        postStartTimeEvent();
        descriptionLayout.setVisibility(View.GONE);
        if (rtfType == 2) {
            videoPlayer.setAudio(true);
            videoPlayer.initAudioView();
            videoPlayer.loadAudioCover(program.getCover_s(), R.drawable.vc_default_image_16_9);
        } else {
            videoPlayer.loadCover(program.getCover_s(), R.drawable.vc_default_image_16_9);
        }
        videoPlayer.setPlayButtonPosition(1);
        videoPlayer.getBackButton().setVisibility(View.INVISIBLE);//隐藏返回按钮
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getTitleTextView().setPadding(0, 0, SizeUtils.dp2px(40.0F), 0);
        videoPlayer.setTitle(program.getProgramName());
        videoPlayer.setPlayTag(program.getId());
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(context, false, true);
            }
        });
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getStartButton().setVisibility(View.GONE);
    }

    public final void dismissChartPopup(View v) {
        activityPopup.dismiss();
    }

    /**
     * Restores full window opacity after the activity popup closes.
     */
    public final void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Takes the 0-based current month from Date.getMonth; for February the least maximum day, 28,
     * is used, and for other months the actual maximum, keeping the current time of day.
     */
    public Date getLastDayOfMonth() {
        int month = new Date().getMonth();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, month);
        int date;
        if (month + 1 == 2) {
            date = cal.getLeastMaximum(Calendar.DAY_OF_MONTH);
        } else {
            date = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        }
        cal.set(Calendar.DATE, date);
        return cal.getTime();
    }

    /**
     * Opens the tapped activity's URL in a web page and closes the popup.
     */
    public final void onActivityItemClick(int position, Object itemData, View view) {
        if (itemData instanceof RftActivityListResult) {
            RftActivityListResult activityListBean = (RftActivityListResult) itemData;
            final String url = activityListBean.getActivityUrl();
            RouteNavigator.openWebUrlSimple(context, url);
            activityPopup.dismiss();
        }
    }

    /**
     * Shows the activities entry only when the list has items; a null result leaves its visibility
     * unchanged.
     */
    @Override
    public void handleActivityResult(RftBaseActivityResult rftBaseActivityResult) {
        if (rftBaseActivityResult != null) {
            if (rftBaseActivityResult.getList() != null && rftBaseActivityResult.getList().size() > 0) {
                activityAdapter.setItems(true, rftBaseActivityResult.getList());
                activityText.setVisibility(View.VISIBLE);
            } else {
                activityText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True until the first program-list reply, so only the first request uses a page size of 20.
     */
    public boolean firstLoad = true;

    /**
     * Handles each program-list page: page 1 replaces the shared list and picks and plays a
     * program, later pages append; paging counters, both adapters and the no-more footer are
     * updated from the result.
     */
    @Override
    public void handleChoiceListResult(ChoiceListResult result) {
        firstLoad = false;
        loadingNextPage = false;
        if (result != null && result.getList().size() > 0) {
            noContentLayout.setVisibility(View.GONE);
            if (result.getPageNum() == 1) {
                programs.clear();
                programs.addAll(result.getList());
            } else {
                programs.addAll(result.getList());
            }
            pageNum = result.getPageNum();
            totalPages = result.getPages();
            allProgramAdapter.setItems(true, programs);
            programAdapter.setPrograms(programs);

            if (result.getPageNum() == 1) {
                // For this channel, the requested program id is searched (index 0 if not found),
                // otherwise the stored carousel index is used; an index past the list, such as a
                // stored 5 with 3 programs, falls back to the first program.
                if (CoreApplication.instance().getRtfLiveBean() != null && channelId.equals(CoreApplication.instance().getRtfLiveBean().getId())) {
                    int pos = 0;
                    if (!TextUtils.isEmpty(programId)) {
                        for (int i = 0; i < programs.size(); i++) {
                            if (TextUtils.equals(programId, programs.get(i).getId())) {
                                pos = i;
                                break;
                            }
                        }
                    } else {
                        pos = CoreApplication.instance().getRftOutLiveSelectPos();
                    }
                    if (pos < programs.size()) {
                        programs.get(pos).setSelect(true);
                        playProgram(programs.get(pos));
                        initViewPager(programs.get(pos));
                    } else {
                        programs.get(0).setSelect(true);
                        playProgram(programs.get(0));
                        initViewPager(programs.get(0));
                    }

                } else {
                    programs.get(0).setSelect(true);
                    playProgram(programs.get(0));
                    initViewPager(programs.get(0));
                }
            }
            // Stops the load-more footer once the page number reaches the page count, for example
            // page 3 of 3.
            allProgramList.setNoMore(pageNum >= result.getPages());
            // Loads properties for this channel with type 22 for video or 23 for audio.
            NewsItemBean newsItemBean = new NewsItemBean(
                    channelId,
                    rtfType == 1 ? 22 : 23);
            NewsPropertiesLoader.load(newsItemBean);
        } else {
            // With no programs, the no-content layout is shown and the empty layout is switched to
            // type 9.
            noContentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setErrorType(9);
        }
    }

    /**
     * Failures of either IM request repost the start-time event set to true; other failures show
     * the message, and a failed program-list request also shows the network error and frees paging
     * for another try.
     */
    @Override
    public void handleError(boolean showErrorPage, String clientName, int statusCode, String message) {
        if (clientName.equalsIgnoreCase(GetRftImUserSignLogic.class.getName())) {
            startTimeEvent.setStartTime(true);
            EventBus.getDefault().post(startTimeEvent);

        } else if (clientName.equalsIgnoreCase(GetRftImAddrLogic.class.getName())) {
            startTimeEvent.setStartTime(true);
            EventBus.getDefault().post(startTimeEvent);

        } else {
            ToastUtils2.show(message);
            if (TextUtils.equals(RequestAllProgramListLogic.class.getName(), clientName)) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                loadingNextPage = false;
            }
        }
    }

    @Override
    public void handleGetUserSig(NewsLiveUserSigBean newsLiveUserSigBean) {

    }

    /**
     * Reply to requestRTFProgramInfo; copies share URL and program name onto the intent's live
     * bean and is ignored when there is none.
     */
    @Override
    public void handleRTFLiveInfo(RTFLiveInfoResult rftLiveInfoResult) {
        if (rtfLiveBean != null && rftLiveInfoResult != null) {
            rtfLiveBean.setShareUrl(rftLiveInfoResult.getShareUrl());
            rtfLiveBean.setChannelName(rftLiveInfoResult.getProgramName());
        }
    }

    private void addVodPlayCount(String vodId) {
        VodIdParams vodIdParams = new VodIdParams();
        vodIdParams.setVodId(vodId);
        presenter.addPlayCount(vodIdParams);
    }

    /**
     * Load-more from the full-list popup; the page number in the reply overwrites this counter
     * afterwards.
     */
    public final void onLoadMore() {
        pageNum = pageNum + 1;
        requestProgramList();
    }

    /**
     * Sends the current page number, with size 20 on the first load and the regular page size
     * afterwards.
     */
    private void requestProgramList() {
        if (programListParams == null) {
            programListParams = new ProgramListParams();
        }
        programListParams.setChannelId(channelId);
        programListParams.setPageNum(pageNum);
        programListParams.setPageSize(firstLoad ? 20 : pageSize);
        presenter.requestProgramList(programListParams);
    }

    private void onRetryClick(View v) {
        requestProgramList();
    }

    /**
     * Points the clip list and chat room at the new program; does nothing before initViewPager has
     * created the clip list.
     */
    public final void refreshChatRoom(ProgramBean program) {
        if (programVodFragment != null) {
            programVodFragment.reFresh(program.getId(), rtfType);
            currentProgram = program;
            EventBus.getDefault().post(new RftChatRefreshEvent(program.getChannelId(), program.getId(), rtfType));
        }
    }

    /**
     * Back first closes an open calendar, then leaves fullscreen, and only otherwise stops
     * playback and closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (calendarContainer.getVisibility() == View.VISIBLE) {
            calendarContainer.setVisibility(View.GONE);
            return;
        }
        if (VideoPlayerManager.backFromWindowFull(this)) {
            return;
        }
        VideoPlayerManager.releaseAllVideos();
        super.onBackPressed();
    }

    /**
     * Releasing the presenter and clearing it makes any later requestActivityList call return
     * early.
     */
    @Override
    public void onDestroy() {
        VideoPlayerManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!AppConfig.isBackgroundPlayEnabled()) {
            if (videoPlayer != null) {
                // State 2 is the value recorded as playing, so onResume knows to resume.
                if (videoPlayer.getCurrentState() == 2) {
                    wasPlaying = true;
                }
                videoPlayer.onVideoPause();

                // When background play is off, audio that was playing is handed to a list audio
                // player on the current top activity, and the float window is shown if either
                // float switch is on. Without a live bean the title is left empty.
                if (wasPlaying && rtfType == 2) {
                    if (AppConfig.isAudioFloatEnabled() || AppConfig.isFloatWindowEnabled()) { //是否开关对参数进行更改
                        Activity activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                        if (activity instanceof BaseActivity) {
                            String url = videoPlayer.getPlayUrl();
                            ListAudioPlayer audioPlayer = new ListAudioPlayer(activity);
                            NewsItemBean item = new NewsItemBean();
                            item.setContentType(5);
                            NewsArticleBean articleBean = new NewsArticleBean();
                            articleBean.setMCoverImg_s(videoPlayer.getmCoverOriginUrl());
                            articleBean.setMoVideoPath(url);
                            articleBean.setTitle(rtfLiveBean != null ? rtfLiveBean.getChannelName() : null);
                            item.setArticleBean(articleBean);
                            List<NewsItemBean> newsItemBeans = new ArrayList<>();
                            newsItemBeans.add(item);
                            // Sets up a one-item list starting at index 0, then starts it through
                            // its start button.
                            audioPlayer.setUp(newsItemBeans, true, 0);
                            audioPlayer.setMediaInfo(MediaType.audio, channelId);
                            audioPlayer.getStartButton().performClick();
                            VideoPlayerManager.getInstance().setListAudioPlayer(audioPlayer);
                            ((BaseActivity) activity).showFloatWindowDelay();
                        }

                    }
                }
            }
        }
    }

    /**
     * Closes the floating window, resumes playback paused by onPause, and for audio reloads the
     * cover passed in the intent.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) activity).closeFloatWindow();

        if (videoPlayer != null) {
            if (wasPlaying) {
                wasPlaying = false;
                videoPlayer.onVideoResume();

            }
            if (rtfType == 2) {
                videoPlayer.initAudioView();
                videoPlayer.loadAudioCover(programCover, R.drawable.vc_default_image_16_9);
                videoPlayer.getmCoverImage().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because onStart can run many times while unregistering happens only in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Handles a clip picked in the list: the same clip as the player's tag is just toggled through
     * the start button, while a different clip gets its cover loaded, the player released, and is
     * bound 300 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeVodProgramEvent event) {
        if (event == null || event.getVodProgramBean() == null || videoPlayer == null) {
            videoPlayer.getIvPlayThumb().setVisibility(View.GONE);
            return;
        }
        videoPlayer.getIvPlayThumb().setVisibility(View.VISIBLE);
        videoPlayer.updateVodProgram(true, event.getVodProgramBean());
        if (!TextUtils.isEmpty(videoPlayer.getPlayTag()) && videoPlayer.getPlayTag().equals(event.getVodProgramBean().getId())) {
            vodProgram = event.getVodProgramBean();
            videoPlayer.getStartButton().performClick();
            return;
        }
        if (rtfType == 2) {
            videoPlayer.initAudioView();
            videoPlayer.loadAudioCover(event.getVodProgramBean().getCoverImg(), R.drawable.vc_default_image_16_9);
        } else {
            videoPlayer.loadCover(event.getVodProgramBean().getCoverImg(), R.drawable.vc_default_image_16_9);
        }
        videoPlayer.release();
        videoPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                vodProgram = event.getVodProgramBean();
                bindVodProgram(vodProgram);
            }
        }, 300);
    }

    /**
     * Reposts the chat refresh for the current program's channel, id and media type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(RtfFinishVodNettyEvent event) {
        // currentProgram is set by refreshChatRoom and initViewPager, so this event must not
        // arrive before the first program has loaded.
        EventBus.getDefault().post(new RftChatRefreshEvent(currentProgram.getChannelId(), currentProgram.getId(), rtfType));
    }

    /**
     * Reloads the activity list, which also rebuilds its popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityEvent(RtfUpdateActivityEvent event) {
        requestActivityList();
    }

    /**
     * Shows the full summary below the player; the two trailing spaces are replaced by an arrow
     * image span, and a clickable span over the same two characters closes the popup, so for
     * summary abc the text is 8 characters and both spans cover 6 to 8.
     */
    public final void showSummaryPopup() {
        summaryText = vodProgram.getSummary();
        View popupView = LayoutInflater.from(context).inflate(R.layout.item_pop_rtf, null, false);
        popupView.measure(0, 0);
        TextView textView = popupView.findViewById(R.id.tv_content);
        textView.setText(TextUtils.isEmpty(summaryText) ? "暂无简介" : "简介：" + summaryText + "  ");
        SpannableString spannableString = new SpannableString(textView.getText());

        Drawable drawable = getResources().getDrawable(R.drawable.ic_gray_up_row);
        // The arrow is drawn from x = 3 at its intrinsic width and minimum height.
        drawable.setBounds(3, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

        spannableString.setSpan(imageSpan, textView.getText().length() - 2, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        summaryPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        summaryPopup.setClippingEnabled(false);
        //可点击的文字
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (summaryPopup.isShowing()) {
                    summaryPopup.dismiss();
                }
            }
        };
        //找到要开始设置setSpan的位置
        int start = spannableString.getSpanStart(imageSpan);
        int end = spannableString.getSpanEnd(imageSpan);

        // Removes any clickable spans already over the arrow range so only the closing span
        // handles taps there.
        ClickableSpan[] clickableSpans = spannableString.getSpans(start, end, ClickableSpan.class);
        if (clickableSpans.length != 0) {
            for (ClickableSpan span : clickableSpans) {
                spannableString.removeSpan(span);
            }
        }
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A link movement method is needed for the clickable span to receive taps; the transparent
        // highlight hides the tap color.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT); //背景色
        textView.setText(spannableString);
        summaryPopup.setOutsideTouchable(true);
        summaryPopup.setTouchable(true);
        summaryPopup.setAnimationStyle(R.style.dialog_style);
        Rect rect = new Rect();
        videoPlayer.getGlobalVisibleRect(rect);
        // Same height rule as the full-list popup, filling the screen below the player.
        int height = videoPlayer.getResources().getDisplayMetrics().heightPixels + DisplayUtils.getStatusBarHeight(AppContextHolder.getContext()) - rect.bottom;
        summaryPopup.setHeight(height);
        summaryPopup.showAsDropDown(videoPlayer, 0, 0);
    }

    /**
     * Stores the presenter cast to RftWithOutLivePresenter, so initData2 keeps it instead of
     * creating another.
     */
    @Override
    public void setPresenter(RftWithOutLiveWrapper.Presenter presenter) {
        this.presenter = (RftWithOutLivePresenter) presenter;
    }

}
