/*
 * Lists the user's collected items a page at a time and, in edit mode, deletes them one by one.
 * Paging state comes from BaseRecyclerFragment. initData, onRefresh and onLoadMore all end in
 * requestCollectList, which runs the blocking DataApi.execute on the io scheduler and hands the
 * response to showCollectList on the main thread. After every list update or successful deletion,
 * the fragment reports to MyCollectActivity, when that is its host, whether any rows remain,
 * passing itself along. The host switches the delete marks through handleEditState.
 */
package com.dravator.basic.me.fragment;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.CollectListParams;
import com.dravator.basic.dao.model.response.user.CollectionBean;
import com.dravator.basic.dao.model.response.user.CollectionResponse;
import com.dravator.basic.me.R;
import com.dravator.basic.me.activity.MyCollectActivity;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import adapter.CollectionAdapter;
import api.ApiService;
import api.NewsApi;
import app.util2.RouteNavigator;
import data.DataApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The user's collected content ("/me/activity/CollectionFragment", a page of MyCollectActivity):
 * pages of the back end's collect list; a row opens the item, or in edit mode removes it from the
 * collection.
 */
@Route(path = "/me/activity/CollectionFragment")
public class CollectionFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding> {

    public CollectionAdapter collectionAdapter;

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        collectionAdapter = new CollectionAdapter(context);
        // One click listener serves both modes. The adapter's editing flag decides at click time
        // whether a tap deletes the item or opens it.
        collectionAdapter.setListener((item, position) -> {
            if (collectionAdapter.isEditing()) {
                deleteCollection(item, position);
            } else {
                RouteNavigator.openNewsItem(context, item);
            }
        });
        return collectionAdapter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestCollectList();
    }

    /** Shows or hides the delete marks of the rows. */
    public void handleEditState(boolean editing) {
        // The adapter is null until the base class has asked for it, so an earlier call from the
        // host is ignored.
        if (collectionAdapter != null) {
            collectionAdapter.setEditing(editing);
        }
    }

    public boolean hasData() {
        // Returns false before the adapter exists, so the host sees that case the same as an empty
        // list.
        return collectionAdapter != null && !collectionAdapter.getItems().isEmpty();
    }

    public final void requestCollectList() {
        CollectListParams params = new CollectListParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        Observable.fromCallable(() -> DataApi.execute(RetrofitManager.getInstance().create(ApiService.class).getCollectList(params.getMap())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCollectList, e -> showCollectList(null));
    }

    private void showCollectList(CollectionResponse response) {
        if (!isAdded()) {
            return;
        }
        boolean ok = response != null && response.isSuccess() && response.getList() != null;
        if (ok) {
            collectionAdapter.setItems(isRefresh, response.getList());
            // A page shorter than pageSize is the last one. With 20 per page, a reply of 3 rows
            // stops load-more.
            noMoreData(response.getList().size() < pageSize);
            refreshLayout.setEnableLoadMore(!noMoreData);
        }
        if (!hasData()) {
            showEmptyRecyclerNoData(getString(R.string.me_no_collection));
        }
        finishRefreshLayout();
        // Because of the instanceof check, the fragment makes no callback under any other host.
        // hasData is read after the rows have changed, so an empty first page reports false.
        if (getActivity() instanceof MyCollectActivity) {
            ((MyCollectActivity) getActivity()).changeState(hasData(), this);
        }
    }

    private void deleteCollection(CollectionBean item, int position) {
        CancelCollectParams params = new CancelCollectParams();
        // Only this item's id and content type are sent, so each tap removes a single item.
        params.setContentIds(item.getId());
        params.setContentType(item.getContentType());
        Observable.fromCallable(() -> (BaseResponse) DataApi.execute(RetrofitManager.getInstance().create(NewsApi.class).deleteCollect(params.getMap())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess() && isAdded()) {
                        // The row is removed by item rather than by the position passed in, so the
                        // right row goes even if the list shifted while the request ran.
                        collectionAdapter.remove(item);
                        if (getActivity() instanceof MyCollectActivity) {
                            ((MyCollectActivity) getActivity()).changeState(hasData(), this);
                        }
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        requestCollectList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        requestCollectList();
    }
}
