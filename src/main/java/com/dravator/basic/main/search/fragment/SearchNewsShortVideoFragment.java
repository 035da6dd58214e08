/*
 * Shows search results for one channel as a two-column grid of short-video items, with
 * pull-to-refresh and paging. loadData reads the channel, keyword and optional date filter from
 * the arguments that newInstance stored. getData then builds a request from those fields plus the
 * inherited pageIndex and pageSize2 and hands it to the presenter. Results come back through
 * handleChannelAllContentsResult and errors through handleError, which update the adapter, the
 * empty layout and the no-more footer. onRefresh resets pageIndex to 1 and loadMoreData increments
 * it, so every request pages off that one counter.
 */
package com.dravator.basic.main.search.fragment;

import app.news.adapter.BaseItemAdapter;
import app.news.adapter.ShortVideoImgAdapter;
import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.util2.RouteNavigator;
import app.util.SpUtils;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.model.events.SearchEvent;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.SearchNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.List;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import app.video.VideoPlayerManager;
import com.dravator.basic.common.widget.EmptyLayout;

public class SearchNewsShortVideoFragment extends BaseLRecyclerViewFragment implements SearchNewsFragmentWrapper.View {

    /**
     * Set from the fragment arguments in loadData and sent with every request. channelId and
     * channelAlias are also passed to the detail page when an item is tapped.
     */
    public String channelId;
    public String channelAlias;
    public String searchKeyword;

    /**
     * Optional date filter. When it is null, getData sends no start or end date.
     */
    public SearchEvent searchEvent;

    public SearchNewsFragmentWrapper.Presenter presenter;

    /**
     * Holds only the latest non-empty page, because it is cleared before each addAll. itemClick
     * reads the adapter's items, not this list.
     */
    public final List<NewsItemBean> newsItems = new ArrayList<>();

    public SearchNewsShortVideoFragment() {
    }

