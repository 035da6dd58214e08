/*
 * Main tab fragment that shows a top channel indicator over a view pager and overlays a
 * collapsible audio bar that plays a separately fetched news list. setupViewPager starts two loads
 * at once: the channel list, passed to handleChannelResult, and the news list, which after a 2
 * second delay fills newsList and inflates the audio bar through addWakeupView. Taps on the bar go
 * to playItem, which hands newsList to the single ListAudioPlayer held by VideoPlayerManager and
 * tags it with this fragment's hashCode. playerListener and the AudioPlayChangeEvent subscriber
 * then compare that tag with hashCode to decide whether the bar shows playing or paused and which
 * title it shows. addWakeupView must only run after newsList holds at least one item.
 */
package com.dravator.basic.main.fragment;

import app.util.AppContextHolder;
import app.util.SpUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.card.MaterialCardView;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.core.widget.media.XYPlayButton;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.AudioPlayChangeEvent;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.widget.CpnViewPager;
import com.dravator.basic.main.widget.wakeup.WakeupDialog;

import app.config.AppConfig;
import app.config.ChannelUtil;
import app.config.DateUtils2;
import app.config.NewsApi;
import app.config.RxLifecycleUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.chad.library.adapter.base.BaseQuickAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import app.video.VideoPlayerManager;

import org.greenrobot.eventbus.ThreadMode;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.tracker.ScrollGate;

import io.reactivex.rxjava3.disposables.Disposable;

import app.store.LiveOrderStore;

import app.floatwindow.FloatWindowManager;

/**
 * Registered with ARouter under this path and built on MainFragment, whose fields (rootView,
 * rootLayout, footBean, titleBar, viewPager, titles, fragments) this subclass reads and whose
 * setup hooks it overrides.
 */
@Route(path = "/main/MainPZHFragment")
public class MainPZHFragment extends MainFragment {
    /**
     * Stored page index read from the "selectFragmentType" preference: 0 selects page 0 and any
     * other value selects page 1 in selectPage.
     */
    private int selectedFragmentType = 0;

    /**
     * Filled by loadNewsList and stays null until that load succeeds; addWakeupView, playItem, the
     * dialog and audioChange all index into it.
     */
    public List<NewsItemBean> newsList;

    private MotionLayout wakeupLayout;
    private TextView audioTitleText;
    private XYPlayButton playButton;
    private TextView playStateText;
    private WakeupDialog wakeupDialog;
    /**
     * Kept as a field so the ivLeft handler can cancel exactly the runnable that the llCollapse
     * handler posted.
     */
    private Runnable collapseRunnable;

