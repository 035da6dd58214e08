/*
 * Live-channel screen with a cover carousel, a horizontal channel strip kept in step with it, an
 * inline player in the page on screen, and a two-column grid of featured programs or channels
 * below. A load or refresh requests the live list and the grid data through the presenter.
 * handleLiveListResult builds the carousel and strip and requests the program guide (EPG) for the
 * first channel. handleEPGResult fills epgList, and scheduleNextEpg shows the current program and
 * sets a Timer for the next program's start, which repeats the cycle. Changing page releases the
 * player and builds a new one 200 ms later. onPause and onResume use playbackPending to resume
 * playback that was interrupted.
 */
package app.rft;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.core.widget.media.FloatPlayerView;
import com.dravator.basic.core.widget.media.XYTVPlayer;
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveListLogic;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.rft.ChoiceListParams;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.params.rft.LiveListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.model.response.rtf.LiveListResult;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.presenter.rtf.RtfListPresenter;
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.databinding.FragmentRftAywBinding;
import com.dravator.basic.rft.fragment.RFTFragment;
import com.dravator.basic.rft.widget.CenterLayoutManger;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import app.rft.adapter.ChannelChoiceAdapter;
import app.rft.adapter.EerduosChannelAdapter;
import app.rft.adapter.RftChoiceChannelAdapter;

import app.analytics.AnalyticsManager;

import banner.BannerAdapter;

import app.behavior.BehaviorTracker;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import app.config.AppConfig;
import app.config.ChannelUtil;
import app.config.DateUtils2;

import app.data.CacheRepository;

import app.decoration.SpaceItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.floatwindow.FloatWindowManager;

import app.util2.DateTimeUtils;
import app.util2.PermissionHelper;
import app.util2.RouteNavigator;
import app.util2.ShareHelper;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;


import app.video.VideoPlayerManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util.AppContextHolder;
import app.util.ClickUtils;
import app.util.DisplayUtils;

