/*
 * Drives a live-radio screen with a horizontal channel strip, a radio player re-parented into this
 * fragment's container, and a ViewPager2 of channel pages under a tab bar. The presenter requests
 * the live list on every lazy resume and on pull-to-refresh. handleLiveListResult picks a channel
 * and passes it to selectLiveChannel, which updates the strip selection and the pager's bean,
 * starts playback and reports the page. Taps on the strip, the channel picker dialog and the
 * player's own play-list listener feed the same path. skipNextPlay is shared between init, the
 * list result and startPlayback so that a stream already playing is not restarted once.
 */
package app.rft;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.AnalyticsManager;
import app.behavior.BehaviorTracker;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import app.config.AppConfig;
import media.player.FloatPlayerManager;
import app.video.VideoPlayerManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.rft.adapter.ChannelPagerAdapter;
import app.rft.adapter.RadioChannelAdapter;
import app.util.ClickUtils;
import app.util2.PageStatsHelper;
import app.util2.ShareHelper;
import app.util2.StatusBarUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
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
import com.dravator.basic.rft.databinding.FragmentRftListenerRadioMasBinding;
import com.dravator.module_uar.bean.param.PageInfoBean;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "channel" argument reaches the fragment both through initBundle and through ARouter
 * injection in initData.
 */
@Route(path = "/rft/rftListenerRadioMASFragment")
public class RadioListFragment extends BaseRecyclerFragment<FragmentRftListenerRadioMasBinding> implements RtfListWrapper.View {

    /**
     * Requested channel. It steers the first selection in handleLiveListResult and names the
     * channel in the stay reports; when it is null the first list item is selected and no stay
     * report is sent.
     */
    @Autowired(name = "channel")
    public ChannelBean channel;

