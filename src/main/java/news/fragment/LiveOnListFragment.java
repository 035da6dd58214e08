/*
 * Shows a paged list of live news items. Items passed in the bundle under "liveOnList" are shown
 * directly. Otherwise, and on every refresh or load more, loadLiveList asks
 * LiveAppointmentPresenter for the current pageNum. Results come back through handleLiveResult
 * into handleNewsList, which replaces the list on refresh and appends otherwise.
 */
package news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseListFragment;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.news.LiveAppointmentPresenter;
import com.dravator.basic.dao.wrapper.news.LiveAppointWrapper;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.util2.RouteNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import news.adapter.LiveOnListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在直播列表界面
 */
@Route(path = "/news/fragment/LiveOnListFragment")
public class LiveOnListFragment extends BaseListFragment implements LiveAppointWrapper.View {


    public LiveAppointWrapper.Presenter presenter;
    public ChannelBean channel;
    public List<NewsItemBean> liveList;

    /**
     * Left empty; the presenter is created in initData instead.
     */
    @Override
    public void setPresenter(LiveAppointWrapper.Presenter presenter) {
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new ItemDividerBuilder.Builder(context)
                .setHeight(R.dimen.dimen0_5)
                .marginResId(R.dimen.dimen12)
                .setDrawable(R.drawable.shape_divider)
                .build();
    }


    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new LiveOnListAdapter();
    }

    /**
     * Only an empty adapter switches to the no-content view, so a failed load more keeps the items
     * already shown.
     */
    @Override
    public void handleError(boolean showError, String errorMsg, int errorCode, String reqType) {
        finishRefreshLayout();
        if (adapter.getItemCount() == 0) {
            showNoContent();
        }
    }

    @Override
    public void handleLiveResult(NewsContentResult resultResponse) {
        finishRefreshLayout();
        if (resultResponse != null) {
            handleNewsList(resultResponse.getList());
        }
    }

    /**
     * An empty page on refresh clears the list and shows the no-content view. An empty page on
     * load more changes nothing. Non-empty pages go through distinct before being set or appended.
     */
    public void handleNewsList(List<NewsItemBean> list) {
        hideEmptyLayout();
        finishRefreshLayout();
        if (list == null || list.isEmpty()) {
            if (isRefresh) {
                adapter.setList(new ArrayList<>());
                int count = adapter.getItemCount();
                if (count == 0) {
                    showNoContent();
                }
            }
            return;
        }
        distinct(list);
        if (isRefresh) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            channel = bundle.getParcelable("channel");
            liveList = bundle.getParcelableArrayList("liveOnList");
        }
    }

    /**
     * The presenter must exist before loadLiveList runs, so it is created first. A list handed in
     * through the bundle is shown without any request.
     */
    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        presenter = new LiveAppointmentPresenter(context, this, this);
        if (liveList == null || liveList.isEmpty()) {
            loadLiveList();
            return;
        }
        handleNewsList(liveList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Without a channel from the bundle the item opens plainly. Otherwise the channel id and name
     * are passed along with it.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        NewsItemBean newsItemBean = (NewsItemBean) adapter.getItem(position);
        if (channel == null) {
            RouteNavigator.openNewsItem(context, newsItemBean);
        } else {
            RouteNavigator.openNewsItemInChannelNames(context, newsItemBean, null, channel.getId(), channel.getName());
        }
    }

    /**
     * The base handler runs first, and the request then uses whatever pageNum holds at that point.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        loadLiveList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        loadLiveList();
    }


    /** onLoadMore asks for the next page itself. */
    @Override
    public void loadMoreData(RefreshLayout refreshLayout) {
    }

    private void loadLiveList() {
        presenter.requestLiveList(pageNum, pageSize, 2, 2);
    }


}
