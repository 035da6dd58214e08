/*
 * Shows the paged contents of one style card in a two-column grid with pull-to-refresh and
 * load-more. The style card read from the fragment arguments supplies the channel, card id and
 * card type. getData combines these with the current pageIndex and sends them through the
 * presenter, and results return through handleStyleCardContents into handleNewsListResult. Paging
 * state lives in pageIndex, which onRefresh resets to 1 and loadMoreData increments. loadData must
 * run before any refresh or load-more because it creates the presenter when none was set. Inline
 * video playback is released when the page is hidden or a playing row scrolls away, and event-bus
 * updates copy praise counts into the shown items.
 */
package com.dravator.basic.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.model.events.ShortVideoResultUpdateEvent;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;
import com.dravator.basic.main.R;

import app.news.adapter.BaseItemAdapter;
import app.news.adapter.ShortVideoImgAdapter;

import app.floatwindow.FloatWindowManager;

import java.util.ArrayList;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import app.config.AppConfig;
import config.DecorationUtils;

import app.video.VideoPlayerManager;

import org.greenrobot.eventbus.ThreadMode;

import app.util2.NewsPropertiesLoader;
import app.util2.RouteNavigator;

import org.greenrobot.eventbus.Subscribe;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import com.dravator.basic.common.widget.EmptyLayout;

@Route(path = "/main/NewsShortVideoFragment")
public class NewsShortVideoFragment extends BaseLRecyclerViewFragment implements NewsFragmentWrapper.View {
    public StyleCardBean styleCardBean;

    public NewsFragmentWrapper.Presenter presenter;

    @Override
    public BaseItemAdapter createAdapter() {
        // The adapter is created only once, so initRecyclerView and the base class share the same
        // instance.
        if (adapter == null) {
            adapter = new ShortVideoImgAdapter(context);
        }
        return adapter;
    }

