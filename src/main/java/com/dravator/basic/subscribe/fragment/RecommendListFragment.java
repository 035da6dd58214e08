/*
 * Shows a short list of news related to one article. newInstance builds it through ARouter with a
 * content id and an optional ArticleDetailResult. initViews binds the views, builds the adapter
 * and calls loadRecommendList. That method uses the article's embedded related news when the list
 * is non-empty, and otherwise asks the presenter for five items. The presenter replies through
 * handleResult or handleError, and results reach the screen through showList. Tapping an item
 * opens it, and tapping the empty layout retries the load.
 */
package com.dravator.basic.subscribe.fragment;

import app.util.ToastUtils2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.subscribe.RelatedRecomListPresenter;
import com.dravator.basic.dao.wrapper.subscribe.RelatedRecomListWrapper;
import com.dravator.basic.subscribe.R;
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams;

import app.news.adapter.NewsListAdapter2;

import java.util.List;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import app.util.AppConfig;

import app.util2.RouteNavigator;
import app.util2.ListDividers;

import app.login.UserManager;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;

@Route(path = "/subscribe/fragment/RecommendListFragment")
public class RecommendListFragment extends BasePresenterFragment<RelatedRecomListPresenter>
        implements RelatedRecomListWrapper.View {

    public LRecyclerView recyclerView;
    public NewsListAdapter2 adapter;
    public LRecyclerViewAdapter wrapperAdapter;
    public EmptyLayout emptyLayout;
    public DividerDecoration divider;
    public String contentId;
    public ArticleDetailResult detailResult;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_list;
    }

    @Override
    public void initViews() {
        bindViews(rootView);
        // getArguments is read without a null check, so the fragment relies on being created
        // through newInstance.
        contentId = getArguments().getString("contentId");
        detailResult = getArguments().getParcelable("article_detail_result");
        divider = ListDividers.createSplitDivider(hostActivity);
        adapter = new NewsListAdapter2(hostActivity);
        adapter.listMode = 1;
        // The recycler view is given this wrapper; items are still set on the inner adapter.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setItemClickListener(this::onItemClick);
        // A tap on the empty or error layout shows loading and runs the same load path again.
        emptyLayout.setOnLayoutClickListener(this::onEmptyRetry);
        loadRecommendList();
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerview_about_list);
        emptyLayout = view.findViewById(R.id.empty_view);
    }

    private void onItemClick(int position, Object item, View view) {
        NewsItemBean articleListBean = (NewsItemBean) item;
        RouteNavigator.openNewsItem(getContext(), articleListBean);
    }

    @Override
    public void handleError(boolean isHandled, String errorCode, int errorType, String msg) {
        // On failure, the message is shown as a toast and the empty layout switches to the
        // network-error state.
        ToastUtils2.show(msg);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    private void onEmptyRetry(View view) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        loadRecommendList();
    }

    @Override
    public void handleResult(NewsContentResult result) {
        // A non-empty list goes to showList, and an empty one sets error type 9.
        if (!result.getList().isEmpty() && result.getList().size() > 0) {
            showList(result.getList());
        } else emptyLayout.setErrorType(9);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public final void showList(List<NewsItemBean> items) {
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.addItemDecoration(divider);
        // No-more is set and pull-to-refresh is turned off because the list is a single fixed
        // batch with no paging.
        recyclerView.setNoMore(true);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter.setItems(true, items);
        // Error type 4 is used when the adapter has rows, and 9 when it has none.
        emptyLayout.setErrorType(adapter.getItemCount() > 0 ? 4 : 9);
    }

    public final void loadRecommendList() {
        // Use the related news embedded in the article when present, otherwise ask the server
        if (detailResult != null && detailResult.getRelateNews() != null && !detailResult.getRelateNews().isEmpty()) {
            showList(detailResult.getRelateNews());
        } else {
            GetRelatedRecomListParams param = new GetRelatedRecomListParams();
            param.setSiteId(AppThemeInstance.getInstance().getSiteId());
            param.setExtra("");
            param.setPlatform(AppConfig.getPlatformType());
            // The server request asks for 5 items for this content id, using the current site,
            // platform and user id.
            param.setCount(5);
            param.setUserId(UserManager.getInstance().getUserId());
            param.setContentId(contentId);
            presenter.getRecommendList(param);
        }
    }

    public static RecommendListFragment newInstance(String articleId, ArticleDetailResult result) {
        return (RecommendListFragment) ARouter.getInstance().build("/subscribe/fragment/RecommendListFragment")
                .withString("contentId", articleId)
                .withParcelable("article_detail_result", result)
                .navigation();
    }

    @Override
    public void setPresenter(RelatedRecomListWrapper.Presenter presenter) {
        // The cast assumes the concrete RelatedRecomListPresenter; any other implementation throws
        // ClassCastException.
        this.presenter = (RelatedRecomListPresenter) presenter;
    }
}
