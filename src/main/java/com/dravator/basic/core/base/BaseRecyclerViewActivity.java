/*
 * Activity base that hides the title bar and sets up a RecyclerView and RefreshLayout, found
 * through ActivityBaseRecyclerViewBinding or by view ids. Subclasses supply the adapter and may
 * replace the item decoration and layout manager. onRefresh and onLoadMore only update paging
 * state. An override calls super, loads pageNumber, sets noMoreData as needed, and ends with
 * finishRefreshOrLoad. Load more starts disabled.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public abstract class BaseRecyclerViewActivity<VB extends ViewBinding> extends BaseTitleActivity<VB> implements OnRefreshLoadMoreListener, OnItemClickListener {

    /**
     * Page to load, starting at 1; reset to 1 on refresh and raised on load more.
     */
    public int pageNumber = 1;

    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public BaseQuickAdapter adapter;

    // 是否刷新
    public boolean isRefresh = true;
    // 是否加载完毕
    public boolean isNoMoreData = false;

    @Override
    public void initWidget(@Nullable Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);

        // Other bindings must still contain views with the recyclerView and refreshLayout ids; a
        // missing refreshLayout only skips its setup.
        if (viewBinding instanceof ActivityBaseRecyclerViewBinding) {
            ActivityBaseRecyclerViewBinding binding = (ActivityBaseRecyclerViewBinding) viewBinding;
            recyclerView = binding.recyclerView;
            refreshLayout = binding.refreshLayout;
        } else {
            View rootView = viewBinding.getRoot();
            recyclerView = rootView.findViewById(R.id.recyclerView);
            refreshLayout = rootView.findViewById(R.id.refreshLayout);
        }

        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        // A null decoration from an override means no divider is added.
        RecyclerView.ItemDecoration recyclerItemDecoration = createItemDecoration();
        if (recyclerItemDecoration != null) {
            recyclerView.addItemDecoration(recyclerItemDecoration);
        }
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);


        if (refreshLayout != null) {
            // Load more stays off until a subclass enables it.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshLoadMoreListener(this);
        }

    }

    /**
     * Chooses one of four finish calls from isRefresh and isNoMoreData. For example, after
     * onLoadMore and noMoreData(true) it calls finishLoadMoreWithNoMoreData. Needs a non-null
     * refreshLayout.
     */
    public void finishRefreshOrLoad() {
        if (isRefresh) {
            if (isNoMoreData) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (isNoMoreData) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }


    public abstract BaseQuickAdapter createAdapter();

    @Override
    public void onClickEmptyLayout() {
        super.onClickEmptyLayout();
        // A tap on the empty layout goes through the same path as a pull-to-refresh, resetting to
        // page 1.
        onRefresh(refreshLayout);
    }

    public void noMoreData(boolean enable) {
        this.isNoMoreData = enable;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        noMoreData(false);
        isRefresh = true;
        pageNumber = 1;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        noMoreData(false);
        isRefresh = false;
        // Example: from page 1, a load more sets pageNumber to 2 and isRefresh to false.
        pageNumber++;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }
}
