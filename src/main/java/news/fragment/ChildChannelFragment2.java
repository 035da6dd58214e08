/*
 * Shows a channel's child channels as image items instead of news. On initData and on every
 * pull-refresh it builds a ChannelListParams from the inherited channel and asks the presenter for
 * the list by code. handleChannelListByCode then replaces the adapter contents, stops the refresh
 * indicator and updates the empty state. Tapping an item opens that child channel through
 * RouteNavigator, and requestNewsList has an empty body, so the inherited news request does
 * nothing here.
 */
package news.fragment;

import news.NewsFragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.util2.RouteNavigator;

import news.adapter.ChannelImageAdapter;

@Route(path = "/news/fragment/ChildChannelS4")
public class ChildChannelFragment2 extends NewsFragment {

    @Override
    public com.chad.library.adapter.base.BaseQuickAdapter getRecyclerAdapter() {
        return new ChannelImageAdapter();
    }

    /**
     * 请求频道列表
     */
    @Override
    public void requestChildChannelList() {
        // Every value is read from the channel held by the base class, so channel must be set
        // before this runs; useCache is true on every request, pull-refresh included.
        ChannelListParams channelListParams = new ChannelListParams();
        channelListParams.setCode(channel.getAlias());
        channelListParams.setJsonPath(channel.getChannelInfoJsonPath());
        channelListParams.setUseCache(true);
        channelListParams.setLongCode(channel.getLongCode());
        channelListParams.setSourceType(channel.getSourceType());
        channelListParams.setOtherChannel(channel.getOtherChannel());
        channelListParams.setOtherSite(channel.getOtherSite());
        presenter.requestChannelListByCode(channelListParams);
    }

    @Override
    public void handleChannelListByCode(ChannelListResult newsChannelResult) {
        // The result replaces the whole list rather than appending to it, so the first load and a
        // refresh end the same way; channelList holds the same list handed to the adapter.
        channelList = newsChannelResult.getList();
        adapter.setList(channelList);
        finishRefreshLayout();
        updateEmptyState();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestChildChannelList();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The user cannot pull to refresh this page; the list comes only from the request made in
        // initData.
        refreshLayout.setEnableRefresh(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast holds because handleChannelListByCode fills the adapter only with
                // ChannelBean items.
                ChannelBean model = (ChannelBean) adapter.getItem(position);
                RouteNavigator.openChannel(requireContext(), model);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        requestChildChannelList();
    }

    /**
     * 列表网络请求
     */
    @Override
    public void requestNewsList() {

    }
}
