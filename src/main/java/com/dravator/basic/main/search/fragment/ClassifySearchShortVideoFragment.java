/*
 * Fragment that lists search results of one content type, sent as type code 13, in a two-column
 * grid of short videos. loadData reads the search key stored by newInstance, creates the presenter
 * and requests page pageIndex. Results come back through handleChannelAllContentsResult, which
 * fills the adapter, computes page counts and calls checkEmptyAndUpdate, where pageIndex advances.
 * Pull-to-refresh resets pageIndex to 1, while load-more reuses the advanced index. Playing videos
 * are released when their cell detaches or the fragment is hidden, subject to full-screen and
 * floating-window checks.
 */
package com.dravator.basic.main.search.fragment;

import app.config.AppFeatureConfig;
import app.news.adapter.BaseItemAdapter;
import app.news.adapter.ShortVideoImgAdapter;
import app.util2.RouteNavigator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.logic.news.RequestNewsPropertiesLogic;
import com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.SearchNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;

import java.util.ArrayList;
import java.util.List;

import app.floatwindow.FloatWindowManager;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import app.video.VideoPlayerManager;
import com.dravator.basic.common.widget.EmptyLayout;

/**
 * 搜索短视频类型
 */
public class ClassifySearchShortVideoFragment extends BaseLRecyclerViewFragment implements SearchNewsFragmentWrapper.View {

    public String searchKey;
    public int totalCount;
    public int totalPages;
    public SearchNewsFragmentWrapper.Presenter presenter;
    /**
     * Holds the latest non-empty page so the empty check and the properties-error path can set
     * those items on the adapter again.
     */
    public List<NewsItemBean> resultList = new ArrayList<>();

