/*
 * Lists the user's push messages page by page and opens each one either as a push detail screen or
 * as a news item. The presenter comes from setPresenter or is created in initData.
 * getPushList(pageNum) is sent on first load, on refresh and on load more. Its results come back
 * through showPushMessageList and handleError, where the base class's isRefresh flag chooses
 * between replacing and appending rows.
 */
package app.me.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.PushMsgChildEntity;
import com.dravator.basic.dao.presenter.user.PushMessagePresenter;
import com.dravator.basic.dao.wrapper.user.PushMessageWrapper;
import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import adapter.PushMessageAdapter;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util2.RouteNavigator;

/**
 * 我的消息
 */
@Route(path = "/me/MyMessageFragment")
public class MyMessageFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding> implements PushMessageWrapper.View {

    /**
     * Set by setPresenter or created in initData if still null.
     */
    public PushMessagePresenter presenter;

    @Override
    public void setPresenter(PushMessageWrapper.Presenter presenter) {
        // The cast means only a PushMessagePresenter can be passed; any other implementation
        // throws ClassCastException.
        this.presenter = (PushMessagePresenter) presenter;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Divider drawn under every row, including the last.
        return new ItemDividerBuilder.Builder(context)
                .colorResId(R.color.color_ef)
                .sizeResId(R.dimen.size_0_5)
                .showLastDivider()
                .build();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new PushMessageAdapter();
    }

    @Override
    public void handleError(boolean isLoadMore, String requestUrlPath, int errorCode, String errorMsg) {
        // errorMsg goes straight to the toast; a failed load-more keeps the rows already loaded.
        ToastUtils.showShort(errorMsg);
        if (isRefresh) {
            emptyLoad.showEmpty();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Created only if setPresenter has not already supplied one.
        if (null == presenter) {
            presenter = new PushMessagePresenter(context, this);
        }
        presenter.getPushList(pageNum);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PushMsgChildEntity entity = (PushMsgChildEntity) adapter.getItem(position);
        // Type "1" opens the detail screen with the whole entity. Any other type, including null,
        // becomes a NewsItemBean built from the content id, type, title and url.
        if ("1".equals(entity.getType())) {
            ARouter.getInstance().build("/me/PushDetailActivity")
                    .withParcelable("PUSH_DETAIL", entity)
                    .navigation();
        } else {
            NewsItemBean newsItemBean = new NewsItemBean(entity.getContentId(), entity.getContentType());
            newsItemBean.setTitle(entity.getTitle());
            newsItemBean.setUrl(entity.getUrl());
            RouteNavigator.openNewsItem(context, newsItemBean);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        presenter.getPushList(pageNum);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        presenter.getPushList(pageNum);
    }

    @Override
    public void hideLoading() {
        finishRefreshLayout();
    }

    /**
     * 刷新列表
     */
    @Override
    public void showPushMessageList(List<PushMsgChildEntity> list, boolean noMore) {
        // Set before the empty check, so an empty last page still turns off load more.
        noMoreData(noMore);
        if (null == list || list.size() == 0) {
            // The empty view appears only on a refresh that leaves no rows; an empty load-more
            // page changes nothing.
            if (isRefresh && adapter.getItemCount() == 0) {
                emptyLoad.showEmpty();
            }
            return;
        }
        // Refresh replaces all rows; load more appends the page.
        if (isRefresh) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
    }

}
