/*
 * Shows a horizontal list of broadcast channels with a player and a tabbed pager for the selected
 * channel. Refresh and lazy resume call loadLiveList, which asks the presenter for the list;
 * handleLiveListResult then fills the adapter and hands one channel to selectChannel.
 * selectChannel is the single path for every channel change, whether it comes from the list, the
 * picker dialog or the player's own listener. It updates the adapter's selection and the pager,
 * rebuilds the player and logs a page view. Lifecycle callbacks record time spent on the channel,
 * and pause or resume playback around the app going to the background.
 */
package app.rft;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util.ClickUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.core.widget.media.XYRadioPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveListLogic;
import com.dravator.basic.dao.model.events.ChangeProgramEvent;
import com.dravator.basic.dao.model.events.RftStartTimeEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.rft.LiveListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.dao.model.response.rtf.LiveListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.presenter.rtf.RtfListPresenter;
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.databinding.FragmentRftListenerRadioBinding;
import com.dravator.module_uar.bean.param.PageInfoBean;
import com.dravator.xinhuasdk.base.AppStateTracker;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;

import org.greenrobot.eventbus.ThreadMode;

import app.util2.PageStatsHelper;
import app.util2.ShareHelper;
import app.util2.StatusBarUtils;

import app.rft.adapter.ChannelPagerAdapter;
import app.rft.adapter.RadioChannelAdapter;

import app.analytics.AnalyticsManager;

import app.behavior.BehaviorTracker;

import app.video.VideoPlayerManager;

import app.floatwindow.FloatWindowManager;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


/**
 * Reachable through its router path; the router can fill the autowired fields type and channel.
 */
@Route(path = "/rft/rftListenerRadioFragment")
public class RftListenerRadioFragment extends BaseRecyclerFragment<FragmentRftListenerRadioBinding> implements RtfListWrapper.View {

    /**
     * Created lazily in loadLiveList unless setPresenter supplied one first; onDestroy destroys it
     * and sets it to null.
     */
    public RtfListWrapper.Presenter presenter;

    public ChannelPagerAdapter pagerAdapter;
    /**
     * Read by pausePlayerForBackground to tell whether the app, not just this fragment, went to
     * the background.
     */
    public AppStateTracker connectionHelper;
    /**
     * Set only when a background pause interrupted active playback; onResume clears it once it
     * resumes the player.
     */
    public boolean resumePlayback;
    /**
     * Taken from the layout in initWidget, so methods that use it assume initWidget has already
     * run.
     */
    public XYRadioPlayer radioPlayer;
    /**
     * Set on each enter and passed as the start of the stay when the leave is recorded.
     */
    public long startTime;

    /**
     * Selects the list fetched by loadLiveList; a value of 2 also switches the page-type codes and
     * cover handling.
     */
    @Autowired
    public int type;

    /**
     * The channel to preselect when the list arrives, matched by id.
     */
    @Autowired(name = "channel")
    public ChannelBean channel;

    private void shareChannel(View view) {
        // Shares whichever channel the adapter currently marks as selected.
        RTFLiveBean bean = ((RadioChannelAdapter) adapter).getSelectedBean();
        ShareInfo shareInfo = ShareInfo.getShareInfo(bean);
        ShareHelper.getInstance().showShareDialog(getActivity(), shareInfo, false, true);
    }

