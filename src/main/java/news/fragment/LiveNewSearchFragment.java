/*
 * Shows live-stream search results for a keyword that arrives in the arguments. requestNewsList
 * builds search parameters from pageNum, pageSize and searchKey and sends them to the presenter.
 * Answers come back through handleLiveResult or handleError. showNoContent is overridden so that a
 * search with a keyword shows its own empty state.
 */
package news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.config.AppFeatureConfig;
import app.util2.RouteNavigator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.dao.model.params.live.LiveNewSearchListParams;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.presenter.news.LiveNewAppointmentPresenter;
import com.dravator.basic.dao.presenter.news.NewLivePlatformPresenter;
import com.dravator.basic.dao.wrapper.news.LiveNewAppointWrapper;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import news.adapter.LiveOnListAdapter2;

@Route(path = "/news/LiveNewSearchFragment")
public class LiveNewSearchFragment extends NewsListFragment implements LiveNewAppointWrapper.View {
    public LiveNewAppointWrapper.Presenter presenter;
    public String searchKey;

    @Override
    public void setPresenter(LiveNewAppointWrapper.Presenter presenter) {
        // Stores the given presenter. initData creates one only when none was set, and calls
        // start() only on the one it creates.
        this.presenter = presenter;
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new LiveOnListAdapter2();
    }

    @Override
    public void handleError(boolean isConnected, String exceptionMessage, int errorType, String message) {
        // A failed refresh shows no-content, while a failed load-more keeps the results already
        // shown.
        if (isRefresh) {
            showNoContent();
        }
        finishRefreshLayout();
    }

    @Override
    public void handleLiveResult(NewsLiveContentResult result) {
        // On refresh, a non-empty page replaces the list and an empty one shows no-content. On
        // load-more, only a non-empty page is appended. A null result shows no-content whatever
        // the page.
        if (result != null) {
            List<LiveNewBean> lives = result.getList();
            if (isRefresh) {
                if (lives == null || lives.isEmpty()) {
                    showNoContent();
                } else {
                    adapter.setList(lives);
                }
                finishRefreshLayout();
            } else {
                if (lives != null && !lives.isEmpty()) {
                    adapter.addData(lives);
                }
                finishRefreshLayout();
            }
        } else {
            showNoContent();
            finishRefreshLayout();
        }
    }

    @Override
    public void initBundle(Bundle bundle) {
        // searchKey is set before the base initBundle runs, so it is already in place for anything
        // that base call triggers.
        if (bundle != null) {
            searchKey = bundle.getString("searchKey");
        }
        super.initBundle(bundle);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Skips creation when setPresenter already supplied one.
        if (presenter == null) {
            if (AppFeatureConfig.isLegacyThemeEnabled()) {
                presenter = new NewLivePlatformPresenter(context, this, this);
            } else {
                presenter = new LiveNewAppointmentPresenter(context, this, this);
            }
            presenter.start();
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

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        LiveNewBean data = (LiveNewBean) adapter.getItem(position);
        RouteNavigator.openLiveNew(context, data);
    }

    @Override
    public void requestNewsList() {
        super.requestNewsList();
        // Each page request carries the same keyword, with the current page number and size.
        LiveNewSearchListParams params = new LiveNewSearchListParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setKeyword(searchKey);
        presenter.requestSearchLiveList(params);
    }

    @Override
    public void showNoContent() {
        // With no keyword, the base empty view is used. With a keyword, the scroll container is
        // made visible and the empty view's error type is set to 7.
        if (TextUtils.isEmpty(searchKey)) {
            super.showNoContent();
        } else {
            ((FragmentBaseNewsListBinding) viewBinding).nestedScrollView.setVisibility(View.VISIBLE);
            ((FragmentBaseNewsListBinding) viewBinding).emptyView.setErrorType(7);
        }
    }
}
