/*
 * updateData stores the month and type and, once the adapter exists, restarts from the first page
 * through onRefresh. initData makes the first request with whatever month and type were set before
 * it. requestDetail posts the page together with the account id and passes the user's token and
 * lessee code beside it. The Retrofit callback hands the body, or null on a network failure, to
 * showDetail, which replaces or extends the rows and ends paging on a short page.
 */
package com.dravator.basic.me.fragment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.model.response.user.AccountDetailListResponse;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.BeansDetailAdapter;
import api.ApiService;
import app.config.AppFeatureConfig;
import app.login.UserManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bean account's rows of one month and type (BeansDetailActivity's list): pages of the O2O
 * account detail, asked with the user's O2O token.
 */
public class BeansDetailFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding> {

    public BeansDetailAdapter beansAdapter;
    /** yyyyMM, and the type ("" for all). */
    public String month = "";
    public String type = "";

    /**
     * Takes no arguments. Month and type start empty and are set later through updateData.
     */
    public static BeansDetailFragment getInstance() {
        return new BeansDetailFragment();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        beansAdapter = new BeansDetailAdapter(context);
        return beansAdapter;
    }

    /** Shows the first page of the month and type; before the list is made it only keeps them. */
    public void updateData(String month, String type) {
        this.month = month;
        this.type = type;
        // Calling onRefresh rather than requestDetail lets the base class update its paging state
        // first, as a pull-to-refresh does, before the new month and type are requested.
        if (beansAdapter != null) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestDetail();
    }

    public final void requestDetail() {
        UserInfoBean user = UserManager.getInstance().getUserInfo();
        HashMap<String, String> body = new HashMap<>();
        // With no signed-in user, every user-derived value is null. The request is still sent, and
        // whatever the server answers goes through the same checks in showDetail.
        body.put("accountId", user == null ? null : user.getAccountId());
        body.put("month", month);
        body.put("type", type);
        body.put("pageNum", String.valueOf(pageNum));
        body.put("pageSize", String.valueOf(pageSize));
        RetrofitManager.getInstance().create(ApiService.class).getAccountDetailList(
                AppFeatureConfig.getO2OLocalBaseUrl() + "api/account/getAccountDetailList",
                user == null ? null : user.getUtoken(), user == null ? null : user.getLesseeCode(), body)
                .enqueue(new Callback<AccountDetailListResponse>() {
                    @Override
                    public void onResponse(Call<AccountDetailListResponse> call, Response<AccountDetailListResponse> response) {
                        // For an HTTP error status Retrofit leaves body() null, which showDetail
                        // treats the same as a failure.
                        showDetail(response.body());
                    }

                    @Override
                    public void onFailure(Call<AccountDetailListResponse> call, Throwable t) {
                        showDetail(null);
                    }
                });
    }

    private void showDetail(AccountDetailListResponse response) {
        // A reply that arrives after the fragment has left its activity is dropped, because
        // getString and the views below need an attached fragment.
        if (!isAdded()) {
            return;
        }
        if (response != null && response.isSuccess() && response.getList() != null) {
            beansAdapter.setItems(isRefresh, new ArrayList<>(response.getList()));
            // Fewer rows than pageSize marks the last page. With 20 per page, a page of 20 keeps
            // load-more on and a page of 5 turns it off.
            noMoreData(response.getList().size() < pageSize);
            refreshLayout.setEnableLoadMore(!noMoreData);
        }
        if (beansAdapter.getItems().isEmpty()) {
            showEmptyRecyclerNoData(getString(R.string.me_no_beans_detail));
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