    /**
     * The title becomes the search key under the bundle key that loadData reads back, so a
     * fragment built without this method has no key to read.
     */
    public static ClassifySearchShortVideoFragment newInstance(String title) {
        final ClassifySearchShortVideoFragment fragment = new ClassifySearchShortVideoFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("search_key", title);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public BaseItemAdapter createAdapter() {
        if (null == adapter) {
            adapter = new ShortVideoImgAdapter(context);
        }
        return adapter;
    }

    @Override
    public void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Reuses the adapter if createAdapter already made one, so the click listener and wrapper
        // attach to that same instance.
        if (null == adapter) {
            adapter = createAdapter();
        }
        adapter.setItemClickListener(this);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.addItemDecoration(AppFeatureConfig.createItemDecoration());
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error));
        recyclerView.setOnLoadMoreListener(this::loadMore);
        recyclerView.setOnRefreshListener(this::refreshData);
        emptyLayout.setOnLayoutClickListener(this);
        isAdapterReady = true;
        // A detaching cell with a player releases all videos only when that player is playing and
        // neither the player nor the activity is in full screen.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                XYVideoPlayer tabVideoView = view.findViewById(R.id.video_view);
                if (tabVideoView != null && !tabVideoView.isIfCurrentIsFullscreen()) {
                    if (VideoPlayerManager.isFullScreen(getActivity())) {
                        return;
                    }

                    if (tabVideoView.isInPlayingState()) {
                        VideoPlayerManager.releaseAllVideos();
                    }
                }
            }
        });
    }

    private void refreshData() {
        onRefresh();
    }

    private void loadMore() {
        loadMoreData();
    }

    @Override
    public void loadMoreData() {
        //加载更多的时候，不用重新赋pageIndex值
        getData();
    }

    /**
     * 请求数据
     */
    private void getData() {
        // The type code is passed as the string 13; page number and size come from the base
        // fragment, and the current theme colour travels with the request.
        final ClassifySearchNewsParam param = new ClassifySearchNewsParam(String.valueOf(13), searchKey);
        param.setPageNum(pageIndex);
        param.setPageSize(pageSize2);
        param.setColor(AppThemeInstance.getInstance().getThemeColorHex());
        presenter.requestNewsListByType(param);
    }

    /**
     * The id string is built from the items that have a non-empty id. The list is only updated
     * here when no item has an id; pageIndex moves on to the next page either way.
     */
    public final void checkEmptyAndUpdate(NewsContentResult result) {
        String ids = "";
        for (NewsItemBean v : result.getList()) {
            if (!TextUtils.isEmpty(v.getId())) {
                ids += v.getId() + ",";
            }
        }
        // For item ids a and b the loop builds "a,b," and this trims the trailing comma to "a,b".
        if (!TextUtils.isEmpty(ids)) {
            if (ids.length() > 0) {
                ids = ids.substring(0, ids.length() - 1);
            }
        }
        if (TextUtils.isEmpty(ids)) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // With nothing kept and nothing shown, empty-state type 9 appears; otherwise the kept
            // page is set again, replacing on page 1, and the copy is cleared.
            if (resultList.size() == 0 && adapter.getItemCount() == 0) {
                emptyLayout.setErrorType(9);
            } else {
                adapter.setItems(pageIndex == 1, resultList);
                resultList.clear();
            }
            // Once the adapter holds at least the server's total, the footer switches to its
            // no-more state.
            if (adapter.getItemCount() >= totalCount) {
                recyclerView.setNoMore(true);
            }
        }
        pageIndex++;
    }

    @Override
    public void onRefresh() {
        // Only refresh resets the page; after each non-empty response the index has already
        // advanced, so load-more asks for the following page.
        pageIndex = 1;
        recyclerView.setNoMore(false);
        getData();
    }


    @Override
    public void setPresenter(SearchNewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleChannelAllContentsResult(NewsContentResult resultList) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        recyclerView.refreshComplete(pageSize2);
        totalCount = resultList.getTotal();
        // Ceiling division: a total of 25 with pageSize2 of 10 gives 2, then 20 < 25 adds one for
        // 3 pages.
        totalPages = resultList.getTotal() / pageSize2;
        if (totalPages * pageSize2 < resultList.getTotal()) {
            totalPages++;
        }

        if (resultList.getList() != null && resultList.getList().size() > 0) {
            this.resultList.clear();
            this.resultList.addAll(resultList.getList());
            adapter.setItems(pageIndex == 1, resultList.getList());
            // The no-more state here follows the pages count sent by the server, not the
            // totalPages computed above.
            recyclerView.setNoMore(pageIndex == resultList.getPages());
            checkEmptyAndUpdate(resultList);
        } else {
            recyclerView.refreshComplete(pageSize2);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // An empty response does not call checkEmptyAndUpdate, so pageIndex stays put and a
            // later load-more asks for the same page again. With no items and no header,
            // empty-state type 17 is shown; with earlier items on page 1 the footer shows no more.
            if (adapter.getItemCount() == 0 && wrapperAdapter.getHeaderCount() <= 0) {
                emptyLayout.setErrorType(17);
            } else if (pageIndex == 1) {
                recyclerView.setNoMore(true);
            }
        }
    }

    @Override
    public void handleError(boolean refreshData, String actionName, int errorType, String errorInfo) {
        // Errors are told apart by action name, compared case-insensitively with the logic class
        // names: a list failure goes to the base handler, and a properties failure keeps any kept
        // page on screen.
        if (RequestNewsListResultLogic.class.getName().equalsIgnoreCase(actionName)) {
            super.handleError(errorType, errorInfo);
        } else if (RequestNewsPropertiesLogic.class.getName().equalsIgnoreCase(actionName)) {
            recyclerView.refreshComplete(pageSize2);
            if (resultList != null && !resultList.isEmpty()) {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                adapter.setItems(pageIndex == 1, resultList);
            }
        }
    }

    @Override
    public void itemClick(int pos, Object itemObject, View view) {
        // The whole adapter list and the tapped position are passed to the detail screen, with
        // empty strings for the last two arguments.
        RouteNavigator.openShortVideoDetail((ArrayList) adapter.getItems(), pos, "", "");
    }

    @Override
    public void loadData() {
        // The presenter is created on the first load only; onDestroy destroys it and sets it to
        // null.
        if (null == presenter) {
            presenter = new SearchNewsFragmentPresenter(context, this);
        }

        searchKey = getArguments().getString("search_key");
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        this.getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }

    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed when the player manager leaves full screen; otherwise false lets the
        // host handle it.
        if (VideoPlayerManager.backFromFullScreen(context)) {
            return true;
        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes invisible, all videos are released unless FloatWindowManager
        // reports a floating window showing.
        if (!getUserVisibleHint() && !FloatWindowManager.isShowing()) {
            VideoPlayerManager.releaseAllVideos();
        }
    }
}
