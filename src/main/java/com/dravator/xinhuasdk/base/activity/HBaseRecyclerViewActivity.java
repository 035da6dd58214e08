/*
 * Base list activity that wires up a refreshing list for subclasses. getLayoutId2 returns the
 * subclass's layout. initData2 runs initWidget, which finds the views and attaches the adapter,
 * then initData for the subclass's own loading. Refresh and load-more gestures go through
 * onRefresh and onLoadMore, which move pageNum and set isRefresh before a subclass asks for data.
 */
package com.dravator.xinhuasdk.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.xinhuasdk.smartrefresh.RecyclerMode;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.dao.entity.ActivityComponent;

/**
 * A list screen of the SDK's base: the subclass's layout (getContentLayoutId) holds a refresh
 * layout (refreshLayout), a list (recyclerView) and an empty layout (empty_view); the subclass
 * gives the adapter and loads pages on refresh and load-more (isRefresh tells which).
 */
public abstract class HBaseRecyclerViewActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public EmptyLayout mEmptyLayout;
    public BaseQuickAdapter adapter;
    /**
     * True after a refresh and false after a load-more, so a subclass's response handler can tell
     * whether to replace the list or append to it.
     */
    public boolean isRefresh = true;

    public abstract void setupActivityComponent(@NonNull ActivityComponent activityComponent);

    public abstract int getContentLayoutId();

    public abstract BaseQuickAdapter createAdapter();

    @Override
    public int getLayoutId2() {
        return getContentLayoutId();
    }

    @Override
    public void initData2() {
        // Both run with a null bundle, so overrides must not rely on saved state here. initWidget
        // runs first so that the adapter exists when initData starts loading.
        initWidget(null);
        initData(null);
    }

    public void initWidget(Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // The refresh layout and the empty layout may be missing from a subclass's layout;
        // refreshLayout is checked for null below before use.
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        mEmptyLayout = rootView.findViewById(R.id.empty_view);
        // A new adapter comes from the subclass each time this runs, and its item clicks are
        // routed to onItemClick.
        adapter = createAdapter();
        adapter.setOnItemClickListener((OnItemClickListener) (a, view, position) -> onItemClick(a, view, position));
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        // A plain vertical linear list; any decoration is added before the adapter is set.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout layout) {
                    HBaseRecyclerViewActivity.this.onRefresh(layout);
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout layout) {
                    HBaseRecyclerViewActivity.this.onLoadMore(layout);
                }
            });
        }
    }

    public void initData(Bundle savedInstanceState) {
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * Does nothing until initWidget has found a refresh layout. BOTH enables both gestures, TOP
     * only refresh, BOTTOM only load-more, and NONE neither.
     */
    public void setRecyclerMode(RecyclerMode mode) {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setEnableRefresh(mode == RecyclerMode.BOTH || mode == RecyclerMode.TOP);
        refreshLayout.setEnableLoadMore(mode == RecyclerMode.BOTH || mode == RecyclerMode.BOTTOM);
    }

    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseAdapter, @NonNull View view, int position) {
    }

    /** A refresh starts over at page 1. */
    public void onRefresh(@NonNull RefreshLayout layout) {
        isRefresh = true;
        // pageNum is inherited, not declared here. Resetting it before the subclass's request
        // means a request made after super.onRefresh asks for the first page.
        pageNum = 1;
        // The refresh indicator is closed at once, not when data arrives.
        layout.finishRefresh();
    }

    /** Load-more asks for the next page. */
    public void onLoadMore(@NonNull RefreshLayout layout) {
        isRefresh = false;
        // Each load-more adds one: starting from 1, two load-mores give 3.
        pageNum++;
        layout.finishLoadMore();
    }
}
