/*
 * Shows the related topics carried by an ArticleDetailResult argument as one fixed list that
 * cannot be refreshed or paged. If there are no related topics, it shows an error state instead.
 * newInstance builds the fragment through ARouter and stores the detail under
 * "article_detail_result". initViews reads that detail back, wraps the news adapter for the
 * LRecyclerView and fills it in a single pass. Tapping a row opens that news item through
 * RouteNavigator.
 */
package com.dravator.basic.subscribe.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.subscribe.R;

import app.news.adapter.NewsListAdapter2;

import app.util2.ListDividers;
import app.util2.RouteNavigator;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

/**
 * This route string must match the one used in newInstance, or navigation will not produce this
 * fragment.
 */
@Route(path = "/subscribe/fragment/SpecialListFragment")
public class SpecialListFragment extends BasePresenterFragment {

    public LRecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public LRecyclerViewAdapter wrapperAdapter;
    public NewsListAdapter2 newsAdapter;
    public DividerDecoration loadingFooter;
    public ArticleDetailResult articleDetail;

    /**
     * Binds the list and the empty view from the inflated root, so it must run before either field
     * is used.
     */
    private void initViews(View convertView) {
        recyclerView = convertView.findViewById(R.id.recyclerview_about_list);
        emptyLayout = convertView.findViewById(R.id.empty_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_list;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initViews() {
        // The key must match newInstance, and arguments must be present; a fragment created
        // without them fails here.
        articleDetail = getArguments().getParcelable("article_detail_result");
        loadingFooter = ListDividers.createSplitDivider(hostActivity);
        initViews(rootView);
        newsAdapter = new NewsListAdapter2(hostActivity);
        newsAdapter.listMode = 3;
        wrapperAdapter = new LRecyclerViewAdapter(newsAdapter);
        newsAdapter.setItemClickListener((position, object, tag) -> onItemClick(position, object, tag));
        // The list is wired only when the detail has at least one related topic; otherwise error
        // type 9 stays visible and no adapter is attached.
        if (articleDetail != null && articleDetail.getRelateTopic() != null && !articleDetail.getRelateTopic().isEmpty()) {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            recyclerView.setAdapter(wrapperAdapter);
            recyclerView.addItemDecoration(loadingFooter);
            // All items arrive at once, so load-more is marked finished and pull-to-refresh is
            // turned off.
            recyclerView.setNoMore(true);
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
            newsAdapter.setItems(true, articleDetail.getRelateTopic());
        } else {
            emptyLayout.setErrorType(9);
        }
    }

    /**
     * The item is cast straight to NewsItemBean, so any other object in the adapter throws
     * ClassCastException.
     */
    private void onItemClick(int pos, Object item, View v) {
        NewsItemBean mBean = (NewsItemBean) item;
        RouteNavigator.openNewsItem(getContext(), mBean);
    }

    public static SpecialListFragment newInstance(ArticleDetailResult articleDetail) {
        return (SpecialListFragment) ARouter.getInstance().build("/subscribe/fragment/SpecialListFragment")
                .withParcelable("article_detail_result", articleDetail)
                .navigation();
    }
}
