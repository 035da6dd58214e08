/*
 * Shows a channel's on-demand programmes page by page, filtered by type and, when the bundle
 * carries one, by categoryId. Requests go through RtfListPresenter, and its callback either
 * replaces or appends to the adapter's data and decides whether more pages may load. Tapping a
 * programme opens the route AppConfig gives for the type, passing the programme id, channel id and
 * type.
 */
package com.dravator.basic.rft.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.model.params.rft.ChoiceListParams;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.dao.presenter.rtf.RtfListPresenter;
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper;
import com.dravator.basic.rft.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.config.AppConfig;
import app.rft.adapter.VodListAdapter;
import app.util2.RouteNavigator;

/**
 * The "精彩节目" page of a live radio/TV channel: that channel's on-demand programmes (or one
 * category's), page by page; a programme opens in the on-demand screen of its kind.
 */
@Route(path = "/rft/RftVodListFragment")
public class RftVodListFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding> implements RtfListWrapper.View {

    /**
     * Created lazily by loadPrograms and released in onDestroy.
     */
    public RtfListWrapper.Presenter presenter;
    public String channelId;
    /** 1 TV, 2 radio. */
    public int type;
    /** Only this category's programmes (the category's "more"), where set. */
    public String categoryId;

    /**
     * Only channelId and type are written here, so categoryId stays null unless a caller's bundle
     * adds "categoryId".
     */
    public static RftVodListFragment newInstance(String channelId, int type) {
        RftVodListFragment fragment = new RftVodListFragment();
        fragment.getArguments().putString("channelId", channelId);
        fragment.getArguments().putInt("type", type);
        return fragment;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A null bundle leaves every field at its default, including type 0 rather than 1.
        if (bundle != null) {
            channelId = bundle.getString("channelId");
            type = bundle.getInt("type", 1);
            categoryId = bundle.getString("categoryId");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadPrograms();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new VodListAdapter(context);
    }

    private void loadPrograms() {
        // Creating the presenter on demand lets any path that loads (initData, onRefresh or
        // onLoadMore) run first without failing.
        if (presenter == null) {
            presenter = new RtfListPresenter(context, this);
        }
        ChoiceListParams params = new ChoiceListParams();
        params.setType(type);
        params.setChannelId(channelId);
        // categoryId may be null, in which case the request carries no category.
        params.setCategoryId(categoryId);
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        presenter.requestVodNoCategoryList(params);
    }

    @Override
    public void handleChoiceListResult(ChoiceListResult result) {
        // A refresh replaces the data, even when the list is null; a later page is appended only
        // when it is non-null.
        if (isRefresh) {
            adapter.setList(result.getList());
        } else if (result.getList() != null) {
            adapter.addData(result.getList());
        }
        // Paging ends on a short page. For example, with pageSize 20, a page of 7 sets noMoreData
        // and disables load-more.
        noMoreData(result.getList() == null || result.getList().size() < pageSize);
        refreshLayout.setEnableLoadMore(!noMoreData);
        finishRefreshLayout();
        // The no-data view is shown whenever the adapter is empty after a result.
        if (adapter.getItemCount() == 0) {
            showEmptyRecyclerNoData(getString(R.string.error_nodata));
        }
    }

    @Override
    public void handleError(boolean isUIError, String methodType, int errorCode, String desc) {
        // After a failed request the refresh animation is stopped, and an empty adapter shows the
        // no-data view.
        finishRefreshLayout();
        if (adapter.getItemCount() == 0) {
            showEmptyRecyclerNoData(getString(R.string.error_nodata));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position is the adapter's own, so the cast assumes every item is a ProgramBean.
        ProgramBean program = (ProgramBean) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("programId", program.getId());
        bundle.putString("channelId", channelId);
        bundle.putInt("RTFType", type);
        // The target screen is chosen by type through AppConfig.getRouteForRtfType, and it
        // receives the bundle built above.
        RouteNavigator.openRouteWithBundle(AppConfig.getRouteForRtfType(type), bundle);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The base class updates its paging state first, and loadPrograms then sends pageNum as it
        // stands.
        super.onRefresh(refreshLayout);
        loadPrograms();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Loads the next page once the base class has advanced its paging state.
        super.onLoadMore(refreshLayout);
        loadPrograms();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is destroyed and cleared, so a later load would create a new one.
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void setPresenter(RtfListWrapper.Presenter presenter) {
        // Replaces the presenter that loadPrograms would otherwise create.
        this.presenter = presenter;
    }
}
