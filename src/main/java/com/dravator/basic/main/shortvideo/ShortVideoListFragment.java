/*
 * Shows a vertical, swipe-paged list of short videos and plays the one on screen. The first items
 * come from NewsParcelCache and are paged in through the presenter, whose results come back
 * through the View callbacks. Scroll idle and detail replies call playItem, and each item's detail
 * and bind data are requested once, guarded by detailCache and bindDataCache, which are shared
 * with the adapter. Praise, collect and share changes go out over EventBus stamped with
 * activityFlag, so every other instance mirrors them while the sender ignores its own. initData
 * needs the views that initWidget binds, so initWidget must run before it.
 */
package com.dravator.basic.main.shortvideo;

import app.util.AnalyticsReporter;
import app.util.DeviceUtils2;
import app.util.StringUtils2;
import app.util.ToastUtils2;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.core.holder.DgTdLiveVideoHolder;
import com.dravator.basic.core.holder.MediaVerticalVideoHolder;
import com.dravator.basic.core.holder.NormalVerticalVideoHolder;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.MediaFollowEvent;
import com.dravator.basic.dao.model.events.PaiCollectEvent;
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent;
import com.dravator.basic.dao.model.events.ShortVideoResultUpdateEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.model.params.news.RecommendVideoListParam;
import com.dravator.basic.dao.model.params.news.ShortVideoParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.OtherSiteResult;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.main.NewsShortVideoFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.NewsShortVideoFragmentWrapper;
import com.dravator.basic.main.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.news.adapter.ShortVideoAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.IntegralReporter;

import app.video.VideoPlayerManager;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.NewsParcelCache;
import app.util2.PageStatsHelper;
import app.util2.RouteNavigator;
import app.util2.ShareHelper;
import app.util2.StatisticsDispatcher;
import app.util2.StatusBarUtils;

import app.login.UserManager;

import analytics.AnalyticsManager;

import app.model.AnalyticsItem;

import app.analytics.ContentTracker;

import app.floatwindow.FloatWindowManager;

@Route(path = "/main/ShortVideoListFragment")
public class ShortVideoListFragment extends BaseFragment implements OnRefreshLoadMoreListener, NewsShortVideoFragmentWrapper.View {
    /**
     * The value is this instance's hashCode, set in initData. postPraiseState stamps it onto
     * outgoing events, and changeItemState compares it to drop events this instance sent.
     */
    public int activityFlag;//主要标志，用于标记对象是否为发起事件的对象
    public ViewPager2 viewPager;
    public ShortVideoAdapter adapter;
    public ViewPager2.OnPageChangeCallback pageListener;
    public TextView titleView;
    public RefreshLayout refreshLayout;
    public EmptyLayout emptyLayout;
    public NewsShortVideoFragmentWrapper.Presenter presenter;

    /**
     * Items handed over through NewsParcelCache in initBundle; may be null. For type 3, the id of
     * the first item is the content id of the recommend request.
     */
    public List<NewsItemBean> channelItems;
    public String channelId;
    public String styleCardId;
    public ChannelBean channel;
    public String channelName;
    /**
     * Chooses the request in requestList: 1 praised list, 3 recommend list, 4 style-card contents,
     * 5 other-site list when a channel is set, 2 no request at all, anything else the channel list
     * when channelId is set.
     */
    public int shortVideoType;
    /**
     * Starting page from the bundle; onPraise also overwrites it with the praised item's index.
     */
    public int position;

    //short video
    public int videoPageNum = 1;
    /**
     * videoPageNum goes up by one before each load-more request and back to 1 on refresh. A bundle
     * page size of 0 or less becomes 10.
     */
    public int videoPageSize = 10;
    /**
     * True while the pending list request is a refresh, which replaces the items, and false for a
     * load-more, which appends. Also picks which finish call finishRefreshLayout makes.
     */
    public boolean refreshing = true;

    /**
     * Maps item id to its detail result and is shared with the adapter. requestDetailFor puts null
     * under an id as a marker that a request is in flight, so each id is requested only once until
     * the map is cleared by onRefresh or a resume after more than 60 s.
     */
    public HashMap<String, Object> detailCache;
    /**
     * Maps the id of a ShortVideoBindDataResult to the result; shared with the adapter and cleared
     * on refresh.
     */
    public HashMap<String, Object> bindDataCache;

    /**
     * Set when a detail screen is opened; the next onResume clears it and skips restarting the
     * paused video.
     */
    public boolean skipResume = false;

    /**
     * Page position to the wall-clock ms when watching began, read by trackWatchTime.
     */
    public Map<Integer, Long> watchStartTimes = new HashMap<>();

    /**
     * Page position to the disposable of the video integral started when that page was shown;
     * created on first use and disposed when the page is hidden.
     */
    public HashMap<Integer, Disposable> subscriptions;

    public View backButton;

    public View shareButton;
    public View closeButton;
    public FrameLayout topLayout;
    public FrameLayout logoLayout;

    /**
     * Passed to both boolean slots of the ShortVideoAdapter constructor.
     */
    public boolean showChannelHomeButton;

    /**
     * Set by an empty load-more page and reset by every onRefresh and onLoadMore; loadMoreIfNeeded
     * does nothing while it is true.
     */
    public boolean noMore = false;
    /**
     * Set by onPause when the current player was actively playing, or by playItem when playback
     * was wanted while the fragment was not shown; onResume then resumes or starts the player.
     */
    public boolean resumePending = false;
    /**
     * Starts at 0, so the first onResume always finds more than 60 s since the last pause.
     */
    public long lastPauseTime = 0;

