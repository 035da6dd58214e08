/*
 * Lists collected media-account content in pages and removes single items while the host's edit
 * mode is on. requestCollectList fetches through the blocking DataApi.execute on the io scheduler,
 * and showCollectList applies the page on the main thread. deleteCollection sends a cancel for one
 * item. Each list change ends with a report to MyCollectActivity, when that is the host, of
 * whether rows remain, passing this fragment along.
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
import com.dravator.basic.dao.model.response.user.CollectionMediaBean;
import com.dravator.basic.dao.model.response.user.CollectionMediaResponse;
import com.dravator.basic.me.R;
import com.dravator.basic.me.activity.MyCollectActivity;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import adapter.CollectionMediaAdapter;
import api.ApiService;
import app.util2.RouteNavigator;
import data.DataApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The user's collected media-account content ("/me/activity/CollectionMediaFragment", a page of MyCollectActivity):
 * pages of the back end's collect list; a row opens the item, or in edit mode removes it from the
 * collection.
 */
@Route(path = "/me/activity/CollectionMediaFragment")
public class CollectionMediaFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding> {

    public CollectionMediaAdapter mediaAdapter;

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        mediaAdapter = new CollectionMediaAdapter(context);
        // Whether a tap deletes or opens is decided when it happens, from the adapter's editing
        // flag, so switching modes needs no new listener.
        mediaAdapter.setListener((item, position) -> {
            if (mediaAdapter.isEditing()) {
                deleteCollection(item, position);
            } else {
                RouteNavigator.openNewsItem(context, item);
            }
        });
        return mediaAdapter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestCollectList();
    }

    /** Shows or hides the delete marks of the rows. */
    public void handleEditState(boolean editing) {
        // The call is ignored while the adapter has not been made yet.
        if (mediaAdapter != null) {
            mediaAdapter.setEditing(editing);
        }
    }

    public boolean hasData() {
        // Reads the adapter's current rows, so the result reflects a deletion as soon as remove
        // returns.
        return mediaAdapter != null && !mediaAdapter.getItems().isEmpty();
    }

    public final void requestCollectList() {
        CollectListParams params = new CollectListParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        // fromCallable moves the blocking call onto the io thread, and any exception it throws
        // reaches the error handler instead of the caller.
        Observable.fromCallable(() -> DataApi.execute(RetrofitManager.getInstance().create(ApiService.class).getMyCollectedMedia(params.getMap())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCollectList, e -> showCollectList(null));
    }

    private void showCollectList(CollectionMediaResponse response) {
        if (!isAdded()) {
            return;
        }
        // Success needs a response, a success flag and a list. An empty list still counts and can
        // end paging.
        boolean ok = response != null && response.isSuccess() && response.getList() != null;
        if (ok) {
            mediaAdapter.setItems(isRefresh, response.getList());
            // With 20 per page, 20 rows keep load-more on and 19 rows switch it off.
            noMoreData(response.getList().size() < pageSize);
            refreshLayout.setEnableLoadMore(!noMoreData);
        }
        // This check runs after every reply, so a failed first load also shows the empty notice.
        if (!hasData()) {
            showEmptyRecyclerNoData(getString(R.string.me_no_collection));
        }
        finishRefreshLayout();
        if (getActivity() instanceof MyCollectActivity) {
            ((MyCollectActivity) getActivity()).changeState(hasData(), this);
        }
    }

    private void deleteCollection(CollectionMediaBean item, int position) {
        CancelCollectParams params = new CancelCollectParams();
        params.setContentIds(item.getId());
        params.setContentType(item.getContentType());
        // The cancel carries only this item's id and content type, so a tap removes one item.
        Observable.fromCallable(() -> (BaseResponse) DataApi.execute(RetrofitManager.getInstance().create(ApiService.class).deleteCollect(params.getMap())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // isAdded is checked because the reply can arrive after the fragment was
                    // detached. An unsuccessful result changes nothing.
                    if (result.isSuccess() && isAdded()) {
                        mediaAdapter.remove(item);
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
