/*
 * Base list fragment that joins a SmartRefreshLayout, a RecyclerView and an empty/error layout
 * with page state. onPresenterStarted looks up the views in rootView, builds the adapter once and
 * wires pull-to-refresh and load-more to onRefresh and loadNextPage. Those two reset or advance
 * pageNum and clear hasNoMoreData. Subclasses override them, call super, and request data. Once
 * the result is in, a subclass calls noMoreData and then finishRefreshLayout, which closes the
 * matching indicator. A RefreshEvent on the main thread scrolls the list to the top and refreshes
 * it when this page is the one shown.
 */
package com.dravator.basic.core.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ToastUtils2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.presenter.BasePresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.news.adapter.BaseItemAdapter;

import org.greenrobot.eventbus.Subscribe;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.config.AppFeatureConfig;

import app.video.VideoPlayerManager;

import org.greenrobot.eventbus.ThreadMode;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 下拉刷新和加载更多
 */
public abstract class BaseSmartRefreshFragment<P extends BasePresenter> extends BasePresenterFragment<P> implements
        View.OnClickListener, OnItemClickListener, BaseItemAdapter.OnItemViewClickListener {

    public SmartRefreshLayout refreshLayout;
    public NestedScrollView nestedScrollView;
    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public BaseQuickAdapter adapter;
    /**
     * True when the last request was a refresh to page 1 and false for a load-more;
     * finishRefreshLayout picks the indicator to close from it.
     */
    public boolean isRefreshing = true;
    /**
     * Cleared at the start of each request, so a subclass must set it again through noMoreData
     * before finishRefreshLayout.
     */
    public boolean hasNoMoreData = false;
    public String className = this.getClass().getSimpleName();

    public abstract BaseQuickAdapter createAdapter();

    @Override
    public void initViews() {
    }

    @Override
    public void onPresenterStarted() {
        super.onPresenterStarted();
        // These ids must exist in the layout inflated into rootView, which is fragment_base_smart
        // unless getLayoutId is overridden.
        refreshLayout = rootView.findViewById(R.id.smart_refresh);
        nestedScrollView = rootView.findViewById(R.id.nested_scrollView);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        emptyLayout.setOnLayoutClickListener(this);

        // createAdapter runs only while adapter is null, so when the view is recreated the same
        // adapter and its items are attached again.
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setOnItemClickListener(this);
            // Only BaseItemAdapter subclasses also get the item-view click callback routed to
            // itemViewClick.
            if (adapter instanceof BaseItemAdapter) {
                ((BaseItemAdapter) adapter).setItemViewClickListener(this);
            }
        }
        if (getItemDecoration() != null) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        recyclerView.setAdapter(adapter);
        // If getLayoutManager returns null, the RecyclerView keeps the manager it already has.
        if (getLayoutManager() != null) {
            recyclerView.setLayoutManager(getLayoutManager());
        }

        // The library callbacks go to final methods that forward to the overridable onRefresh and
        // loadNextPage.
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setOnRefreshListener(this::onPullRefresh);
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_smart;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    public final void onLoadMore(@NonNull RefreshLayout layout) {
        loadNextPage();
    }

    public final void onPullRefresh(@NonNull RefreshLayout layout) {
        onRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
    }

    public final void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    /**
     * Used from empty-layout clicks: shows the loading state, then restarts from page 1.
     */
    public void retryLoad() {
        showLoading();
        onRefresh();
    }

    /**
     * Only resets state; a subclass adds the actual request. For example, pageNum goes from 3 back
     * to 1.
     */
    public void onRefresh() {
        noMoreData(false);
        isRefreshing = true;
        pageNum = 1;
    }

    /**
     * Advances the page before the subclass requests it; for example, pageNum goes from 1 to 2.
     */
    public void loadNextPage() {
        noMoreData(false);
        isRefreshing = false;
        pageNum++;
    }

    public void showErrorMessage(String message) {
        // The empty layout sits inside nestedScrollView, so the container is made visible before
        // the layout state changes.
        nestedScrollView.setVisibility(View.VISIBLE);
        emptyLayout.showError(9, message);
    }

    public void showErrorLayout() {
        nestedScrollView.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    /**
     * Four cases. After a refresh with more data to come, resetNoMoreData re-enables load-more,
     * which an earlier no-more-data finish had turned off. After a refresh or load-more with
     * nothing left, the no-more-data variants are used.
     */
    public void finishRefreshLayout() {
        if (isRefreshing) {
            if (hasNoMoreData) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
                refreshLayout.resetNoMoreData();
            }
        } else {
            if (hasNoMoreData) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // Builds a new manager on every call from hostContext, so it has to run while the fragment
        // is attached.
        return new LinearLayoutManager(hostContext);
    }

    public void handleError(int code, String errorMsg) {
        // The error layout is shown only when the list is empty; with items already on screen only
        // the toast appears, so loaded content stays visible.
        if (adapter.getItemCount() <= 0) {
            showErrorLayout();
        }
        ToastUtils2.showToast(errorMsg);
    }

    public void hideEmptyLayout() {
        nestedScrollView.setVisibility(View.GONE);
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    public void showLoading() {
        nestedScrollView.setVisibility(View.VISIBLE);
        // The feature flag chooses which loading state the empty layout shows.
        if (AppFeatureConfig.isTopicFeatureEnabled()) {
            emptyLayout.setErrorType(25);

        } else {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
    }


    public void showNoContent() {
        showErrorMessage(getResources().getString(com.dravator.basic.common.R.string.error_nodata));
    }

    public void noMoreData(boolean noMore) {
        this.hasNoMoreData = noMore;
    }

    @Override
    public boolean onBackPressed() {
        // Consumed only when the video manager says it handled the press.
        return VideoPlayerManager.handleBackPressed(hostContext);
    }

    @Override
    public void onClick(View v) {
        // emptyLayout was given this listener in onPresenterStarted, so taps on the empty or error
        // view retry the load.
        if (v.getId() == R.id.empty_view || v.getId() == R.id.img_error_layout) {
            retryLoad();
        }
    }

    @Override
    public void itemViewClick(BaseItemAdapter adapter, View v, int pos) {

    }

    /**
     * 收到 RefreshEvent 时回到顶部并刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        // Acts only when this page's view exists and the page is resumed, visible and marked
        // user-visible. A child of a visible parent and a top-level fragment both scroll to the
        // top, then refresh after 200 ms so the smooth scroll can run first. A child of a parent
        // that is not user-visible does nothing.
        if (viewCreated && this.isResumed() && this.isVisible() && this.getUserVisibleHint()) {
            Fragment parentFragment = this.getParentFragment();
            if (parentFragment != null && parentFragment.getUserVisibleHint()) {
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(() -> {
                    refreshLayout.autoRefresh();
                }, 200L);
                return;
            }
            if (parentFragment == null) {
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(() -> {
                    autoRefresh();
                }, 200L);
            }
        }
    }
}
