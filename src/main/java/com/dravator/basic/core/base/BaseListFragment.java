package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.dravator.xinhuasdk.smartrefresh.RecyclerMode;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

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

    public void hideEmptyLayout() {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    /** The empty layout's no-data state. */
    public void showNoContent() {
        emptyLayout.setErrorType(3);
    }

    /** Drops the items whose id came earlier in the list or, on load-more, is already shown. */
    public void distinct(List<? extends NewsItemBean> list) {
        Set<String> ids = new HashSet<>();
        if (!isRefresh) {
            for (Object shown : adapter.getData()) {
                if (shown instanceof NewsItemBean) {
                    ids.add(((NewsItemBean) shown).getId());
                }
            }
        }
        for (Iterator<? extends NewsItemBean> it = list.iterator(); it.hasNext(); ) {
            NewsItemBean item = it.next();
            if (item.getId() != null && !ids.add(item.getId())) {
                it.remove();
            }
        }
    }
}
