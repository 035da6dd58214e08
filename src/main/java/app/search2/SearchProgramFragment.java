/*
 * Shows programme search results. Each lazy load, refresh and load-more sends the keyword, the
 * title-search type and the optional date range as a programme search through the presenter.
 * handleSearchVodResult then feeds the page into SearchProgramAdapter: refreshes replace its data
 * and scroll to the top, and later pages append. Tapping an item opens the detail route with the
 * item's ids, the page number, and either the whole list or only the type 2 programmes. The
 * channel built in newInstance carries only an id, and getData does not send it.
 */
package app.search2;

import app.util.SpUtils;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.dao.model.events.SearchEvent;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.presenter.main.SearchNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;

import app.util2.RouteNavigator;

import app.search.SearchProgramAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

@Route(path = "/main/SearchProgramFragment")
public class SearchProgramFragment extends NewsListFragment implements SearchNewsFragmentWrapper.View {
    /**
     * May be injected through setPresenter; otherwise initData creates one. onDestroy releases and
     * clears it.
     */
    public SearchNewsFragmentWrapper.Presenter presenter;
    public ChannelBean channel;
    public String searchKey;

    public SearchEvent searchEvent;

    /**
     * The channel holds only the id, with no virtual flag and no alias.
     */
    public static SearchProgramFragment newInstance(String channelId, String searchKey, SearchEvent searchEvent) {
        ChannelBean channel = new ChannelBean();
        channel.setId(channelId);
        Bundle args = new Bundle();
        SearchProgramFragment fragment = new SearchProgramFragment();
        args.putParcelable("channel_bean", channel);
        args.putString("search_key", searchKey);
        args.putSerializable("search_event", searchEvent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(SearchNewsFragmentWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        channel = bundle.getParcelable("channel_bean");
        searchKey = bundle.getString("search_key");
        searchEvent = (SearchEvent) bundle.getSerializable("search_event");
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (presenter == null) {
            presenter = new SearchNewsFragmentPresenter(context, this);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return super.getDividerItemDecoration();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // The search key is passed to the adapter once, at creation.
        return new SearchProgramAdapter(searchKey);
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        showLoading();
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        getData();
    }

    @Override
    public void showNoContent() {
        ((FragmentBaseNewsListBinding) viewBinding).nestedScrollView.setVisibility(View.VISIBLE);
        ((FragmentBaseNewsListBinding) viewBinding).emptyView.setErrorType(7);
    }

    /**
     * Uses requestSearchVod rather than the channel-contents request, so results arrive in
     * handleSearchVodResult and handleChannelAllContentsResult stays empty. pageNum and pageSize
     * follow the base class paging.
     */
    private void getData() {
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setKeyword(searchKey);
        params.setSearchType(SpUtils.getBoolean(context, "KEY_IS_TITLE_SEARCH") ? 1 : 0);

        if (searchEvent != null) {
            params.setStartDate(searchEvent.getStartDate());
            params.setEndDate(searchEvent.getEndDate());
        }

        presenter.requestSearchVod(params);
    }

    /**
     * 筛选 type 为 2 的节目
     *
     * @param list 节目数据
     * @return 筛选后的节目集合
     */
    public final ArrayList<VodProgramBean> filterVideoPrograms(List<VodProgramBean> list) {
        ArrayList<VodProgramBean> vodProgramBeans = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (VodProgramBean listBean : list) {
                if (listBean.getType() == 2) {
                    vodProgramBeans.add(listBean);
                }
            }
        }
        return vodProgramBeans;
    }

    //节目搜索
    public void showVodList(List<VodProgramBean> list) {
        hideEmptyLayout();
        if (list == null || list.isEmpty()) {
            // An empty page on refresh clears the old results and shows the no-content view. An
            // empty load-more page leaves the adapter unchanged.
            if (isRefresh) {
                adapter.setNewInstance(new ArrayList<>());
                if (adapter.getItemCount() == 0) {
                    showNoContent();
                }
            }
        } else {
            if (isRefresh) {
                adapter.setNewInstance(list);
                scrollToTop();
            } else {
                adapter.addData(list);
            }
        }
        // Runs on every path, so the refresh or load-more spinner always stops.
        finishRefreshLayout();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        VodProgramBean vodDataBean = (VodProgramBean) adapter.getItem(position);
        // Type 1 items are opened with type 0 and page 1 and pass the whole list. Other items pass
        // type 1, the current page and only the type 2 entries, so tapping a type 2 item in a list
        // of types [1, 2, 2] passes two items. PID and snippetId both carry the item id.
        boolean isLiveContent = vodDataBean.getType() == 1;
        Bundle bundle = new Bundle();
        bundle.putString("programId", vodDataBean.getProgramId());
        bundle.putString("PID", vodDataBean.getId());
        bundle.putString("share_url", vodDataBean.getShareUrl());
        bundle.putString("snippetId", vodDataBean.getId());
        bundle.putInt("type", isLiveContent ? 0 : 1);
        bundle.putInt("page_num", isLiveContent ? 1 : pageNum);
        ArrayList<VodProgramBean> data = (ArrayList<VodProgramBean>) adapter.getData();
        ArrayList<VodProgramBean> newData = isLiveContent ? data : filterVideoPrograms(data);
        bundle.putParcelableArrayList("KEY_DATA", newData);
        RouteNavigator.openRouteWithBundle("/rft/RftVodDetailHaveCommentActivity", bundle);
    }


    @Override
    public void handleSearchVodResult(VodProgramListResult result) {
        // result must not be null here. The paging flag is set before the items are shown.
        noMoreData(result.isNoMoreData());
        List<VodProgramBean> nodeArr = result.getList();
        showVodList(nodeArr);
    }

    @Override
    public void handleChannelAllContentsResult(NewsContentResult result) {

    }

    @Override
    public void handleNewsList(List<NewsItemBean> list) {
        super.handleNewsList(list);
    }

    @Override
    public void handleError(boolean isHandleError, String name, int state, String url) {
        // Any error, whatever its name, ends the refresh. Existing items keep the list visible;
        // otherwise the no-content view appears.
        if (adapter.getItemCount() > 0)
            hideEmptyLayout();
        else
            showNoContent();
        finishRefreshLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After this, getData must not run, because it calls the presenter without a null check.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }
}