    @Override
    public void initRecyclerView() {
        if (getArguments() != null) {
            // With no arguments styleCardBean stays null, yet getData and itemClick dereference
            // it.
            styleCardBean = getArguments().getParcelable("styleCardBean");
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        if (AppConfig.isGrayBackground()) {
            recyclerView.setBackgroundResource(R.color.color_f6f5f5);
        }
        if (adapter == null) {
            adapter = createAdapter();
        }
        adapter.setItemClickListener(this);
        // The wrapper adds header and footer support; handleNewsListResult checks its footer
        // count.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.addItemDecoration(DecorationUtils.createItemDecoration());
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(com.dravator.basic.core.R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(com.dravator.basic.core.R.string.list_footer_loading), getString(com.dravator.basic.core.R.string.list_footer_end), getString(com.dravator.basic.core.R.string.list_footer_network_error));
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        recyclerView.setOnRefreshListener(this::onPullRefresh);
        emptyLayout.setOnLayoutClickListener(this);
        isAdapterReady = true;
        // stops a playing inline video for the child view, unless the player is held
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                XYVideoPlayer standardGSYVideoPlayer = (XYVideoPlayer) view.findViewById(com.dravator.basic.core.R.id.video_view);
                // A fullscreen player is skipped, so a video opened fullscreen keeps playing when
                // its grid row detaches.
                if (standardGSYVideoPlayer != null && !standardGSYVideoPlayer.isIfCurrentIsFullscreen()) {
                    if (VideoPlayerManager.isPlayerLocked(hostActivity)) {
                        return;
                    }
                    if (standardGSYVideoPlayer.isInPlayingState()) {
                        VideoPlayerManager.releaseVideo();
                    }
                }
            }

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }
        });
    }

    private void onLoadMore() {
        loadMoreData();
    }

    public final void onPullRefresh() {
        onRefresh();
    }

    @Override
    public void loadMoreData() {
        // The page number is raised before the request, so the first load-more after page 1 asks
        // for page 2.
        pageIndex++;
        getData();
    }

    @Override
    public void handleChannelInfo(ChannelInfoResponse channelInfoResponse) {

    }

    @Override
    public void handleNewsListResult(NewsContentResult newsContentResult) {
        // Every result ends the refresh or load-more spinner, whether or not it has items.
        recyclerView.refreshComplete(pageSize2);
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (newsContentResult.getList() != null && newsContentResult.getList().size() > 0) {
            // The adapter is told whether this is page 1. If pageIndex equals the reported page
            // count, for example 3 of 3, no further loads are offered.
            adapter.setItems(pageIndex == 1, newsContentResult.getList());
            recyclerView.setNoMore(pageIndex == newsContentResult.getPages());
            // Per-item properties arrive later and are applied only when the adapter is the
            // short-video adapter.
            NewsPropertiesLoader.load(newsContentResult.getList(), new Function1<NewsPropertiesResult, Unit>() {
                @Override
                public Unit invoke(NewsPropertiesResult properties) {
                    if (adapter instanceof ShortVideoImgAdapter) {
                        ((ShortVideoImgAdapter) adapter).updateProperties(properties);
                    }
                    return null;
                }
            });
        } else if (adapter.getItemCount() == 0 && wrapperAdapter.getFooterCount() <= 0) {
            emptyLayout.setErrorType(9);
        } else if (pageIndex == 1) {
            recyclerView.setNoMore(true);
        }


    }

    @Override
    public void handleBannerResult(NewsContentResult bannerNewsResult) {

    }

    @Override
    public void handleNewsLiveProgramList(NewsLiveProgramResponse newsLiveProgramResponse) {

    }

    @Override
    public void handleAddFollowSubscribe(CommonResponse commonResponse, FollowMediaParams params) {

    }

    @Override
    public void handleCancelFollowSubscribe(CommonResponse commonResponse, FollowMediaParams params) {

    }

    @Override
    public void handleError(boolean subscribeRss, String requestTag, int errorId, String errorMsg) {
        // Only errors tagged with the news-list request logic's class name, compared
        // case-insensitively, reach the base error handling; all other tags are ignored.
        if (RequestNewsListResultLogic.class.getName().equalsIgnoreCase(requestTag)) {
            super.handleError(errorId, errorMsg);
        }
    }


    @Override
    public void itemClick(int position, Object item, View view) {
        // The full item list, the clicked position and the current paging state are passed on so
        // the detail screen can continue from the same page.
        RouteNavigator.startShortVideoDetail((ArrayList<NewsItemBean>) adapter.getItems(), position, styleCardBean.getChannelId(), styleCardBean.getFromChannelName(), false, pageSize2, pageIndex, 4, styleCardBean.getId(), null);
    }

    @Override
    public void loadData() {
        if (presenter == null) {
            presenter = new NewsFragmentPresenter(context, this);
        }
        // The loading state shows before the first request; handleNewsListResult hides it.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getData();
    }

    private void getData() {
        StyleCardContentsParams params = new StyleCardContentsParams();
        params.setChannelId(styleCardBean.getChannelId());
        params.setStyleCardId(styleCardBean.getId());
        params.setStyleCardType(styleCardBean.getCardType());
        params.setPageNum(pageIndex);
        params.setPageSize(pageSize2);
        presenter.requestStyleCardContents(params);
    }

    @Override
    public void handleStyleCardContents(NewsContentResult newsContentResult) {
        handleNewsListResult(newsContentResult);
    }


    @Override
    public void setPresenter(NewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public boolean onBackPressed() {
        // Back is consumed only when the video manager wants it, for example to leave fullscreen.
        if (VideoPlayerManager.shouldInterceptBack(context)) {
            return true;
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes hidden, playback is released unless a floating video window is
        // showing.
        if (!getUserVisibleHint()) {
            if (!FloatWindowManager.isFloatWindowShowing()) {
                VideoPlayerManager.releaseVideo();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 and clearing the no-more flag lets load-more work again after a list
        // had reached its end.
        pageIndex = 1;
        recyclerView.setNoMore(false);
        getData();
    }


    // copies updated praise counts onto the matching items of this list
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShortVideoResultUpdateEvent event) {
        ArrayList<NewsItemBean> list = (ArrayList<NewsItemBean>) adapter.getItems();
        if (event.getmNewsList() != null && event.getmNewsList().size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < event.getmNewsList().size(); j++) {
                    // Every listed item whose id matches an event item takes that item's praise
                    // count; ids of listed items are assumed non-null.
                    if (list.get(i).getId().equals(event.getmNewsList().get(j).getId())) {
                        list.get(i).setPraiseCount(event.getmNewsList().get(j).getPraiseCount());
                    }
                }
            }
        }
    }
}
