/*
 * Shows scene-live search results for searchKey in the base list fragment. requestNewsList asks
 * the presenter for a page, handleLiveResult fills or extends the adapter, and handleError shows
 * the empty view. The presenter is built in initData, and requests need it; it is destroyed with
 * the fragment.
 */
package newslive;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.news.LiveAppointmentPresenter;
import com.dravator.basic.dao.wrapper.news.LiveAppointWrapper;

import java.util.List;

import app.util2.RouteNavigator;
import news.adapter.LiveOnListAdapter;

/**
 * The search's scene-live tab ("/news/liveFragment" with "searchKey"): the scene lives whose title
 * holds the key, paged; a live opens its detail.
 */
@Route(path = "/news/liveFragment")
public class LiveRoomFragment extends NewsListFragment implements LiveAppointWrapper.View {

    public LiveAppointmentPresenter presenter;
    public String searchKey;

    /**
     * The presenter is created in initData rather than handed in here.
     */
    @Override
    public void setPresenter(LiveAppointWrapper.Presenter presenter) {
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new LiveOnListAdapter();
    }

    @Override
    public void initBundle(Bundle bundle) {
        // Without a bundle, searchKey stays null and is passed to the search as null.
        if (bundle != null) {
            searchKey = bundle.getString("searchKey");
        }
        super.initBundle(bundle);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        presenter = new LiveAppointmentPresenter(context, this, this);
    }

    @Override
    public void requestNewsList() {
        super.requestNewsList();
        // Searches with the key and the base class's page number and page size.
        presenter.searchLiveList(searchKey, pageNum, pageSize);
    }

    @Override
    public void handleLiveResult(NewsContentResult result) {
        List<NewsItemBean> lives = result == null ? null : result.getList();
        // On a refresh the page replaces the list, or the no-content view shows when the page is
        // empty. On a later page, an empty or missing result adds nothing.
        if (isRefresh) {
            if (lives == null || lives.isEmpty()) {
                showNoContent();
            } else {
                adapter.setList(lives);
            }
        } else if (lives != null && !lives.isEmpty()) {
            adapter.addData(lives);
        }
        // A missing result also counts as the end, so loading more stops.
        noMoreData(result == null || result.noMoreData());
        finishRefreshLayout();
    }

    @Override
    public void handleError(boolean isConnected, String exceptionMessage, int errorType, String message) {
        // Any error, on the first page or a later one, shows the no-content view.
        showNoContent();
        finishRefreshLayout();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        RouteNavigator.openNewsItem(context, (NewsItemBean) adapter.getItem(position));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
