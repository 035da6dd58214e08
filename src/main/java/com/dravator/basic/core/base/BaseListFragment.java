package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.dravator.xinhuasdk.smartrefresh.RecyclerMode;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * List page base: the refreshable list of BaseRecyclerFragment with an empty layout over it, a
 * RecyclerMode that says which of pull-to-refresh and load-more it offers, and loadMoreData for
 * the next page.
 */
public abstract class BaseListFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding> {

    public EmptyLayout emptyLayout;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        emptyLayout = new EmptyLayout(context);
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        ((ViewGroup) viewBinding.getRoot().getParent()).addView(emptyLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setRecyclerMode(RecyclerMode mode) {
        refreshLayout.setEnableRefresh(mode == RecyclerMode.BOTH || mode == RecyclerMode.TOP);
        refreshLayout.setEnableLoadMore(mode == RecyclerMode.BOTH || mode == RecyclerMode.BOTTOM);
    }

    /** Asks for the next page; onLoadMore has already moved pageNum on. */
    public abstract void loadMoreData(RefreshLayout refreshLayout);

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        loadMoreData(refreshLayout);
    }
}
