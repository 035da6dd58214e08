/*
 * Base of the my-comments pages. It owns the CommentAdapter, the paging and the empty notice, and
 * subclasses change only viewType, requestPage and openItem. requestComments subscribes to
 * requestPage on an io thread. On the main thread it sets or appends the rows according to
 * isRefresh, ends load-more after a short page and shows the no-comment notice when the list is
 * empty. Errors, including refused answers raised by checked, go straight to that empty check.
 */
package com.dravator.basic.me.fragment;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.model.params.user.MyCommentsParams;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import adapter.CommentAdapter;
import api.ApiService;
import app.util2.RouteNavigator;
import data.DataApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The user's own comments on news ("/me/activity/NewsCommentFragment", a page of MyCollectActivity
 * opened as "my comments"): pages of the back end's list; a row opens the news it was left on. The
 * media and circle pages use the same list with their own call and row type.
 */
@Route(path = "/me/activity/NewsCommentFragment")
public class NewsCommentFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding> {

    /**
     * Built in getRecyclerAdapter; requestComments and showIfEmpty use it once an answer arrives.
     */
    public CommentAdapter<Object> commentAdapter;

    /** The row type of CommentAdapter: 0 news, 1 media content, 2 circle posts. */
    public int viewType() {
        return 0;
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        commentAdapter = new CommentAdapter<>(context);
        // The row type is set before any rows are added, and because viewType is overridable, a
        // subclass's adapter gets that subclass's type here.
        commentAdapter.setViewType(viewType());
        commentAdapter.setItemClickListener((position, item, view) -> openItem(item));
        return commentAdapter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestComments();
    }

    public MyCommentsParams pageParams() {
        MyCommentsParams params = new MyCommentsParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        return params;
    }

    /** One page of the comments, as the rows of the list; a refused answer gives an error. */
    public Observable<List<?>> requestPage() {
        // The call runs inside the callable, so it runs on the io scheduler that requestComments
        // subscribes on.
        return Observable.fromCallable(() -> {
            CommentListResult result = DataApi.execute(RetrofitManager.getInstance().create(ApiService.class).getMyComments(pageParams().getMap()));
            return checked(result, result.getList());
        });
    }

    /**
     * A refused answer becomes an IllegalStateException carrying the back end's message, which
     * ends the stream in the error branch. A successful answer with no list yields an empty list,
     * so the rows callback never receives null.
     */
    public static List<?> checked(BaseResponse result, List<?> list) {
        if (!result.isSuccess()) {
            throw new IllegalStateException(result.msg);
        }
        return list == null ? java.util.Collections.emptyList() : list;
    }

    public void openItem(Object item) {
        CommentBean bean = (CommentBean) item;
        NewsItemBean news = new NewsItemBean(bean.getContentId(), bean.getContentType());
        news.setListpattern(bean.getmListpattern());
        news.setTitle(bean.getOriginalTitle());
        RouteNavigator.openNewsItem(context, news);
    }

    @SuppressWarnings("unchecked")
    public final void requestComments() {
        requestPage().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (!isAdded()) {
                        return;
                    }
                    // The cast is unchecked because requestPage returns its rows as List<?> while
                    // the adapter is typed for Object.
                    commentAdapter.setItems(isRefresh, (List<Object>) list);
                    // An empty page (size 0) is below any positive page size, so it also ends
                    // load-more.
                    noMoreData(list.size() < pageSize);
                    refreshLayout.setEnableLoadMore(!noMoreData);
                    showIfEmpty();
                }, e -> showIfEmpty());
    }

    private void showIfEmpty() {
        // Also reached from the error branch, where nothing else checks that the fragment is still
        // attached.
        if (!isAdded()) {
            return;
        }
        if (commentAdapter.getItems().isEmpty()) {
            showEmptyRecyclerNoData(getString(R.string.me_no_comment));
        }
        finishRefreshLayout();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        requestComments();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        requestComments();
    }
}
