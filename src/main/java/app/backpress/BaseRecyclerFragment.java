/*
 * Base for list screens: it binds a RecyclerView and a pull-to-refresh layout from a shared layout
 * and tracks paging state. initWidget builds the adapter, divider and layout manager from
 * overridable hooks, then wires this fragment as item-click and refresh/load-more listener. A pull
 * resets to page 1 and marks a refresh, while a load-more advances the page. Both only update
 * fields here.
 */
package app.backpress;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.fragment.HBaseTitleFragment;
import com.dravator.xinhuasdk.smartrefresh.RecyclerMode;

import refresh.RefreshLayout;

import content.ContentEventListener;

import adapters.BaseRecyclerAdapter;

import listener.OnItemClickListener2;

import mvp.BasePresenter2;
import mvp.BaseView;

public abstract class BaseRecyclerFragment<P extends BasePresenter2> extends HBaseTitleFragment<P> implements ContentEventListener, OnItemClickListener2, BaseView {

    /**
     * 1-based page number: onRefresh resets it to 1 and each load-more adds 1, so after two
     * load-mores it is 3.
     */
    public int pageIndex = 1;

    /**
     * True after onRefresh and false after loadMoreData; it starts true, so the first load counts
     * as a refresh.
     */
    public boolean refreshing = true;

    public RecyclerMode recyclerMode = RecyclerMode.BOTH;

    /**
     * Set through noMoreData and cleared again at the start of every refresh or load-more.
     */
    public boolean hasNoMoreData = false;

    public RecyclerView recyclerView;

    public RefreshLayout refreshLayout;

    public BaseRecyclerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recycler_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        titleBar.setVisibility(View.GONE);
        titleDivider.setVisibility(View.GONE);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // The adapter must be created before it is attached so the click listener is set on it;
        // getRecyclerAdapter must not return null.
        adapter = getRecyclerAdapter();
        adapter.setOnItemClickListener(this);
        RecyclerView.ItemDecoration itemDecoration = getDividerItemDecoration();
        // An override of getDividerItemDecoration that returns null leaves the list without a
        // divider.
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(adapter);
        // Without the refresh view, pull and load-more stay off. Auto load-more is disabled, so
        // loading more needs a drag to the bottom.
        if (refreshLayout != null) {
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setOnRefreshLoadMoreListener(this);
            setRecyclerMode(recyclerMode);
        }
    }

    /**
     * Maps the mode onto two switches: BOTH enables pull and load-more, TOP only pull, BOTTOM only
     * load-more, and any other value neither. refreshLayout must be non-null here.
     */
    public void setRecyclerMode(RecyclerMode recyclerMode) {
        this.recyclerMode = recyclerMode;
        if (recyclerMode == RecyclerMode.BOTH) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        } else if (recyclerMode == RecyclerMode.TOP) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
        } else if (recyclerMode == RecyclerMode.BOTTOM) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
    }

    // 获取循环控件适配器
    public abstract BaseRecyclerAdapter getRecyclerAdapter();

    // 配置循环控件分隔线
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }

    // 配置循环控件布局样式
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        noMoreData(false);
        refreshing = true;
        pageIndex = 1;
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
    }

    @Override
    public void onClickEmptyLayout() {
        // Tapping the empty view restarts from page 1, just like a pull.
        onRefresh(refreshLayout);
    }

    // 加载更多数据
    @Deprecated
    public void loadMoreData(RefreshLayout refreshlayout) {
        noMoreData(false);
        refreshing = false;
        // The first load-more moves from page 1 to page 2.
        pageIndex += 1;
    }

    public void noMoreData(boolean noData) {
        hasNoMoreData = noData;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more from the layout goes through loadMoreData, so overrides of that method still
        // take effect.
        loadMoreData(refreshlayout);
    }
}
