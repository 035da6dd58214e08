/*
 * Lists push messages in a paged, pull-to-refresh list built on BaseRecyclerViewActivity, and
 * opens a message when it is tapped. initData creates the presenter if none was set and requests
 * pageNumber. Refresh and load-more first run the base handlers and then request pageNumber again.
 * Results come back through showPushMessageList, which replaces the items on refresh and appends
 * them otherwise, while hideLoading ends the refresh or load indicator.
 */
package com.dravator.basic.me.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.dravator.basic.core.base.BaseRecyclerViewActivity;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.PushMsgChildEntity;
import com.dravator.basic.dao.presenter.user.PushMessagePresenter;
import com.dravator.basic.dao.wrapper.user.PushMessageWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.databinding.ActivityMyMsgBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import adapter.PushMessageAdapter;

import app.util2.RouteNavigator;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Registered under the /me/MyMsgActivity route, so callers reach this list by that path rather
 * than by the class name.
 */
@Route(path = "/me/MyMsgActivity")
public class PushListActivity extends BaseRecyclerViewActivity<ActivityMyMsgBinding> implements PushMessageWrapper.View {

    public PushMessagePresenter presenter;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        floatWindowView.setBackgroundColor(Color.WHITE);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle(R.string.me_my_msg);
        titleBar.setLeftButton(0, R.drawable.ic_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dividerView.setVisibility(View.VISIBLE);
        // Makes the divider under the title bar full width and 2 pixels high.
        dividerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 2));
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new ItemDividerBuilder.Builder(this)
                .colorResId(R.color.color_ef)
                .sizeResId(R.dimen.size_0_5)
                .showLastDivider()
                .build();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new PushMessageAdapter();
    }

    @Override
    public void handleError(boolean isAloneAction, String url, int status, String msg) {
        // Any error shows the message and the empty view, even when items are already listed.
        ToastUtils.showShort(msg);
        emptyLoad.showEmpty();
    }

    @Override
    public void hideLoading() {
        finishRefreshOrLoad();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // setPresenter may have assigned the presenter already; only when it has not is a new one
        // created, with this activity passed as both arguments.
        if (presenter == null) {
            presenter = new PushMessagePresenter(this, this);
        }
        presenter.getPushList(pageNumber);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PushMsgChildEntity childEntity = (PushMsgChildEntity) adapter.getItem(position);
        // Type "1" opens PushDetailActivity with the entity under PUSH_DETAIL, the key that
        // activity reads; any other type, including null, is opened as a news item built from the
        // content id, content type, title and URL.
        if ("1".equals(childEntity.getType())) {
            ARouter.getInstance().build("/me/PushDetailActivity")
                    .withParcelable("PUSH_DETAIL", childEntity)
                    .navigation();
        } else {
            NewsItemBean info = new NewsItemBean(childEntity.getContentId(), childEntity.getContentType());
            info.setTitle(childEntity.getTitle());
            info.setUrl(childEntity.getUrl());
            RouteNavigator.openNewsItem(this, info);
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The base handler runs before the request, which then sends pageNumber as it stands after
        // that call; onRefresh below follows the same order.
        super.onLoadMore(refreshLayout);
        presenter.getPushList(pageNumber);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        presenter.getPushList(pageNumber);
    }

    @Override
    public void showPushMessageList(List<PushMsgChildEntity> list, boolean isMoreData) {
        // The no-more flag is applied before the empty check, so it takes effect even for an empty
        // page.
        noMoreData(isMoreData);

        if (list == null || list.size() == 0) {
            // An empty page shows the empty view only on a refresh with no items listed; an empty
            // load-more just returns and keeps the current items.
            if (isRefresh && adapter.getItemCount() == 0) {
                emptyLoad.showEmpty();
            }
            return;
        }

        if (isRefresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void setPresenter(PushMessageWrapper.Presenter presenter) {
        this.presenter = (PushMessagePresenter) presenter;
    }
}
