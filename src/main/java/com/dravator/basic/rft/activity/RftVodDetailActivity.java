/*
 * Shows one radio or TV on-demand program: a player at the top, then a tabbed pager holding the
 * program list and, when allowed, a chat room. Start-up in initData2 reads the intent extras,
 * requests the program info, builds the pager and sets up the player. The presenter answers
 * through the View callbacks, and handleRTFLiveInfo then finishes the player and posts a
 * start-time event. EventBus carries program switches, date filters and activity refreshes between
 * this screen and its fragments. The play tag (program id followed by play URL) is how the
 * lifecycle hooks tell whether the shared player is playing this page's media.
 */
package com.dravator.basic.rft.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.viewpager.widget.ViewPager;

import app.config.AppConfig;
import app.config.IntegralReporter;
import app.news.adapter.ActivityAdapter;
import app.news.adapter.TabFragmentAdapter;
import app.util.AnalyticsReporter;
import app.util.AppContextHolder;
import app.util.DisplayUtils;
import app.util2.NewsPropertiesLoader;
import app.util2.PageStatsHelper;
import app.util2.PermissionHelper;
import app.util2.RouteNavigator;
import app.util2.ImageSizer;
import app.util2.ShareHelper;

import app.constant.ApiUrls;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.TypefaceTransitionPagerTitleView;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.utils.videoplayback.VideoPlaybackProgressManager;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.core.widget.media.FloatPlayerView;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.rtf.GetRftImAddrLogic;
import com.dravator.basic.dao.logic.rtf.GetRftImUserSignLogic;
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveInfoLogic;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.ChangeVodProgramEvent;
import com.dravator.basic.dao.model.events.FilterProgramByDateEvent;
import com.dravator.basic.dao.model.events.RftStartTimeEvent;
import com.dravator.basic.dao.model.events.RtfFinishVodNettyEvent;
import com.dravator.basic.dao.model.events.RtfUpdateActivityEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.rft.RTFProgramInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.presenter.rtf.ProgramVodDetailPresenter;
import com.dravator.basic.dao.wrapper.rtf.ProgramVodDetailWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.fragment.RftProgramVodListFragment;
import com.dravator.luck.picture.lib.tools.ScreenUtils;
import com.dravator.module_uar.bean.param.PageInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.floatwindow.FloatWindowManager;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.video.VideoPlayerManager;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

/**
 * Registered under this ARouter path, so other screens open it by route; as the presenter's View
 * it receives the results of the program-info, activity-list and play-count requests.
 */
@Route(path = "/rft/RftVodDetailActivity")
public class RftVodDetailActivity extends BaseActivity implements ProgramVodDetailWrapper.View {


    /**
     * Filled once from intent extras in initData2, and reused for the requests, the float-window
     * handoff, sharing and page statistics.
     */
    private String channelId;
    private String programId;
    private String programCover;
    private String programName;
    /**
     * Read from the "RTFType" extra with 1 as default; 1 enables the small-window button and
     * selects share type 22, any other value selects 23.
     */
    private int rtfType; // 2 plays audio only
    private String shareUrl;

    /**
     * Holds the current program id concatenated with its play URL, set in bindVodProgram; stays
     * null until a program is bound.
     */
    private String playTag;

    /**
     * Parallel to fragments: the title at index i labels the fragment at index i, and index 0 is
     * always the program-list fragment.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private TabFragmentAdapter pagerAdapter;
    /**
     * Last start-time event posted; onPageSelected re-posts it, so it stays null until live info
     * arrives or an IM request fails.
     */
    private RftStartTimeEvent startTimeEvent;

    private ProgramVodDetailWrapper.Presenter vodDetailPresenter;

    /**
     * Snapshot of the program handed to CoreApplication when playback moves to the floating
     * window.
     */
    private RadioTelevisionBean radioBean;
    /**
     * Program currently bound to the player; it comes from the "RTFFrom" extra, a
     * ChangeVodProgramEvent, or is created in handleRTFLiveInfo when none was passed.
     */
    private VodProgramBean vodProgram;

