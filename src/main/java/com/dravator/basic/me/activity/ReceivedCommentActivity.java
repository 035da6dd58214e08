/*
 * Shows a paged, pull-to-refresh list of comments the user has received, drawn from one of three
 * sources picked by the "selectType" intent extra. initData2 binds the views, builds the title and
 * the list, then calls loadData. loadData sends the request for the chosen source through the
 * presenter. The presenter calls back one of the handle methods, which put results into the shared
 * commentAdapter and switch the empty layout between states. The inherited pageNum and pageSize
 * are shared by all of these. Refresh sets pageNum to 1 and load-more increments it, and each
 * handler passes pageNum == 1 to setItems so the first page is told apart from later ones.
 */
package com.dravator.basic.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.user.MyCommentsParams;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.news.CommentListResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.strait.CommentListResponse;
import com.dravator.basic.dao.model.response.strait.PostCommentData;
import com.dravator.basic.dao.model.response.subscribe.MediaCommentListResponse;
import com.dravator.basic.dao.presenter.user.ReceivedCommentPersenter;
import com.dravator.basic.dao.wrapper.user.ReceivedCommentWrapper;
import com.dravator.basic.me.R;

import adapter.ReceivedCommentAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import app.util.ToastUtils2;
import app.util2.RouteNavigator;