    private void showEmptyState(String message) {
        // Keeps any list already shown, so a failed refresh does not wipe visible channels.
        if (adapter == null || adapter.getItemCount() <= 0) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, message);
        }
    }

    private void reportChannelLeave() {
        if (channel != null) {
            // Passes the enter time saved by reportChannelEnter, so onResume must have run before
            // this for the stay to be measured.
            BehaviorTracker.getInstance().recordBehaviorSince(40003, 103, channel.getId(), String.valueOf(startTime));
            AnalyticsManager.getInstance().trackChannelStay(false, channel.getName());
        }
    }

    private void reportChannelEnter() {
        if (channel != null) {
            startTime = System.currentTimeMillis();
            BehaviorTracker.getInstance().recordBehavior(40003, 0, channel.getId());
            AnalyticsManager.getInstance().trackChannelStay(true, channel.getName());
        }
    }

    /**
     * Builds the request params from type on every call, so refreshes always re-query the same
     * list.
     */
    public final void loadLiveList() {
        if (presenter == null) {
            presenter = new RtfListPresenter(getContext(), this);
        }
        LiveListParams params = new LiveListParams();
        params.setType(type);
        presenter.requestLiveList(params);
    }

    @Override
    public void handleError(boolean isRefresh, String requestTag, int pageIndex, String msg) {
        // The refresh spinner is stopped on failure too, otherwise pull-to-refresh would stay
        // stuck.
        refreshLayout.finishRefresh();
        showEmptyState(getString(R.string.error_nodata));
        // The player is released only when the failed request was the live-list request, compared
        // by class name ignoring case; errors from other request tags leave playback alone.
        if (RequestRTFLiveListLogic.class.getName().equalsIgnoreCase(requestTag) && null != radioPlayer) {
            radioPlayer.release();
        }
    }

    @Override
    public void handleLiveListResult(LiveListResult liveListResult) {
        refreshLayout.finishRefresh();
        // Hides the loading view first; showEmptyState at the end brings back an empty view only
        // if the adapter ended up with no items.
        emptyLoad.hide();

        final List<RTFLiveBean> list = liveListResult.getList();
        if (null != list && !list.isEmpty()) {
            adapter.setList(list);
            // Falls back to the first channel; the loop does not break, so if several ids match,
            // the last match wins.
            int selectIndex = 0;
            RTFLiveBean liveBean = list.get(selectIndex);
            if (channel != null) {
                String id = channel.getId();
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i).getId(), id)) {
                        liveBean = list.get(i);
                        selectIndex = i;
                    }
                }
            }
            selectChannel(liveBean);
            // Scrolls one item before the selection so the one to its left stays visible. For
            // example, index 3 scrolls to 2, while index 0 stays 0.
            recyclerView.scrollToPosition(selectIndex > 0 ? --selectIndex : selectIndex);
        } else {
            // An empty or null result clears the list, and showEmptyState below then shows the
            // no-live-data message.
            adapter.setList(null);
        }
        showEmptyState(getString(R.string.error_no_live_data));
    }

    @Override
    public void handleChoiceListResult(ChoiceListResult choiceListResult) {

    }

    @Override
    public void initBundle(Bundle arguments) {
        super.initBundle(arguments);
        if (arguments != null) {
            // Reads the channel from the arguments early; initData later lets the router inject
            // again over these values.
            channel = arguments.getParcelable("channel");
        }
    }

    @Override
    public void initData(Bundle saveInstanceState) {
        super.initData(saveInstanceState);
        // Reads type straight from the arguments, which must not be null here, before router
        // injection runs.
        type = getArguments().getInt("type");
        emptyLoad.showLoading();
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Stops any other video that is still playing before this screen's player is set up.
        VideoPlayerManager.releaseAllVideos();

        int color = AppThemeInstance.getInstance().getThemeColor();

        pagerAdapter = new ChannelPagerAdapter(this);
        // Turns off state saving for the pager, so its pages are rebuilt from the adapter instead
        // of restored.
        viewBinding.viewPager.setSaveEnabled(false);
        viewBinding.viewPager.setAdapter(pagerAdapter);
        viewBinding.viewPager.setOffscreenPageLimit(3);
        viewBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Posts the start-time event whenever the third page (index 2) becomes selected.
                if (position == 2) {
                    RftStartTimeEvent event = new RftStartTimeEvent(true);
                    EventBus.getDefault().post(event);
                }
            }
        });
        viewBinding.tlTabs.setTabTextColors(ContextCompat.getColor(context, R.color.black), color);
        viewBinding.tlTabs.setSelectedTabIndicatorColor(color);
        // In the simplified configurations the tabs are hidden, yet still attached to the pager
        // with the alternate title array so that page and tab stay in step.
        if (AppConfig.isSimplifiedRadio() || AppConfig.isSimplifiedChannel()) {
            viewBinding.tlTabs.setVisibility(View.GONE);
            new TabLayoutMediator(viewBinding.tlTabs,
                    viewBinding.viewPager, ((tab, position) -> configureAlternateTabTitle(tab, position))).attach();
        } else {
            viewBinding.tlTabs.setVisibility(View.VISIBLE);
            new TabLayoutMediator(viewBinding.tlTabs,
                    viewBinding.viewPager, ((tab, position) -> configureTabTitle(tab, position))).attach();
        }
        viewBinding.ivAllChannel.setOnClickListener(new View.OnClickListener() {

            // A channel with link type 1 opens its other URL in the web page route instead of
            // playing. Any other channel is scrolled to and selected.
            public final void handleChannelPicked(RTFLiveBean bean) {
                if (bean.getLinkType() == 1) {
                    ARouter.getInstance().build("/main/url")
                            .withParcelable("web_bean", new WebBean(4, bean.getTitle(), bean.getOtherUrl()))
                            .withBoolean("getHtmlTitle", true)
                            .navigation();
                } else {
                    recyclerView.scrollToPosition(adapter.getItemPosition(bean));
                    selectChannel(bean);
                }
            }

            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick())
                    return;
                // The dialog is placed using the container's screen y minus the status bar height,
                // so its top lines up with the channel row within the window.
                int[] location = new int[2];
                viewBinding.llChannelContainer.getLocationOnScreen(location);
                ChannelPickerDialog dialog = ChannelPickerDialog.newInstance(location[1] - StatusBarUtils.getStatusBarHeight(context),
                        ((RadioChannelAdapter) adapter).getSelectedBean(),
                        (ArrayList<RTFLiveBean>) adapter.getData());
                dialog.setListener(bean -> handleChannelPicked(bean));
                dialog.show(getChildFragmentManager(), getClass().getSimpleName());
            }
        });

        viewBinding.ivShare.setOnClickListener(view -> {
            shareChannel(view);
        });

        radioPlayer = viewBinding.audioPlayer;
        // The player reports channel switches by list position; onChannelSelected bounds-checks
        // that position before selecting.
        radioPlayer.setRadioPlayListener(position -> onChannelSelected(position));
    }

    public final void configureAlternateTabTitle(TabLayout.Tab tab, int position) {
        // The title is indexed by tab position, so the array needs at least one entry per pager
        // page.
        tab.setText(context.getResources().getStringArray(R.array.ayw_rtf_radio_channels)[position]);
    }

    public final void configureTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(context.getResources().getStringArray(R.array.rtf_radio_channels)[position]);
    }

    public final void onChannelSelected(int position) {
        List<RTFLiveBean> liveBeanList = adapter.getData();
        // Positions outside the current list, or an empty list, are ignored.
        if (null != liveBeanList && !liveBeanList.isEmpty() && position >= 0 && position < liveBeanList.size()) {
            RTFLiveBean liveBean = liveBeanList.get(position);
            selectChannel(liveBean);
        }
    }

    public final void startFullscreen(View view) {
        radioPlayer.startWindowFullscreen(context, false, true);
    }

    /**
     * Forwards touches on the thumbnail to the player surface, and returns true so the thumbnail
     * itself consumes them.
     */
    public final boolean dispatchPlayerTouch(View v, MotionEvent event) {
        radioPlayer.getSurface_container().dispatchTouchEvent(event);
        return true;
    }

    /**
     * Rebuilds the shared player for the given channel each time it is called. The player's
     * settings and listeners are applied again before playback starts.
     */
    public final void setupPlayer(RTFLiveBean liveBean) {
        String url = liveBean.getUrl();
        // A broadcast-image flag of 0 puts the player into audio mode.
        radioPlayer.setAudio(liveBean.getIsBroadcastImg() == 0);
        radioPlayer.applyAudioMode();
        radioPlayer.setUpLazy(url, false, null, null, liveBean.getChannelName());
        radioPlayer.loadCoverImage(liveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
        radioPlayer.setLive(true);
        radioPlayer.setLiveBean(liveBean);
        radioPlayer.setThumbPlay(true);
        radioPlayer.getThumbImageViewLayout().setOnTouchListener((v, event) -> dispatchPlayerTouch(v, event));
        radioPlayer.getThumbImageViewLayout().setOnClickListener(v -> onThumbnailClick(v));
        radioPlayer.setShowSmall(false);
        radioPlayer.applySmallMode();
        radioPlayer.setPlayButtonPosition(1);
        radioPlayer.getBackButton().setVisibility(View.INVISIBLE);
        radioPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        radioPlayer.refreshTitleView();

        radioPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                if (radioPlayer.isIfCurrentIsFullscreen()) {
                    radioPlayer.onBackFullscreen();
                }
                VideoPlayerManager.onPlayComplete();
            }
        });
        radioPlayer.getFullscreenButton().setOnClickListener(view -> startFullscreen(view));
        radioPlayer.setAutoFullWithSize(true);
        radioPlayer.setShowPauseCover(true);
        radioPlayer.setReleaseWhenLossAudio(false);
        radioPlayer.setShowFullAnimation(false);
        radioPlayer.setIsTouchWiget(true);
        // start playback right away
        radioPlayer.getStartButton().performClick();
        // An empty URL still runs the start click above, and then releases the player straight
        // away, so nothing keeps playing.
        if (TextUtils.isEmpty(url)) {
            radioPlayer.release();
        }
    }

    /**
     * Order matters: the pager is given the bean before notifyDataSetChanged so that its pages
     * rebind to the new channel. The page view is logged last, as a channel view with no program.
     */
    public void selectChannel(RTFLiveBean liveBean) {
        ((RadioChannelAdapter) adapter).setSelectedBean(liveBean);
        pagerAdapter.setLiveBean(liveBean);
        pagerAdapter.notifyDataSetChanged();
        setupPlayer(liveBean);
        reportPageInfo(false, liveBean, null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Uses the adapter passed in, not the field. Clicking the channel that is already selected
        // does nothing.
        RTFLiveBean liveBean = (RTFLiveBean) adapter.getItem(position);
        if (!TextUtils.equals(liveBean.getId(), ((RadioChannelAdapter) adapter).getSelectedBean().getId())) {
            if (liveBean.getLinkType() == 1) {
                ARouter.getInstance().build("/main/url")
                        .withParcelable("web_bean", new WebBean(4, liveBean.getTitle(), liveBean.getOtherUrl()))
                        .withBoolean("getHtmlTitle", true)
                        .navigation();
            } else {
                selectChannel(liveBean);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Leaving fullscreen playback takes priority; the back press only reaches the base class
        // when no window was in fullscreen.
        if (VideoPlayerManager.backFromWindowFull(context)) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionHelper = AppStateTracker.getInstance(BaseApplication.instance());
    }

    @Override
    public void onDestroy() {
        // The player is released before the base teardown. The presenter is destroyed after it, so
        // no late result reaches a dead view.
        if (null != radioPlayer) {
            radioPlayer.release();
        }
        super.onDestroy();
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Runs on the main thread, and acts only if the program belongs to the channel currently
     * selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeProgramEvent event) {
        EPGBean epgBean = event.getEpgBean();
        RTFLiveBean liveBean = ((RadioChannelAdapter) adapter).getSelectedBean();
        if (liveBean != null && TextUtils.equals(liveBean.getId(), event.getBelongToChannelId())) {
            boolean isLive = event.isLive();
            // Swaps the player source to the chosen program, live or replay, then logs a program
            // page view.
            RftPlaySourceHelper.INSTANCE.resetPlaySource(type, isLive, radioPlayer, liveBean, epgBean, true);
            reportPageInfo(true, liveBean, epgBean);
        }
    }

    public final void reportPageInfo(boolean isPrograms, RTFLiveBean liveBean, EPGBean epgBean) {
        PageInfoBean pageInfoBean = new PageInfoBean();
        // Fills the bean from the program or from the channel. If the matching argument is null,
        // an empty bean is still sent to the stats helper.
        if (isPrograms) {
            if (epgBean != null) {
                pageInfoBean.setContentId(epgBean.getId());
                pageInfoBean.setTitle(epgBean.getTitle());
                pageInfoBean.setUrl(epgBean.getPlayBackUrl());
                pageInfoBean.setCreateTime(epgBean.getCreatetime());
                // Type 2 chooses the first code in each pair.
                pageInfoBean.setPageType(type == 2 ? 27 : 26);
            }
        } else {
            if (liveBean != null) {
                pageInfoBean.setContentId(liveBean.getId());
                pageInfoBean.setTitle(liveBean.getChannelName());
                pageInfoBean.setUrl(liveBean.getUrl());
                pageInfoBean.setCreateTime(liveBean.getCreatetime());
                pageInfoBean.setPageType(type == 2 ? 23 : 22);
            }
        }
        PageStatsHelper.trackPageView(pageInfoBean);
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Reloads the list each time the lazy-loaded page becomes visible again.
        loadLiveList();
    }

    @Override
    public void onPause() {
        super.onPause();
        reportChannelLeave();
        // The background check runs 600 ms later; a pause caused only by another screen in the
        // same app therefore does not stop the player.
        radioPlayer.postDelayed(() -> pausePlayerForBackground(), 600);
    }

    public final void pausePlayerForBackground() {
        if (connectionHelper.isBackground()) {
            // Notes that playback was active so that onResume can restart it, and then pauses the
            // player either way.
            if (radioPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
                resumePlayback = true;
            }
            radioPlayer.onVideoPause();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        loadLiveList();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportChannelEnter();
        if (resumePlayback) {
            // The player is not resumed while the floating window is shown; the flag then stays
            // set, so a later onResume tries again.
            if (!FloatWindowManager.isShowing()) {
                resumePlayback = false;
                radioPlayer.onVideoResume();
            }
            // Type 2 shows the cover image again after a background pause, even when the resume
            // itself was skipped.
            if (type == 2) {
                radioPlayer.getmCoverImage().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // refresh the current page
        if (pagerAdapter != null) {
            pagerAdapter.notifyItemChanged(viewBinding.viewPager.getCurrentItem());
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Lays the channels out in a single horizontal row.
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Adds a 12-dimen transparent gap between items, before the first and after the last.
        return ((ItemDivider.ItemDividerBuilder) new ItemDivider.ItemDividerBuilder(context)
                .sizeResId(R.dimen.dimen12).colorResId(R.color.trans)
                .showLastDivider().showFirstDivider())
                .build();
    }

    @Override
    public void setPresenter(RtfListWrapper.Presenter presenter) {
        // A presenter set here is kept, and loadLiveList then skips creating its own.
        this.presenter = presenter;
    }

    public static void onThumbnailClick(View view) {
    }

    @Override
    public BaseQuickAdapter<RTFLiveBean, BaseViewHolder> getRecyclerAdapter() {
        // The adapter must be a RadioChannelAdapter, because several methods cast to it to read or
        // set the selected channel.
        return new RadioChannelAdapter();
    }
}
