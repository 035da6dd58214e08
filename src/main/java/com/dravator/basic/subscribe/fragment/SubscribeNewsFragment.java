/*
 * Runs a news list in one of three modes set by type: 0 hot list, 1 followed list, 2 keyword
 * search. requestNewsList dispatches to the matching loader; a channel alias accepted by
 * AppFeatureConfig sends hot and follow loads to code-based presenter calls instead. Results pass
 * through handleResult, which feeds the base list and posts RefreshOrMoreEvent, plus a second one
 * at the last page. In hot mode with recommendType 1, the first page also requests recommended
 * follows, shown as a card kept at position 0 and re-added on refresh. Search mode can add a
 * header with up to five matching media.
 */
package com.dravator.basic.subscribe.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.core.widget.SearchDgMediaHeadView;
import com.dravator.basic.dao.model.events.FollowListChangeEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.events.RefreshOrMoreEvent;
import com.dravator.basic.dao.model.params.subscribe.FollowListParams;
import com.dravator.basic.dao.model.params.subscribe.HotListParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;
import com.dravator.basic.dao.presenter.subscribe.SubscribeNewsListPresenter;
import com.dravator.basic.dao.wrapper.subscribe.SubscribeNewsListWrapper;
import com.dravator.basic.subscribe.R;

import app.news.adapter.BaseItemAdapter;
import app.news.adapter.NewsListAdapter;

import app.analytics.AnalyticsManager;
import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.ScoreCache;
import app.util2.RouteNavigator;


import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注
 */
@Route(path = "/subscribe/fragment/SubscribeNewsFragment")
@Keep
public class SubscribeNewsFragment extends NewsListFragment implements SubscribeNewsListWrapper.View, BaseItemAdapter.OnItemViewClickListener, BaseItemAdapter.OnItemClickListener2 {

    /**
     * Without recommendType or channel, they read back as 0 and null, so getVideoPlayerTag returns
     * an empty tag and channelCode stays null.
     */
    public static SubscribeNewsFragment getNewInstance(int type, String searchKey, boolean needCache) {
        return (SubscribeNewsFragment) ARouter.getInstance()
                .build("/subscribe/fragment/SubscribeNewsFragment")
                .withInt("type", type)
                .withString("searchKey", searchKey)
                .withBoolean("needCache", needCache)
                .navigation();
    }

    /**
     * The channel travels as a Parcelable; initBundle reads its name and alias and rewrites its
     * id.
     */
    public static SubscribeNewsFragment getNewInstance(int type, String searchKey, int recommendType, boolean needCache, ChannelBean channel) {
        return (SubscribeNewsFragment) ARouter.getInstance()
                .build("/subscribe/fragment/SubscribeNewsFragment")
                .withInt("type", type)
                .withInt("recommendType", recommendType)
                .withString("searchKey", searchKey)
                .withBoolean("needCache", needCache)
                .withParcelable("channel", channel)
                .navigation();
    }

    /**
     * Built on the first non-empty media search result and added once as an adapter header.
     */
    SearchDgMediaHeadView headerDGMediaView;
    String searchKey;
    int type;
    /**
     * Passed into hot and follow requests; search requests do not carry it.
     */
    private boolean needCache = false;

    /**
     * The recommended-follow card; null while no card is shown, otherwise the item inserted at
     * adapter position 0.
     */
    private NewsItemBean subListBean;

    /**
     * 1 turns on recommended follows in hot mode; 3 disables pull-to-refresh and makes
     * refreshEvent only scroll to the top.
     */
    private int recommendType;

    ChannelBean channelBean;
    String channelName;
    /**
     * The channel alias; decides whether hot and follow loads use the code-based calls.
     */
    String channelCode;

    private SubscribeNewsListWrapper.Presenter presenter;

    @Override
    public void showNoContent() {
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        // Search mode uses empty-view error type 17, every other mode 9.
        viewBinding.emptyView.setErrorType(type == 2 ? 17 : 9);
    }

