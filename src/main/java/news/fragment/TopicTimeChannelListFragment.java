/*
 * Lists the articles of a time-ordered topic, fed from one of three sources chosen in initData.
 * The sources are a topic group bean from the arguments (requestTopicChannel), a preloaded detail
 * JSON response whose content list is shown at once, or a topic-detail request built from topicId,
 * detailJsonPath and a version. One TopicTimeListDetailPresenter is created on demand and reports
 * back through the inner TopicCallback. That callback forwards each result to a handle method,
 * which copies the server's pageNum and passes the list to handleNewsList. Pull-to-refresh is off,
 * and load-more repeats initData's choice, except that it never reuses the preloaded JSON.
 */
package news.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.dao.model.params.news.TopicChildrenArticleParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.model.response.topic.TopicDetailResult;
import com.dravator.basic.dao.presenter.news.TopicTimeListDetailPresenter;
import com.dravator.basic.dao.wrapper.main.BaseNewsListFragmentWrapper;
import com.dravator.basic.dao.wrapper.news.TopicTimeListDetailWrapper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.news.adapter.TimeNewsAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
@Route(path = "/news/TopicTimeChannelListFragment")
public class TopicTimeChannelListFragment extends NewsListFragment {

    //显示时间专题特有字段
    public TopicTimeListDetailPresenter presenter;
    /**
     * Taken from the arguments, then overwritten by the detail in a preloaded JSON response and by
     * page-1 JSON results; requestTopicDetail sends its version.
     */
    public TopicDetailResult topicDetail;
    //时间专题精简接口字段
    public TopicDetailJsonResponse topicDetailJson;
    /**
     * When set, every load goes to the channel request instead of the detail request.
     */
    public NewsTopicBean topicBean;
    /**
     * channelId and channelName only feed the ChannelBean that getRecyclerAdapter gives the
     * adapter.
     */
    public String channelId;
    public String channelName;
    /**
     * topicId and detailJsonPath are copied from topicDetail in initData and stay null when no
     * detail is known.
     */
    public String topicId;
    public String detailJsonPath;

    @Override
    public BaseNewsListFragmentWrapper.Presenter getBaseNewsPresenter() {
        // getBaseNewsPresenter, initData, requestTopicDetail and requestTopicChannel each create
        // the presenter only when it is null, so whichever runs first makes the single instance.
        if (presenter == null) {
            presenter = new TopicTimeListDetailPresenter(getContext(), new TopicTimeChannelListFragment.TopicCallback());
        }
        return presenter;
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Returning null means no dividers are drawn between items.
        return null;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Continues with the same source as the first load, using the current pageNum.
        if (topicBean != null) {
            requestTopicChannel();
        } else {
            requestTopicDetail(isRefresh);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        if (topicBean != null) {
            requestTopicChannel();
        } else {
            requestTopicDetail(isRefresh);
        }
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // Also assigns the adapter field, and builds the channel from whatever initBundle has
        // stored at this point.
        adapter = new TimeNewsAdapter(getContext());
        ((TimeNewsAdapter) adapter).setChannel(new ChannelBean(channelId, channelName));
        return adapter;
    }

    public void handleTopicDetailResult(NewsDetailResult result) {
        // Only stores the detail; no list is shown from this result.
        topicDetail = result.getTopicDetailResult();
    }

    @Override
    public void initBundle(Bundle bundle) {
        // Every argument is read before the base initBundle runs.
        if (bundle != null) {
            topicDetail = bundle.getParcelable("topicDetail");
            topicDetailJson = bundle.getParcelable("topicDetailJsonResponse");
            topicBean = bundle.getParcelable("topicBean");
            channelId = bundle.getString("channelId");
            channelName = bundle.getString("channelName");
        }
        super.initBundle(bundle);

    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (topicDetailJson != null) {
            // A preloaded JSON response's detail takes priority over a detail passed directly.
            topicDetail = topicDetailJson.getTopicDetail();
        }
        if (topicDetail != null) {
            topicId = topicDetail.getId();
            detailJsonPath = topicDetail.getDetailJsonPath();
            // A version of 0 is replaced by the current time in milliseconds, and
            // requestTopicDetail later sends that value.
            if (topicDetail.getVersion() == 0) {
                topicDetail.setVersion(System.currentTimeMillis());
            }
        }
        if (presenter == null) {
            presenter = new TopicTimeListDetailPresenter(getContext(), new TopicCallback());
        }
        // A topic bean goes to the channel request. Preloaded JSON is shown without a request.
        // Otherwise the no-more flag is reset and the first detail page is requested with isFresh
        // false.
        if (topicBean != null) {
            requestTopicChannel();
        } else {
            if (topicDetailJson != null) {
                handleNewsList(topicDetailJson.getContentList());
            } else {
                noMoreData(false);
                requestTopicDetail(false);
            }
        }
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        // Refresh is switched off, so further pages arrive only through load-more.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    public void handleTopicDetailJsonResult(TopicDetailJsonResponse topicDetailJsonResponse) {
        pageNum = topicDetailJsonResponse.getPageNum();
        // The detail is saved only from page 1, so later pages do not replace it.
        if (pageNum == 1) {
            //保存时间专题详情
            topicDetail = topicDetailJsonResponse.getTopicDetail();
        }
        handleNewsList(topicDetailJsonResponse.getContentList());
    }

    private void requestTopicDetail(boolean isFresh) {
        if (presenter == null) {
            presenter = new TopicTimeListDetailPresenter(getContext(), new TopicCallback());
        }
        TopicArticleParams params = new TopicArticleParams();
        params.setDetailJsonPath(detailJsonPath);
        params.setTopicId(topicId);
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        // When no detail is known, the current time is sent as the version.
        if (topicDetail == null) {
            params.setVersion(System.currentTimeMillis());
        } else {
            params.setVersion(topicDetail.getVersion());
        }
        presenter.requestTopicDetail(isFresh, params);
    }

    public void handleTopicListResult(NewsContentResult newsContentResult) {
        // The page number is taken from the server, then the list goes through the shared
        // handleNewsList path.
        pageNum = newsContentResult.getPageNum();
        handleNewsList(newsContentResult.getList());
    }

    public void handleChannelResult(NewsContentResult contentResult) {
        pageNum = contentResult.getPageNum();
        handleNewsList(contentResult.getList());
    }

    private void requestTopicChannel() {
        TopicChildrenArticleParams params = new TopicChildrenArticleParams();
        // Group id, JSON path and version all come from topicBean, which must be non-null here.
        params.setGroupId(topicBean.getId());
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setGroupJsonPath(topicBean.getGroupJsonUrl());
        params.setVersion(topicBean.getVersion());
        if (presenter == null) {
            presenter = new TopicTimeListDetailPresenter(context, new TopicCallback());
        }
        presenter.requestTopicChannel(params);
    }

    /**
     * An inner class so that each presenter callback can reach this fragment's handle methods; it
     * adds no logic of its own.
     */
    public class TopicCallback extends PresenterView implements TopicTimeListDetailWrapper.View {

        @Override
        public void handleTopicDetailJson(TopicDetailJsonResponse topicDetailJsonResponse) {
            handleTopicDetailJsonResult(topicDetailJsonResponse);
        }

        @Override
        public void handleTopicDetail(NewsDetailResult newsDetailResult) {
            handleTopicDetailResult(newsDetailResult);
        }

        @Override
        public void handleTopicList(NewsContentResult contentResult) {
            handleTopicListResult(contentResult);
        }

        @Override
        public void handleTopicChannelList(NewsContentResult newsContentResult) {
            handleChannelResult(newsContentResult);
        }
    }
}
