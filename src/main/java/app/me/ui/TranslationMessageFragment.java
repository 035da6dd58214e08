/*
 * Lists the current user's messages, fetched page by page by phone number, and opens a detail
 * screen for the tapped row by its id. The first load, refresh and load more all go through
 * requestMessageList. When the user lacks a phone and id, that method only ends the refresh and
 * shows the empty view. Results come back in handleTranslationMsgList and handleError, where the
 * base class's isRefresh flag chooses between replacing and appending rows.
 */
package app.me.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.login.UserManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.model.params.user.UserPhoneListParams;
import com.dravator.basic.dao.model.response.user.TranslationMsgListBean;
import com.dravator.basic.dao.presenter.user.TranslationMsgPresenter;
import com.dravator.basic.dao.wrapper.user.TranslationMsgWrapper;
import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import adapter.TranslationMsgAdapter;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util2.RouteNavigator;

@Route(path = "/me/TranslationMessageFragment")
public class TranslationMessageFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding> implements TranslationMsgWrapper.View {

    /**
     * Set by setPresenter or created lazily by the first requestMessageList that has a phone and
     * id.
     */
    public TranslationMsgPresenter presenter;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestMessageList();
    }

    @Override
    public void setPresenter(TranslationMsgWrapper.Presenter presenter) {
        // Only a TranslationMsgPresenter can be passed; any other implementation throws
        // ClassCastException.
        this.presenter = (TranslationMsgPresenter) presenter;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Divider under every row, including the last, in the theme's small background color.
        return new ItemDividerBuilder.Builder(context)
                .sizeResId(R.dimen.size_0_5)
                .colorResId(R.color.theme_small_bg_color)
                .showLastDivider()
                .build();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new TranslationMsgAdapter();
    }

    @Override
    public void handleError(boolean isLoadMore, String requestUrlPath, int errorCode, String errorMsg) {
        // Failures end the spinner; only a failed refresh shows the empty view, a failed load-more
        // keeps the rows already shown.
        finishRefreshLayout();
        if (isRefresh) {
            emptyLoad.showEmpty();
        }
    }

    @Override
    public void handleTranslationMsgList(List<TranslationMsgListBean> list) {
        // A null or empty page shows the empty view only on refresh; during load-more it just ends
        // the load and keeps the rows already shown.
        if (list != null && !list.isEmpty()) {
            // A non-empty page replaces the rows on refresh and is appended on load more.
            if (isRefresh) {
                adapter.setList(list);
            } else {
                adapter.addData(list);
            }
        } else if (isRefresh) {
            emptyLoad.showEmpty();
        }
        // Runs on every path so the spinner stops even for an empty page.
        finishRefreshLayout();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Bundle bundle = new Bundle();
        // Only the row's id goes into the bundle, under "id".
        bundle.putString("id", ((TranslationMsgListBean) adapter.getItem(position)).getId());
        RouteNavigator.openRouteWithBundle("/me/MyCKXXMsgDetailActivity", bundle);
    }

    /**
     * 按用户手机号请求当前页的消息列表
     */
    public final void requestMessageList() {
        // Both the phone and the user id must be present before anything is sent.
        if(UserManager.getInstance().hasPhoneAndId()) {
            // Created on first use if setPresenter has not supplied one.
            if (null == presenter) {
                presenter = new TranslationMsgPresenter(context, this);
            }
            // Parameters are built fresh on each call, so every request carries the pageNum
            // current at call time.
            UserPhoneListParams messageListParams = new UserPhoneListParams();
            messageListParams.setPhone(UserManager.getInstance().getPhone());
            messageListParams.setPageNum(pageNum);
            presenter.getTranslationMsgList(messageListParams);
        }else {
            // Without a phone and id, the spinner stops and the empty view shows, even during load
            // more.
            finishRefreshLayout();
            emptyLoad.showEmpty();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Refresh and load more reuse the same request with the current pageNum.
        requestMessageList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        requestMessageList();
    }


}