    /**
     * The bundle keys must match the ones loadData reads back.
     */
    public static SearchNewsShortVideoFragment newInstance(String channelId, String channelAlias, String searchKey, SearchEvent searchEvent) {
        SearchNewsShortVideoFragment fragment = new SearchNewsShortVideoFragment();
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        args.putString("channel_alias", channelAlias);
        args.putString("search_key", searchKey);
        args.putSerializable("search_event", searchEvent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores json_path and channel_type instead of an alias and keyword. loadData reads neither
     * key and finds no channel_alias or search_key here, so channelAlias and searchKeyword come
     * out null.
     */
    public static SearchNewsShortVideoFragment newInstance(String channelId, String jsonPath, int channelType, SearchEvent searchEvent) {
        SearchNewsShortVideoFragment fragment = new SearchNewsShortVideoFragment();
        Bundle args = new Bundle();
        args.putString("channelId", channelId);
        args.putString("json_path", jsonPath);
        args.putInt("channel_type", channelType);
        args.putSerializable("search_event", searchEvent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the adapter lazily and reuses it, so repeated calls return the same instance.
     */
    @Override
    public BaseItemAdapter createAdapter() {
        if (adapter == null) {
            adapter = new ShortVideoImgAdapter(context);
        }
        return adapter;
    }

    @Override
    public void initRecyclerView() {
        // Two spans per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (AppConfig.isGrayBackground()) {
            recyclerView.setBackgroundResource(R.color.color_f6f5f5);
        }
        if (adapter == null) {
            adapter = createAdapter();
        }
        adapter.setItemClickListener(this);
        // The wrapper adds the refresh header and footer around the item adapter. Its header count
        // is checked later when deciding whether to show the empty state.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.addItemDecoration(config.DecorationUtils.createItemDecoration());
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(com.dravator.basic.core.R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        // Footer texts for the loading, end-of-list and network-error states, in that order.
        recyclerView.setFooterViewHint(getString(com.dravator.basic.core.R.string.list_footer_loading),
                getString(com.dravator.basic.core.R.string.list_footer_end),
                getString(com.dravator.basic.core.R.string.list_footer_network_error));
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        recyclerView.setOnRefreshListener(this::onPullToRefresh);
        emptyLayout.setOnLayoutClickListener(this);
        // Set only once the adapter, wrapper and listeners are all attached.
        isAdapterReady = true;
        // When a cell's video_view leaves the window while playing, all players are released so
        // playback does not continue off screen. Cells without a player, a player that is itself
        // fullscreen, and a host activity in full state are left alone.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                XYVideoPlayer xyVideoPlayer = view.findViewById(com.dravator.basic.core.R.id.video_view);
                if (xyVideoPlayer == null || xyVideoPlayer.isIfCurrentIsFullscreen()) {
                    return;
                }
                if (VideoPlayerManager.isFullState(hostActivity)) {
                    return;
                }
                if (xyVideoPlayer.isInPlayingState()) {
                    VideoPlayerManager.releaseAllVideos();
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

    private void onPullToRefresh() {
        onRefresh();
    }

    @Override
    public void loadMoreData() {
        // The counter is advanced before the request, so the request asks for the following page.
        pageIndex++;
        getData();
    }

    @Override
    public void handleChannelAllContentsResult(NewsContentResult result) {
        int max_page = result.getTotal() / pageSize2;
        int total = result.getTotal();
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // Ends the refresh or load-more spinner, reporting pageSize2 as the loaded count.
        recyclerView.refreshComplete(pageSize2);
        // An empty page shows the empty state only when the adapter holds nothing and the wrapper
        // has no header. Otherwise, if this was page 1, the footer switches to no more data.
        if (result.getList() == null || result.getList().size() <= 0) {
            if (adapter.getItemCount() == 0 && wrapperAdapter.getHeaderViewsCount() <= 0) {
                emptyLayout.setErrorType(17);
            } else {
                if (pageIndex == 1) {
                    recyclerView.setNoMore(true);
                }
            }
        } else {
            newsItems.clear();
            newsItems.addAll(result.getList());
            // Passes pageIndex == 1 so the adapter can tell a first page from a later one.
            adapter.setItems(pageIndex == 1, result.getList());
            // No more data once the page just loaded is the last reported page. For example, with
            // 3 pages, page 3 sets true and page 2 sets false.
            recyclerView.setNoMore(pageIndex == result.getPages());
        }
    }


    @Override
    public void handleError(boolean isConnected, String className, int errorType, String errorMessage) {
        // Only errors whose class name matches RequestNewsListResultLogic, compared ignoring case,
        // reach the base handler. All other errors are dropped.
        if (RequestNewsListResultLogic.class.getName().equalsIgnoreCase(className)) {
            super.handleError(errorType, errorMessage);
        }
    }

    @Override
    public void itemClick(int position, Object item, View view) {
        // Opens the detail page with the adapter's whole list and the tapped position. The item
        // and view arguments are not used.
        RouteNavigator.openShortVideoDetail((ArrayList) adapter.getItems(), position, channelId, channelAlias);
    }

    @Override
    public void loadData() {
        // Keeps a presenter that was injected through setPresenter, and creates one only if none
        // exists. getData relies on this having run first.
        if (presenter == null) {
            presenter = new SearchNewsFragmentPresenter(context, this);
        }
        channelId = getArguments().getString("channelId");
        channelAlias = getArguments().getString("channel_alias");
        searchKeyword = getArguments().getString("search_key");
        searchEvent = (SearchEvent) getArguments().getSerializable("search_event");
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        getData();
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press only when the video manager leaves window fullscreen.
        if (VideoPlayerManager.backFromWindowFull(context)) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Releases the presenter after the base teardown and clears the field, so a later loadData
        // builds a new one.
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onRefresh() {
        // Returns to page 1 and clears the no-more footer, so load-more works again after the end
        // of the list was reached.
        pageIndex = 1;
        recyclerView.setNoMore(false);
        getData();
    }

    private void getData() {
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        params.setChannelId(channelId);
        params.setPageNum(pageIndex);
        params.setPageSize(pageSize2);
        params.setKeyword(searchKeyword);
        params.setColor(AppThemeInstance.getInstance().getThemeColorHex());
        // Sends search type 1 when the saved KEY_IS_TITLE_SEARCH preference is true, otherwise 0.
        params.setSearchType(SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH") ? 1 : 0);
        if (searchEvent != null) {
            params.setStartDate(searchEvent.getStartDate());
            params.setEndDate(searchEvent.getEndDate());
        }
        presenter.requestChannelAllContents(params);
    }

    @Override
    public void setPresenter(SearchNewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

}
