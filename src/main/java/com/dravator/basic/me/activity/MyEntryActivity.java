/*
 * Shows the user's entry list as a paged, pull-to-refresh list, and opens an entry's URL when it
 * is tapped. initData2 binds views from floatWindowView, sets up the title bar and list, and asks
 * the presenter for the current page. Results come back through handleEntryListResult or
 * handleError, which update the adapter, the empty layout and the refresh or load-more state.
 * Refresh resets pageNum to 1 and load-more requests pageNum + 1; pageNum is then overwritten with
 * the page number the server reports. The same listParams object is reused for every request.
 */
package com.dravator.basic.me.activity;

import app.util.AppContextHolder;
import app.util.ThemeHelper;
import app.util.ToastUtils2;
import app.news.adapter.BaseItemAdapter;
import app.news.adapter.EntryListAdapter;
import app.util2.AnalyticsManager;
import app.util2.RouteNavigator;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.news.EntryListParams;
import com.dravator.basic.dao.model.response.news.CloudEntryDetailResult;
import com.dravator.basic.dao.model.response.news.CloudEntryListResult;
import com.dravator.basic.dao.presenter.user.EntryListPresenter;
import com.dravator.basic.dao.wrapper.user.EntryListWrapper;
import com.dravator.basic.me.R;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

@Route(path = "/me/MyEntryActivity")
public class MyEntryActivity extends BaseActivity<EntryListPresenter> implements EntryListWrapper.View {

    public View mLeftBtn;
    public ImageButton mLeftImageButton;
    public TextView mTvTitle;
    public TextView mRightTv;
    public LRecyclerView mRecyclerView;
    public LRecyclerViewAdapter mLoadMoreAdapter;
    public EntryListAdapter mAdapter;
    public EmptyLayout mEmptyLayout;


    /**
     * Looks up views in the given root and must run before initTitleBar and initRecyclerView,
     * which use these fields; mLeftImageButton and mLeftBtn both resolve to the same left_btn
     * view.
     */
    private void bindViews(View view) {
        mLeftImageButton = view.findViewById(R.id.left_btn);
        mTvTitle = view.findViewById(R.id.title_tv);
        mRightTv = view.findViewById(R.id.right_tv);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mEmptyLayout = view.findViewById(R.id.empty_view);


        mLeftBtn = view.findViewById(R.id.left_btn);

        // Only mLeftBtn gets a listener, and its click goes through handleLeftClick, which checks
        // the view id before finishing.
        mLeftBtn.setOnClickListener(v -> onBackClick(v));


    }

    private void onBackClick(View view) {
        handleLeftClick(view);
    }


    private void initRecyclerView() {
        // The divider color is chosen from the dark-mode flag at the time this runs, so it does
        // not follow a later theme change.
        int color;
        if (ThemeHelper.getInstance().isDarkMode()) {
            color = activity.getResources().getColor(com.dravator.basic.core.R.color.color_313136);
        } else {
            color = activity.getResources().getColor(com.dravator.basic.core.R.color.theme_small_bg_color);
        }

        DividerDecoration divider2 = new DividerDecoration.Builder(AppContextHolder.getContext())
                .setHeight(com.dravator.basic.core.R.dimen.lrecyclerview_divider_height)
                .setPaddingRes(com.dravator.basic.core.R.dimen.lrecyclerview_divider_padding)
                .setColor(color)
                .build();

        mRecyclerView.addItemDecoration(divider2);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(com.dravator.basic.common.R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(23);
        mRecyclerView.setFooterViewHint(getString(com.dravator.basic.common.R.string.list_footer_loading),
                getString(com.dravator.basic.common.R.string.list_footer_end),
                getString(com.dravator.basic.common.R.string.list_footer_network_error));
        // The adapter is created only once, so its items survive a second call; the
        // LRecyclerViewAdapter wrapper is rebuilt around the existing adapter each time.
        if (mAdapter == null) {
            mAdapter = new EntryListAdapter(this);
            mAdapter.setCheckable(true);
        }
        mLoadMoreAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mLoadMoreAdapter);
        // Both listeners end in requestEntryList, and neither touches the list itself until the
        // presenter answers.
        mRecyclerView.setOnLoadMoreListener(this::onLoadMore);
        mRecyclerView.setOnRefreshListener(this::onRefresh);


        mAdapter.setItemClickListener(new BaseItemAdapter.OnItemClickListener2() {
            @Override
            public void itemClick(int position, Object itemData, View view) {
                // The cast assumes every adapter item is a CloudEntryDetailResult, and that
                // entry's URL is opened through RouteNavigator.
                CloudEntryDetailResult info = (CloudEntryDetailResult) itemData;
                RouteNavigator.openWebUrlSimple(context, info.getUrl());
            }
        });

    }