    /**
     * Created lazily in requestLiveList unless setPresenter supplied one earlier; destroyed and
     * nulled in onDestroy.
     */
    public RtfListWrapper.Presenter presenter;
    /**
     * Comes from FloatPlayerManager rather than being inflated here, so it may already be attached
     * and playing elsewhere.
     */
    public XYRadioPlayer player;
    public ChannelPagerAdapter pagerAdapter;
    /**
     * Set in reportPlayStart and sent as a string with the exit report, so it pairs each resume
     * with the following pause.
     */
    public long startTimeMillis;
    // 初始化时播放器是否已在播放，若在播放则跳过下一次播放设置
    public boolean skipNextPlay;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // getParcelable returns null when the key is absent, so channel can stay null here.
            channel = bundle.getParcelable("channel");
        }
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The loading view stays until handleLiveListResult shows content or handleError shows the
        // empty view.
        emptyLoad.showLoading();
        ARouter.getInstance().inject(this);
    }


    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);

        player = FloatPlayerManager.INSTANCE.obtainRadioPlayer();


        // A View may have only one parent, so the shared player is detached from its old container
        // before addView; otherwise addView throws IllegalStateException.
        ViewParent parent = player.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(player);
        }

        viewBinding.flPlayer.addView(player, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // This is read before this fragment starts anything, so it reflects playback carried over
        // from another screen; only when nothing is playing is the manager's playback reset.
        skipNextPlay = player.isInPlayingState();
        if (!skipNextPlay) {
            VideoPlayerManager.resetPlayback();
        }

        int themePrimaryColor = AppThemeInstance.getInstance().getThemeColor();

        pagerAdapter = new ChannelPagerAdapter(this);

        // With state saving off, the pager does not restore its saved page state and rebuilds its
        // pages from the adapter.
        viewBinding.viewPager.setSaveEnabled(false);

        viewBinding.viewPager.setAdapter(pagerAdapter);

        // Keeps up to three pages on each side of the current one alive while swiping.
        viewBinding.viewPager.setOffscreenPageLimit(3);
        viewBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only selecting page index 2 posts the start-time event; the other pages post
                // nothing.
                if (position == 2) {
                    RftStartTimeEvent event = new RftStartTimeEvent(true);
                    EventBus.getDefault().post(event);
                }
            }
        });

        viewBinding.tlTabs.setTabTextColors(ContextCompat.getColor(context, R.color.black), themePrimaryColor);
        viewBinding.tlTabs.setSelectedTabIndicatorColor(themePrimaryColor);
        // The mediator is attached in both branches, so the pager still gets tab titles while the
        // bar is gone. attach() requires the pager adapter, which is set above, and it throws if
        // none is present.
        if (AppConfig.isRadioTabsHidden() || AppConfig.isRadioPlaylistEnabled()) {
            viewBinding.tlTabs.setVisibility(View.GONE);
            new TabLayoutMediator(viewBinding.tlTabs, viewBinding.viewPager,
                    this::bindAywTabTitle).attach();
        } else {
            viewBinding.tlTabs.setVisibility(View.VISIBLE);
            new TabLayoutMediator(viewBinding.tlTabs, viewBinding.viewPager,
                    this::bindRadioTabTitle).attach();
        }

        viewBinding.ivAllChannel.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Drops repeated taps that arrive within the fast-click window.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The dialog's top offset is the container's screen y minus the status bar height;
                // for example, a container at y=300 with a 72px status bar gives 228.
                int loc[] = new int[2];
                viewBinding.llChannelContainer.getLocationOnScreen(loc);
                ChannelPickerDialog dialog = ChannelPickerDialog.newInstance(
                        loc[1] - StatusBarUtils.getStatusBarHeight(context),
                        ((RadioChannelAdapter) adapter).getSelectedBean(),
                        (ArrayList<RTFLiveBean>) adapter.getData());
                dialog.setListener(this::onChannelClicked);
                dialog.show(getChildFragmentManager(), getClass().getSimpleName());

            }

            private void onChannelClicked(RTFLiveBean data) {
                // Link type 1 opens the channel's other URL in the web route without changing
                // playback. Any other type scrolls the strip to the item and selects it. Unlike
                // onItemClick, this path does not skip the channel that is already selected.
                if (data.getLinkType() == 1) {
                    ARouter.getInstance()
                            .build("/main/url")
                            .withParcelable("web_bean",
                                    new WebBean(4, data.getTitle(), data.getOtherUrl()))
                            .withBoolean("getHtmlTitle", true)
                            .navigation();
                } else {
                    recyclerView.scrollToPosition(adapter.getItemPosition(data));
                    selectLiveChannel(data);
                }
            }
        });

        viewBinding.ivShare.setOnClickListener(this::onShareClick);
        player.setRadioPlayListener(this::onChannelSelected);

    }


    /**
     * position indexes the string array directly, so the pager must not have more pages than the
     * array has titles.
     */
    private void bindRadioTabTitle(TabLayout.Tab tab, int position) {
        String[] tabTitles = context.getResources().getStringArray(R.array.rtf_radio_channels);
        tab.setText(tabTitles[position]);
    }

    private void bindAywTabTitle(TabLayout.Tab tab, int position) {
        String[] tabTitles = context.getResources().getStringArray(R.array.ayw_rtf_radio_channels);
        tab.setText(tabTitles[position]);
    }

    private void onShareClick(View v) {
        ShareInfo shareInfo = ShareInfo.getShareInfo(((RadioChannelAdapter) adapter).getSelectedBean());
        ShareHelper.getInstance().showShareDialog(getActivity(), shareInfo, false, true);
    }

    /**
     * The player's play-list listener calls this with the next index; an empty list or an index
     * outside 0..size-1 is ignored. For example, index 5 with 5 items returns.
     */
    private void onChannelSelected(int nextPosition) {
        List<RTFLiveBean> dataList = adapter.getData();
        if (dataList == null || dataList.isEmpty() || !(nextPosition >= 0 && nextPosition < dataList.size())) {
            return;
        }

        RTFLiveBean channel = dataList.get(nextPosition);
        selectLiveChannel(channel);
    }


    /**
     * The skip flag lets exactly one call leave the running stream alone. Every other call
     * configures the player fully and then starts it with a simulated click on the start button,
     * so all setters must run before that click.
     */
    private void startPlayback(RTFLiveBean data) {
        if (skipNextPlay) {
            skipNextPlay = false;
            return;
        }
        String url = data.getUrl();

        // Audio mode is used when the channel's broadcast-image flag is 0; any other value sets it
        // to false.
        player.setAudio(data.getIsBroadcastImg() == 0);
        player.prepareForSetUp();
        player.setUpLazy(url, false, null, null, data.getChannelName());
        player.onSetUpRadio(data.getCoverImg(), com.dravator.basic.rft.R.drawable.vc_default_image_16_9);

        player.setLive(true);
        player.setLiveBean(data);
        player.setThumbPlay(true);
        // Thumbnail touches go to the surface container; the listener returns true, so the
        // thumbnail's own click handler does not fire for them.
        player.getThumbImageViewLayout().setOnTouchListener(this::dispatchTouchToSurface);
        player.getThumbImageViewLayout().setOnClickListener(RadioListFragment::onThumbClicked);
        player.setShowSmall(false);
        player.applyDisplayOptions();
        player.setPlayButtonPosition(1);
        player.getBackButton().setVisibility(View.INVISIBLE);
        player.getTitleTextView().setVisibility(View.VISIBLE);
        player.refreshControlViews();

        player.setVideoAllCallBack(new GSYSampleCallBack() {


            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // 全屏，先退出全屏
                if (player.isIfCurrentIsFullscreen()) {
                    player.onBackFullscreen();
                }

                VideoPlayerManager.stopPlayback();
            }
        });

        player.getFullscreenButton().setOnClickListener(this::onFullscreenClick);
        player.setAutoFullWithSize(true);
        player.setShowPauseCover(true);
        player.setReleaseWhenLossAudio(false);
        player.setShowFullAnimation(false);
        player.setIsTouchWiget(true);
        player.getStartButton().performClick();

        // An empty URL still goes through the start click above; the player is then released, so
        // nothing keeps playing.
        if (TextUtils.isEmpty(url)) {

            player.release();

        }
    }

    // 仅消费封面点击，不做处理
    public static void onThumbClicked(View v) {
    }

    private void onFullscreenClick(View v) {
        player.startWindowFullscreen(context, false, true);
    }

    /**
     * The empty view is shown only when the strip has no items, so a failed refresh or an empty
     * result leaves a previously loaded list on screen.
     */
    private void showEmptyState(String s) {
        if (adapter == null || adapter.getItemCount() <= 0) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, s);
        }
    }

    /**
     * Reports leaving for the argument channel, not the selected one, and sends the time captured
     * by the last reportPlayStart.
     */
    private void reportPlayEnd() {
        if (channel != null) {
            // 上报离开频道的行为
            BehaviorTracker.getInstance()
                    .trackExit(40003, 103,
                            channel.getId(), String.valueOf(startTimeMillis));

            AnalyticsManager.getInstance().trackChannelStay(false, channel.getName());
        }
    }

    private void reportPlayStart() {
        if (channel != null) {
            startTimeMillis = System.currentTimeMillis();
            BehaviorTracker.getInstance()
                    .trackEnter(40003, 0,
                            channel.getId());
            AnalyticsManager.getInstance().trackChannelStay(true, channel.getName());
        }
    }

    /**
     * isEpg chooses the program's fields with page type 27, otherwise the live channel's fields
     * with type 23. If the chosen source is null, an empty PageInfoBean is still passed on.
     */
    private void reportPageInfo(boolean isEpg, RTFLiveBean live, EPGBean epg) {
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (isEpg) {
            if (epg != null) {
                pageInfoBean.setId(epg.getId());
                pageInfoBean.setTitle(epg.getTitle());
                pageInfoBean.setUrl(epg.getPlayBackUrl());
                pageInfoBean.setCreateTime(epg.getCreatetime());
                pageInfoBean.setPageType(27);
            }
        } else {
            if (live != null) {
                pageInfoBean.setId(live.getId());
                pageInfoBean.setTitle(live.getChannelName());
                pageInfoBean.setUrl(live.getUrl());
                pageInfoBean.setCreateTime(live.getCreatetime());
                pageInfoBean.setPageType(23);
            }
        }
        PageStatsHelper.trackPageIfNeeded(pageInfoBean);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinds the current pager page each time the fragment becomes visible again.
        if (pagerAdapter != null) {
            pagerAdapter.notifyItemChanged(viewBinding.viewPager.getCurrentItem());
        }
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // The list is fetched on every lazy resume, so returning to the screen reloads it and runs
        // the reselection logic.
        requestLiveList();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // A transparent gap of dimen12 is added between items and also before the first and after
        // the last.
        return new ItemDivider.ItemDividerBuilder(context)
                .sizeResId(R.dimen.dimen12)
                .colorResId(R.color.trans)
                .showFirstDivider()
                .showLastDivider()
                .build();
    }

    @Override
    public BaseQuickAdapter<RTFLiveBean, BaseViewHolder> getRecyclerAdapter() {
        return new RadioChannelAdapter();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        final RTFLiveBean data = ((RTFLiveBean) adapter.getItem(position));
        // Tapping the channel that is already selected does nothing. This relies on a selection
        // existing, which every non-empty list result sets.
        if (TextUtils.equals(data.getId(),
                ((RadioChannelAdapter) adapter).getSelectedBean()
                        .getId())) {
            return;
        }
        if (data.getLinkType() == 1) {
            ARouter.getInstance()
                    .build("/main/url")
                    .withParcelable("web_bean", new WebBean(4, data.getTitle(), data.getOtherUrl()))
                    .withBoolean("getHtmlTitle", true)
                    .navigation();
        } else {
            selectLiveChannel(data);
        }
    }

    /**
     * Shared entry for all selection sources: item tap, picker dialog, player play-list listener
     * and list result. The pager gets the bean and a full refresh before playback starts, and the
     * page report runs after.
     */
    public void selectLiveChannel(RTFLiveBean data) {
        ((RadioChannelAdapter) adapter).setSelectedBean(data);
        pagerAdapter.setLiveBean(data);
        pagerAdapter.notifyDataSetChanged();
        startPlayback(data);
        reportPageInfo(false, data, null);
    }

    private void requestLiveList() {
        if (presenter == null) {
            presenter = new RtfListPresenter(getContext(), this);
        }
        LiveListParams params = new LiveListParams();
        // Type 2 is the list type this screen requests.
        params.setType(2);
        presenter.requestLiveList(params);
    }

    /**
     * Forwards the raw touch event to the player's surface container; returning true consumes it
     * on the thumbnail.
     */
    public final boolean dispatchTouchToSurface(View v, MotionEvent e) {

        player.getSurface_container().dispatchTouchEvent(e);

        return true;
    }

    /**
     * 直播列表请求成功
     */
    @Override
    public void handleLiveListResult(LiveListResult result) {
        refreshLayout.finishRefresh();
        emptyLoad.showContent();
        // A channel already selected is kept when it is still in the list; otherwise the channel
        // argument is matched, and without a match the first channel is selected; the match keeps
        // the last item with that id.
        int targetPosition = 0;
        List<RTFLiveBean> list = result.getList();
        if (list != null && !list.isEmpty()) {
            // The previous selection is read before setList replaces the data. Example: ids
            // [a,b,c], argument b and previous selection c give position 2; if c is still playing,
            // skipNextPlay is set and the stream continues.
            RTFLiveBean selected = ((RadioChannelAdapter) adapter).getSelectedBean();
            adapter.setList(list);

            RTFLiveBean live = list.get(0);
            if (channel != null) {
                String targetId = channel.getId();
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i)
                            .getId(), targetId)) {
                        targetPosition = i;
                        live = list.get(i);
                    }
                }
            }
            if (selected != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(list.get(i).getId(), selected.getId())) {
                        targetPosition = i;
                        live = list.get(i);
                    }
                }
                // The same channel still playing is not restarted by the reload.
                if (TextUtils.equals(live.getId(), selected.getId()) && player.isInPlayingState()) {
                    skipNextPlay = true;
                }
            }
            // In play-list mode the player gets the whole list and the start index, which lets its
            // listener step through channels via onChannelSelected.
            if (AppConfig.isRadioPlaylistEnabled()) {
                player.setRadioPlayList(list);
                player.setRadioPlayPosition(targetPosition);
            }
            selectLiveChannel(live);
            // Scrolls to the item before the target so that the target is not flush with the edge:
            // target 2 scrolls to 1, and target 0 stays at 0.
            recyclerView
                    .scrollToPosition(targetPosition > 0 ? targetPosition - 1 : targetPosition);

        } else {
            // A null or empty result clears the strip, so the showEmptyState call below then shows
            // the no-live-data view.
            adapter.setList(null);
        }
        // After a non-empty result this does nothing, because the adapter now has items.
        showEmptyState(getString(R.string.error_no_live_data));
    }

    @Override
    public void handleChoiceListResult(ChoiceListResult result) {

    }

    @Override
    public void handleError(boolean isRetry, String requestTag, int errCode, String errMsg) {
        refreshLayout.finishRefresh();
        showEmptyState(getString(R.string.error_nodata));

        // The player is released only when the failed request's tag matches the live-list logic
        // class name, ignoring case; other request errors leave playback running.
        if (RequestRTFLiveListLogic.class.getName().equalsIgnoreCase(requestTag)) {
            if (player != null) {
                player.release();
            }
        }
    }

    @Override
    public void setPresenter(RtfListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        requestLiveList();
    }

    @Override
    public boolean onBackPressed() {

        // The video manager gets the back press first; when it reports it handled it, the fragment
        // consumes the press.
        if (VideoPlayerManager.handleBackPressed(context)) {
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with reportPlayEnd in onPause, so each visible period produces one enter and one
        // exit report.
        reportPlayStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        reportPlayEnd();
    }

    @Override
    public void onDestroy() {

        // Callbacks are cleared and the player is removed before super.onDestroy, so the shared
        // player no longer calls into this fragment and can be attached to another container.
        if (player != null) {
            player.setRadioPlayListener(null);
            player.setVideoAllCallBack(null);
            viewBinding.flPlayer.removeView(player);
        }

        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeProgramEvent msg) {
        EPGBean epg = msg.getEpgBean();
        RTFLiveBean liveBean = ((RadioChannelAdapter) adapter).getSelectedBean();
        // 1.若该节目不属于当前直播源则不处理，
        // 2.若为直播且播放地址与当前播放地址相同则不处理
        if (liveBean != null && TextUtils.equals(liveBean.getId(), msg.getBelongToChannelId())) {
            boolean isLive = msg.isLive();
            if (isLive) {
                // For a live program, a shielded program plays its own URL and any other plays the
                // channel URL; if that target is non-empty and equal to the player's current URL,
                // no switch is made.
                String targetUrl = epg.isShield() ? epg.getPlayUrl() : liveBean.getUrl();
                if (!TextUtils.isEmpty(targetUrl) && TextUtils.equals(targetUrl, player.getPlayUrl())) {
                    return;
                }
            }
            // Otherwise the play source is reset with type 2 for the selected channel and this
            // program, and the switch is reported as an EPG page.
            RftPlaySourceHelper.INSTANCE.resetPlaySource(2, isLive, player, liveBean, epg, true);
            reportPageInfo(true, liveBean, epg);
        }
    }
}