    /**
     * Set in onPause to whether the global player was playing, and read in onResume so that only
     * playback that was running is resumed.
     */
    private boolean wasPlaying = false;
    /**
     * Guards the integral report in onStartPrepared so that it fires once per activity instance,
     * even though initVideo can install its callback twice.
     */
    private boolean startPrepared;


    private XYVideoPlayer videoPlayer;
    private ImageView backButton;
    private ImageView shareButton;
    private TextView titleView;
    private TextView summaryView;
    private MagicIndicator tabIndicator;
    private ViewPager viewPager;
    private EmptyLayout emptyLayout;
    private LinearLayout calendarContainer;
    private MaterialCalendarView calendarView;
    private TextView activityButton;
    private View divider;

    private LRecyclerView activityList;
    private ActivityAdapter activityAdapter;
    private PopupWindow activityPopup;
    private TextView chartCancelView;

    private RelativeLayout magicContainer;
    private View selectTimeButton;

    /**
     * Tapping the empty/loading layout re-sends the program-info request, whose answer arrives in
     * handleRTFLiveInfo or handleError.
     */
    private void onEmptyRetryClick(View v) {
        requestProgramInfo();
    }

    /**
     * Returns the last day of the current month at the current time of day, used as the calendar's
     * upper bound so later dates cannot be picked.
     */
    public Date getLastDayOfMonth() {
        Date date = new Date();
        // Date.getMonth is zero-based like Calendar.MONTH, so the value can be set directly and
        // selectedMonth + 1 gives the usual month number.
        int selectedMonth = date.getMonth();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, selectedMonth);
        // Example: in April the actual maximum is 30, so the result is April 30 of the current
        // year.
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For February the least maximum of the field (28) is used instead of the actual maximum.
        if (selectedMonth + 1 == 2) {
            lastDay = cal.getLeastMaximum(Calendar.DAY_OF_MONTH);
        }
        cal.set(Calendar.DAY_OF_MONTH, lastDay);
        return cal.getTime();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Shared by three views, told apart by id: the activity button opens the popup, the time icon
     * shows the calendar, and a tap on the calendar container hides it again.
     */
    private void onTimeViewClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_activity) {
            // The popup height depends on this item count, see showActivityPopup.
            showActivityPopup(activityAdapter.getItemCount());
        } else if (id == R.id.iv_select_time) {
            calendarContainer.setVisibility(View.VISIBLE);
        } else if (id == R.id.llCalendarContainer) {
            calendarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Moves playback into a floating window and closes this screen; it does nothing if the
     * float-window permission check fails.
     */
    private void onSmallWindowClick(VodProgramBean bean, View v) {
        if (!PermissionHelper.checkFloatWindowPermission(videoPlayer.getContext())) {
            return;
        }

        // Pausing first and passing the current position to the floating view lets it continue
        // from the same point.
        videoPlayer.getGSYVideoManager().pause();
        // The beans are stored on the application object so they outlive this activity, which
        // finishes at the end of this method.
        CoreApplication.instance().setRadioTelevisionBean(radioBean);
        CoreApplication.instance().setVodProgramBean(bean);

        FloatPlayerView view = new FloatPlayerView(AppContextHolder.getContext());
        view.setPlayData(
                bean.getPlayUrl(), channelId,
                1002, bean.getTitle(),
                videoPlayer.getGSYVideoManager().getCurrentPosition(), false);

        // The window is 224 by 126 dp; X is the screen width minus the window width, and Y leaves
        // 226 dp below it, which is 100 dp more than the window's own height.
        FloatWindowManager.with(AppContextHolder.getContext())
                .setView(view)
                .setWidth(DisplayUtils.dpToPx(224F))
                .setHeight(DisplayUtils.dpToPx(126F))
                .setX(DisplayUtils.getScreenWidth(AppContextHolder.getContext()) - DisplayUtils.dpToPx(224F))
                .setY(DisplayUtils.getScreenHeight(AppContextHolder.getContext()) - DisplayUtils.dpToPx(226F))
                .setMoveType(2)
                .setDesktopShow(false)
                .build();

        FloatWindowManager.get().show();
        // Finishing lets only the floating player remain; onDestroy then releases the shared
        // player only when its tag matches this page.
        finish();
    }

    /**
     * Shares the bound program when there is one; otherwise it falls back to the program fields
     * read from the intent.
     */
    private void onShareClick(View v) {
        ShareInfo info = new ShareInfo();
        if (null != vodProgram) {
            info.setShareUrl(vodProgram.getShareUrl());
            info.setShareTitle(vodProgram.getTitle());
            info.setShareSummary(vodProgram.getSummary());
            info.setSharePic(vodProgram.getCoverImg());

            if (rtfType == 1) {
                info.type = 22;
            } else {
                info.type = 23;
            }

            info.id = vodProgram.getId();
        } else {

            info.setShareTitle(programName);
            info.setShareUrl(shareUrl);
            info.setShareTitle(programName);
            info.setSharePic(programCover);

            // Same type choice as the program branch: 22 for rtfType 1, 23 for anything else.
            if (rtfType == 1) {
                info.type = 22;
            } else {
                info.type = 23;
            }

            info.id = programId;

        }
        ShareHelper.getInstance().showSimpleShareDialog(activity, info, false);
    }

    /**
     * Replaces the player's own fullscreen handling with a call to startWindowFullscreen using
     * this screen's context.
     */
    private void onFullscreenClick(View v) {
        videoPlayer.startWindowFullscreen(context, false, true);
    }

    /**
     * Restores full window opacity after showActivityPopup dimmed it to 0.5.
     */
    private void onPopupDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1F;
        activity.getWindow().setAttributes(lp);
    }

    private void onChartCancelClick(View v) {
        activityPopup.dismiss();
    }

    /**
     * Only activity-list items open a web page; any other item type is ignored and the popup stays
     * open.
     */
    private void onActivityItemClick(int position, Object item, View itemView) {
        if (item instanceof RftActivityListResult) {
            String url = ((RftActivityListResult) item).getActivityUrl();
            RouteNavigator.openWebUrlSimple(context, url);
            activityPopup.dismiss();
        }
    }

    /**
     * Turns the picked day into a "yyyy-MM-dd" string, posts it as a FilterProgramByDateEvent and
     * closes the calendar.
     */
    private void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        String selectData = new SimpleDateFormat("yyyy-MM-dd").format(date.getDate());
        EventBus.getDefault().post(new FilterProgramByDateEvent(selectData));
        calendarContainer.setVisibility(View.GONE);
    }

    @Override
    public void initData2() {
        // Must run first: every later step uses the view fields assigned there.
        bindViews(rootView);
        vodDetailPresenter = new ProgramVodDetailPresenter(context, this);
        channelId = getIntent().getStringExtra("channelId");
        programId = getIntent().getStringExtra("programId");
        programCover = getIntent().getStringExtra("programCover");
        programName = getIntent().getStringExtra("programName");
        // Defaults to 1 when the extra is absent, so the screen then behaves as the video variant.
        rtfType = getIntent().getIntExtra("RTFType", 1);
        vodProgram = getIntent().getParcelableExtra("RTFFrom");
        shareUrl = getIntent().getStringExtra("share_url");


        // Built from the intent values only; onSmallWindowClick hands it to CoreApplication.
        radioBean = new RadioTelevisionBean();
        radioBean.setChannelId(channelId);
        radioBean.setProgramId(programId);
        radioBean.setCoverImg(programCover);
        radioBean.setLiveProgramName(programName);
        radioBean.setType(rtfType);
        radioBean.setShareUrl(shareUrl);

        // The tab strip container is hidden whenever chat is disabled, even though the
        // program-list tab would still exist.
        magicContainer.setVisibility(AppConfig.isChatDisabled()?View.GONE:View.VISIBLE);
        ImageSizer.getInstance().setPlayerRatio(context,videoPlayer,1, "16:9",0);
        ImageSizer.getInstance().setRatioByColumns(context,videoPlayer.getmCoverImage(), 1, "16:9",0);

        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        emptyLayout.setOnClickListener(this::onEmptyRetryClick);
        backButton.setOnClickListener(this::onBackClick);
        shareButton.setOnClickListener(this::onShareClick);

        MaterialCalendarView mcv = calendarView;
        // The upper bound comes from getLastDayOfMonth, so days after the current month cannot be
        // selected.
        mcv.state().edit().setMaximumDate(getLastDayOfMonth()).commit();

        // Seven labels starting with Sunday, matching the calendar's week columns.
        mcv.setWeekDayLabels(new String[]{"日", "一", "二", "三", "四", "五", "六",});
        mcv.setSelectionColor(ContextCompat.getColor(this, R.color.color_theme_red));
        mcv.setOnDateChangedListener(this::onDateSelected);

        // With a program passed in, playback is bound and started at once; without one, the play
        // button stays hidden until handleRTFLiveInfo calls initVideo.
        if (null != vodProgram) {
            bindVodProgram(vodProgram);
        } else {
            videoPlayer.setShowPlayBtn(false);
        }
        // The order matters: initPager reads vodProgram to choose the list fragment's selected id,
        // so vodProgram must already be read from the intent.
        requestProgramInfo();
        initPager();
        // The small-window button is offered only for rtfType 1.
        videoPlayer.setShowSmall(rtfType == 1);
        // Keeps the list fragment's play indicator in step with start, stop and resume; initVideo
        // below installs a GSYSampleCallBack through the same setter.
        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                updateListStatus(true);
            }

            @Override
            public void onPrepared(String url, Object... objects) {
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                updateListStatus(false);
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                updateListStatus(true);
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                updateListStatus(true);
            }

            @Override
            public void onComplete(String url, Object... objects) {
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {
            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
            }

            @Override
            public void onPlayError(String url, Object... objects) {
            }
        });

        // Runs before any live-info response, so the player is configured with the intent's cover
        // and name even while the request is pending.
        initVideo();

        PageInfoBean pageInfo = buildPageInfo();
        PageStatsHelper.trackPageView(pageInfo);
        // Both events carry the same content id and type as the page-view record: type 27 when
        // rtfType is 2, otherwise 26.
        EventBus.getDefault().post(new AddCountEvent(pageInfo.getContentId(), pageInfo.getContentType(), 0));
        EventBus.getDefault().post(new AddIntegralEvent(pageInfo.getContentId(), pageInfo.getContentType(), 0));

        // Builds the activity popup and asks for its items; handleActivityResult decides whether
        // the activity button is shown.
        requestActivityList();
    }

    @Override
    public int getLayoutId2() {
        // Set while the layout id is being requested, so the screen stays on for the whole time
        // this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_rft_vod_detail;
    }

    @Override
    public String getStatusBarColor() {
        return "#000000";
    }

    @Override
    public void setPresenter(ProgramVodDetailWrapper.Presenter presenter) {
        vodDetailPresenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber registers twice, so the check lets onStart run
        // repeatedly without error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared player is released only when it is playing this page's tag, so playback under
        // another tag keeps running.
        if (VideoPlayerManager.instance().getPlayTag().equals(getPlayTag())) {
            VideoPlayerManager.releaseAllVideos();
        }
        // Notifies subscribers that this VOD page has closed, before unregistering from the bus.
        EventBus.getDefault().post(new RtfFinishVodNettyEvent());
        EventBus.getDefault().unregister(this);

        PageInfoBean pageInfo = buildPageInfo();
        // Duration is measured from enterTime, which this class reads but never sets.
        PageStatsHelper.trackPageDuration(pageInfo, 1.0d, enterTime);
        AnalyticsReporter.getInstance().reportPageStay(pageInfo.getPageName(), enterTime);

    }

    @Override
    public void onPause() {
        super.onPause();
        // With background play enabled, the method returns early and wasPlaying keeps its previous
        // value, so onResume only resumes playback it paused itself.
        if (AppConfig.isBackgroundPlayEnabled()) return;
        VideoPlayerManager player = VideoPlayerManager.instance();
        // The assignment inside the condition records the playing state even when the tag check
        // below fails.
        if (wasPlaying = player.isPlaying()) {
            if (player.getPlayTag().equals(getPlayTag())) {
                VideoPlayerManager.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPlaying) {
            if (VideoPlayerManager.instance().getPlayTag().equals(getPlayTag())) {
                VideoPlayerManager.onResume();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeVodProgramEvent event) {
        if (!TextUtils.isEmpty(videoPlayer.getPlayTag())&&videoPlayer.getPlayTag().equals(event.getVodProgramBean().getId() + event.getVodProgramBean().getPlayUrl())) {
            // Choosing the program that is already loaded clicks the start button, letting the
            // player act on its current state, instead of reloading it.
            videoPlayer.getStartButton().performClick();
            return;
        }
        if (videoPlayer != null) {
            videoPlayer.release();
            // The new program is bound 200 ms after release, on the player's view queue, and
            // vodProgram is replaced only at that moment.
            videoPlayer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    vodProgram = event.getVodProgramBean();
                    bindVodProgram(vodProgram);
                }
            } ,200);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityEvent(RtfUpdateActivityEvent event) {
        requestActivityList();
    }

    @Override
    public void onBackPressed() {
        if (calendarContainer.getVisibility() == View.VISIBLE) {
            calendarContainer.setVisibility(View.GONE);
            return;
        }

        if (VideoPlayerManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void handleGetUserSig(NewsLiveUserSigBean bean) {

    }

    /**
     * Collects the fields shared by the page-view, duration and stay reports; the publish time is
     * empty until a program is bound.
     */
    private PageInfoBean buildPageInfo() {
        PageInfoBean bean = new PageInfoBean();
        bean.setContentId(programId);
        bean.setUrl(shareUrl);
        bean.setTitle(programName);
        bean.setPublishTime(vodProgram != null ? vodProgram.getCreatetime() : "");
        // Content type 27 marks audio (rtfType 2); every other type is reported as 26.
        bean.setContentType(rtfType == 2 ? 27 : 26);
        bean.setBaseUrl(ApiUrls.BASE_URL);
        return bean;
    }

    /**
     * Only clears the loading state; the program list itself is not used here.
     */
    @Override
    public void handleVodProgramList(ProgramListResult result) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void handleRTFLiveInfo(RTFLiveInfoResult result) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // When no program was passed in, a blank one is created so that later sharing, play-state
        // updates and integral reports have an id to use.
        if (vodProgram == null) {
            vodProgram = new VodProgramBean();
        }

        if (result != null) {
            vodProgram.setShareUrl(result.getShareUrl());
            vodProgram.setType(result.getType());
            vodProgram.setId(result.getId());
            // A missing live program name falls back to the channel name, which also becomes the
            // summary.
            vodProgram.setTitle(TextUtils.isEmpty(result.getLiveProgramName()) ? result.getChannelName() : result.getLiveProgramName());
            vodProgram.setSummary(result.getChannelName());
        }
        // Runs initVideo again so the player shows the cover and play button once the info has
        // arrived.
        initVideo();
        postStartTimeEvent();
        NewsPropertiesLoader.load(new NewsItemBean(channelId, rtfType == 1 ? 26 : 27));
    }

    /**
     * Stores and posts a start-time event whose flag is true; onPageSelected re-posts this stored
     * object on every tab change.
     */
    private void postStartTimeEvent() {
        startTimeEvent = new RftStartTimeEvent(false);
        startTimeEvent = new RftStartTimeEvent(true);
        EventBus.getDefault().post(startTimeEvent);
    }

    @Override
    public void handleError(boolean showDialog, String code, int errorCode, String error) {
        if (TextUtils.equals(RequestRTFLiveInfoLogic.class.getName(), code)) {
            // A failed program-info request only clears the loading state; the screen stays with
            // the intent data.
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else if (code.equalsIgnoreCase(GetRftImUserSignLogic.class.getName())) {
            // If the IM user signature or IM address cannot be fetched, the start-time event is
            // still posted with true, so subscribers are not left waiting.
            startTimeEvent = new RftStartTimeEvent(true);
            EventBus.getDefault().post(startTimeEvent);
        } else if (code.equalsIgnoreCase(GetRftImAddrLogic.class.getName())) {
            startTimeEvent = new RftStartTimeEvent(true);
            EventBus.getDefault().post(startTimeEvent);
        }
    }

    /**
     * The answer comes back through handleRTFLiveInfo, or through handleError with
     * RequestRTFLiveInfoLogic's class name.
     */
    private void requestProgramInfo() {
        RTFProgramInfoParams params = new RTFProgramInfoParams();
        params.setProgramId(programId);
        vodDetailPresenter.requestRTFProgramInfo(params);
    }

    /**
     * A null result changes nothing; an empty or missing list hides the activity button; otherwise
     * the items replace the adapter's contents and the button appears.
     */
    @Override
    public void handleActivityResult(RftBaseActivityResult result) {
        if (result != null) {
            if (null == result.getList() || result.getList().isEmpty()) {
                activityButton.setVisibility(View.GONE);
            } else {
                activityAdapter.setItems(true, result.getList());
                activityButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns when the presenter is not yet created, so no popup is built; otherwise the popup is
     * rebuilt on every call before the request.
     */
    private void requestActivityList() {
        if (null == vodDetailPresenter) {
            return;
        }
        initActivityPopup();
        RftActivityParams params = new RftActivityParams();
        params.setChannelId(channelId);
        params.setPageNum(1);
        params.setCurrentTimeMillis(System.currentTimeMillis());
        // One page of up to 60 items, so paging is off in the popup list.
        params.setPageSize(60);
        vodDetailPresenter.requestActivityResult(params);
    }

    /**
     * Inflates a new popup view and PopupWindow on each call, but keeps one adapter so existing
     * items survive a rebuild.
     */
    private void initActivityPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_activity_chart, null, false);
        activityList = view.findViewById(R.id.irc_activity);
        chartCancelView = (TextView) view.findViewById(R.id.tv_chart_cancel);

        chartCancelView.setOnClickListener(this::onChartCancelClick);

        activityList.setLayoutManager(new LinearLayoutManager(context));
        if (null == activityAdapter) {
            activityAdapter = new ActivityAdapter<>(context);
        }
        // The adapter is wrapped for LRecyclerView, with pull-to-refresh and load-more both turned
        // off because the list is a single page.
        activityAdapter.setActivityType(2);
        activityList.setAdapter(new LRecyclerViewAdapter(activityAdapter));
        activityList.setRefreshProgressStyle(23);
        activityList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        activityList.setLoadingMoreProgressStyle(23);
        activityList.setFooterViewHint(
                getString(R.string.list_footer_loading),
                getString(R.string.list_footer_end),
                getString(R.string.list_footer_network_error));
        activityList.setLoadMoreEnabled(false);
        activityList.setPullRefreshEnabled(false);

        // Focusable and not dismissable by outside touches, so the cancel button or an item click
        // closes it; either way onPopupDismiss restores the window alpha.
        activityPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        activityPopup.setOutsideTouchable(false);
        activityPopup.setTouchable(true);
        activityPopup.setAnimationStyle(R.style.dialog_style);
        activityPopup.setOnDismissListener(this::onPopupDismiss);

        activityAdapter.setItemClickListener(this::onActivityItemClick);
    }

    /**
     * Dims the window to half opacity and shows the popup anchored to the bottom of the decor
     * view.
     */
    private void showActivityPopup(int size) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5F;
        activity.getWindow().setAttributes(lp);

        // One to three items get a third of the screen height, while zero or more than three get
        // half; on a 1920 px screen, 2 items give 640 px and 5 give 960 px.
        int screenHeight = size <= 3 && size != 0
                ? ScreenUtils.getScreenHeight(context) / 3
                : ScreenUtils.getScreenHeight(context) / 2;

        activityPopup.setHeight(screenHeight);
        activityPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Loads a program into the player, updates the text under it, counts a play and starts
     * playback through a simulated start-button click.
     */
    private void bindVodProgram(VodProgramBean bean) {
        // Saved progress for this program id becomes the seek position, so playback continues
        // where the last session stopped.
        long position = VideoPlaybackProgressManager.getInstance().loadProgress(bean.getId());
        videoPlayer.setSeekOnStart(position);
        videoPlayer.loadCoverImage(bean.getCoverImg(), R.drawable.vc_default_image_16_9);
        if (rtfType == 2) {
            videoPlayer.loadAudioCoverImage(bean.getCoverImg(), R.drawable.vc_default_image_16_9);
        } else {
            videoPlayer.loadCoverImage(bean.getCoverImg(), R.drawable.vc_default_image_16_9);
        }
        videoPlayer.setShowPlayBtn(true);
        // Lazy set-up stores the URL without preparing it; the performClick at the end of the
        // method starts preparation.
        videoPlayer.setUpLazy(bean.getPlayUrl(), true, null, null, null);
        titleView.setText(bean.getTitle());
        summaryView.setText(bean.getSummary());

        // The tag follows the program currently bound, so lifecycle and ChangeVodProgramEvent
        // checks match this program only.
        setPlayTag(bean.getId() + bean.getPlayUrl());
        videoPlayer.setPlayTag(getPlayTag());
        // The listener captures this bean, so the floating window plays the program that was bound
        // last.
        videoPlayer.getmIvShowSmall().setOnClickListener(v -> onSmallWindowClick(bean, v));
        // The title is only made visible here and never hidden; the summary is shown or hidden by
        // its own content.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(bean.getSummary())) {
            summaryView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setVisibility(View.GONE);
        }
        // The divider is hidden only when both title and summary are empty.
        if (TextUtils.isEmpty(bean.getTitle()) && TextUtils.isEmpty(bean.getSummary())) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        // The play count is sent each time a program is bound, including reselection through
        // ChangeVodProgramEvent.
        addPlayCount(bean.getId());
        videoPlayer.getStartButton().performClick();
        shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the player between audio and video mode using the intent's cover and name, and
     * installs the callback that saves progress and reports the integral.
     */
    private void initVideo() {
        if (rtfType == 2) {
            videoPlayer.setAudio(true);
            videoPlayer.loadAudioCoverImage(programCover, R.drawable.vc_default_image_16_9);
        } else {
            videoPlayer.setAudio(false);
            videoPlayer.loadCoverImage(programCover, R.drawable.vc_default_image_16_9);
        }
        videoPlayer.setShowPlayBtn(true);
        // The start and back buttons of the player are hidden; the page's own back button and the
        // click in bindVodProgram take their place.
        videoPlayer.getStartButton().setVisibility(View.INVISIBLE);
        videoPlayer.getBackButton().setVisibility(View.INVISIBLE);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.setTitle(programName);

        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                updateListStatus(true);
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.onBackFullscreen();
                }
                VideoPlayerManager.releaseAllVideos();
            }

            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
                if (vodProgram != null) {
                    long position = videoPlayer.getGSYVideoManager().getCurrentPosition();

                    if (position == videoPlayer.getGSYVideoManager().getDuration()) {
                        VideoPlaybackProgressManager.getInstance().removeProgress(vodProgram.getId());
                    } else {
                        VideoPlaybackProgressManager.getInstance().saveProgress(vodProgram.getId(), position);
                    }
                }
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                updateListStatus(false);
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                updateListStatus(true);
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                updateListStatus(true);
                // Reports the integral only for the first preparation in this activity, using the
                // bound program's id or, without one, the intent's program id.
                if (!startPrepared) {
                    startPrepared = true;
                    IntegralReporter.addVideoIntegral(
                            RftVodDetailActivity.this,
                            vodProgram == null ? programId : vodProgram.getId(), url);
                }
            }
        });
        videoPlayer.getFullscreenButton().setOnClickListener(this::onFullscreenClick);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setThumbPlay(true);
        videoPlayer.setPlayButtonPosition(1);
        // Clears the loading layout whenever the player is set up, even before program info
        // arrives.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        shareButton.setVisibility(View.VISIBLE);
    }


    /**
     * Sends the play-count request for one program id through the presenter.
     */
    private void addPlayCount(String id) {
        VodIdParams params = new VodIdParams();
        params.setVodId(id);
        vodDetailPresenter.addPlayCount(params);
    }

    private void bindViews(View view) {
        videoPlayer = view.findViewById(R.id.video_view);
        backButton = view.findViewById(R.id.iv_back);
        shareButton = view.findViewById(R.id.iv_video_share);
        titleView = view.findViewById(R.id.tv_title);
        summaryView = view.findViewById(R.id.tv_summary);
        tabIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_pager);
        emptyLayout = view.findViewById(R.id.empty_view);
        activityButton = view.findViewById(R.id.tv_activity);
        divider = view.findViewById(R.id.line1);
        calendarView = view.findViewById(R.id.calendarView);
        calendarContainer = view.findViewById(R.id.llCalendarContainer);
        selectTimeButton = view.findViewById(R.id.iv_select_time);
        magicContainer = view.findViewById(R.id.rl_magic);

        // All three views share onTimeViewClick, which tells them apart by id.
        activityButton.setOnClickListener(this::onTimeViewClick);
        selectTimeButton.setOnClickListener(this::onTimeViewClick);
        calendarContainer.setOnClickListener(this::onTimeViewClick);
    }

    private void initPager() {
        // The first tab is always the program list; its selected id comes from the bound program,
        // or the "PID" extra when none was passed.
        titles.add("精彩节目");
        fragments.add(RftProgramVodListFragment.newInstance(programId, vodProgram == null ? getIntent().getStringExtra("PID") : vodProgram.getId(), rtfType));

        // The chat tab is added only when the channel is not a market channel and chat is not
        // disabled, so the pager has one or two pages.
        if (!AppThemeInstance.getInstance().isOpenMarketChannel(activity)&&!AppConfig.isChatDisabled()) {
            titles.add("聊天室");
            fragments.add(createChatFragment());
        }

        // The adapter is created once and keeps a reference to the fragments list, so the list
        // must be complete before this point.
        if (pagerAdapter == null) {
            pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Each page change re-posts the last start-time event, letting a newly shown
                // fragment receive it.
                if (startTimeEvent != null) {
                    EventBus.getDefault().post(startTimeEvent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        initTabIndicator();
    }

    /**
     * Looks up the chat fragment by route, passing channel, program and type in its arguments.
     */
    private Fragment createChatFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("programId", programId);
        bundle.putInt("RTFType", rtfType);
        return RouteNavigator.getFragmentForRoute("/rft/RftChatFragment", bundle);
    }


    /**
     * The tab strip draws one title per entry in titles, with the theme colour for the selected
     * title and the indicator line.
     */
    private void initTabIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new CustomLinePageIndicator(context);
                indicator.setColors(AppThemeInstance.getInstance().getThemeColor());
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                TypefaceTransitionPagerTitleView pagerTitleView = new TypefaceTransitionPagerTitleView(context);
                pagerTitleView.setNormalColor(ContextCompat.getColor(RftVodDetailActivity.this.context, R.color.theme_black));
                pagerTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColor());
                pagerTitleView.setTextSize(16);
                pagerTitleView.setPadding(DisplayUtils.dpToPx(30), 0, DisplayUtils.dpToPx(30), 0);
                pagerTitleView.setText(titles.get(position));
                pagerTitleView.setOnClickListener(v -> onTitleClick(position, v));
                return pagerTitleView;
            }

            private void onTitleClick(int position, View v) {
                // Clicking a title moves the pager; ViewPagerHelper.bind below keeps the strip in
                // step with swipes.
                viewPager.setCurrentItem(position);
            }
        });
        tabIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }


    /**
     * Tells the program-list fragment, always at index 0, whether the bound program is playing so
     * it can mark that row; it does nothing without a bound program.
     */
    private void updateListStatus(boolean playState) {
        if (fragments != null && !fragments.isEmpty() && fragments.get(0) instanceof RftProgramVodListFragment) {
            RftProgramVodListFragment fragment = (RftProgramVodListFragment) fragments.get(0);
            if (fragment != null && vodProgram != null) {
                fragment.setVideoListStatus(vodProgram.getId(), playState);
            }
        }
    }

    /**
     * Stored tag compared by onPause, onResume and onDestroy against the tag of the global player.
     */
    public void setPlayTag(String tag) {
        this.playTag = tag;
    }

    public String getPlayTag() {
        return playTag;
    }
}