@Route(path = "/rft/rftAYWFragment")
public class RtfAywFragment extends BaseRecyclerFragment<FragmentRftAywBinding>
        implements RtfListWrapper.View {
    /**
     * Set from the arguments bundle in initData and then by ARouter injection. Value 2 selects the
     * audio branch of setupPlayer and play notifications, value 1 allows the small-window button,
     * and the value goes into every routed bundle.
     */
    @Autowired
    public int type;
    @Autowired(name = "channel")
    public ChannelBean channel;
    /**
     * Created only in requestLiveList. requestEpg and loadChannelList use it without creating it,
     * so requestLiveList must run before them, as onLazyLoadResume and onRefresh ensure.
     */
    public RtfListWrapper.Presenter presenter;
    /**
     * Created on the first non-empty live list and reused afterwards. Its positions match the
     * carousel pages because both are filled from the same list, and startPlayerAt, showCurrentEpg
     * and handleEPGResult index it by page position.
     */
    public EerduosChannelAdapter channelAdapter;
    /**
     * Replaced each time scheduleNextEpg arms a new wait; cancelled and cleared in onDestroy.
     */
    public Timer epgTimer;
    /**
     * Built by startPlayerAt inside the container of a carousel page. It is released and set to
     * null when the page changes, and a null player makes showCurrentEpg start a new one.
     */
    public XYTVPlayer videoPlayer;
    /**
     * The RecyclerView inside the carousel's ViewPager2. It is used to find the page views that
     * host the player.
     */
    public RecyclerView carouselRecyclerView;
    /**
     * Channel of the page the player was last built for. It is used for the float window, the
     * player's live bean and the comparison in onPause.
     */
    public RTFLiveBean currentLiveBean;

    /**
     * Must be sorted by start time for scheduleNextEpg to work. handleEPGResult clears and refills
     * it, or replaces it with 24 hourly placeholder entries.
     */
    public List<EPGBean> epgList = new ArrayList<>();

    // 页面可见且播放器处于暂停状态时，不更新当前节目
    public TimerTask epgTimerTask = new TimerTask() {
        @Override
        public void run() {
            // TimerTask.run executes on the Timer's background thread, so the check and any view
            // updates are posted to the UI thread.
            activity.runOnUiThread(() -> {
                // Refreshes the program unless the page is resumed, visible and the player reports
                // CURRENT_STATE_PAUSE, so a paused visible player keeps its current program.
                if (!isResumed() || !isVisible() || !getUserVisibleHint() ||
                        videoPlayer == null || videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PAUSE) {
                    scheduleEpgRefresh();
                }
            });
        }
    };


    /**
     * Set in onPause when this channel was actively playing, inline or in the float window.
     * onResume consumes it to restart playback.
     */
    public boolean playbackPending;

    private void scheduleEpgRefresh() {
        scheduleNextEpg();
    }

    /**
     * Runs for every task that scheduleNextEpg creates. Re-running scheduleNextEpg shows the
     * program that is now current and sets the timer for the following one. When the check fails
     * (resumed, visible and paused), no new timer is set, so the cycle stops until another EPG
     * result arrives.
     */
    private void refreshEpgIfAllowed() {
        if (!isResumed() || !isVisible() || !getUserVisibleHint() ||
                videoPlayer == null || videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PAUSE) {
            scheduleEpgRefresh();
        }
    }

    public long lastExposureTime;

    /**
     * Includes this instance's hashCode, so onRefresh and onDestroy release the shared player only
     * when it is playing under this fragment's tag.
     */
    public String getVideoPlayerTag() {
        return getClass().getSimpleName() + hashCode();
    }

    /**
     * 停留时间监控
     */
    private void reportChannelExit() {
        // Paired with reportChannelEnter through onPause and onResume. Nothing is reported when no
        // channel was injected. The end event carries the start timestamp as a string.
        if (channel != null) {
            AnalyticsManager.getInstance().trackChannelStay(false, channel.getName());
            BehaviorTracker.getInstance().trackEnd(40003, 103, channel.getId(), String.valueOf(lastExposureTime));
        }
    }

    private void reportChannelEnter() {
        if (channel != null) {
            // The timestamp is taken before tracking starts so the matching exit report can send
            // it.
            lastExposureTime = System.currentTimeMillis();
            BehaviorTracker.getInstance().trackStart(40003, 0, channel.getId());
            AnalyticsManager.getInstance().trackChannelStay(true, channel.getName());
        }
    }

    /**
     * Repeated calls reuse the same presenter. The response arrives in handleLiveListResult, or in
     * handleError with this request's logic class name as the model.
     */
    private void requestLiveList() {
        if (presenter == null) {
            presenter = new RtfListPresenter(getContext(), this);
        }
        LiveListParams params = new LiveListParams();
        params.setType(type);
        presenter.requestLiveList(params);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // 6 dp gap between the grid cells.
        return new SpaceItemDecoration((int) DeviceUtils.dpToPx(context, 6.0F));
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(context, 2);
    }


    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // In the new UI, grid items are channels opened directly. Otherwise they are programs, and
        // onItemClick chooses its branch by the adapter's type.
        if (AppConfig.isNewUi()) {
            return new ChannelChoiceAdapter();
        }
        return new RftChoiceChannelAdapter(context);
    }

    @Override
    public void handleChoiceListResult(ChoiceListResult result) {
        finishRefreshLayout();
        emptyLoad.hide();
        List<ProgramBean> list = result.getList();
        if (list != null && list.size() > 0) {
            viewBinding.rlFeaturedPrograms.setVisibility(View.VISIBLE);
            if (isRefresh) {
                adapter.setList(list);
            } else {
                adapter.addData(list);
            }
        } else {
            if (isRefresh) {
                viewBinding.rlFeaturedPrograms.setVisibility(View.GONE);
                showEmptyState(getString(R.string.error_nodata));
            }
        }
    }

    @Override
    public void handleEPGResult(EPGResult result) {
        // The list is cleared before the status check. On a non-200 status it stays empty and
        // scheduleNextEpg is not called, so any timer already set keeps running.
        epgList.clear();
        refreshLayout.finishRefresh();
        if (result.status == 200) {
            epgList.addAll(result.getList());
            // The EPG is matched to the channel on the carousel's current page, not to the channel
            // it was requested for.
            ViewPager2 viewpager = viewBinding.carousel.findViewById(R.id.viewPager2_carousel);
            RTFLiveBean bean = null;
            if (viewpager != null) {
                int currindex = viewpager.getCurrentItem();
                bean = channelAdapter.getItem(currindex);
            }
            // If the guide is empty and the channel has recording on, 24 one-hour placeholder
            // entries are built on the response date. For example, i = 9 gives 09:00:00 to
            // 09:59:59. Each entry's id is its start in milliseconds, so ids differ per hour.
            if ((epgList == null || epgList.isEmpty()) && bean != null && bean.isOpenRecord()) {
                epgList = new ArrayList<>();
                String time = result.getDateTime();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateTimeUtils.parseDateOrDefault(time, "yyyy-MM-dd"));
                for (int i = 0; i < 24; i++) {
                    calendar.set(Calendar.HOUR_OF_DAY, i);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    long begin = calendar.getTimeInMillis();
                    EPGBean epgBean = new EPGBean();
                    epgBean.setId(String.valueOf(begin));
                    epgBean.setTitle(context.getString(R.string.highlight));
                    epgBean.setChannelId(bean.getId());
                    epgBean.setStartTime(begin);
                    epgBean.setIsBroadcastImg(bean.getIsBroadcastImg());
                    calendar.set(Calendar.MINUTE, 59);
                    calendar.set(Calendar.SECOND, 59);
                    epgBean.setEndTime(calendar.getTimeInMillis());
                    epgList.add(epgBean);
                }
            }
            // Shows the program airing now and sets the timer for the next start.
            scheduleNextEpg();
        }
    }

    @Override
    public void handleError(boolean fromServer, String model, int code, String msg) {
        refreshLayout.finishRefresh();
        showEmptyState(msg);
        if (RequestRTFLiveListLogic.class.getName().equalsIgnoreCase(model)) {
            if (videoPlayer != null) {
                videoPlayer.release();
            }
        }
    }

    @Override
    public void handleLiveListResult(LiveListResult result) {
        refreshLayout.finishRefresh();
        emptyLoad.hide();
        List<RTFLiveBean> list = result.getList();

        // Called even for a null or empty list, so the carousel is always reset to the latest
        // result.
        showCarousel(list);

        if (list != null && !list.isEmpty()) {

            viewBinding.rlChannelContainer.setVisibility(View.VISIBLE);
            // 展示频道列表
            if (channelAdapter == null) {
                channelAdapter = new EerduosChannelAdapter();
                channelAdapter.setOnItemClickListener((adapter, view, position) -> onChannelSelected(adapter, view, position));
                // Done only inside the first-creation branch, because attaching a snap helper to a
                // RecyclerView that already has a fling listener throws IllegalStateException.
                new androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(viewBinding.channelRecyclerview);
                viewBinding.channelRecyclerview.setLayoutManager(new CenterLayoutManger(context, LinearLayoutManager.HORIZONTAL, false));
                viewBinding.channelRecyclerview.setAdapter(channelAdapter);
            }
            channelAdapter.setList(list);
            // The first channel is always selected on load, and its guide is requested at once.
            channelAdapter.setSelectedId(list.get(0).getId());
            requestEpg(channelAdapter.getSelectedId());
        } else {
            if (channelAdapter != null) {
                channelAdapter.setList(null);
            }
            viewBinding.rlChannelContainer.setVisibility(View.GONE);
            showEmptyState(getString(R.string.error_nodata));
        }
    }

    /**
     * startPlayerAt runs 200 ms later on the RecyclerView's handler. If the page view is still not
     * laid out then, no player is created.
     */
    public final void schedulePlayerAt(RecyclerView recyclerView, int pos, EPGBean epgBean) {
        recyclerView.postDelayed(() -> startPlayerAt(recyclerView, pos, epgBean), 200L);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The bundle value is read first. ARouter injection then assigns the @Autowired fields,
        // which can change type again.
        type = getArguments().getInt("type");
        emptyLoad.showLoading();
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        viewBinding.tvCurrentProgramName.setOnClickListener(v -> skipToChannelDetail());
        viewBinding.tvProgramGuides.setOnClickListener(v -> skipToChannelDetail());
        if (AppConfig.isNewUi()) {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onDestroy() {
        if (type == 2 && videoPlayer != null) {
            videoPlayer.cancelPlayNotification();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (epgTimer != null) {
            epgTimer.cancel();
            epgTimer = null;
        }
        if (epgTimerTask != null) {
            epgTimerTask.cancel();
            epgTimerTask = null;
        }
        if (VideoPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.release();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        if (adapter instanceof ChannelChoiceAdapter) {
            RouteNavigator.openChannel(context, ((ChannelChoiceAdapter) adapter).getItem(position));
        } else {
            ProgramBean programListBean = (ProgramBean) adapter.getItem(position);
            if (1 == programListBean.getIsLiving()) {
                Bundle bundle = new Bundle();
                bundle.putString("channelId", programListBean.getChannelId());
                bundle.putString("roomId", programListBean.getRoomId());
                bundle.putInt("chatRoomType", programListBean.getChatRoomType());
                bundle.putInt("chatType", programListBean.getChatType());
                bundle.putInt("RTFType", type);
                RouteNavigator.openRouteWithBundle("/rft/RftLiveDetailActivity", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("channelId", programListBean.getChannelId());
                bundle.putString("programId", programListBean.getId());
                bundle.putString("programCover", programListBean.getCover());
                bundle.putInt("RTFType", type);
                bundle.putString("programName", programListBean.getProgramName());
                bundle.putString("share_url", programListBean.getShareUrl());
                bundle.putString("roomId", programListBean.getRoomId());
                bundle.putInt("chatRoomType", programListBean.getChatRoomType());
                bundle.putInt("chatType", programListBean.getChatType());
                RouteNavigator.openRouteWithBundle(AppConfig.getRouteForRtfType(type), bundle);
            }
            if (2 == this.type) {
                EventBus.getDefault().post(new AddCountEvent(programListBean.getId(), 27, 0));
            } else {
                EventBus.getDefault().post(new AddCountEvent(programListBean.getId(), 26, 0));
            }
        }
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // The live list is requested first because it creates the presenter that loadChannelList
        // uses in the old UI.
        requestLiveList();
        loadChannelList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Only the grid pages; pageNum is kept by the base class.
        loadChannelList();
    }

    @Override
    public void onPause() {
        super.onPause();
        reportChannelExit();
        if (videoPlayer != null) {
            // The paused state is excluded so a player the user already paused is not restarted on return.
            boolean isRtfPlaying = videoPlayer.isInPlayingState() && videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PAUSE;
            // Float-window playback counts only when the window is showing, the app's current live
            // bean has the same id as this page's channel, and the shared GSY manager is playing.
            boolean isFloatRtfPlaying = FloatWindowManager.isShowing() && currentLiveBean != null
                    && CoreApplication.instance().getRtfLiveBean() != null
                    && TextUtils.equals(currentLiveBean.getId(), CoreApplication.instance().
                    getRtfLiveBean().getId()) && com.shuyu.gsyvideoplayer.GSYVideoManager.instance().isPlaying();
            if (isRtfPlaying || isFloatRtfPlaying) {
                playbackPending = true;
            }
            // The inline player is paused whether or not resumption was recorded.
            videoPlayer.onVideoPause();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        VideoPlayerManager videoPlayerManager = VideoPlayerManager.getInstance();
        // The shared player is released only if it is playing under this fragment's tag, then both
        // lists reload.
        if (videoPlayerManager.isPlaying() &&
                videoPlayerManager.getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.release();
        }
        requestLiveList();
        loadChannelList();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportChannelEnter();
        if (videoPlayer != null && playbackPending) {
            // While the float window is showing and type is not 2, the flag stays set, so a later
            // resume can still restart playback. For type 2 the restart happens anyway and the
            // cover image is shown.
            if (!FloatWindowManager.isShowing() || type == 2) {
                playbackPending = false;
                // A player already playing is not clicked again.
                if (videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {
                    videoPlayer.setPlayTag(getVideoPlayerTag());
                    videoPlayer.getStartButton().performClick();
                }
            }
            if (type == 2) {
                videoPlayer.getmCoverImage().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 选中频道
     */
    public final void onChannelSelected(BaseQuickAdapter adapter, View view, int position) {
        ViewPager2 viewPager2 = viewBinding.carousel.findViewById(R.id.viewPager2_carousel);
        if (viewPager2 != null) {
            viewPager2.setCurrentItem(position);
        }
    }

    /**
     * 展示banner
     */
    public final void showCarousel(List<RTFLiveBean> list) {
        viewBinding.carousel.setVisibility(View.VISIBLE);
        // 8 dp page margin in the compact layout, 16 dp otherwise.
        viewBinding.carousel.setMarginToParent(AppConfig.isCompactLayout() ? 8.0F : 16.0F);
        viewBinding.carousel.setPages(new BannerAdapter<RTFLiveBean>() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_rtf_cover;
            }

            @Override
            public void bind(View view, RTFLiveBean rtfLiveBean) {
                ImageView imageView = view.findViewById(R.id.iv_img);
                ImageView viewShare = view.findViewById(R.id.iv_share);
                // The 16:9 default image shows until the cover loads or if it fails.
                ImageLoader.with(context).placeholder(R.drawable.vc_default_image_16_9).load(rtfLiveBean.getCoverImg()).into(imageView);
                viewShare.setOnClickListener(v -> {
                    shareBean(rtfLiveBean, v);
                });
            }

            private void shareBean(RTFLiveBean rtfLiveBean, View v) {
                ShareInfo shareInfo = ShareInfo.getShareInfo(rtfLiveBean);
                ShareHelper.getInstance().showShareDialog(RtfAywFragment.this.getActivity(), shareInfo, false, true);
            }
        }, list);
        ViewPager2 carouselPager = viewBinding.carousel.findViewById(R.id.viewPager2_carousel);
        if (carouselPager != null) {
            // ViewPager2's first child is its internal RecyclerView, and startPlayerAt needs it to
            // find page views by position.
            View childAt = carouselPager.getChildAt(0);
            if (childAt instanceof RecyclerView) {
                carouselRecyclerView = (RecyclerView) childAt;
            }
        }
        viewBinding.carousel.setOnPageChangeListener(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 滚动到currindex的位置
                viewBinding.channelRecyclerview.postDelayed(() -> {
                    scrollChannelTo(position);
                }, 500L);
                // list is the one passed to this showCarousel call, so position indexes the same
                // data as the carousel pages. The new selection is saved to the cache.
                channelAdapter.setSelectedId(list.get(position).getId());
                new CacheRepository(context).saveLastRtfChannelId(channelAdapter.getSelectedId());
                viewBinding.tvCurrentProgramName.setText(list.get(position).getChannelName());
                if (carouselRecyclerView != null) {
                    int count = carouselRecyclerView.getChildCount();
                    // The old player is released and every attached page's container is emptied,
                    // so no stale player view stays in a neighbouring page. The shared media
                    // player is then released and its listener told playback completed.
                    if (videoPlayer != null) {
                        videoPlayer.release();
                        videoPlayer = null;
                    }
                    for (int i = 0; i < count; i++) {
                        View view = carouselRecyclerView.getChildAt(i);
                        if (view != null) {
                            ViewGroup frameLayout = view.findViewById(R.id.video_player_container);
                            frameLayout.removeAllViews();
                        }
                    }
                    VideoPlayerManager.getInstance().releaseMediaPlayer();
                    if (VideoPlayerManager.getInstance().listener() != null) {
                        VideoPlayerManager.getInstance().listener().onCompletion();
                    }

                    // A new player is built only for channels with a stream URL. With a null EPG
                    // entry, startPlayerAt plays the live URL through setupPlayer.
                    if (!TextUtils.isEmpty(list.get(position).getUrl())) {
                        schedulePlayerAt(carouselRecyclerView, position,
                                null);//重新播放
                    }
                    // videoPlayer is now null. If this guide result arrives within the 200 ms
                    // delay, showCurrentEpg schedules a second start with the program entry, and
                    // that call releases the player the first one created.
                    requestEpg(channelAdapter.getSelectedId());
                }
            }

            private void scrollChannelTo(int position) {
                viewBinding.channelRecyclerview.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void onFullscreenClick(View view) {
        // Completion callbacks on the player take it back out of this fullscreen window before
        // releasing.
        videoPlayer.startWindowFullscreen(context, false, true);
    }

    public final void onFloatClick(View v) {//悬浮窗
        // Requires overlay permission. The inline playback is released, the channel is stored in
        // the app instance, and a float player is built for the same stream, id and title at the
        // position read from the player's manager.
        boolean permission = PermissionHelper.checkFloatWindowPermission(videoPlayer.getContext());
        if (permission) {
            VideoPlayerManager.release();//释放播放器
            CoreApplication.instance().setRtfLiveBean(currentLiveBean);
            // float window
            FloatPlayerView videoPlayerView = new FloatPlayerView(AppContextHolder.getContext());
            videoPlayerView.setUpPlayer(currentLiveBean.getUrl(), currentLiveBean
                    .getId(), 1001, currentLiveBean.getTitle(), videoPlayer.getGSYVideoManager().getCurrentPosition(), true);
            FloatWindowManager.init(AppContextHolder.getContext())
                    .setView(videoPlayerView)
                    .setWidth(DisplayUtils.dpToPx(224.0F))//播放器宽度--小窗口大小
                    .setHeight(DisplayUtils.dpToPx(126.0F))//播放器高度--小窗口大小
                    .setX(DisplayUtils.getScreenWidth(AppContextHolder.getContext()) - DisplayUtils.dpToPx(224.0F))//初始位置
                    .setY(DisplayUtils.getScreenHeight(AppContextHolder.getContext()) - DisplayUtils.dpToPx(226.0F))//初始位置
                    .setVisibleMode(2)//悬浮窗可见性状态
                    .setCloseOnBack(false)//点击返回键时小窗口模式的效果
                    .build();
            // The built window is shown; its lifecycle is handled by FloatWindowManager.
            FloatWindowManager.getInstance().show();
        }
    }

    public final void requestEpg(String channelId) {
        EPGParams params = new EPGParams();
        params.setChannelId(channelId);
        // Always asks for today's guide by the device clock, formatted yyyy-MM-dd. The presenter
        // must already exist.
        params.setDateTime(DateTimeUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd"));
        presenter.requestEPG(params);
    }

    public final void startPlayerAt(RecyclerView recyclerView, int pos, EPGBean epgBean) {
        // The cast holds because ViewPager2's inner RecyclerView uses a LinearLayoutManager. The
        // method returns without action when the fragment has no context or the page isn't laid
        // out.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (context == null || linearLayoutManager == null) {
            return;
        }
        View view = linearLayoutManager.findViewByPosition(pos);
        if (view != null) {
            ViewGroup frameLayout = view.findViewById(R.id.video_player_container);
            if (videoPlayer != null) {
                videoPlayer.release();
            }
            // A fresh player is built each time after the previous one is released, so only one
            // inline player exists.
            videoPlayer = new XYTVPlayer(context);
            videoPlayer.setNotify(type == 2);
            // On the null-entry path, setupPlayer installs its own equivalent completion callback
            // over this one.
            videoPlayer.setVideoAllCallBack(new FullscreenCompleteCallback(this));
            videoPlayer.getFullscreenButton().setOnClickListener(v -> onFullscreenClick(v));
            videoPlayer.setAutoFullWithSize(true);
            videoPlayer.setShowPauseCover(true);
            videoPlayer.setReleaseWhenLossAudio(true);
            videoPlayer.setShowFullAnimation(false);
            videoPlayer.setIsTouchWiget(false);
            videoPlayer.setThumbPlay(true);
            videoPlayer.getBackButton().setVisibility(View.INVISIBLE);
            frameLayout.addView(videoPlayer);

            // Relies on the strip adapter and carousel sharing positions.
            currentLiveBean = channelAdapter.getItem(pos);

            videoPlayer.setShowSmall(AppConfig.isSmallWindowEnabled() && type == 1);
            videoPlayer.getmIvShowSmall().setOnClickListener(v -> onFloatClick(v));

            if (epgBean == null) {
                setupPlayer(videoPlayer, currentLiveBean.getIsBroadcastImg(),
                        currentLiveBean.getCoverImg(), currentLiveBean.getUrl());
            } else {
                // With a program entry, RftPlaySourceHelper chooses the source for that program
                // instead of the plain live URL.
                RftPlaySourceHelper.INSTANCE.resetPlaySource(type, true, videoPlayer, currentLiveBean, epgBean, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void refreshEvent(RefreshEvent refreshEvent) {
        // Acts only when this fragment is visible to the user and, when nested, its parent is too.
        // It then scrolls the grid to the top and starts an auto-refresh after 100 ms.
        if (isVisible() && getUserVisibleHint()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment.getUserVisibleHint()) {
                recyclerView.scrollToPosition(0);
                refreshLayout.autoRefresh(100);
            } else if (parentFragment == null) {
                recyclerView.scrollToPosition(0);
                refreshLayout.autoRefresh(100);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // When the player manager reports it handled back, the fragment consumes the event.
        if (VideoPlayerManager.handleBackPressed(context)) {
            return true;
        }
        return super.onBackPressed();
    }

    public final void scheduleNextEpg() {
        // Scans in start-time order. currIndex is the first entry containing now, and preIndex is
        // the entry after it, or the first future entry if none contains now. Example: with
        // 08:00–08:59:59 and 09:00–09:59:59 at 08:30, currIndex is 0 and preIndex is 1, so the
        // timer fires in 30 minutes. If now falls in a gap before a 10:00 entry, nothing is shown
        // and the timer targets 10:00.
        int currIndex = -1;
        int preIndex = -1;
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < epgList.size(); i++) {
            if (epgList.get(i).getStartTime() <= currentTimeMillis &&
                    epgList.get(i).getEndTime() >= currentTimeMillis) {
                currIndex = i;
                preIndex = i + 1;
                break;
            } else if (epgList.get(i).getStartTime() > currentTimeMillis) {
                preIndex = i;
                break;
            }
        }
        if (currIndex > -1) {
            showCurrentEpg(epgList.get(currIndex));
        }
        // 设置timer
        if (preIndex >= epgList.size() || preIndex < 0) {
            return;
        }
        if (epgList.get(preIndex) == null) {
            return;
        }
        long timeInterval = epgList.get(preIndex).getStartTime() - currentTimeMillis;
        if (timeInterval > 0) {
            // The old timer and task are cancelled before replacement, so only one wait is
            // pending.
            if (epgTimer != null) {
                epgTimer.cancel();
                epgTimerTask.cancel();
            }
            epgTimer = new Timer();
            epgTimerTask = new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(() -> refreshEpgIfAllowed());
                }
            };
            epgTimer.schedule(epgTimerTask, timeInterval);
        } else {
            // The next start is already past, which happens when it overlaps the current entry.
            // The search moves forward to the first start still in the future. If none remains, no
            // timer is set.
            int nextCount = preIndex + 1;
            while (nextCount < epgList.size() && epgList.get(nextCount).getStartTime() - currentTimeMillis <= 0) {
                nextCount++;
            }
            if (nextCount < epgList.size()) {
                if (epgTimer != null) {
                    epgTimer.cancel();
                }
                epgTimer = new Timer();
                epgTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(() -> refreshEpgIfAllowed());
                    }
                };
                epgTimer.schedule(epgTimerTask, epgList.get(nextCount).getStartTime() - currentTimeMillis);
            }
        }
    }

    /**
     * Applies the program to the channel on the current carousel page. An existing player that
     * isn't playing causes an early return, with no source change and no label update. A missing
     * player is rebuilt with this entry after 200 ms.
     */
    public void showCurrentEpg(EPGBean epgBean) {
        if (channelAdapter != null) {
            ViewPager2 viewpager = viewBinding.carousel.findViewById(R.id.viewPager2_carousel);
            if (viewpager != null) {
                int currindex = viewpager.getCurrentItem();
                RTFLiveBean rtfLiveBean = channelAdapter.getItem(currindex);
                if (videoPlayer != null) {
                    if (!videoPlayer.isInPlayingState()) {
                        return;
                    }
                    RftPlaySourceHelper.INSTANCE.resetPlaySource(type, true, videoPlayer, rtfLiveBean, epgBean, false);
                } else {
                    schedulePlayerAt(carouselRecyclerView, currindex, epgBean);//重新播放
                }
                if (epgBean.isShield() || rtfLiveBean.isOpenRecord()) {
                    viewBinding.tvCurrentProgramName.setText(epgBean.getTitle());
                } else {
                    viewBinding.tvCurrentProgramName.setText(epgBean.getTitle());
                }
            }
        }
    }

    public final void setupPlayer(XYTVPlayer videoPlayer, int isBroadcastImg, String coverImg, String url) {
        // For type 2, audio mode is on only when isBroadcastImg is 0, and the audio cover is used.
        // Other types always get video mode and a normal cover.
        if (type == 2) {
            videoPlayer.setAudio(isBroadcastImg == 0);
            videoPlayer.loadAudioCover(coverImg, R.drawable.vc_default_image_16_9);
        } else {
            videoPlayer.setAudio(false);
            videoPlayer.loadCoverImage(coverImg, R.drawable.vc_default_image_16_9);
        }
        videoPlayer.setLive(true);
        videoPlayer.setLiveBean(currentLiveBean);
        videoPlayer.setShowSmall(AppConfig.isSmallWindowEnabled() && type == 1);
        videoPlayer.applyLiveStyle();
        videoPlayer.setPlayButtonPosition(1);
        // Lazy setup only stores the URL. Loading starts when the start button is clicked.
        videoPlayer.setUpLazy(url, false, null, null, "");
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);//显示title
        videoPlayer.updateTitle();
        // On completion the player leaves fullscreen first, then releases the shared player.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                if (videoPlayer.isIfCurrentIsFullscreen()) {//点击播放后 跳转为全屏播放 回退事件
                    videoPlayer.onBackFullscreen();
                }
                VideoPlayerManager.release();
            }
        });
        videoPlayer.getFullscreenButton().setOnClickListener(v -> onPlayerFullscreenClick(videoPlayer, v));
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setThumbPlay(true);
        // Starts automatically only when the fragment is resumed and user-visible. Otherwise it
        // waits on its cover for a tap, or for onResume when playbackPending is set.
        if (isResumed() && getUserVisibleHint()) {
            videoPlayer.getStartButton().performClick();
        }
    }

    public final void onPlayerFullscreenClick(XYTVPlayer videoPlayer, View v) {
        videoPlayer.startWindowFullscreen(context, false, true);
    }

    /**
     * 加载频道数据
     */
    public final void loadChannelList() {
        // In the new UI, each call replaces the whole grid with the channel list, which matches
        // load-more being off there. The old UI asks the presenter for a page of 20 programs for
        // this type, answered in handleChoiceListResult.
        if (AppConfig.isNewUi()) {
            ChannelListParams params = new ChannelListParams();
            params.setCode("DianShiJingPin");
            ChannelUtil.loadChannelList(context, params, new ChannelUtil.ChannelListCallback() {
                @Override
                public void onChannelListLoaded(ChannelListResult result) {
                    adapter.setList(result.getList());
                }
            });
        } else {
            ChoiceListParams params = new ChoiceListParams();
            params.setPageNum(pageNum);
            params.setPageSize(20);
            params.setType(type);
            presenter.requestVodNoCategoryList(params);
        }
    }

    /**
     * 跳转详情
     */
    public final void skipToChannelDetail() {
        // Fast repeat clicks are ignored. Nothing happens when no channel is selected or the
        // selected id is no longer in the strip's data.
        if (ClickUtils.isFastClick()) {
            return;
        }
        String selectedId = channelAdapter.getSelectedId();
        if (!TextUtils.isEmpty(selectedId)) {
            for (RTFLiveBean rtfLiveBean : channelAdapter.getData()) {
                if (TextUtils.equals(rtfLiveBean.getId(), selectedId)) {
                    RFTFragment.skipChannelDetail(rtfLiveBean, type);
                    return;
                }
            }
        }
    }

    @Override
    public void setPresenter(RtfListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 展示空布局
     */
    public final void showEmptyState(String msg) {
        // Shown only when both the grid and the channel strip are empty, so a failure in one list
        // doesn't cover content already in the other.
        if ((adapter == null || adapter.getItemCount() <= 0) &&
                (channelAdapter == null || channelAdapter.getItemCount() <= 0)) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, msg);
        }
    }
}
