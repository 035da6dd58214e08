/*
 * Lists live streams in a vertical list with dividers. The items come either from a list passed in
 * the arguments or from presenter requests. initData picks the presenter and then either shows the
 * passed list directly or requests the first page. Refresh and load-more both call requestList.
 * handleLiveResult unwraps each answer into handleLiveList, which replaces the list on refresh and
 * appends to it otherwise.
 */
package news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppFeatureConfig;
import app.util2.RouteNavigator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.presenter.news.LiveNewAppointmentPresenter;
import com.dravator.basic.dao.presenter.news.NewLivePlatformPresenter;
import com.dravator.basic.dao.wrapper.news.LiveNewAppointWrapper;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import news.adapter.LiveOnListAdapter2;

@Route(path = "/news/fragment/LiveNewOnListFragment")
public class LiveNewOnListFragment extends NewsListFragment implements LiveNewAppointWrapper.View {

    public LiveNewAppointWrapper.Presenter presenter;
    public ChannelBean channel;
    /**
     * Preloaded items from the "liveOnList" argument; when non-empty, initData shows them instead
     * of making the first request.
     */
    public List<LiveNewBean> liveOnList;

    /**
     * The presenter is built in initData, so the one passed here is not stored.
     */
    @Override
    public void setPresenter(LiveNewAppointWrapper.Presenter presenter) {

    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Dividers use the 0.5 dimension for their size and the 12 dimension for their margin,
        // both taken from resources.
        return new ItemDividerBuilder.Builder(context).sizeResId(R.dimen.dimen0_5).marginResId(R.dimen.dimen12).drawable(R.drawable.shape_divider).build();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new LiveOnListAdapter2();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        requestList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        requestList();
    }

    public void handleLiveList(List<LiveNewBean> lives) {
        hideEmptyLayout();
        finishRefreshLayout();
        // On refresh, a null or empty list clears the adapter and shows the no-content view once
        // nothing remains in it. On load-more, such a list leaves the existing items untouched.
        if (lives == null || lives.isEmpty()) {
            if (isRefresh) {
                adapter.setList(new ArrayList<>());
                if (adapter.getItemCount() == 0) {
                    showNoContent();
                }
            }
            return;
        }
        if (isRefresh) {
            adapter.setList(lives);
        } else {
            adapter.addData(lives);
        }
    }

    @Override
    public void handleLiveResult(NewsLiveContentResult result) {
        // A null result only ends the refresh or load-more; the list is left as it was.
        finishRefreshLayout();
        if (result == null) {
            return;
        }
        handleLiveList(result.getList());
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A null bundle leaves both fields null, so initData falls back to requesting the list.
        if (bundle != null) {
            channel = bundle.getParcelable("channel");
            liveOnList = bundle.getParcelableArrayList("liveOnList");
        }
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (AppFeatureConfig.isLegacyThemeEnabled()) {
            presenter = new NewLivePlatformPresenter(context, this, this);
        } else {
            presenter = new LiveNewAppointmentPresenter(context, this, this);
        }
        // The presenter must exist before either branch, since requestList calls it directly.
        if (liveOnList == null || liveOnList.isEmpty()) {
            requestList();
        } else {
            handleLiveList(liveOnList);
        }
    }

    @Override
    public void handleError(boolean isConnected, String exceptionMessage, int errorType, String message) {
        finishRefreshLayout();
        // A failed load shows no-content only when the adapter is empty, so items already loaded
        // stay on screen.
        if (adapter.getItemCount() == 0) {
            showNoContent();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    private void requestList() {
        // Always asks for the current page and page size with fixed type arguments; no channel is
        // sent.
        presenter.requestLiveList(pageNum, pageSize, 2, 2);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        // Opens the clicked item as it is, without stamping any channel fields on it.
        LiveNewBean data = (LiveNewBean) adapter.getItem(position);
        RouteNavigator.openLiveNew(context, data);
    }
}
