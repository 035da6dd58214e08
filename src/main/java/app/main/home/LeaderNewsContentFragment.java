/*
 * Shows a paged news list for the leader passed in through the fragment arguments. It loads the
 * data in one of two ways. When the leader's source is 2, it builds a ChannelBean from the
 * leader's channel fields and asks a NewsFragmentPresenter for that channel's page. Otherwise it
 * asks a LeaderNewsContentPresenter for a page filtered by the leader's code. Both paths end in
 * handleLeaderNewsContent, which sets the no-more-data flag and passes the list to the base
 * class's handleNewsList. The inner LeaderNewsListView routes the channel presenter's result into
 * that same method.
 */
package app.main.home;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.dao.model.params.main.LeaderNewsContentParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.LeaderDetailBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.main.LeaderNewsContentPresenter;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.LeaderNewsContentWrapper;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;

@Route(path = "/main/LeaderNewsContentFragment")
public class LeaderNewsContentFragment extends NewsListFragment implements LeaderNewsContentWrapper.View {

    public LeaderNewsContentPresenter leaderPresenter;
    public NewsFragmentPresenter searchPresenter;
    public LeaderDetailBean leaderDetailBean;
    public ChannelBean channel;

    /**
     * Stores the bean under "LEADER_DETAIL". initBundle reads it back with that same key, so the
     * two keys must stay identical.
     */
    public static LeaderNewsContentFragment newInstance(LeaderDetailBean leaderDetailBean) {
        Bundle args = new Bundle();
        args.putParcelable("LEADER_DETAIL", leaderDetailBean);
        LeaderNewsContentFragment fragment = new LeaderNewsContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the channel-path presenter lazily, on the first call, and keeps it. It receives a
     * LeaderNewsListView so that its list result reaches handleLeaderNewsContent.
     */
    public final NewsFragmentPresenter getPresenter() {
        if (searchPresenter == null) {
            searchPresenter = new NewsFragmentPresenter(context, new LeaderNewsListView(), this);
        }
        return searchPresenter;
    }

    @Override
    public void initBundle(Bundle bundle) {
        // If the bundle is null, leaderDetailBean stays null. requestNewsList then takes the
        // label-code path with an empty code.
        if (bundle != null) {
           leaderDetailBean = bundle.getParcelable("LEADER_DETAIL");
        }
        super.initBundle(bundle);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
    }

    @Override
    public void requestNewsList() {
        super.requestNewsList();

        // Only source 2 uses the channel request. A null bean or any other source falls through to
        // the label-code request.
        if (leaderDetailBean != null && leaderDetailBean.getSource() == 2) {

            // 视为栏目
            if (channel == null) {
                // Builds the channel once and caches it in the field. Later pages reuse the same
                // channel, and only pageNum changes between requests.
                channel = new ChannelBean();
                channel.setId(leaderDetailBean.getChannelId());
                channel.setAlias(leaderDetailBean.getChannelCode());
                channel.setJsonPath(String.format("https://news.example/json/channel/%s/list.json", leaderDetailBean.getChannelCode()));
            }

            // pageNum is maintained by the base NewsListFragment, so each page of the same channel
            // goes through this one call.
            getPresenter().requestNewsData(false, false, false, true, channel, pageNum);

        } else {

            if (leaderPresenter == null) {
                // Also created here if setPresenter has not already assigned one.
                leaderPresenter = new LeaderNewsContentPresenter(getContext(), this);
            }

            LeaderNewsContentParams params = new LeaderNewsContentParams();
            params.setPageNum(pageNum);
            // Page size is fixed at 15. With no bean, the label code sent is an empty string.
            params.setPageSize(15);
            params.setLabelCode(leaderDetailBean == null ? "" : leaderDetailBean.getCode());
            leaderPresenter.requestLeaderNewsContent(params);
        }
    }

    @Override
    public void handleError(boolean noNetError, String code, int errorType, String message) {

    }

    @Override
    public void handleLeaderNewsContent(NewsContentResult newsContentResult) {
        // A null result is ignored, so the no-more-data flag and the current list stay unchanged.
        if (newsContentResult == null) {
            return;
        }
        noMoreData(newsContentResult.noMoreData());
        handleNewsList(newsContentResult.getList());
    }

    @Override
    public void setPresenter(LeaderNewsContentWrapper.Presenter presenter) {
        // The cast means only a LeaderNewsContentPresenter may be passed; any other Presenter
        // implementation throws ClassCastException.
        leaderPresenter = (LeaderNewsContentPresenter) presenter;
    }

    /**
     * Adapts the channel presenter's view callbacks. Only the list result is forwarded; errors and
     * setPresenter are ignored.
     */
    public class LeaderNewsListView implements NewsFragmentWrapper.View{

        @Override
        public void setPresenter(NewsFragmentWrapper.Presenter presenter) {

        }

        @Override
        public void handleError(boolean backApp, String networkType, int code, String message) {

        }

        @Override
        public void handleNewsListResult(NewsContentResult newsContentResult) {
            handleLeaderNewsContent(newsContentResult);
        }
    }

}