    private void onLoadMore() {

        loadNextPage();
    }

    private void onRefresh() {
        reloadFirstPage();
    }

    private void initTitleBar() {
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("我的报名");
        mLeftImageButton.setVisibility(View.VISIBLE);
    }

    private void loadNextPage() {
        // pageNum is not advanced here; it changes only when handleEntryListResult stores the page
        // the server returned, so a failed load-more asks for the same next page again.
        requestEntryList(pageNum + 1);
    }

    private void reloadFirstPage() {
        // Resetting pageNum before the request makes a refresh always ask for page 1; for example,
        // after paging to 4 the next refresh sends pageNum 1.
        pageNum = 1;
        requestEntryList(pageNum);
    }

    private void handleLeftClick(View view) {
        if (view.getId() == R.id.left_btn) {
            finish();
        }
    }

    public EntryListParams listParams;

    private void requestEntryList(int pageNum) {
        // listParams is created on first use, and every call rewrites its page number and size
        // before handing it to the presenter.
        if (listParams == null) {
            listParams = new EntryListParams();
        }
        listParams.setPageNum(pageNum);
        listParams.setPageSize(pageSize);
        presenter.requestEntryList(listParams);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_my_collect;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public void initData2() {
        bindViews(floatWindowView);
        ARouter.getInstance().inject(this);
        initTitleBar();
        initRecyclerView();
        // The loading state stays until the first result or error replaces it.
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        requestEntryList(pageNum);
    }

    @Override
    public void setPresenter(EntryListWrapper.Presenter presenter) {
        this.presenter = (EntryListPresenter) presenter;
    }

    @Override
    public void handleEntryListResult(CloudEntryListResult result) {
        // Only status 200 updates the views; any other status leaves the list, the empty layout
        // and the refresh indicator as they were.
        if (result.status == 200) {
            pageNum = result.getPageNum();
            // The first argument is true only for page 1, telling the adapter whether this page
            // starts the list.
            mAdapter.setItems(pageNum == 1, result.getList());
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mRecyclerView.refreshComplete(pageSize);
            // For example, with 3 pages in total, receiving page 3 marks the list as having no
            // more pages, while page 2 still allows load-more.
            mRecyclerView.setNoMore(pageNum >= result.getPages());
            // When the adapter is still empty after the update, the empty layout that was just
            // hidden is switched back on with type 9.
            if (mAdapter.getItemCount() == 0) {
                mEmptyLayout.setErrorType(9);
            }
        }
    }

    @Override
    public void handleError(boolean isAloneAction, String url, int status, String msg) {
        // The network-error view appears only when nothing is listed, so a failed load-more keeps
        // the loaded items on screen and just ends the spinner and shows the message.
        if (mAdapter.getItemCount() == 0) {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
        mRecyclerView.refreshComplete(pageSize);
        ToastUtils2.show(msg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports this page with false on pause and true on resume, so the two analytics calls
        // bracket the time the screen is visible.
        AnalyticsManager.getInstance().applyPageOrMiniAppWhenReady("我的报名",false);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().applyPageOrMiniAppWhenReady("我的报名",true);
    }
}
