/*
 * Lists messages for the current user page by page, switching between a NestedScrollView for empty
 * and error states and the recycler view. newInstance builds it through ARouter with no arguments.
 * loadData creates the presenter, attaches the retry tap to the scroll view and requests a page;
 * the presenter replies through handleQueryGiveMeMessage or handleError. pageIndex is shared:
 * onRefresh sets it to 1, and it advances only after a response that leaves the adapter non-empty.
 * Tapping a row opens its detail route and posts an AddCountEvent.
 */
package com.dravator.basic.subscribe.fragment;

import app.util.ToastUtils2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.params.subscribe.QueryMessageByMediaParams;
import com.dravator.basic.dao.model.response.subscribe.QueryMessageByMediaBean;
import com.dravator.basic.dao.model.response.subscribe.QueryMessageByMediaListBean;
import com.dravator.basic.dao.presenter.subscribe.MediaPLettersListPresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaPLettersListWrapper;
import com.dravator.basic.subscribe.R;

import subscribe.adapter.ChangeMediaContentAdapter;

import app.news.adapter.BaseItemAdapter;

import org.greenrobot.eventbus.EventBus;

import app.util2.RouteNavigator;

import app.login.UserManager;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;
import com.dravator.basic.common.widget.EmptyLayout;

@Route(path = "/subscribe/fragment/ServicePrivateLettersFragment")
public class ServicePrivateLettersFragment extends BaseLRecyclerViewFragment
        implements MediaPLettersListWrapper.View {

    public ChangeMediaContentAdapter letterAdapter;
    public MediaPLettersListPresenter presenter;
    public NestedScrollView scrollView;


    @Override
    public void initRecyclerView() {
        scrollView = rootView.findViewById(R.id.nestedscrollview);
        super.initRecyclerView();
        recyclerView.addItemDecoration(new DividerDecoration.Builder(context)
                .setHeight(R.dimen.dp_6).setColor(Color.parseColor("#33E5E5E5")).build());
    }

    @Override
    public BaseItemAdapter createAdapter() {
        letterAdapter = new ChangeMediaContentAdapter(hostActivity);
        // The item type 208 is set once here, when the adapter is created.
        letterAdapter.setItemType(208);
        return letterAdapter;
    }

    @Override
    public void loadMoreData() {
        // Load-more requests the current pageIndex, which the last successful response has already
        // advanced.
        requestLetters();
    }

    private void onEmptyRetry(View view) {
        // Retry shows the loading state and restarts from page 1.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        onRefresh();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_not_matche_list;
    }

    /**
     * No request is sent while presenter is null, so loadData must create the presenter before
     * calling this.
     */
    public final void requestLetters() {
        if (presenter != null) {
            QueryMessageByMediaParams params = new QueryMessageByMediaParams();
            params.userId = UserManager.getInstance().getUserId();
            params.mediaId = UserManager.getInstance().getStoredToken();
            // The page size is the same pageSize2 that is passed to refreshComplete.
            params.pageSize = pageSize2;
            params.pageNum = pageIndex;
            presenter.queryMessageByMedia(params);
        }
    }

    @Override
    public void loadData() {
        // A new presenter is created on each loadData call, before the request that needs it.
        presenter = new MediaPLettersListPresenter(hostActivity, this);
        // scrollView must already be set by initRecyclerView, because it is used here without a
        // null check.
        scrollView.setOnClickListener(this::onEmptyRetry);
        requestLetters();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        requestLetters();
    }

    public static ServicePrivateLettersFragment newInstance() {
        return (ServicePrivateLettersFragment) ARouter.getInstance()
                .build("/subscribe/fragment/ServicePrivateLettersFragment")
                .navigation();
    }

    @Override
    public void handleError(boolean isHandled, String errorCode, int errorType, String msg) {
        // If rows are already present, they stay visible and no-more is set, which stops further
        // load-more after a failed page. If there are none, the scroll view shows the no-network
        // state.
        showLoadingLayout();
        ToastUtils2.show(msg);
        recyclerView.refreshComplete(pageSize2);
        if (letterAdapter.getItems().size() > 0) {
            recyclerView.setNoMore(true);
            scrollView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            showNoNetwork();
        }
    }

    @Override
    public void handleQueryGiveMeMessage(QueryMessageByMediaBean bean) {
        // True only for page 1.
        letterAdapter.setItems(pageIndex == 1, bean.getList());
        recyclerView.refreshComplete(pageSize2);
        if (letterAdapter.getItems().size() > 0) {
            scrollView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // pageIndex advances only while the adapter holds items, so an empty first page leaves
            // it at 1.
            pageIndex ++;
        } else {
            scrollView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // An empty result shows the scroll view with an empty error message.
            showErrorMessage("");
        }
    }

    @Override
    public void setPresenter(MediaPLettersListWrapper.Presenter presenter) {
        // The cast assumes the concrete MediaPLettersListPresenter; any other implementation
        // throws ClassCastException.
        this.presenter = (MediaPLettersListPresenter) presenter;

    }

    @Override
    public void itemClick(int position, Object item, View view) {
        QueryMessageByMediaListBean listBean = (QueryMessageByMediaListBean) item;
        Bundle bundle = new Bundle();
        bundle.putString("id", listBean.getId());
        bundle.putString("mediaId", listBean.getMediaId());
        RouteNavigator.openRouteWithBundle("/subscribe/PrivateLettersDetailActivity", bundle);
        // Posts an AddCountEvent with the tapped message's id as it opens the detail route.
        EventBus.getDefault().post(new AddCountEvent(listBean.getId(), 42, 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is destroyed and then set to null, so it is released only once.
            presenter.destroy();
            presenter = null;
        }
    }

}
