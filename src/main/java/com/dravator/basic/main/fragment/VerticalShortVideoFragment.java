/*
 * Shows a channel's short videos as a two-column grid with pull-to-refresh and paged load-more,
 * and opens the short-video detail screen when a tile is tapped. Each load calls getData, which
 * asks the presenter for either the user's praised videos or the channel's news list for the
 * current pageNum. The presenter answers through handleNewsListResult or handleError, which stop
 * the refresh spinners, update the empty view and adapter, and turn load-more off once the last
 * page is reached. EventBus handlers copy praise changes made elsewhere into the loaded items, and
 * the lifecycle callbacks report when the channel is entered and left.
 */
package com.dravator.basic.main.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.logic.news.RequestNewsPropertiesLogic;
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent;
import com.dravator.basic.dao.model.events.ShortVideoResultUpdateEvent;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;
import com.dravator.basic.main.R;

import app.news.adapter.BaseItemAdapter;
import app.news.adapter.ShortVideoImgAdapter;

import app.analytics.AnalyticsManager;

import app.config.AppConfig;
import app.config.AppFeatureConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.behavior.BehaviorTracker;

import app.util2.NewsPropertiesLoader;
import app.util2.RouteNavigator;

import app.video.VideoPlayerManager;

@Route(path = "/main/VerticalShortVideoFragment")
public class VerticalShortVideoFragment extends BasePresenterFragment<NewsFragmentPresenter> implements NewsFragmentWrapper.View {
    public RecyclerView recyclerView;
    public ChannelBean channel;
    public EmptyLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    public ShortVideoImgAdapter adapter;

    public boolean refreshing = false;
    public int shortVideoType;

    public AlreadyPraiseVideoListParams praiseParams;
    public long version;

    /**
     * Builds the fragment through ARouter with the channel as its only argument, so shortVideoType
     * stays 0 for fragments made this way because Bundle.getInt returns 0 for a missing key.
     */
    public static VerticalShortVideoFragment newInstance(ChannelBean channel) {
        Object service = ARouter.getInstance().build("/main/VerticalShortVideoFragment").withParcelable("channel", channel).navigation();
        return (VerticalShortVideoFragment) service;
    }

