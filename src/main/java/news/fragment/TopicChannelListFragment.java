/*
 * Shows the articles of one topic group, passed in the bundle as topicBean. Each base list request
 * also sends a group request through TopicChannelListPresenter, which is created on first use if
 * none was injected. Its JSON-detail responses and list responses both go through showTopicNews,
 * which updates the no-more-data flag, the list and the empty layout. Topic group type 2 switches
 * the list to a two-column grid with ShortVideoImgAdapter and a feature-config decoration.
 */
package news.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.dao.model.params.news.TopicChildrenArticleParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.news.TopicChannelListPresenter;
import com.dravator.basic.dao.wrapper.news.TopicChannelListWrapper;

import app.config.AppFeatureConfig;
import app.news.adapter.ShortVideoImgAdapter;
import app.util2.RouteNavigator;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
@Route(path = "/news/topicChannelListFragment")
public class TopicChannelListFragment extends NewsListFragment implements TopicChannelListWrapper.View {

    public NewsTopicBean topic;
    public TopicChannelListPresenter presenter;

    @Override
    public void initBundle(Bundle bundle) {
        // A null bundle leaves topic null, and requestTopicChildren then sends nothing.
        if (bundle != null) {
            topic = bundle.getParcelable("topicBean");
        }
        super.initBundle(bundle);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Object item = adapter.getItemOrNull(position);
        // Items that are not NewsItemBean are ignored. An article is tagged with the topic id and
        // opened with audio source type 3.
        if (!(item instanceof NewsItemBean)) return;
        NewsItemBean newsItemBean = (NewsItemBean) item;
        AudioBean audioBean = new AudioBean();
        audioBean.setFromType(3);
        newsItemBean.setTopicChildID(topic.getId());
        RouteNavigator.openNewsItemAt(view, context, newsItemBean, audioBean, null,null);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (topic.getTopicGroupType() == 2) {
            return AppFeatureConfig.createItemDecoration();
        }
        return super.getDividerItemDecoration();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Group type 2 gives two columns; every other type keeps the base layout manager.
        if (topic.getTopicGroupType() == 2) {
            return new GridLayoutManager(context, 2);
        }
        return super.getLayoutManager();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        if (topic.getTopicGroupType() == 2) {
            return new ShortVideoImgAdapter(context);
        }
        return super.getRecyclerAdapter();
    }

    @Override
    public void requestNewsList() {
        super.requestNewsList();
        // The group request is added after the base request, using the same pageNum.
        requestTopicChildren();
    }

    public final void requestTopicChildren() {
        if (topic == null) return;
        // Sends the group id, the current page and size, and the topic's JSON path and version.
        TopicChildrenArticleParams params = new TopicChildrenArticleParams();
        params.setGroupId(topic.getId());
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setGroupJsonPath(topic.getGroupJsonUrl());
        params.setVersion(topic.getVersion());
        if (presenter == null) {
            presenter = new TopicChannelListPresenter(context, this);
        }
        presenter.requestTopicChannel(params);
    }

    @Override
    public void setPresenter(TopicChannelListWrapper.Presenter presenter) {
        // The cast requires a TopicChannelListPresenter; any other Presenter implementation throws
        // ClassCastException.
        this.presenter = (TopicChannelListPresenter) presenter;
    }

    @Override
    public void handleTopicDetailJson(TopicDetailJsonResponse response) {
        // Both response kinds set the no-more-data flag before the list is updated.
        noMoreData(response.noMoreData());
        showTopicNews(response.getContentList());
    }

    @Override
    public void handleTopicChannelList(NewsContentResult result) {
        noMoreData(result.noMoreData());
        showTopicNews(result.getList());
    }

    @Override
    public void handleAddFollowSubscribe(CommonResponse response, FollowMediaParams params) {
        // Adding and cancelling a follow share handleFollowSubscribe.
        handleFollowSubscribe();
    }

    @Override
    public void handleCancelFollowSubscribe(CommonResponse response, FollowMediaParams params) {
        handleFollowSubscribe();
    }

    public final void showTopicNews(List<NewsItemBean> dataList) {
        handleNewsList(dataList);
        // Error type 9 (no data) only on a refresh that returned nothing; otherwise HIDE_LAYOUT,
        // including load-more pages that return empty.
        if (isRefresh) {
            if (dataList == null || dataList.isEmpty()) {
                ((FragmentBaseNewsListBinding) viewBinding).emptyView.setErrorType(9);
                return;
            }
        }
        ((FragmentBaseNewsListBinding) viewBinding).emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    @Override
    public void handleError(boolean isRefresh, String msg, int code, String subCode) {
        // Stops both the refresh and the load-more spinner whichever failed. The network-error
        // layout appears only when the list has no items, so a failed load-more keeps the existing
        // rows.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (adapter.getItemCount() <= 0) {
            ((FragmentBaseNewsListBinding) viewBinding).emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }
}
