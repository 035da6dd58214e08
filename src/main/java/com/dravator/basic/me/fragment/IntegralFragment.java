/*
 * Lists the user's points records in pages using BaseRecyclerFragment's paging state. initData,
 * onRefresh and onLoadMore all end in requestDetail, whose result reaches showDetail on the main
 * thread. There the page replaces or extends the rows, and a short page switches off load-more.
 */
package com.dravator.basic.me.fragment;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.model.params.BaseListParam;
import com.dravator.basic.dao.model.response.integral.IntegralDetailListResponse;
import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import adapter.IntegralAdapter;
import api.ApiService;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The user's points detail ("/me/activity/IntegralFragment"): pages of what the points were
 * earned or spent for, newest first.
 */
@Route(path = "/me/activity/IntegralFragment")
public class IntegralFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding> {

    /**
     * The adapter is typed on Object, so the list of points records is copied into a List of
     * Object before setItems.
     */
    public IntegralAdapter<Object> integralAdapter;

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        integralAdapter = new IntegralAdapter<>(context);
        return integralAdapter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestDetail();
    }

    public final void requestDetail() {
        // BaseListParam is built from the page number alone. The short-page test below uses the
        // fragment's own pageSize.
        BaseListParam params = new BaseListParam(pageNum);
        RetrofitManager.getInstance().create(ApiService.class).getIntegralDetail(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDetail, e -> showDetail(null));
    }

    private void showDetail(IntegralDetailListResponse response) {
        // A late reply after detach is dropped, since getString below needs an attached fragment.
        if (!isAdded()) {
            return;
        }
        if (response != null && response.isSuccess() && response.getList() != null) {
            integralAdapter.setItems(isRefresh, new java.util.ArrayList<Object>(response.getList()));
            // With a page size of 20, a page of 20 rows keeps load-more on and a page of 11 rows
            // ends the list.
            noMoreData(response.getList().size() < pageSize);
            refreshLayout.setEnableLoadMore(!noMoreData);
        }
        if (integralAdapter.getItems().isEmpty()) {
            showEmptyRecyclerNoData(getString(R.string.me_no_integral));
        }
        finishRefreshLayout();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        requestDetail();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        requestDetail();
    }
}