    private void addWakeupView() {
        // Inflated without a parent; its placement comes from the RelativeLayout params passed to
        // addView below.
        View wakeupView = LayoutInflater.from(rootView.getContext()).inflate(com.dravator.basic.main.R.layout.layout_audio_bottom_wakeup, null);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Pins the bar to the bottom-start corner of rootLayout, lifted 100dp above the bottom
        // edge.
        layoutParams.bottomMargin = SizeUtils.dp2px(100);
        rootLayout.addView(wakeupView, layoutParams);

        wakeupLayout = wakeupView.findViewById(com.dravator.basic.main.R.id.mlAudio);
        LinearLayout llCollapse = wakeupView.findViewById(com.dravator.basic.main.R.id.llCollapse);
        ConstraintLayout clExpand = wakeupView.findViewById(com.dravator.basic.main.R.id.clExpand);
        ImageView ivLeft = wakeupView.findViewById(com.dravator.basic.main.R.id.ivLeft);
        audioTitleText = wakeupView.findViewById(com.dravator.basic.main.R.id.tv_audio_title);
        MaterialCardView flStart = wakeupView.findViewById(com.dravator.basic.main.R.id.fl_start);
        playButton = wakeupView.findViewById(com.dravator.basic.main.R.id.start);
        playStateText = wakeupView.findViewById(com.dravator.basic.main.R.id.tvPlayState);

        collapseRunnable = new Runnable() {
            @Override
            public void run() {
                if (wakeupLayout != null) {
                    wakeupLayout.transitionToStart();
                }
            }
        };

        // Tapping the collapsed strip moves to the end state and queues a return to the start
        // state after 3000 ms; each tap queues another copy of the same runnable.
        llCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wakeupLayout != null) {
                    wakeupLayout.transitionToEnd();
                    wakeupLayout.postDelayed(collapseRunnable, 3000);
                }
            }
        });

        // Cancels every pending copy of collapseRunnable so the bar does not move again later,
        // then returns to the start state at once.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wakeupLayout != null) {
                    if (collapseRunnable != null) {
                        wakeupLayout.removeCallbacks(collapseRunnable);
                    }
                    wakeupLayout.transitionToStart();
                }
            }
        });

        flStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play button always starts from the first news item, index 0.
                playItem(0);
            }
        });

        // Safe only because loadNewsList calls addWakeupView after checking that newsList is not
        // empty.
        audioTitleText.setText(newsList.get(0).getTitle());

        audioTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates the dialog on first tap and reuses it afterwards. setData runs on every
                // tap, so the dialog gets the current list and this fragment's hashCode, the same
                // value playItem stores as the player's page identity.
                if (wakeupDialog == null) {
                    wakeupDialog = new WakeupDialog(rootLayout);
                }
                wakeupDialog.setData(newsList, hashCode(),new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        playItem(position);
                    }
                });
                wakeupDialog.show();
            }
        });

        // isFirstLaunchToday also saves today's date, so the entrance animation plays once per
        // morning window and starts 2 seconds after the bar is added.
        if (isFirstLaunchToday()) {
            wakeupLayout.postDelayed(() -> {
                playWakeupEntrance();
            }, 2000);
        }
    }

    private void collapseWakeup() {
        if (wakeupLayout != null) {
            wakeupLayout.transitionToStart();
        }
    }

    /**
     * When the shared player belongs to this page, the title follows the track that is playing. In
     * any other case, such as another page owning the player or no player yet, the button is reset
     * and the title returns to the first item in newsList.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void audioChange(AudioPlayChangeEvent event) {
        if (event != null) {
            ListAudioPlayer listAudioPlayer = VideoPlayerManager.getInstance().getListAudioPlayer();
            if (listAudioPlayer != null && listAudioPlayer.getPageIdentityHashCode() == (this.hashCode())) {
                List<NewsItemBean> playList = listAudioPlayer.getPlayList();
                // Takes the player's list and position to be consistent; no bounds check is made
                // here.
                NewsItemBean newsItemBean = playList.get(listAudioPlayer.getPlayPosition());
                if (audioTitleText != null) {
                    audioTitleText.setText(newsItemBean.getTitle());
                    return;
                }
            }

            resetPlayState();
            if(audioTitleText != null){
                if (newsList == null || newsList.isEmpty()) {
                    return;
                }
                audioTitleText.setText(newsList.get(0).getTitle());
            }
        }
    }

    /**
     * Used as the end callback of the entrance animation. It posts a lambda rather than
     * collapseRunnable, so the ivLeft handler cannot cancel this collapse.
     */
    private void scheduleWakeupCollapse() {
        if (wakeupLayout != null) {
            wakeupLayout.postDelayed(() -> {
                collapseWakeup();
            }, 3000);
        }
    }

    private void playWakeupEntrance() {
        if (wakeupLayout != null) {
            wakeupLayout.transitionToEnd(this::scheduleWakeupCollapse);
        }
    }


    /**
     * A tap on the item that is already loaded from this page toggles the player through its start
     * button instead of reloading. Example: the player holds this page's list at position 2 with
     * id "a"; tapping any item whose id is "a" clicks start and posts a change event, while an
     * item with a different id reloads the list from that position.
     */
    private void playItem(int position) {
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }

        ListAudioPlayer listAudioPlayer = VideoPlayerManager.getInstance().getListAudioPlayer();
        NewsItemBean newsItemBean = newsList.get(position);
        if (listAudioPlayer != null) {
            // Bounds check so the get below cannot read past the end of the player's list.
            if (listAudioPlayer.getPlayList() != null && listAudioPlayer.getPlayList().size() > listAudioPlayer.getPlayPosition()) {
                int pageIdentityHashCode = listAudioPlayer.getPageIdentityHashCode();
                NewsItemBean newsItemCurrent = listAudioPlayer.getPlayList().get(listAudioPlayer.getPlayPosition());
                // TextUtils.equals also treats two null ids as equal, which counts as the same
                // item.
                boolean skipSetList = hashCode() == pageIdentityHashCode && TextUtils.equals(newsItemBean.getId(), newsItemCurrent.getId());
                if (skipSetList) {
                    listAudioPlayer.setListener(playerListener);
                    listAudioPlayer.getStartButton().performClick();
                    EventBus.getDefault().post(new AudioPlayChangeEvent(hashCode()));
                    return;
                }
            }
        }

        // The first play creates the shared player, registers it with VideoPlayerManager and asks
        // the host activity to show its float window after a delay.
        if (listAudioPlayer == null) {
            listAudioPlayer = new ListAudioPlayer(hostActivity);
            VideoPlayerManager.getInstance().setListAudioPlayer(listAudioPlayer);
            ((BaseActivity) hostActivity).showFloatWindowDelay();
        }
        listAudioPlayer.setListener(playerListener);
        // Stores this fragment's hashCode so later events and callbacks can tell whether this page
        // owns playback.
        listAudioPlayer.setPageIdentityHashCode(hashCode());
        listAudioPlayer.setMedia(MediaType.audio, newsList.get(position).getId());

        listAudioPlayer.setPlayList(newsList, position);

        listAudioPlayer.play(position);
    }

    /**
     * Maps player callbacks to the bar: complete, error and pause show the paused look, while
     * start and resume try to show the playing look.
     */
    private final ListAudioPlayer.PlayerListener playerListener = new ListAudioPlayer.PlayerListener() {
        @Override
        public void onComplete() {
            resetPlayState();
        }

        @Override
        public void onError() {
            resetPlayState();
        }

        @Override
        public void onResume() {
            setPlayingState();
        }

        @Override
        public void onStart() {
            setPlayingState();
        }

        @Override
        public void onPause() {
            resetPlayState();
        }

    };

    /**
     * Puts the button in its paused look and shows the play-audio label; each view is skipped
     * while it is still null.
     */
    private void resetPlayState() {
        if (playButton != null) {
            playButton.showPaused();
        }
        if (playStateText != null) {
            playStateText.setText(com.dravator.basic.main.R.string.picture_library_play_audio);
        }
    }

    private void setPlayingState() {
        ListAudioPlayer listAudioPlayer = VideoPlayerManager.getInstance().getListAudioPlayer();

        // If the player now belongs to another page, its callbacks must not mark this bar as
        // playing.
        if (listAudioPlayer != null && listAudioPlayer.getPageIdentityHashCode() != hashCode()) {
            resetPlayState();
            return;
        }

        if (playButton != null) {
            playButton.showPlaying();
        }
        if (playStateText != null) {
            playStateText.setText(com.dravator.basic.main.R.string.picture_library_pause_audio);
        }
    }


    @Override
    public void bindTitleBar() {
        // Assumes footBean and its top nav are present. Each layout-1 entry met before a search
        // tool gets icon "1". The first layout-1 search entry is removed and the loop stops there,
        // so later entries are not visited. Example: [share, search, scan], all layout 1, becomes
        // [share(icon "1"), scan(unchanged)].
        List<NavListBean> navList = footBean.getTopNav().getNavList();

        if (navList != null) {
            Iterator<NavListBean> iterator = navList.iterator(); //避免 ConcurrentModificationException
            while (iterator.hasNext()) {
                NavListBean navListBean = iterator.next();
                if (navListBean.getLayout() == 1) {
                    if (TextUtils.equals(navListBean.getToolType(), AppTheme.ToolType.search.name())) {
                        iterator.remove();
                        break;
                    } else {
                        navListBean.setIcon("1");
                    }
                }
            }
        }

        // Writes the same list back, null included.
        footBean.getTopNav().setNavList(navList);

        titleBar.setData(appTheme, footIndex, this::onNavItemClick);
        titleBar.constrainLayout.setVisibility(View.VISIBLE);
        titleBar.rlyNavTopMiddle.setVisibility(View.VISIBLE);
        magicIndicator = titleBar.getMagicIndicatorNavTopMiddle();
        magicIndicator.setVisibility(View.VISIBLE);
        magicIndicator.setBackgroundResource(com.dravator.basic.main.R.drawable.qhd_shape_home_tab_white_bg);
        // The add-channel button is hidden when the market channel is open.
        if (AppThemeInstance.getInstance().isOpenMarketChannel(requireContext())) {
            titleBar.ivAddChannel.setVisibility(View.GONE);
        }
    }

    /**
     * Key in LiveOrderStore holding the formatted date of the last morning launch.
     */
    private final static String WAKEUP_LAST_LUNCH_DATE = "wakeup_last_launch_date";


    /**
     * Returns true only between 05:00 and 09:59 local time and only if the stored date differs
     * from today's. The date is saved only when returning true, so a launch at 04:30 writes
     * nothing and a launch at 06:00 the same day still returns true, while a second call at 07:00
     * returns false.
     */
    public boolean isFirstLaunchToday() {
        LiveOrderStore liveOrderStore = new LiveOrderStore();
        String lastLaunchDate = liveOrderStore.getString(WAKEUP_LAST_LUNCH_DATE, "");
        String currentDate = DateUtils2.formatDate(System.currentTimeMillis());

        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (currentHour >= 5 && currentHour < 10) {
            if (!currentDate.equals(lastLaunchDate)) {
                liveOrderStore.putString(WAKEUP_LAST_LUNCH_DATE, currentDate);
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Reads the stored page index and turns 1 into 0 when the market channel is open. It updates
     * the field as well as returning the value.
     */
    private int readSelectedFragmentType() {
        int initIndex = 0;
        selectedFragmentType = SpUtils.getInt(this.getContext(), "selectFragmentType", initIndex);
        if(selectedFragmentType == 1){
            if(AppThemeInstance.getInstance().isOpenMarketChannel(hostContext) ){
                selectedFragmentType = 0;
            }
        }
        return selectedFragmentType;
    }

    @Override
    public void onPresenterStarted() {
        super.onPresenterStarted();
        // Registers this class name with ScrollGate, then sets the install flag for the current
        // app version if it is not yet set.
        ScrollGate.INSTANCE.register(this.getClass().getName());
        if (!SpUtils.getBoolean(hostContext, "FIRST_INSTALL" + AppContextHolder.getAppVersion(hostContext))) {
            SpUtils.putBoolean(hostContext, "FIRST_INSTALL" + AppContextHolder.getAppVersion(hostContext), true);
        }
    }

    /**
     * Hides the real channelShow value from super.createFragments by setting it to -1, then
     * restores it. With footBean null, nothing is saved or restored.
     */
    @Override
    public void createFragments(int size) {
        int channelShow = 0;
        if (footBean != null) {
            channelShow = footBean.getChannelShow();
            footBean.setChannelShow(-1);
        }
        super.createFragments(size);
        if (footBean != null) footBean.setChannelShow(channelShow);
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
    }



    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
    }

    /**
     * Removing the BELOW rule lets the pager start at the top of its parent instead of under the
     * sibling it was placed below.
     */
    @Override
    public void setupViewPager() {
        super.setupViewPager();
        boolean autoReplace = false;
        if(AppConfig.isAutoReplace()){
            autoReplace = true;
        }
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        if(layoutParams instanceof RelativeLayout.LayoutParams){
            ((RelativeLayout.LayoutParams) layoutParams).removeRule(RelativeLayout.BELOW);
            viewPager.setLayoutParams(layoutParams);
        }

        ChannelListParams channelListParams = new ChannelListParams();
        // Channel code is "pzhsy" when auto-replace is on and "sy" otherwise, with cached results
        // allowed.
        channelListParams.setCode(autoReplace ? "pzhsy" : "sy");
        channelListParams.setUseCache(true);
        ChannelUtil.loadChannelList(hostContext, channelListParams, new ChannelUtil.ChannelListCallback(){
            @Override
            public void onChannelListLoaded(ChannelListResult response) {
                // If the first channel has type 1, its alias gets a "collapse_" prefix, so "news"
                // becomes "collapse_news". handleChannelResult is called even for a null or empty
                // response.
                if(response != null && response.getList() != null && !response.getList().isEmpty()){
                    ChannelBean channelBean = response.getList().get(0);
                    if(channelBean.getChannelType() == 1){
                        channelBean.setAlias("collapse_" + channelBean.getAlias());
                    }
                }
                handleChannelResult(response);
            }
        });

        // Runs alongside the channel request rather than after it.
        loadNewsList();
    }

    /**
     * Emissions are delayed 2 seconds, fetched on the io scheduler, delivered on the main thread
     * and bound to this view's lifecycle. Errors are ignored, and the bar is added only for a
     * successful, non-empty result.
     */
    private void loadNewsList() {
        String code = "qichuanghao";
        NewsApi.fetchChannelList(code)
                .delay(2L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(this))
                .subscribe(new io.reactivex.rxjava3.core.Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(NewsContentResult response) {
                        if (response != null && response.isSuccess()) {
                            newsList = response.getList();
                            if(newsList != null && !newsList.isEmpty()){
                                addWakeupView();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Re-reads the preference instead of using the event's contents. 0 selects page 0 and any
     * other value selects page 1, without the market-channel check that readSelectedFragmentType
     * applies.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void selectPage(SelectMainPageEvent event) {
        selectedFragmentType = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (selectedFragmentType == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Interception is enabled only when the caller asks for it and the current page's fragment is
     * a MainCollapseFragment. The pager must be a CpnViewPager.
     */
    public void setShouldInterceptTouchEvent(boolean shouldInterceptTouchEvent) {
        boolean isMainCollapseFragment = fragments.get(viewPager.getCurrentItem()) instanceof MainCollapseFragment;

        ((CpnViewPager)viewPager).setShouldInterceptTouchEvent(shouldInterceptTouchEvent && isMainCollapseFragment);
    }


    /**
     * Each tab is a ClipPagerTitleView with white text and the theme color as clip color, 17dp
     * side padding and a fixed 64dp width, wrapped in a badge view. Clicking a tab selects its
     * page.
     */
    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter createNavigatorAdapter() {
        return new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titles.get(index));
                clipPagerTitleView.setTextColor(Color.WHITE);
                clipPagerTitleView.setClipColor(AppThemeInstance.getInstance().getThemeColor());
                clipPagerTitleView.setPadding(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 17), 0, net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 17), 0);
                clipPagerTitleView.setOnClickListener(v -> onTitleClick(index, v));
                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);

                // The width is set after the title is placed in the badge wrapper, which gives the
                // title its layout params.
                ViewGroup.LayoutParams layoutParams = clipPagerTitleView.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(64);
                clipPagerTitleView.setLayoutParams(layoutParams);

                return badgePagerTitleView;
            }

            private void onTitleClick(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                // With a 34dp navigator and a 2dp inset, the line is 30dp tall with a 15dp radius,
                // offset 2dp on each axis. This draws a white pill behind the selected tab, where
                // the clip color shows the theme-colored text.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                float navigatorHeight = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 34);
                float lineHeight = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 2);
                linePagerIndicator.setLineHeight(navigatorHeight - 2 * lineHeight);
                linePagerIndicator.setRoundRadius((navigatorHeight - 2 * lineHeight) / 2);
                linePagerIndicator.setYOffset(lineHeight);
                linePagerIndicator.setXOffset(lineHeight);
                linePagerIndicator.setColors(Color.WHITE);
                return linePagerIndicator;
            }
        };
    }

    @Override
    public void setChannels(List<ChannelBean> channels) {
        // When the market channel is open, the "home_fuwu" and "home_ai" channels are taken out of
        // the caller's list itself, not a copy.
        boolean openMarketChannel =  AppThemeInstance.getInstance().isOpenMarketChannel(requireContext());
        if(openMarketChannel && channels != null){
            List<ChannelBean> toRemove = new ArrayList<>();
            for (ChannelBean channel: channels){
                if (channel.getAlias().equals("home_fuwu") || channel.getAlias().equals("home_ai")) {
                    toRemove.add(channel);
                }
            }
            // 在循环之外执行移除操作
            channels.removeAll(toRemove);
        }

        // After super builds the channels, the stored page index is applied and the navigator
        // refreshed. For a non-zero index, the navigator is also told about the selection so the
        // indicator moves to that tab.
        super.setChannels(channels);
        int index = readSelectedFragmentType();
        setPageIndex(index);
        getNavigatorAdapter().notifyDataSetChanged();
        if (index != 0) {
            if (magicIndicator.getNavigator() != null) {
                magicIndicator.getNavigator().onPageSelected(index);
            }
        }
    }

}