    @Override
    public void initBundle(Bundle bundle) {
        // Every bundle key has a fallback except channelId, channel, channelName and styleCardId,
        // which stay null when absent.
        super.initBundle(bundle);
        channelItems = NewsParcelCache.INSTANCE.takePendingNews();
        position = bundle.getInt("mPosition", 0);
        videoPageNum = bundle.getInt("page_num", videoPageNum);
        channelId = bundle.getString("channelId");
        channel = bundle.getParcelable("channel");
        channelName = bundle.getString("channelName");
        showChannelHomeButton = bundle.getBoolean("showChannelHomeBtn");
        // The default here is 0, not the field's 10, so a missing key reaches the check below and
        // ends up as 10.
        videoPageSize = bundle.getInt("pageSize", 0);
        shortVideoType = bundle.getInt("shortVideoType", 0);
        styleCardId = bundle.getString("styleCardId");
        if (videoPageSize <= 0) {
            videoPageSize = 10;
        }
        // Type 3 starts one page lower because onLoadMore adds one before requesting, so its first
        // load-more asks for page 1 instead of 2.
        if (shortVideoType == 3) {
            videoPageNum = 0;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Builds the adapter, shows any handed-over items and wires the listeners. It may also
        // start the first load-more.
        super.initData(savedInstanceState);
        activityFlag = hashCode();
        detailCache = new HashMap<>();
        bindDataCache = new HashMap<>();
        presenter = new NewsShortVideoFragmentPresenter(context, this);
        // createAdapter also assigns the adapter field, so it must run before addItems and
        // bindAdapterListeners use that field.
        viewPager.setAdapter(createAdapter());
        if (channelItems != null && !channelItems.isEmpty()) {
            adapter.addItems(channelItems);
            // Jumps without animation to the start page; initPager is posted so playItem runs
            // after the pager has laid out and its holders can be found.
            viewPager.setCurrentItem(position, false);
            viewPager.post(this::initPager);
        }
        // Type 2 and lists without a channel id keep pull-to-refresh and load-more in whatever
        // state the layout gives them.
        if (!TextUtils.isEmpty(channelId) && shortVideoType != 2) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        }
        bindAdapterListeners();
        // Compares against the page size, not the list size. With size 10 and start position 8, 10
        // - 8 = 2 < 3, so the next page is requested at once; position 0 gives 10 and waits for
        // swipes.
        if (videoPageSize - position < 3) {
            loadMoreIfNeeded();
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        // Binds the views, lays out the top bar and sets up the pager. It also sets the title for
        // type 1 and the title icon for the start item.
        super.initWidget(savedInstanceState);
        // Must come first: adjustTopLayout and the lines below use the fields that bindViews
        // assigns.
        bindViews(rootView);
        adjustTopLayout();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        StatusBarUtils.offsetViewDownByStatusBar(context, topLayout);
        if (shortVideoType == 1) {
            titleView.setText(R.string.alreadyPraise);
        }
        // The bounds check covers a start position outside the handed-over list. When getEedsBox()
        // is 1 the title gets the R.drawable.ic_ztc icon on its left.
        if (channelItems != null && position >= 0 && position < channelItems.size() && channelItems.get(position).getEedsBox() == 1) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_ztc), null, null, null);
        }
    }

    public final void adjustTopLayout() {
        // With the logo top bar on, share and back are hidden and the logo and close button are
        // pushed below the status bar. Example: a 72 px status bar plus 10 dp at density 3 (30 px)
        // gives a 102 px top margin.
        if (AppConfig.isLogoTopBarEnabled()) {
            shareButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            logoLayout.setVisibility(View.VISIBLE);
            int addHigh = StatusBarUtils.getStatusBarHeight(context) + (int) DeviceUtils2.dpToPxGlobal(10);
            // The layout may have no iv_close view, hence the null check here and in bindViews.
            if (closeButton != null) {
                closeButton.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
                layoutParams.topMargin = addHigh;
                closeButton.setLayoutParams(layoutParams);
            }
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) logoLayout.getLayoutParams();
            params.topMargin = addHigh;
            logoLayout.setLayoutParams(params);
            // The logo gets a rounded background of 20 dp corner radius in R.color.white_p15.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DeviceUtils2.dpToPxGlobal(20));
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.white_p15));
            logoLayout.setBackground(gradientDrawable);

        }
    }

    /**
     * Looks up every view used elsewhere by id and routes the share, back and close clicks to
     * onClick.
     */
    private void bindViews(View rv) {
        refreshLayout = rv.findViewById(R.id.refresh_layout);
        viewPager = rv.findViewById(R.id.view_pager);
        topLayout = rv.findViewById(R.id.fl_top);
        titleView = rv.findViewById(R.id.tv_title);
        emptyLayout = rv.findViewById(R.id.empty_view);
        logoLayout = rv.findViewById(R.id.fl_logo);
        closeButton = rv.findViewById(R.id.iv_close);
        shareButton = rv.findViewById(R.id.iv_share);
        backButton = rv.findViewById(R.id.ic_back);
        shareButton.setOnClickListener(this::onClick);
        backButton.setOnClickListener(this::onClick);
        if (closeButton != null) {
            closeButton.setOnClickListener(this::onClick);
        }
    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_share) {
            // Share always acts on the page now shown, not on the field position.
            shareItem(viewPager.getCurrentItem());
        } else if (id == R.id.ic_back || id == R.id.iv_close) {
            hostActivity.finish();
        }
    }

    public final void initPager() {
        // Keeps up to three pages on each side of the current one alive, so their holders stay
        // around for playItem and handleState to find.
        viewPager.setOffscreenPageLimit(3);
        playItem(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_short_video_list;
    }

    /**
     * Ignored; initData creates the presenter and assigns the field directly.
     */
    @Override
    public void setPresenter(NewsShortVideoFragmentWrapper.Presenter presenter) {

    }

    /**
     * Mirrors follow-state changes for media items. Events are applied only when this fragment's
     * activity is not the one returned by ActivityUtils.getTopActivity(); the adapter is refreshed once for each matching
     * item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaFollowHandle(final MediaFollowEvent event) {
        if (adapter == null) return;
        if (ActivityUtils.getTopActivity() != hostActivity) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                NewsItemBean bean = adapter.getItems().get(i);
                // Only subscribe-type items are compared, and such items are expected to carry a
                // media bean here.
                if (NewsItemBean.isSubscribe(bean.getContentType()))
                    if (TextUtils.equals(event.getMediaId(), bean.getMediaBean().getMediaId())) {
                        bean.getMediaBean().setIsSubScribe(event.getIsSubscribe());
                        adapter.notifyDataSetChanged();
                    }

            }
        }
    }

    /**
     * Needs the adapter and viewPager set, so it runs only after createAdapter in initData.
     */
    public final void bindAdapterListeners() {
        pageListener = new PageChangeListener();
        viewPager.registerOnPageChangeCallback(pageListener);
        adapter.setActionListener(new ShortVideoAdapter.VideoPlayerListener() {
            @Override
            public void onPlayerReady(String id, XYVerticalPlayer player) {

            }

            // skipResume stops the next onResume from restarting this video when the user comes
            // back from the detail screen.
            @Override
            public void onOpenDetail(int position, long progress) {
                skipResume = true;
                NewsItemBean bean = adapter.getItems().get(position);
                HashMap<String, Long> map = new HashMap<>();
                map.put(activityFlag + adapter.getItems().get(position).getId(), progress);
                // Items of content type 18 open the detail only when the media cast state is 2 or
                // 5; every other type opens it unconditionally.
                if (bean.getContentType() == 18) {
                    MediaBean mediaBean = bean.getMediaBean();
                    if (mediaBean.getCastState() == 2 || mediaBean.getCastState() == 5) {
                        RouteNavigator.openMediaDetailOf(bean.getMediaBean());
                    }
                } else {
                    RouteNavigator.openMediaDetailOf(bean.getMediaBean());
                }
            }

            @Override
            public void onShare(int position) {
                shareItem(position);
            }

            @Override
            public void onPraise(int position) {
                final NewsItemBean bean = adapter.getItems().get(position);
                ShortVideoListFragment.this.position = position;
                // Subscribe-type items go through the media praise calls; all others through the
                // article praise calls.
                if (NewsItemBean.isSubscribe(bean.getContentType())) {
                    AddPraiseParams params = new AddPraiseParams();
                    params.setContentId(bean.getId());
                    if (bean.isPraise() == 1) {
                        presenter.mediaDelPraise(params);
                    } else {
                        presenter.mediaAddPraise(params);
                        // The count and integral events are sent when the request is made, not
                        // when the reply arrives, and only for adding a praise.
                        EventBus.getDefault().post(new AddCountEvent(bean.getId(), 0, 2));
                        EventBus.getDefault().post(new AddIntegralEvent(bean.getId(), 0, 2));
                    }
                } else {
                    NewsAddPraiseParams params = new NewsAddPraiseParams();
                    params.setId(bean.getId());
                    if (bean.isPraise() == 1) {
                        presenter.cancelPraise(params);
                    } else {
                        presenter.addPraise(params);
                        EventBus.getDefault().post(new AddCountEvent(bean.getId(), 0, 2));
                        EventBus.getDefault().post(new AddIntegralEvent(bean.getId(), 0, 2));
                        AnalyticsItem analyticsItem = new AnalyticsItem();
                        analyticsItem.setId(bean.getId());
                        analyticsItem.setTitle(bean.getTitle());
                        analyticsItem.setUrl(bean.getUrl());
                        analyticsItem.setPublishTime(bean.getPublishTime());
                        analyticsItem.setChannelId(bean.getChannelId());
                        analyticsItem.setCoverImage(bean.getMCoverImg_s());
                        AnalyticsManager.getInstance().trackItemLike(analyticsItem);
                    }
                }
            }

            @Override
            public void onOpenPraisedList(int position) {
                if (!RouteNavigator.isNotLoggedIn()) {
                    ARouter.getInstance().build("/main/AlreadyPraiseVideoActivity").withInt("shortVideoType", 1).navigation();
                }
            }

            @Override
            public void onBack(int position) {
                // The item list is posted before the videos are released and back is handled, so
                // receivers get the final state of the list.
                notifyResultUpdate();
                VideoPlayerManager.releaseAllVideos();
                onBackPressed();
            }

            @Override
            public void onOpenChannelHome(final int position) {
                NewsItemBean bean = adapter.getItems().get(position);
                // The channel id is read from the item's article bean.
                ARouter.getInstance().build("/main/ShortVideoChannelHomeActivity").withString("channelId", bean.getArticleBean().getChannelId()).navigation();
            }

            @Override
            public void onSeek(long seekTo, int position) {

            }

            @Override
            public void onFollow(final int position) {
                NewsItemBean bean = adapter.getItems().get(position);
                FollowMediaParams params = new FollowMediaParams();
                params.userId = UserManager.getInstance().getUserId();
                params.mediaId = bean.getMediaBean().getMediaId();
                presenter.requestFollowMedia(params);
                PageStatsHelper.trackEvent(true,1, params.mediaId);
            }

            @Override
            public void startTracking() {
                viewPager.setUserInputEnabled(false);
                viewPager.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void stopTracking() {
                viewPager.setUserInputEnabled(true);
                viewPager.requestDisallowInterceptTouchEvent(false);
            }
        });
    }

    public void loadMoreIfNeeded() {
        // onLoadMore raises the page number itself, so this call always asks for the next page.
        if (!noMore) {
            onLoadMore(refreshLayout);
        }
    }

    public ShortVideoAdapter createAdapter() {
        // The two caches are passed by reference, so the adapter sees every put and clear done
        // here.
        adapter = new ShortVideoAdapter(context, detailCache, bindDataCache, showChannelHomeButton, showChannelHomeButton);
        return adapter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeItemState(PaiPraiseStateEvent event) {
        // The sender already applied the change locally through handleState, so its own broadcast
        // is skipped.
        if (activityFlag == event.getActivityFlag()) {
            return;
        }
        handleState(event);
        // Every other instance applies the change, then rebinds all items.
        adapter.notifyDataSetChanged();
    }

    public final void postPraiseState(PaiPraiseStateEvent event) {
        // The flag must be set before posting, or changeItemState in this instance would apply the
        // change a second time.
        event.setActivityFlag(activityFlag);
        EventBus.getDefault().post(event);
    }

    private void postPraiseChange(String id, int isPraise, int praisCount) {
        // Broadcasts the new praise state to other instances, then applies it here through
        // handleState.
        PaiPraiseStateEvent event = new PaiPraiseStateEvent();
        event.setId(id);
        event.setIsPraise(isPraise);
        event.setPraiseCount(praisCount);
        postPraiseState(event);
        handleState(event);
    }

    public final void postCollectState(String id, int isCollect) {
        // Only broadcasts; callers have already set the collect flag on the local item themselves.
        PaiPraiseStateEvent event = new PaiPraiseStateEvent();
        event.setId(id);
        event.setIsCollect(isCollect);
        postPraiseState(event);
    }

    public void finishRefreshLayout() {
        // Ends whichever action is running: refresh or load-more, each with or without the
        // no-more-data state, so callers must set noMore before calling.
        if (refreshing) {
            if (noMore) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (noMore) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    public NewsItemBean getCurrentItemBean(String id) {
        // Linear search by id returning the first match.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            NewsItemBean bean = adapter.getItems().get(i);
            if (TextUtils.equals(id, bean.getId())) {
                return bean;
            }
        }
        // When no item matches, a new empty bean comes back, so changes made to it never reach the
        // list.
        return new NewsItemBean();
    }

    public static ShortVideoListFragment newInstance(Bundle bundle) {
        ShortVideoListFragment fragment = new ShortVideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void requestList() {
        // Type 2 never loads anything; it shows only the items it was handed.
        if (shortVideoType == 2) {
            return;
        }
        if (shortVideoType == 1) {
            AlreadyPraiseVideoListParams params = new AlreadyPraiseVideoListParams();
            params.setPageNum(videoPageNum);
            params.setPageSize(videoPageSize);
            presenter.requestAlreadyPraise(params);
        } else if (shortVideoType == 4) {
            StyleCardContentsParams params = new StyleCardContentsParams();
            params.setChannelId(channelId);
            params.setStyleCardId(styleCardId);
            params.setStyleCardType(3);
            params.setPageNum(videoPageNum);
            params.setPageSize(videoPageSize);
            presenter.requestStyleCardContents(params);
        } else if (shortVideoType == 3) {
            RecommendVideoListParam params = new RecommendVideoListParam();
            String contentId = "";
            // The recommend request is anchored on the first handed-over item; with no items the
            // content id stays the literal set above.
            if (channelItems != null && !channelItems.isEmpty()) {
                contentId = channelItems.get(0).getId();
            }
            params.setChannelId(channelId);
            params.setContentId(contentId);
            params.setPageNum(videoPageNum);
            params.setPageSize(videoPageSize);
            presenter.requestRecommendVideoList(params);
        } else if (shortVideoType == 5 && channel != null) {
            GetNewsBySiteCodeParams param = new GetNewsBySiteCodeParams();
            param.setChannelCode(channel.getOtherChannel());
            param.setSiteCode(channel.getOtherSite());
            param.setPageNum(videoPageNum);
            param.setPageSize(videoPageSize);
            // The request also carries the current wall-clock time in ms.
            param.setCurrentTimeMillis(System.currentTimeMillis());
            presenter.requestShareNewsListResult(param);
        } else if (!TextUtils.isEmpty(channelId)) {
            NewsContentListParams mParams = new NewsContentListParams();
            mParams.setChannelId(channelId);
            mParams.setPageNum(videoPageNum);
            mParams.setPageSize(videoPageSize);
            presenter.requestNewsListResult(mParams);
        }
    }

    @Override
    public void handleNewsListResult(NewsContentResult newsContentResult) {
        // Hides the empty view, then replaces or appends the list, and ends the refresh or
        // load-more.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        List<NewsItemBean> list = newsContentResult.getList();
        // An empty refresh clears the list and shows empty state 23 once nothing is left. An empty
        // load-more instead marks the end and turns load-more off.
        if (list == null || list.isEmpty()) {
            if (refreshing) {
                adapter.setItems(true, new ArrayList<>());
                if (adapter.getItemCount() == 0) {
                    emptyLayout.setErrorType(23);
                }
            } else {
                noMoreData(true);
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (refreshing) {
                adapter.setItems(true, newsContentResult.getList());
                // After a refresh the pager goes back to the first page, and scrollToInitial is
                // posted so playback starts only after the new pages are laid out.
                viewPager.setCurrentItem(0, false);
                viewPager.post(this::scrollToInitial);
            } else {
                adapter.addItems(newsContentResult.getList());
            }
        }
        // Runs after noMoreData above, so an empty load-more ends with the no-more-data variant.
        finishRefreshLayout();
    }

    public final void scrollToInitial() {
        playItem(0);
    }

    @Override
    public boolean onBackPressed() {
        // A video in full-window mode takes the back press first; only otherwise does the base
        // class handle it.
        if (VideoPlayerManager.backFromWindowFull(context)) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so page callbacks and delayed onItemSelected calls stop before
        // teardown.
        unregisterPageListener();
        if (null != adapter && viewPager != null) {
            List<NewsItemBean> items = adapter.getData();
            if (items != null && !items.isEmpty()) {
                int position = viewPager.getCurrentItem();
                if (position >= 0 && position < items.size()) {
                    NewsItemBean bean = items.get(position);
                    if (bean != null) {
                        //判断是否需要停止播放
                        String playTag = adapter.hashCode() + bean.getId();
                        // Playback is released only if the global player is still playing this
                        // page's item, whose tag is the adapter hash plus the item id, and no
                        // floating window is showing. A video kept going elsewhere or in the float
                        // window survives.
                        if (!FloatWindowManager.isShowing() && TextUtils.equals(VideoPlayerManager.instance().getPlayTag(), playTag)) {
                            VideoPlayerManager.releaseAllVideos();
                        }
                    }
                }
            }
        }
        if (null != presenter) {
            // Clearing the field makes requestDetailFor skip any later requests.
            presenter.destroy();
            presenter = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void onVideoReady(int position, boolean autoPlay) {
        // Rebinds the item with payload 100, then starts it when asked.
        adapter.notifyItemChanged(position, 100);
        if (autoPlay) {
            playItem(position);
        }
    }

    public final void onVideoReadyDelayed(int position, boolean autoPlay) {
        // Same steps as onVideoReady; handleNewsDetailResult reaches this one through postDelayed.
        adapter.notifyItemChanged(position, 100);
        if (autoPlay) {
            playItem(position);
        }
    }

    public void playItem(int position) {
        // Finds the item's cached holder by view type and id and takes its player. Only the three
        // vertical video holder types have one; for any other holder, or none, nothing happens.
        if (adapter.getData().isEmpty()) {
            return;
        }
        final BaseNewsHolder vh = adapter.findCachedHolder(adapter.resolveItemType(position), adapter.getItems().get(position).getId());
        XYVerticalPlayer player = null;
        if (vh instanceof MediaVerticalVideoHolder) {
            player = ((MediaVerticalVideoHolder) vh).getVideoPlayer();
        } else if (vh instanceof NormalVerticalVideoHolder) {
            player = ((NormalVerticalVideoHolder) vh).getVideoPlayer();
        } else if (vh instanceof DgTdLiveVideoHolder) {
            player = ((DgTdLiveVideoHolder) vh).getVideoPlayer();
        }
        if (null != player) {
            final NewsItemBean tag = (NewsItemBean) player.getTag();
            if (null != tag) {
                // A paid item from another original site is not played: all videos stop and the
                // other site's info is requested instead, and handleOtherSiteInfo attaches it to
                // the items.
                if (tag.getPayAmount() > 0 && !tag.fromSameOriginalSite()) {
                    VideoPlayerManager.releaseAllVideos();
                    OtherSiteParams param = new OtherSiteParams();
                    param.setOtherSite(tag.getDetailSiteId());
                    presenter.requestOtherSiteInfo(param);
                } else {
                    // Playback starts only while the fragment is resumed, visible and
                    // user-visible; otherwise resumePending makes onResume start it later.
                    if (isResumed() && isVisible() && getUserVisibleHint()) {
                        if (!player.isInPlayingState()) {
                            player.startPlayLogic();
                        }
                    } else {
                        resumePending = true;
                    }
                }
                // Detail and bind data for the item are requested on both branches, posted after
                // the play decision.
                viewPager.post(() -> requestDetailFor(tag));
            }
        }
    }

    public XYVerticalPlayer getVideoPlayer(ViewPager2 viewPager, int position, int viewId) {
        // Relies on the pager's first child being its inner RecyclerView; each step returns null
        // when a view, layout manager or holder is not there.
        View child = viewPager.getChildAt(0);
        if (!(child instanceof RecyclerView)) {
            return null;
        }
        RecyclerView recyclerView = (RecyclerView) child;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return null;
        }
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        if (viewHolder == null) {
            return null;
        }
        // The generic findViewById casts the found view to the expected player type.
        return viewHolder.itemView.findViewById(viewId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the shown page, refreshes its details after a long pause, and then resumes
        // playback unless skipResume says to skip it once.
        int position = viewPager.getCurrentItem();
        //判断时间大于60秒,重走初始化流程
        if (System.currentTimeMillis() - lastPauseTime > 60000) {
            // Resetting the time here stops a second onResume with no onPause between from
            // reloading again. Example: a pause at 10 000 ms and a resume at 100 000 ms gives 90
            // 000 > 60 000, so the detail cache is cleared and the shown item's detail is
            // requested again.
            lastPauseTime=System.currentTimeMillis();
            if (detailCache != null) {
                detailCache.clear();
            }
            if (position >= 0) {
                if (!adapter.getData().isEmpty()) {
                    final NewsItemBean tag = adapter.getData().get(position);
                    requestDetailFor(tag.getContentId(), tag.getId(), tag.getContentType());
                }
            }
        }
        if (skipResume) {
            skipResume = false;
        } else {
            if (resumePending) {
                // A paused player is resumed where it stopped; in any other state the start button
                // is clicked, which starts playback.
                XYVerticalPlayer player = getVideoPlayer(viewPager, position, R.id.video_view);
                if (player != null) {
                    if (player.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                        player.onVideoResume();
                    } else {
                        player.getStartButton().performClick();
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Counts the shown page as hidden for tracking; onResumeLoaded marks it shown again.
        super.onStop();
        onPageVisibilityChanged(viewPager.getCurrentItem(), false);
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        onPageVisibilityChanged(viewPager.getCurrentItem(), true);
    }

    /**
     * Called at the end of each page change; empty here for subclasses to override.
     */
    public void onPageSelectedHook(int position) {
    }

    public void noMoreData(boolean b) {
        noMore = b;
    }

    @Override
    public void onPause() {
        // Records the pause time for onResume's 60 s check.
        super.onPause();
        lastPauseTime=System.currentTimeMillis();
        XYVerticalPlayer player = getVideoPlayer(viewPager, viewPager.getCurrentItem(), R.id.video_view);
        // When no player is found, resumePending keeps its previous value.
        if (player != null) {
            // 播放中才休眠
            resumePending = player.isInPlayingState() && player.getCurrentState() != GSYVideoView.CURRENT_STATE_PAUSE;
        }
        // The global player is paused only when this page was actively playing, so onResume knows
        // to resume it.
        if (resumePending) {
            VideoPlayerManager.onPause();
        }
    }

    @Override
    public void handleError(boolean isInitIndex, String logicName, int status, String error) {
        // Praise and cancel-praise failures show the error text, and list failures end the refresh
        // or load-more spinner. Errors from any other logic name are ignored.
        if (NewsAddPraiseLogic.class.getName().equalsIgnoreCase(logicName)) {
            ToastUtils2.show(error);
        } else if (NewsCancelPraiseLogic.class.getName().equalsIgnoreCase(logicName)) {
            ToastUtils2.show(error);
        } else if (RequestNewsListResultLogic.class.getName().equalsIgnoreCase(logicName)) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            finishRefreshLayout();
        }
    }

    @Override
    public void handleAddCollect(NewsCollectBean newsCollectBean, String id) {
        // Marks the item collected on its article bean, broadcasts the state and reports it to
        // ContentTracker and StatisticsDispatcher.onArticleRead.
        ToastUtils2.show(getString(R.string.coll_success));
        final NewsItemBean currentItem = getCurrentItemBean(id);
        currentItem.getArticleBean().setIsCollect(1);
        // The value passed here is 1 after a successful collect, as on the media path.
        postCollectState(id, 1);

        ContentTracker.getInstance().onCollect(true, currentItem.getId()
                , currentItem.getTitle(), currentItem.getUrl()
        , currentItem.getChannelId(), currentItem.getChannelName());
        HashMap<String, String> map = new HashMap<>();
        map.put("id", currentItem.getId());
        map.put("title", currentItem.getTitle());
        map.put("url", currentItem.getUrl());
        map.put("channel_id", currentItem.getChannelId());
        map.put("channel_name", currentItem.getChannelName());
        map.put("content_type", currentItem.getContentType() + "");
        StatisticsDispatcher.getInstance().onArticleRead(map);
    }

    @Override
    public void handleCancelCollect(NewsCollectBean newsCollectBean, String id) {
        // Reverse of handleAddCollect: clears the collect flag, broadcasts 0 and reports through
        // StatisticsDispatcher.onArticleOpen.
        ToastUtils2.show(getString(R.string.coll_cancel));
        final NewsItemBean currentItem = getCurrentItemBean(id);
        currentItem.getArticleBean().setIsCollect(0);
        postCollectState(id, 0);
        ContentTracker.getInstance().onCollect(false, currentItem.getId()
                , currentItem.getTitle(), currentItem.getUrl(), currentItem.getChannelId()
        ,currentItem.getChannelName());
        HashMap<String, String> map = new HashMap<>();
        map.put("id", currentItem.getId());
        map.put("title", currentItem.getTitle());
        map.put("url", currentItem.getUrl());
        map.put("channel_name", currentItem.getChannelName());
        map.put("content_type", currentItem.getContentType() + "");
        StatisticsDispatcher.getInstance().onArticleOpen(map);
    }

    @Override
    public void handleAddPraise(NewsPraiseBean newsPraiseBean, NewsAddPraiseParams newsAddPraiseParams) {
        // Nothing happens without a reply body or with an empty id.
        if (newsPraiseBean != null) {
            String id = newsAddPraiseParams.getId();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            for (int i = 0; i < adapter.getItemCount(); i++) {
                NewsItemBean newsItemBean = adapter.getItems().get(i);
                NewsArticleBean articleBean = newsItemBean.getArticleBean();
                // Items without an article bean are skipped, and the loop stops at the first
                // article whose id matches.
                if (articleBean != null && articleBean.getId().equals(id)) {
                    articleBean.setIsPraise(1);
                    // The new count comes from adapter.addPraise, which is then sent to other
                    // instances and applied here through postPraiseChange.
                    articleBean.setPraiseCount(adapter.addPraise(id, true));
                    postPraiseChange(id, 1, articleBean.getPraiseCount());
                    ContentTracker.getInstance().onPraise(newsItemBean.getId()
                            , newsItemBean.getTitle(), newsItemBean.getUrl()
                    , newsItemBean.getChannelId(), newsItemBean.getChannelName());
                    AnalyticsReporter.getInstance().reportPraise(newsItemBean.getUrl());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", newsItemBean.getId());
                    map.put("title", newsItemBean.getTitle());
                    map.put("url", newsItemBean.getUrl());
                    map.put("channel_name", newsItemBean.getChannelName());
                    map.put("content_type", newsItemBean.getContentType() + "");
                    StatisticsDispatcher.getInstance().onSubscribe(map);
                    return;
                }
            }
        }
    }

    @Override
    public void handleCancelPraise(NewsPraiseBean newsPraiseBean, NewsAddPraiseParams newsAddPraiseParams) {
        if (newsPraiseBean != null) {
            String id = newsAddPraiseParams.getId();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            for (int i = 0; i < adapter.getItemCount(); i++) {
                NewsArticleBean articleBean = adapter.getItems().get(i).getArticleBean();
                if (articleBean != null && articleBean.getId().equals(id)) {
                    // The count is taken from adapter.addPraise with false before the flag is
                    // cleared; both are set before postPraiseChange reads the count.
                    articleBean.setPraiseCount(adapter.addPraise(id, false));
                    articleBean.setIsPraise(0);
                    postPraiseChange(id, 0, articleBean.getPraiseCount());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", articleBean.getId());
                    map.put("title", articleBean.getTitle());
                    map.put("url", articleBean.getUrl());
                    map.put("channel_name", articleBean.getChannelName());
                    map.put("content_type", articleBean.getContentType() + "");
                    StatisticsDispatcher.getInstance().onEvent(map);
                    return;
                }
            }
        }
    }

    @Override
    public void handleFollowMedia(CommonResponse commonResponse, FollowMediaParams params) {
        // Follows are matched on media id, so every item from the same media is marked subscribed,
        // not only the one tapped.
        if (TextUtils.isEmpty(params.getMediaId())) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final NewsItemBean newsItemBean = adapter.getItems().get(i);
            MediaBean mediaBean = newsItemBean.getMediaBean();
            if (mediaBean == null) {
                continue;
            }
            if (!TextUtils.equals(mediaBean.getMediaId(), params.getMediaId())) {
                continue;
            }
            mediaBean.setIsSubScribe(1);
            // The shown page's holder is updated in place and is expected to be cached: view type
            // 1 for subscribe items, 2 for others. Every other matching page is rebound instead.
            if (i == viewPager.getCurrentItem()) {
                if (NewsItemBean.isSubscribe(newsItemBean.getContentType())) {
                    MediaVerticalVideoHolder mediaVerticalVideoHolder = (MediaVerticalVideoHolder) adapter.findCachedHolder(1, newsItemBean.getId());
                    mediaVerticalVideoHolder.changeFollowState(true, mediaBean.getId());
                } else {
                    NormalVerticalVideoHolder normalVerticalVideoHolder = (NormalVerticalVideoHolder) adapter.findCachedHolder(2, newsItemBean.getId());
                    normalVerticalVideoHolder.changeFollowState(true, newsItemBean.getId());
                }
            } else {
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void handleBannerResult(NewsContentResult newsContentResult) {

    }

    @Override
    public void handleShortVideoBindDataResult(ShortVideoBindDataResult result) {
        // Caches the reply under its own id, then refreshes the page now shown, which may not be
        // the item the reply belongs to.
        if (adapter == null) {
            return;
        }
        bindDataCache.put(result.getId(), result);
        int position = viewPager.getCurrentItem();
        final NewsItemBean dataItem = adapter.getItem(position);
        // The shown item gets a full rebind when it has no play URL yet; the posted payload-101
        // rebind runs in every case.
        if (TextUtils.isEmpty(dataItem.getPlayUrl())) {
            adapter.notifyItemChanged(position);
        }
        viewPager.post(() -> refreshBindData(position));
    }

    public final void refreshBindData(int position) {
        // Partial rebind with payload 101.
        adapter.notifyItemChanged(position, 101);
    }

    @Override
    public void handleNewsDetailResult(NewsDetailResult newsDetailResult) {
        if (adapter == null) {
            return;
        }
        final ArticleDetailResult data = newsDetailResult.getArticleDetailResult();
        // Replaces the null placeholder that requestDetailFor stored, so the id is not requested
        // again.
        detailCache.put(data.getId(), data);
        int position = indexOfItem(data.getId());
        if (position < 0) {
            return;
        }
        final NewsItemBean dataItem = adapter.getItem(position);
        // Only items without a play URL take the detail's fields and may start automatically.
        // Example: reply for the item at page 4, no URL, page 4 shown: fill, rebind, then 100 ms
        // later payload-100 rebind and playItem(4). With a URL already set, only the delayed
        // payload rebind happens.
        final boolean autoPlay = TextUtils.isEmpty(dataItem.getPlayUrl());
        if (autoPlay) {
            fillArticle(dataItem, dataItem.getArticleBean(), data);
            adapter.notifyItemChanged(position);
        }
        // The item's position is captured now, so a swipe during the 100 ms delay still targets
        // the original item. It autoplays only if it is shown when the reply arrives.
        final boolean shown = position == viewPager.getCurrentItem();
        // onVideoReadyDelayed only plays when both autoPlay and shown are true.
        viewPager.postDelayed(() -> onVideoReadyDelayed(position, autoPlay && shown), 100);
    }

    @Override
    public void handleMediaDetail(MediaBean data) {
        // The media detail path: its text fields are cleaned, and the title is taken from the long
        // title.
        if (adapter == null) {
            return;
        }
        int position = indexOfItem(data.getId());
        if (position < 0) {
            return;
        }
        final NewsItemBean dataItem = adapter.getItem(position);

        data.setDescription(StringUtils2.formatText(data.getDescription()));
        data.setTitle(StringUtils2.formatText(data.getLongTitle()));
        data.setMediaName(StringUtils2.formatText(data.getMediaName()));
        // Media details are cached under the id of the item the result belongs to, even if the
        // user has swiped to another item meanwhile.
        detailCache.put(dataItem.getId(), data);

        // As on the article path, only an item without a play URL takes the new media bean and may
        // start automatically.
        final boolean autoPlay = TextUtils.isEmpty(dataItem.getPlayUrl());
        if (autoPlay) {
            dataItem.setMediaBean(data);
            adapter.notifyItemChanged(position);
        }
        final boolean shown = position == viewPager.getCurrentItem();
        // Posted without the 100 ms delay the article path uses.
        viewPager.post(() -> onVideoReady(position, autoPlay && shown));
    }

    private int indexOfItem(String id) {
        // Returns the first index whose id matches, or -1, which callers treat as the item no
        // longer being in the list.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (TextUtils.equals(id, adapter.getItems().get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void handleOtherSiteInfo(OtherSiteResult otherSiteResult, final String siteId) {
        // Triggered by the paid branch of playItem. Every item whose site id matches gets the
        // result and a payload-1 rebind: type 13 is matched through its media bean, all other
        // types through their article bean.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            NewsItemBean newsItemBean = adapter.getItems().get(i);
            if (newsItemBean.getContentType() == 13) {
                MediaBean mediaBean = newsItemBean.getMediaBean();
                if (mediaBean != null && TextUtils.equals(siteId, mediaBean.getSiteId())) {
                    newsItemBean.setOtherSiteResult(otherSiteResult);
                    adapter.notifyItemChanged(i, 1);
                }
            } else {
                NewsArticleBean articleBean = newsItemBean.getArticleBean();
                if (articleBean != null && TextUtils.equals(siteId, articleBean.getSiteId())) {
                    newsItemBean.setOtherSiteResult(otherSiteResult);
                    adapter.notifyItemChanged(i, 1);
                }
            }
        }
    }

    @Override
    public void handleMediaAddPraise(NewsPraiseBean newsPraiseBean) {
        // Matches on the media bean's own id. Each match reports the praise, raises the count
        // through adapter.addPraise and posts the new state.
        if (newsPraiseBean != null) {
            String id = newsPraiseBean.getId();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            // Unlike the article path this loop does not stop at the first match, so every item
            // sharing the media id is counted through addPraise.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                NewsItemBean newsItemBean = adapter.getItems().get(i);
                MediaBean mediaBean = newsItemBean.getMediaBean();
                if (mediaBean != null && mediaBean.getId().equals(id)) {
                    ContentTracker.getInstance().onPraise(newsItemBean.getId()
                            , newsItemBean.getTitle(), newsItemBean.getUrl()
                    , newsItemBean.getChannelId(), newsItemBean.getChannelName());
                    AnalyticsReporter.getInstance().reportPraise(newsItemBean.getUrl());
                    mediaBean.setPraiseCount(adapter.addPraise(id, true));
                    mediaBean.setIsPraise(1);
                    postPraiseChange(id, 1, mediaBean.getPraiseCount());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", newsItemBean.getId());
                    map.put("title", newsItemBean.getTitle());
                    map.put("url", newsItemBean.getUrl());
                    map.put("channel_name", newsItemBean.getChannelName());
                    map.put("content_type", newsItemBean.getContentType() + "");
                    StatisticsDispatcher.getInstance().onSubscribe(map);
                }
            }
        }
    }

    @Override
    public void handleMediaDelPraise(NewsPraiseBean newsPraiseBean) {
        if (newsPraiseBean != null) {
            String id = newsPraiseBean.getId();
            if (TextUtils.isEmpty(id)) {
                return;
            }
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Like the add path, this loop updates every item whose media bean id matches, not
                // only the first.
                MediaBean mediaBean = adapter.getItems().get(i).getMediaBean();
                if (mediaBean != null && mediaBean.getId().equals(id)) {
                    mediaBean.setPraiseCount(adapter.addPraise(id, false));
                    mediaBean.setIsPraise(0);
                    postPraiseChange(id, 0, mediaBean.getPraiseCount());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", mediaBean.getId());
                    map.put("title", mediaBean.getTitle());
                    map.put("url", mediaBean.getUrl());
                    map.put("channel_name", mediaBean.getChannelName());
                    map.put("content_type", mediaBean.getContentType() + "");
                    StatisticsDispatcher.getInstance().onEvent(map);
                }
            }
        }
    }

    @Override
    public void handleMediaAddCollect(CommonResponse commonResponse, String id) {
        // The media path also posts a PaiCollectEvent before the toast, in addition to the
        // PaiPraiseStateEvent sent by postCollectState.
        EventBus.getDefault().post(new PaiCollectEvent(1, id));
        ToastUtils2.show(getString(R.string.coll_success));
        final NewsItemBean currentItem = getCurrentItemBean(id);
        // Reads the media bean of the item found by id, or of the empty bean when no item has that
        // id.
        currentItem.getMediaBean().setIsCollect(1);
        postCollectState(id, 1);
        ContentTracker.getInstance().onCollect(true, currentItem.getId(), currentItem.getTitle(), currentItem.getUrl()
        , currentItem.getChannelId(), currentItem.getChannelName());
        HashMap<String, String> map = new HashMap<>();
        map.put("id", currentItem.getId());
        map.put("title", currentItem.getTitle());
        map.put("url", currentItem.getUrl());
        map.put("channel_name", currentItem.getChannelName());
        map.put("content_type", currentItem.getContentType() + "");
        StatisticsDispatcher.getInstance().onArticleRead(map);
    }

    @Override
    public void handleMediaDelCollect(CommonResponse commonResponse, String id) {
        // Mirror of handleMediaAddCollect with collect state 0 and
        // StatisticsDispatcher.onArticleOpen.
        EventBus.getDefault().post(new PaiCollectEvent(0, id));
        ToastUtils2.show(getString(R.string.coll_cancel));
        final NewsItemBean currentItem = getCurrentItemBean(id);
        currentItem.getMediaBean().setIsCollect(0);
        postCollectState(id, 0);
        ContentTracker.getInstance().onCollect(false, currentItem.getId(), currentItem.getTitle(), currentItem.getUrl()
        ,currentItem.getChannelId(), currentItem.getChannelName());
        HashMap<String, String> map = new HashMap<>();
        map.put("id", currentItem.getId());
        map.put("title", currentItem.getTitle());
        map.put("url", currentItem.getUrl());
        map.put("channel_name", currentItem.getChannelName());
        map.put("content_type", currentItem.getContentType() + "");
        StatisticsDispatcher.getInstance().onArticleOpen(map);
    }

    /**
     * Tracks the selected page, starts playback when scrolling settles, and drives visibility and
     * watch-time tracking on each page change.
     */
    public class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        /**
         * -1 until the first page is selected, which also makes the first hide call in
         * onPageSelected refer to no page.
         */
        public int currentPosition = -1;

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Once a swipe settles, the current page is rebound with payload 100 and played, so
            // playback follows the page the user stopped on.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                if (currentPosition >= 0) {
                    adapter.notifyItemChanged(currentPosition, 100);
                    playItem(currentPosition);
                }
            }
        }

        @Override
        public void onPageSelected(final int position) {
            super.onPageSelected(position);
            // Reselecting the same page does nothing.
            if (position == currentPosition) {
                return;
            }
            //延迟100ms判断是否需要加载
            viewPager.postDelayed(() -> onItemSelected(position), 100);
            // The old page is hidden before the new one is shown, and currentPosition is updated
            // only after both calls.
            onPageVisibilityChanged(currentPosition, false);
            onPageVisibilityChanged(position, true);
            currentPosition = position;
            onPageSelectedHook(position);
        }

        private void onItemSelected(int position) {
            // The delayed call can still run after unregisterPageListener; the null check makes it
            // stop.
            if (pageListener == null) {
                // listener already unregistered
                return;
            }
            // Loads more when fewer than three items follow. Example: 20 items and page 18 gives 2
            // < 3, so the next page is requested.
            if (adapter.getData().size() - position < 3) {
                loadMoreIfNeeded();
            }
            // By this time currentPosition already equals position, set 100 ms earlier. Example:
            // swiping from 3 to 4 calls trackWatchTime(4, false), which ends the time of item 3,
            // and then starts timing item 4.
            if (currentPosition != -1) {
                trackWatchTime(currentPosition, false);
            }
            trackWatchTime(position, true);
        }
    }


    public final void unregisterPageListener() {
        // Clearing the field is what makes pending onItemSelected calls stop.
        if (pageListener != null) {
            viewPager.unregisterOnPageChangeCallback(pageListener);
            pageListener = null;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging to page 1 and clears both caches, so detail and bind data are fetched
        // again for the new items.
        noMoreData(false);
        refreshing = true;
        videoPageNum = 1;
        detailCache.clear();
        bindDataCache.clear();
        requestList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        noMoreData(false);
        refreshing = false;
        // The page number goes up before the request, so the page after the last one loaded is
        // asked for.
        videoPageNum += 1;
        requestList();
    }

    public final void requestDetailFor(NewsItemBean newsItemBean) {
        // Convenience overload that reads the content id, id and content type from the item.
        requestDetailFor(newsItemBean.getContentId(), newsItemBean.getId(), newsItemBean.getContentType());
    }

    public final void requestDetailFor(String contentId, String id, int contentType) {
        // The integral event is posted on every call, even when the detail is already cached.
        if (AppConfig.isIntegralEnabled()) {
            EventBus.getDefault().post(new AddIntegralEvent(contentId, contentType, 0));
        }
        // The null put marks the id as in flight; the reply handlers replace it with the result.
        // Subscribe types use the media detail request, all others the news detail request.
        if (!detailCache.containsKey(id) && presenter != null) {
            detailCache.put(id, null);
            if (NewsItemBean.isSubscribe(contentType)) {
                MediaContentDetailParams params = new MediaContentDetailParams();
                params.setContentId(id);
                params.setCId(contentId);
                presenter.requestMediaDetail(params);
            } else {
                NewsDetailParams params = new NewsDetailParams();
                params.setId(id);
                params.setContentType(contentType);
                presenter.requestNewsDetailResult(params);
            }
        }
        // Bind data is checked by item id but requested by content id, and only when either
        // bind-data flag in AppConfig is on.
        if (!bindDataCache.containsKey(id) && presenter != null) {
            if (AppConfig.isVideoBindDataEnabled() || AppConfig.isVideoBindDataSupported()) {
                ShortVideoParams shortVideoParams = new ShortVideoParams();
                shortVideoParams.setContentId(contentId);
                presenter.requestVideoBindData(shortVideoParams);
            }
        }
    }

    public final void fillArticle(NewsItemBean newsItemBean, NewsArticleBean articleBean, ArticleDetailResult articleDetailResult) {
        // Copies the counts and praise flag onto the item itself and everything else onto its
        // article bean, passing text fields through StringUtils2.formatText.
        newsItemBean.setPraiseCount(articleDetailResult.getPraiseCount());
        newsItemBean.setCommentCount(articleDetailResult.getCommentCount());
        newsItemBean.setShareCount(articleDetailResult.getShareCount());
        newsItemBean.setNewsIsPraise(articleDetailResult.getIsPraise());

        articleBean.setIsPraise(articleDetailResult.getIsPraise());
        articleBean.setPraiseCount(articleDetailResult.getPraiseCount());
        articleBean.setCommentCount(articleDetailResult.getCommentCount());
        articleBean.setIsComment(articleDetailResult.getIsComment());
        articleBean.setIsShield(articleDetailResult.getIsShield());
        articleBean.setPayAmount(articleDetailResult.getPayAmount());
        articleBean.setMoVideoPath(articleDetailResult.getMoVideoPath());
        articleBean.setLinkType(articleDetailResult.getLinkType());

        articleBean.setUserName(StringUtils2.formatText(articleDetailResult.getUserName()));
        articleBean.setDescription(StringUtils2.formatText(articleDetailResult.getDescription()));
        articleBean.setCoverImg(articleDetailResult.getCoverImg());
        articleBean.setCoverImg_s(articleDetailResult.getMCoverImg_s());
        articleBean.setOpenPraise(articleDetailResult.getOpenPraise());
        articleBean.setCreatetime(articleDetailResult.getCreatetime());
        articleBean.setPublishTime(articleDetailResult.getPublishTime());
        // The article bean's id is overwritten with the id from the detail.
        articleBean.setId(articleDetailResult.getId());

        articleBean.setPayAmount(articleDetailResult.getPayAmount());
        articleBean.setTitle(StringUtils2.formatText(articleDetailResult.getLongTitle()));
        articleBean.setShorttitle(articleDetailResult.getShorttitle());
        articleBean.setShareCount(articleDetailResult.getShareCount());
        articleBean.setUrl(articleDetailResult.getUrl());

    }

    public final void shareItem(final int position) {
        final NewsItemBean bean = adapter.getItems().get(position);
        // Only subscribe items with media state 3, or articles, can be shared; for any other item
        // the method does nothing.
        if ((NewsItemBean.isSubscribe(bean.getContentType()) && bean.getMediaBean().getState() == 3) || bean.isArticle()) {
            ShareInfo shareInfo;
            if (NewsItemBean.isSubscribe(bean.getContentType())) {
                shareInfo = ShareInfo.getShareInfo(bean.getMediaBean());
            } else {
                shareInfo = ShareInfo.getShareInfo(bean.getArticleBean());
            }
            shareInfo.setmListPattern(8);
            shareInfo.setChannelId(channelId);
            shareInfo.setChannelName(channelName);
            // The share listener is set before the dialog opens. On success it raises the share
            // count by one locally and broadcasts it.
            ShareHelper.getInstance().setShareListener(new UMShareListener() {

                @Override
                public void onStart(SHARE_MEDIA platform) {

                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    // Stays 0 when the item is neither a subscribe item nor an article, and
                    // handleState ignores a share count of 0.
                    int shareCount = 0;
                    if (NewsItemBean.isSubscribe(bean.getContentType())) {
                        final MediaBean mediaBean = bean.getMediaBean();
                        shareCount = mediaBean.getShareCount() + 1;
                        mediaBean.setShareCount(shareCount);
                    } else if (bean.isArticle()) {
                        final NewsArticleBean articleBean = bean.getArticleBean();
                        shareCount = articleBean.getShareCount() + 1;
                        articleBean.setShareCount(shareCount);
                    }
                    PaiPraiseStateEvent event = new PaiPraiseStateEvent();
                    event.setId(bean.getId());
                    event.setShareCount(shareCount);
                    postPraiseState(event);
                    handleState(event);
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {

                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {

                }
            });
            ShareHelper.getInstance().showSimpleShareDialog(hostActivity, shareInfo, false);
            // isCollect is the state before the tap. Media items add when it is 0 and remove
            // otherwise; articles cancel when it is 1 and add otherwise. Replies come back through
            // the collect handlers above.
            ShareHelper.getInstance().setCollectListener(new ShareHelper.CollectListener() {
                @Override
                public void onCollectDismissed() {

                }

                @Override
                public void onCollectChanged(int isCollect) {
                    if (NewsItemBean.isSubscribe(bean.getContentType())) {
                        MediaAddCollectParams params = new MediaAddCollectParams();
                        params.setContentId(bean.getId());
                        params.setMediaId(bean.getMediaBean().getMediaId());
                        params.setUserId(UserManager.getInstance().getUserId());
                        if (isCollect == 0) {
                            presenter.mediaAddCollect(params);
                        } else {
                            presenter.mediaDelCollect(params);
                        }
                    } else {
                        if (isCollect == 1) {
                            CancelCollectParams params = new CancelCollectParams();
                            params.setContentIds(bean.getId());
                            presenter.cancelCollect(params);
                        } else {
                            AddCollectParams params = new AddCollectParams();
                            params.setContentId(bean.getId());
                            presenter.addCollect(params);
                            AnalyticsItem analyticsItem = new AnalyticsItem();
                            analyticsItem.setId(bean.getId());
                            analyticsItem.setTitle(bean.getTitle());
                            analyticsItem.setUrl(bean.getUrl());
                            analyticsItem.setPublishTime(bean.getPublishTime());
                            analyticsItem.setChannelId(bean.getChannelId());
                            analyticsItem.setCoverImage(bean.getMCoverImg_s());
                            AnalyticsManager.getInstance().trackItemCollect(analyticsItem);
                        }
                    }
                }
            });
        }
    }

    public final void notifyResultUpdate() {
        // Posts the adapter's current item list for other screens to pick up.
        EventBus.getDefault().post(new ShortVideoResultUpdateEvent(adapter.getItems()));
    }

    /**
     * Applies each non-negative count from the event to the matching items. A share count of 0 is
     * skipped, so a share count is never reset to zero. The holders of type 1 and 2 are updated
     * only when cached.
     */
    public void handleState(PaiPraiseStateEvent event) {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            NewsItemBean bean = adapter.getItems().get(i);
            // Every item with the event's id is updated, not only the first.
            if (TextUtils.equals(bean.getId(), event.getId())) {
                if (NewsItemBean.isSubscribe(bean.getContentType())) {
                    final MediaBean mediaBean = bean.getMediaBean();
                    // The holder is looked up by view type 1 for subscribe items and 2 for others;
                    // when it is not cached only the bean changes and the next bind shows it.
                    final MediaVerticalVideoHolder holder = (MediaVerticalVideoHolder) adapter.findCachedHolder(1, event.getId());
                    if (event.getCommentCount() >= 0) {
                        mediaBean.setCommentCount(event.getCommentCount());
                        if (holder != null) {
                            holder.initComment(event.getId(), event.getCommentCount(), mediaBean.getIsComment(), mediaBean.getIsShield());
                        }
                    }
                    if (event.getPraiseCount() >= 0) {
                        mediaBean.setPraiseCount(event.getPraiseCount());
                        mediaBean.setIsPraise(event.getIsPraise());
                        if (holder != null) {
                            holder.changePraise(mediaBean.getId(), mediaBean.getIsPraise(), event.getPraiseCount());
                        }
                    }

                    if (event.getShareCount() > 0) {
                        mediaBean.setShareCount(event.getShareCount());
                        if (holder != null) {
                            holder.initShare(event.getShareCount(), event.getId());
                        }
                    }
                } else {
                    final NewsArticleBean articleBean = bean.getArticleBean();
                    final NormalVerticalVideoHolder holder = (NormalVerticalVideoHolder) adapter.findCachedHolder(2, event.getId());
                    if (event.getCommentCount() >= 0) {
                        articleBean.setCommentCount(event.getCommentCount());
                        if (holder != null) {
                            holder.initComment(event.getId(), event.getCommentCount(), articleBean.getIsComment(), articleBean.getIsShield());
                        }
                    }
                    if (event.getPraiseCount() >= 0) {
                        articleBean.setPraiseCount(event.getPraiseCount());
                        articleBean.setIsPraise(event.getIsPraise());
                        if (holder != null) {
                            holder.changePraise(articleBean.getId(), articleBean.getIsPraise(), event.getPraiseCount());
                        }
                    }
                    if (event.getShareCount() > 0) {
                        articleBean.setShareCount(event.getShareCount());
                        if (holder != null) {
                            holder.initShare(event.getShareCount(), event.getId());
                        }
                    }
                }
            }
        }
    }

    public final void onPageVisibilityChanged(int position, boolean isVisible) {
        // Nothing happens when getItemOrNull gives null.
        final NewsItemBean item = adapter.getItemOrNull(position);
        if (item != null) {
            ContentTracker.getInstance().onVisibilityChanged(isVisible, item.getId()
                    , item.getTitle(), item.getUrl(), item.getChannelId()
            ,item.getChannelName());
            // 内容详情分析数据
            HashMap<String, String> map = new HashMap<>();
            map.put("id", item.getId());
            map.put("title", item.getTitle());
            map.put("url", item.getUrl());
            map.put("channel_name", item.getChannelName());
            map.put("channel_id", item.getChannelId());
            map.put("content_type", item.getContentType() + "");
            // Show adds the id to the integral pending set and reports onPlayEvent; hide removes
            // it and reports onAdEvent.
            if (isVisible) {
                // onShow
                IntegralReporter.addPendingId(item.getId());
                StatisticsDispatcher.getInstance().onPlayEvent(map);
            } else {
                // onHide
                IntegralReporter.removePendingId(item.getId());
                StatisticsDispatcher.getInstance().onAdEvent(map);
            }

            if (null == subscriptions) {
                subscriptions = new HashMap<>();
            }
            // 内容详情聚合分析数据
            if (isVisible) {
                // onShow
                Disposable disposable = IntegralReporter.addVideoIntegral(context, item.getId(), item.getPlayUrl());
                // The integral disposable is stored by page position; showing the same position
                // again overwrites the earlier entry.
                subscriptions.put(position, disposable);
                AnalyticsManager.getInstance().trackViewName("NewsView");
                AnalyticsItem analyticsItem = new AnalyticsItem();
                analyticsItem.setId(item.getContentId());
                analyticsItem.setTitle(item.getTitle());
                analyticsItem.setUrl(item.getUrl());
                analyticsItem.setPublishTime(item.getPublishTime());
                analyticsItem.setChannelId(item.getChannelId());
                analyticsItem.setCoverImage(item.getMCoverImg_s());
                ContentTracker.getInstance().trackItemStart(analyticsItem);
                IntegralReporter.trackVideoView(item.getContentId());
            } else {
                // onHide
                final Disposable disposable = subscriptions.get(position);
                // Hiding a page disposes its integral work if it is still running, then reports
                // the end of viewing.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                AnalyticsItem analyticsItem = new AnalyticsItem();
                analyticsItem.setId(item.getContentId());
                analyticsItem.setTitle(item.getTitle());
                analyticsItem.setUrl(item.getUrl());
                analyticsItem.setPublishTime(item.getPublishTime());
                analyticsItem.setChannelId(item.getChannelId());
                analyticsItem.setCoverImage(item.getMCoverImg_s());
                ContentTracker.getInstance().trackItemEnd(analyticsItem);
            }
        }
    }

    public final void trackWatchTime(final int position, boolean shouldStart) {
        // Does nothing when AnalyticsReporter is disabled.
        if (!AnalyticsReporter.getInstance().isEnabled()) return;
        if (shouldStart) {
            // starts to watch item at position
            watchStartTimes.put(position, System.currentTimeMillis());
        } else {
            // stops watching the item before position
            if (watchStartTimes.containsKey(position - 1)) {
                // Stopping always reports the item one before the position given, using the start
                // time stored when it was shown, and then removes that entry.
                final long start = watchStartTimes.get(position - 1);
                final NewsItemBean item = adapter.getItemOrNull(position - 1);
                AnalyticsReporter.getInstance().reportWatchTime(item.getUrl(), start);
                watchStartTimes.remove(position - 1);
            }
        }
    }
}
