/*
 * Lists the user's questions with their answers a page at a time on top of BaseRecyclerFragment,
 * which holds the page number, page size, refresh flag and refresh layout. initData, onRefresh and
 * onLoadMore each let the base class update its paging state first and then call requestPage. The
 * result of requestPage reaches show on the main thread, where the page either replaces or extends
 * the rows and the fragment decides whether more pages can be loaded.
 */
package com.dravator.basic.me.fragment;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.model.params.user.MyCommentsParams;
import com.dravator.basic.dao.model.response.subscribe.AnswerBean;
import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import adapter.AnswerAdapter;
import api.ApiService;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The user's questions to media accounts with their answers ("/me/activity/AnswerFragment", the page of AnswerActivity), paged.
 */
@Route(path = "/me/activity/AnswerFragment")
public class AnswerFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding> {

    public AnswerAdapter listAdapter;

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // The adapter is kept in a field so that show fills the same adapter the base class
        // attached to the list.
        listAdapter = new AnswerAdapter(context);
        return listAdapter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestPage();
    }

    public final void requestPage() {
        MyCommentsParams params = new MyCommentsParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        RetrofitManager.getInstance().create(ApiService.class).getMyQuestions(params.getMap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> show(result.isSuccess() && result.getList() != null ? result.getList() : null), e -> show(null));
    }

    private void show(List<AnswerBean> list) {
        if (!isAdded()) {
            return;
        }
        if (list != null) {
            listAdapter.setItems(isRefresh, list);
            // A short page ends the list. With a page size of 20, a page of 7 rows sets noMoreData
            // and load-more is switched off.
            noMoreData(list.size() < pageSize);
            refreshLayout.setEnableLoadMore(!noMoreData);
        }
        // This check also runs after a failed call, so the empty notice appears when the very
        // first request fails.
        if (listAdapter.getItems().isEmpty()) {
            showEmptyRecyclerNoData(getString(R.string.me_no_question));
        }
        finishRefreshLayout();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        requestPage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        requestPage();
    }
}