@Route(path = "/me/ReceivedCommentActivity")
public class ReceivedCommentActivity extends BaseActivity<ReceivedCommentPersenter> implements ReceivedCommentWrapper.View {
    public LRecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    /**
     * Read once from the intent. It picks the request, the adapter's view type and what a tapped
     * item opens.
     */
    public int selectType;
    public ImageButton leftBtn;
    public TextView titleTv;
    /**
     * Wraps commentAdapter so LRecyclerView can add its refresh header and footer.
     */
    public LRecyclerViewAdapter wrapperAdapter;
    public ReceivedCommentAdapter commentAdapter;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_received_comment;
    }

    @Override
    public void initData2() {
        // Must run first: initTitleBar, initRecyclerView and loadData all use the fields it
        // assigns.
        bindViews(floatWindowView);
        ARouter.getInstance().inject(this);
        // A missing extra gives 0, which selects the news comment list.
        selectType = getIntent().getIntExtra("selectType", 0);
        initTitleBar();
        // The loading state shows until the first handler or handleError replaces it.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        initRecyclerView();
        loadData();
        emptyLayout.setOnLayoutClickListener(this::onEmptyLayoutClick);
    }

    private void bindViews(View view) {
        leftBtn = view.findViewById(R.id.left_btn);
        titleTv = view.findViewById(R.id.title_tv);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyLayout = view.findViewById(R.id.empty_view);
        leftBtn.setOnClickListener(this::onLeftButtonClick);
    }
    
    private void initTitleBar() {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(getString(R.string.my_receiver_comment));
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setImageResource(R.drawable.ic_left_back_black);
    }

    /**
     * This method and the two after it build the same paging parameters. They differ only in which
     * presenter request they make, and so in which handle callback returns.
     */
    public final void requestReceivedComments() {
        MyCommentsParams param = new MyCommentsParams();
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        presenter.requestReceivedCommentList(param);
    }

    public final void requestMediaReceivedComments() {
        MyCommentsParams param = new MyCommentsParams();
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        presenter.requestMediaReceivedCommentList(param);
    }

    public final void requestStraitCircleReceivedComments() {
        MyCommentsParams param = new MyCommentsParams();
        param.setPageNum(pageNum);
        param.setPageSize(pageSize);
        presenter.requestStraitCircleReceivedCommentList(param);
    }

    /**
     * Tapping the empty or error layout retries the current page.
     */
    private void onEmptyLayoutClick(View view) {
        loadData();
    }

    @Override
    public void setPresenter(ReceivedCommentWrapper.Presenter presenter) {
        this.presenter = (ReceivedCommentPersenter) presenter;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Style 23 is used for both the refresh and the load-more indicators.
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(com.dravator.basic.common.R.drawable.ic_pulltorefresh_arrow);
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setFooterViewHint(getString(com.dravator.basic.common.R.string.list_footer_loading),
                getString(com.dravator.basic.common.R.string.list_footer_end),
                getString(com.dravator.basic.common.R.string.list_footer_network_error));
        recyclerView.setEmptyView(emptyLayout);
        // The adapter is created only if none exists; the wrapper is always built fresh around it.
        if (commentAdapter == null) {
            commentAdapter = new ReceivedCommentAdapter<>(context);
        }
        wrapperAdapter = new LRecyclerViewAdapter(commentAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        // The view type is set before any data arrives, so rows render for the chosen source.
        commentAdapter.setViewType(selectType);
        recyclerView.setOnRefreshListener(this::onRefresh);
        recyclerView.setOnLoadMoreListener(this::onLoadMore);
        commentAdapter.setItemClickListener(this::onItemClick);
    }

    private void onRefresh() {
        // Resetting to 1 makes the next handler replace the list rather than add to it.
        pageNum = 1;
        loadData();
    }

    public final void onLoadMore() {
        // pageNum moves forward before the request is sent, and handleError does not change it.
        pageNum++;
        loadData();
    }

    // 0: news comments, 1: media comments, otherwise strait circle post comments
    public final void loadData() {
        if (selectType == 0) {
            requestReceivedComments();
        } else if (selectType == 1) {
            requestMediaReceivedComments();
        } else {
            requestStraitCircleReceivedComments();
        }
    }

    /**
     * The item is cast to the type of the chosen source. News comments become a NewsItemBean built
     * from content id, content type, list pattern and original title. Media comments open by id.
     * In the third case only PostCommentData items act, opening the post route with KEY_POST_ID;
     * other items do nothing.
     */
    private void onItemClick(int postion, Object item, View view) {
        if (selectType == 0) {
            CommentBean bean = (CommentBean) item;
            NewsItemBean commentBean = new NewsItemBean(bean.getContentId(), bean.getContentType());
            commentBean.setListpattern(bean.getmListpattern());
            commentBean.setTitle(bean.getOriginalTitle());
            RouteNavigator.openNewsItem(context, commentBean);
        } else if (selectType == 1) {
            MediaCommentListResponse response = (MediaCommentListResponse) item;
            RouteNavigator.openNewsItemById(context, response.getContentId(),
                    response.getContentType(), response.getmListpattern(), response.getContentTitle());
        } else {
            if (item instanceof PostCommentData) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_POST_ID", ((PostCommentData) item).getContentId());
                RouteNavigator.openRouteWithBundle("/topics/ScPostDetailActivity", bundle);
            }
        }
    }

    @Override
    public void handleReceivedCommentList(CommentListResult response) {
        // The layout is hidden first and shown again below only if the adapter ends up empty.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // Ends the refresh or load-more indicator, whatever the result.
        recyclerView.refreshComplete(pageSize);
        if (response != null && response.getList() != null) {
            // An empty page leaves the adapter as it is, so loading more past the end keeps the
            // rows already shown.
            if (!response.getList().isEmpty()) {
                commentAdapter.setItems(pageNum == 1, response.getList());
            }
        }
        // Checked after the update, so state 15 shows only when no rows exist at all, not merely
        // when this page was empty.
        if (commentAdapter.getItemCount() == 0) {
            emptyLayout.setErrorType(15);
        }
    }

    @Override
    public void handleMediaReceivedCommentList(MediaCommentListResponse response) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        recyclerView.refreshComplete(pageSize);
        if (response != null && response.getList() != null) {
            if (!response.getList().isEmpty()) {
                commentAdapter.setItems(pageNum == 1, response.getList());
            }
        }
        if (commentAdapter.getItemCount() == 0) {
            emptyLayout.setErrorType(15);
        }
    }

    @Override
    public void handleStraitCircleCommentListResult(CommentListResponse studyResponse) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // studyResponse is dereferenced without a null check.
        recyclerView.refreshComplete(pageSize);
        // Only a status of 200 touches the list. Any other status leaves the existing rows and the
        // hidden layout as they were.
        if (studyResponse.status == 200) {
            if (!studyResponse.getList().isEmpty()) {
                commentAdapter.setItems(pageNum == 1, studyResponse.getList());
            }
            if (commentAdapter.getItemCount() == 0) {
                emptyLayout.setErrorType(15);
            }
        }
    }

    @Override
    public void handleError(boolean isMy, String apiCode, int code, String msg) {
        // The server message is shown as a toast whether this was a first load, a refresh or a
        // load-more.
        ToastUtils2.show(msg);
        recyclerView.refreshComplete(pageSize);
        // Visibility is set directly instead of through setErrorType, so rows already loaded stay
        // visible after a failed load-more.
        if (commentAdapter.getItems().size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onLeftButtonClick(View view) {
        int i = view.getId();
        // Only leftBtn registers this handler, so the id check always matches it.
        if (i == R.id.left_btn) {
            onBackPressed();
        }
    }
}