    @Override
    public String getVideoPlayerTag() {
        // The id was suffixed with the type in initBundle, so one channel in hot and follow modes
        // yields different tags.
        return channelBean != null ? channelBean.getId() : "";
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        type = bundle.getInt("type");
        needCache = bundle.getBoolean("needCache");
        recommendType = bundle.getInt("recommendType");
        searchKey = bundle.getString("searchKey");
        channelBean = bundle.getParcelable("channel");
        if (channelBean != null) {
            channelName = channelBean.getName();
            channelCode = channelBean.getAlias();
            // For example, channel id "abc" with type 1 becomes "abc-1".
            channelBean.setId(channelBean.getId() + "-" + type);
        }
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (presenter == null) {
            // Created once per fragment and started right away; setPresenter does not replace it.
            presenter = new SubscribeNewsListPresenter(getContext(), this);
            presenter.start();
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        ((NewsListAdapter) adapter).setListType(111);
        ((NewsListAdapter) adapter).setChannel(channelBean);
        // A recommendType of 3 switches refreshLayout.setEnableRefresh off; every other value
        // switches refreshLayout.setEnableLoadMore on.
        if (recommendType == 3) {
            refreshLayout.setEnableRefresh(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void setPresenter(SubscribeNewsListWrapper.Presenter presenter) {
    }

    private void initSearchList(int page) {
        HotListParams params = new HotListParams();
        params.setKeyword(searchKey);
        params.setPageNum(page);
        params.setPageSize(pageSize);
        if (presenter != null) {
            presenter.requestSearchList(params);
        }
        // When the feature is on, each search page also asks for matching media for the header.
        if (AppConfig.isSearchDgMediaEnabled()) {
            getDgMedia();
        }
    }

    private void getDgMedia() {
        SearchMediaItemParams searchMediaItemParams = new SearchMediaItemParams();
        searchMediaItemParams.setKeyword(searchKey);
        presenter.getMediaListByKeyword(searchMediaItemParams);
    }


    private void initHotList(int page) {
        HotListParams params = new HotListParams();
        params.setPageNum(page);
        params.setPageSize(pageSize);
        params.setNeedCache(needCache);
        if (presenter != null) {
            // The code-based call takes only the stripped code and page, so pageSize and needCache
            // are not sent on that path.
            if (AppFeatureConfig.isMediaCategoryCode(channelCode)) {
                presenter.requestMediaNewsByCode(AppFeatureConfig.stripMediaCategoryPrefix(channelCode),page);
            } else {
                presenter.requestHotList(params);
            }
        }

    }

    private void initFollowList(int page) {
        FollowListParams params = new FollowListParams();
        params.setPageNum(page);
        params.setPageSize(pageSize);
        params.setNeedCache(needCache);
        if (presenter != null) {
            if (AppFeatureConfig.isMediaCategoryCode(channelCode)) {
                presenter.requestAttentionNewsList(AppFeatureConfig.stripMediaCategoryPrefix(channelCode),page);
            } else {
                presenter.requestFollowList(params);
            }
        }
    }

    @Override
    public void requestNewsList() {
        super.requestNewsList();
        // Any other type makes no request beyond the base step.
        switch (type) {
            case 0:
                initHotList(pageNum);
                break;
            case 1:
                initFollowList(pageNum);
                break;
            case 2:
                initSearchList(pageNum);
                break;
        }
    }

    @Override
    public void handleError(boolean cancel, String msg, int errorType, String status) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The same event as a successful load is posted, and the empty view appears only when the
        // list holds no items.
        EventBus.getDefault().post(new RefreshOrMoreEvent(true, type));
        if (adapter != null && adapter.getItemCount() == 0) {
            showNoContent();
        }
    }

    @Override
    public void itemClick(int position, Object item, View view) {
        NewsItemBean newsItemBean = (NewsItemBean) item;
        AudioBean audioBean = null;
        // Only content types 5 and 15 get an audio bean; others are opened with null. A search key
        // forces fromType 0; otherwise hot gives 5 and follow 4, and other types keep the bean's
        // default.
        if (newsItemBean.getContentType() == 5 || newsItemBean.getContentType() == 15) {
            audioBean = new AudioBean();
            if (!TextUtils.isEmpty(searchKey)) {
                audioBean.setFromType(0);
            } else {
                if (type == 0) {
                    audioBean.setFromType(5);
                } else if (type == 1) {
                    audioBean.setFromType(4);
                }
            }
        }
        RouteNavigator.openNewsItemWithAudio(context, newsItemBean, audioBean);
        // The channel name comes from this fragment's channel, while the id comes from the item.
        AnalyticsManager.getInstance().trackNewsListClick(newsItemBean.getId(), newsItemBean.getTitle(), newsItemBean.getChannelId(), channelName, newsItemBean.getUrl());
    }

    @Override
    public void handleRecommendListResult(SubscribeRecommendListResult result) {
        // Each SubscribeBean is wrapped in its own NewsItemBean so the card can hold it as
        // content.
        if (result.getList() != null && !result.getList().isEmpty()) {
            ArrayList<NewsItemBean> list = new ArrayList<>();
            List<SubscribeBean> data = result.getList();
            for (SubscribeBean subscribeBean : data) {
                NewsItemBean bean = new NewsItemBean();
                bean.setSubscribeBean(subscribeBean);
                list.add(bean);
            }
            // The first result builds the card with a random id and inserts it at the top; later
            // results only swap its contents and rebind position 0 with a payload.
            if (subListBean == null) {
                subListBean = new NewsItemBean();
                subListBean.setId(UUID.randomUUID().toString());
                subListBean.setContentType(20);
                StyleCardBean styleCardBean = new StyleCardBean();
                styleCardBean.setTitle(getString(R.string.recommend_follow));
                styleCardBean.setLogoRes(R.drawable.icon_recommend_subscribe_red);
                styleCardBean.setCardType(4);
                styleCardBean.setContentList(list);
                subListBean.setStyleCardBean(styleCardBean);
                adapter.addData(0, subListBean);
                recyclerView.scrollToPosition(0);
                hideEmptyLayout();
            } else {
                subListBean.getStyleCardBean().setContentList(list);
                adapter.notifyItemChanged(0, NewsListAdapter.PAYLOAD_STATUS);
            }
        } else {
            // An empty or missing list removes the card, and clearing the field lets the next
            // result build a new one.
            adapter.remove(subListBean);
            subListBean = null;
        }
    }

    @Override
    public void handleSearchListResult(NewsContentResult result) {
        handleResult(result);
    }

    @Override
    public void handleSearchDgMediaResult(SubscribeRecommendListResult result) {
        if (result != null && result.isSuccess()) {
            List<SubscribeBean> subscribeBeans = result.getList();
            if (subscribeBeans != null && !subscribeBeans.isEmpty()) {
                initDgMediaView();
                headerDGMediaView.setVisibility(View.VISIBLE);
                // At most five media are shown: eight results show the first five.
                headerDGMediaView.setListData(subscribeBeans.size() > 5 ? subscribeBeans.subList(0, 5) : subscribeBeans);
                hideEmptyLayout();
                recyclerView.scrollToPosition(0);
            } else {
                if (headerDGMediaView != null) {
                    headerDGMediaView.setVisibility(View.GONE);
                }
            }
        } else {
            if (headerDGMediaView != null) {
                headerDGMediaView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void handleHotListResult(NewsContentResult result) {
        // On refresh the existing card is put in front of the fresh page so it stays first in the
        // new list.
        if (subListBean != null && isRefresh) {
            List<NewsItemBean> list = result.getList();
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(0, subListBean);
        }
        handleResult(result);
        // 加载完 热门订阅在请求推荐订阅
        if (type == 0 && recommendType == 1 && pageNum == 1) {
            loadRecommend();
        }
    }

    @Override
    public void handleFollowListResult(NewsContentResult result) {
        handleResult(result);
        ScoreCache.resetScore();
    }

    private void loadRecommend() {
        if (type == 0 && recommendType == 1) {
            presenter.requestRecommendList();
        }
    }


    private void handleResult(NewsContentResult result) {
        handleNewsList(result.getList());
        EventBus.getDefault().post(new RefreshOrMoreEvent(true, type));
        // For example, pageNum 3 with 3 pages posts a second event with false; a result of 0 pages
        // does the same.
        if (pageNum >= result.getPages()) {
            EventBus.getDefault().post(new RefreshOrMoreEvent(false, type));
        }
    }

    @Override
    public void handleNewsList(NewsContentResult result) {
        handleResult(result);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowListChangeEvent event) {
        // Reloads through refresh() and jumps back to the top.
        refresh();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void refresh() {
        onRefresh(refreshLayout);
    }

    @Override
    public void refreshEvent(RefreshEvent event) {
        // With recommendType 3 the event only scrolls to the top, matching the disabled
        // pull-to-refresh.
        if (recommendType != 3) {
            super.refreshEvent(event);
        } else {
            recyclerView.scrollToPosition(0);
        }

    }

    @Override
    public void handleFollowSubscribe() {
        super.handleFollowSubscribe();
        // After a follow, search mode fetches the matching media again when the header feature is
        // on, and follow mode reloads its list.
        if (AppConfig.isSearchDgMediaEnabled() && type == 2) {
            getDgMedia();
        }
        if (type == 1) {
            refresh();
        }
    }

    private void initDgMediaView() {
        // The header is created and added only once; later results reuse it.
        if (headerDGMediaView == null) {
            headerDGMediaView = new SearchDgMediaHeadView(context);
            adapter.addHeaderView(headerDGMediaView);
        }
    }
}