    private void bindViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyLayout = rootView.findViewById(R.id.empty_view);
    }

    @Override
    public void initViews() {
        // Arguments are read before the views are set up, because setupRecyclerView checks the
        // channel's content type.
        if (getArguments() != null) {
            channel = getArguments().getParcelable("channel");
            shortVideoType = getArguments().getInt("shortVideoType");
        }
        bindViews(rootView);
        setupRecyclerView();
        emptyLayout.setOnLayoutClickListener(view -> retryLoad(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vertical_shortvideo;
    }

    /**
     * Retrying from the empty view always restarts at page 1 and shows the loading state while the
     * request runs.
     */
    private void retryLoad(View view) {
        refreshing = true;
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        pageNum = 1;
        getData();
    }

    /**
     * The exit event sends enterTime, which is set by the last reportEnter, so stay time covers
     * one resume-to-pause span.
     */
    private void reportExit() {
        if (channel != null) {
            AnalyticsManager.getInstance().trackChannelStay(false, channel.getName());
            BehaviorTracker.getInstance().trackPageExit(40003, 103, channel.getId(), String.valueOf(enterTime));
        }
    }

    /**
     * Does nothing without a channel, so enterTime keeps its old value in that case.
     */
    private void reportEnter() {
        if (channel != null) {
            enterTime = System.currentTimeMillis();
            BehaviorTracker.getInstance().trackPageEnter(40003, 0, channel.getId());
            AnalyticsManager.getInstance().trackChannelStay(true, channel.getName());
        }
    }

    public final void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(config.DecorationUtils.createItemDecoration());
        adapter = new ShortVideoImgAdapter(hostActivity);
        recyclerView.setAdapter(adapter);
        if (AppConfig.isGrayBackground()) {
            recyclerView.setBackgroundResource(R.color.color_f6f5f5);
        }
        // Tapping a tile passes the whole loaded list, the position and the current pageNum to the
        // detail screen, so paging can continue from there.
        adapter.setItemClickListener(new BaseItemAdapter.OnItemClickListener2() {
            @Override
            public void itemClick(int position, Object item, View view) {
                ArrayList<NewsItemBean> shortVideoBeans = (ArrayList<NewsItemBean>) adapter.getItems();
                NewsItemBean clickItem = shortVideoBeans.get(position);
                String topicId = clickItem.getChannelId();
                String topicName = clickItem.getChannelName();
                if (channel != null) {
                    // The item's own topic id and name win; the channel's are used only when the
                    // item's value is empty and a channel exists.
                    if (TextUtils.isEmpty(topicId)) {
                        topicId = channel.getId();
                    }
                    if (TextUtils.isEmpty(topicName)) {
                        topicName = channel.getName();
                    }
                }
                // The type passed on is 5 for a channel whose source type is "other", otherwise
                // shortVideoType, for example 1 for the praised-videos list.
                RouteNavigator.startShortVideoDetail(shortVideoBeans, position,
                        topicId, topicName, AppFeatureConfig.isSecondaryTabVisible(shortVideoType),
                        10, pageNum, channel != null && TextUtils.equals(channel.getSourceType(), "other") ? 5 : shortVideoType, null, channel);
            }
        });
        // Channels with content type 1 get no pull-to-refresh, so the first page comes only from
        // the lazy load or a retry.
        if (channel != null && channel.getContentType() == 1) {
            refreshLayout.setEnableRefresh(false);
        }
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; handleError steps it back when a
                // later page fails, so the next load asks for the same page again.
                pageNum++;
                getData();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                refreshing = true;
                // A refresh turns load-more back on, since an earlier last-page result may have
                // switched it off.
                refreshLayout.setEnableLoadMore(true);
                getData();
            }
        });
    }

    private void getData() {
        // type 1 lists the videos the user has already praised
        if (shortVideoType == 1) {
            // One params object is created lazily and reused; only its page number and page size
            // change between calls, e.g. the third load-more sends page 4.
            if (praiseParams == null) {
                praiseParams = new AlreadyPraiseVideoListParams();
            }
            praiseParams.setPageNum(pageNum);
            praiseParams.setPageSize(pageSize);
            presenter.requestAlreadyPraise(praiseParams);
        } else {
            // With no channel no request is made, so neither handleNewsListResult nor handleError
            // runs and the spinners are not stopped here.
            if (channel != null) {
                presenter.requestNewsData(channel, pageNum);
            }
            refreshing = false;
        }
    }

    @Override
    public void handleBannerResult(NewsContentResult result) {

    }

    @Override
    public void handleNewsListResult(NewsContentResult result) {
        // Returns early when the views were never bound, so a late result does not touch missing
        // views.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        version = result.getVersion();//保存版本信息
        List<NewsItemBean> list = result.getList();
        if (list != null && result.getList().size() > 0) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // The flag is true only for page 1, which lets the adapter tell a fresh first page
            // from a page added by load-more.
            adapter.setItems(pageNum == 1, result.getList());
            // Per-item properties are fetched after the list is shown, and the adapter is updated
            // when they arrive.
            NewsPropertiesLoader.load(result.getList(), new Function1<NewsPropertiesResult, Unit>() {
                @Override
                public Unit invoke(NewsPropertiesResult newsPropertiesResult) {
                    adapter.updateProperties(newsPropertiesResult);
                    return null;
                }
            });
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // An empty page shows error type 9 only when nothing is loaded yet; with items already
            // shown an empty first page just stops load-more.
            if (adapter.getItemCount() == 0) {
                emptyLayout.setErrorType(9);
            } else {
                if (pageNum == 1) {
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        }
        // A page count of 0 is not treated as the end; with pages 3 and pageNum 3 load-more is
        // turned off.
        if (pageNum >= result.getPages() && result.getPages() > 0) {
            refreshLayout.setEnableLoadMore(false);
        }
        // For example, 20 loaded items with total 20 ends paging; a total of 0 with no items also
        // turns load-more off.
        if (adapter.getItemCount() >= result.getTotal()) {
            refreshLayout.setEnableLoadMore(false);
        }

    }

    @Override
    public void handleStyleCardContents(NewsContentResult result) {

    }

    @Override
    public void handleNewsLiveProgramList(NewsLiveProgramResponse result) {

    }

    @Override
    public void handleChannelInfo(ChannelInfoResponse result) {

    }

    @Override
    public void handleAddFollowSubscribe(CommonResponse result, FollowMediaParams followMediaParams) {

    }

    @Override
    public void handleCancelFollowSubscribe(CommonResponse result, FollowMediaParams followMediaParams) {

    }

    @Override
    public void handleError(boolean isNetError, String tag, int code, String error) {
        // Tags are compared to the logic class names ignoring case, so only list and properties
        // failures are handled here.
        if (RequestNewsListResultLogic.class.getName().equalsIgnoreCase(tag)) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // A failed first page shows error type 9, while a failed later page keeps the items
            // already shown.
            if (pageNum == 1) {
                emptyLayout.setErrorType(9);
            } else {
                pageNum--;
            }
        }
        // A properties failure only stops the spinners and leaves pageNum and the list as they
        // are.
        if (RequestNewsPropertiesLogic.class.getName().equalsIgnoreCase(tag)) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

    }

    /**
     * Copies praise counts from the event onto loaded items with the same id, comparing every
     * loaded item with every event item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShortVideoResultUpdateEvent event) {
        ArrayList<NewsItemBean> shortVideoBeans = (ArrayList<NewsItemBean>) adapter.getItems();
        if (event.getmNewsList() != null && event.getmNewsList().size() > 0) {
            for (int i = 0; i < shortVideoBeans.size(); i++) {
                for (int j = 0; j < event.getmNewsList().size(); j++) {
                    if (shortVideoBeans.get(i).getId().equals(event.getmNewsList().get(j).getId())) {
                        adapter.getItems().get(i).setPraiseCount(event.getmNewsList().get(j).getPraiseCount());
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the video player took the back press, so the host does not handle it
        // as well.
        if (VideoPlayerManager.handleBackPressed(getContext())) {
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(NewsFragmentWrapper.Presenter presenter) {
        // The presenter must be a NewsFragmentPresenter, or this cast throws ClassCastException.
        this.presenter = (NewsFragmentPresenter) presenter;
    }

    /**
     * The first time the fragment becomes visible it reports entry, shows a loading state (type 25
     * when the topic feature is on) and loads the current page.
     */
    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        reportEnter();
        if (AppFeatureConfig.isTopicFeatureEnabled()) {
            emptyLayout.setErrorType(25);
        } else {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        getData();
    }

    /**
     * Pause and resume send the exit and enter reports, so each visible span is reported
     * separately.
     */
    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        reportExit();
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        reportEnter();
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    /**
     * Updates praise state on the first item whose media id, or article id when it has no media
     * bean, matches the event; an item with a media bean is never matched by its article id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePaiPraise(PaiPraiseStateEvent event) {
        if (adapter.getItems() != null && adapter.getItems().size() > 0) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                NewsItemBean newsItemBean = adapter.getItems().get(i);
                if (newsItemBean.getMediaBean() != null) {
                    if (TextUtils.equals(event.getId(), newsItemBean.getMediaBean().getId())) {
                        newsItemBean.getMediaBean().setIsPraise(event.getIsPraise());
                        newsItemBean.getMediaBean().setPraiseCount(event.getPraiseCount());
                        // Only the changed row is redrawn, and the loop stops at the first match.
                        adapter.notifyItemChanged(i);
                        return;
                    }
                } else if (newsItemBean.getArticleBean() != null) {
                    if (TextUtils.equals(event.getId(), newsItemBean.getArticleBean().getId())) {
                        newsItemBean.getArticleBean().setIsPraise(event.getIsPraise());
                        newsItemBean.getArticleBean().setPraiseCount(event.getPraiseCount());
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

}
