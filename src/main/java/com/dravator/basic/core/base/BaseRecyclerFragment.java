/*
 * Sets up a pull-to-refresh list on top of the title fragment and keeps the paging state that
 * subclasses use when they load data. initWidget hides the title bar, finds the RecyclerView and
 * RefreshLayout, asks the subclass for its adapter, divider and layout manager, and registers this
 * object as the item-click and refresh/load-more listener. onRefresh and onLoadMore change only
 * pageNum, isRefresh and noMoreData. Subclasses fetch the data and then call noMoreData and
 * finishRefreshLayout, which ends whichever gesture is running. A RefreshEvent delivered on the
 * main thread scrolls a visible list to the top and triggers a refresh.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.greenrobot.eventbus.Subscribe;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 列表基类
 */
public abstract class BaseRecyclerFragment<VB extends ViewBinding> extends BaseTitleFragment<VB> implements OnRefreshLoadMoreListener, OnItemClickListener {

    /**
     * Assigned by setRefreshListWidget during initWidget and null until then.
     */
    protected RecyclerView recyclerView;
    protected RefreshLayout refreshLayout;
    protected BaseQuickAdapter adapter;//基础适配器
    protected View emptyView;
    /**
     * Reset to false at the start of each refresh or load-more; subclasses set it through
     * noMoreData before calling finishRefreshLayout.
     */
    protected boolean noMoreData;//是否没有更多数据
    /**
     * One-based: a refresh sets it back to 1 and each load-more adds 1, so two load-mores after a
     * refresh ask for page 3.
     */
    protected int pageNum = 1;
    protected int pageSize = 10;
    /**
     * Tells finishRefreshLayout whether to end the header refresh or the footer load-more.
     */
    protected boolean isRefresh = true;//是否刷新


    /**
     * Subclasses may return null to add no divider; initWidget checks for null.
     */
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context);
    }

    /**
     * Called once in initWidget; the result is stored in adapter and used right away, so it must
     * not be null.
     */
    public abstract BaseQuickAdapter getRecyclerAdapter();

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        viewDivider.setVisibility(View.GONE);
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.login_register_bg));
        // Must run before recyclerView or refreshLayout are used below, because it assigns both
        // fields.
        setRefreshListWidget();
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = getRecyclerAdapter();
        adapter.setOnItemClickListener(this);
        RecyclerView.ItemDecoration itemDecoration = getDividerItemDecoration();
        if (itemDecoration != null)
            recyclerView.addItemDecoration(itemDecoration);

        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Load-more starts disabled, so a subclass must turn it on to receive onLoadMore; the null
        // check covers layouts without a refresh view.
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }

    @Override
    public void onClickEmptyLayout() {
        super.onClickEmptyLayout();
        // Clicking the empty layout resets paging the same way a pull-down does.
        onRefresh(refreshLayout);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Clears the no-more flag, marks the gesture as load-more so the footer is the part that
        // finishes, and advances the page.
        noMoreData(false);
        isRefresh = false;
        pageNum++;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        noMoreData(false);
        isRefresh = true;
        pageNum = 1;
    }

    /**
     * Chooses one of four finish calls from isRefresh and noMoreData, so a subclass calls it once
     * after loading; refreshLayout must be non-null.
     */
    public void finishRefreshLayout() {
        if (isRefresh) {
            if (noMoreData) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (noMoreData) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    public void noMoreData(boolean noMore) {
        noMoreData = noMore;
    }

    public void setRefreshListWidget() {
        // The generated binding's fields are used for the default layout; any other binding must
        // contain views with the ids recyclerView and refreshLayout.
        if (viewBinding instanceof FragmentBaseRecyclerViewBinding) {
            FragmentBaseRecyclerViewBinding recyclerViewBinding = (FragmentBaseRecyclerViewBinding) viewBinding;
            recyclerView = recyclerViewBinding.recyclerView;
            refreshLayout = recyclerViewBinding.refreshLayout;
        } else {
            View root = viewBinding.getRoot();
            recyclerView = root.findViewById(R.id.recyclerView);
            refreshLayout = (RefreshLayout) root.findViewById(R.id.refreshLayout);
        }

    }

    /**
     * @param noDataStr 空布局文案
     */
    public void showEmptyRecyclerNoData(String noDataStr) {
        // Clears the rows first so stale items never appear next to the placeholder.
        adapter.setNewData(new ArrayList());
        // The view is built only once; later calls reuse it, so the text from the first call stays
        // even if noDataStr differs.
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.layout_empty_global_no_data, null, false);
            TextView textView = emptyView.findViewById(R.id.tvEmptyNoData);
            textView.setText(noDataStr);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Tapping the placeholder resets paging like a pull-down refresh.
            emptyView.setOnClickListener(v -> onRefresh(refreshLayout));
        }
        adapter.setEmptyView(emptyView);
    }

    /**
     * 下拉刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent refreshEvent) {
        // Reacts only when this fragment is resumed, visible and marked user-visible, so hidden
        // pages ignore the broadcast.
        if (isResumeLoaded() && isResumed() && isVisible() && getUserVisibleHint()) {
            Fragment parentFragment = getParentFragment();
            // A nested fragment also needs its parent to be user-visible; a top-level fragment
            // skips that check.
            if (parentFragment != null && parentFragment.getUserVisibleHint()) {
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(() -> refreshLayout.autoRefresh(), 200);
            } else if(parentFragment == null){
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(() -> refreshLayout.autoRefresh(), 200);
            }
        }
    }
}
