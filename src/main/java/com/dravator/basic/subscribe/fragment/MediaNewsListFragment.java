/*
 * Shows the content list of one media account, built through ARouter with its settings in
 * arguments that initBundle reads back under the same keys. Each list request goes through
 * requestNewsList, which builds one of three parameter objects chosen by adapterType and hands it
 * to the presenter. The presenter answers with handleMediaNewsList or handleError. Content types
 * 13 and 17 switch the list to a two-column grid with spacing. A tap opens either the short-video
 * list, with the loaded items parked in NewsParcelCache, or the news page with an audio bean. The
 * presenter is created lazily and destroyed with the fragment.
 */
package com.dravator.basic.subscribe.fragment;

import app.login.UserManager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.NewsListFragment;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByCategoryParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByRelativeParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByTypeParams;
import com.dravator.basic.dao.model.params.subscribe.RequestPushUrlParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.AudioBean;
import com.dravator.basic.dao.model.response.subscribe.GetPushUrlResult;
import com.dravator.basic.dao.presenter.subscribe.MediaNewsListPresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaNewsListWrapper;
import com.dravator.basic.subscribe.activity.MediaShortVideoListActivity;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import app.decoration.SpaceItemDecoration;

import app.news.adapter.NewsListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import subscribe.adapter.NewsTakeHandAdapter;

import app.util2.NewsParcelCache;
import app.util2.RouteNavigator;

import app.analytics.AnalyticsManager;

@Route(path = "/subscribe/fragment/MediaNewsListFragment")
public class MediaNewsListFragment extends NewsListFragment implements MediaNewsListWrapper.View {

    /**
     * Passed to the short-video list as "pages"; it starts at 0.
     */
    public int pages = 0;

    public String mediaId;
    /**
     * Content type code as a string, compared with "13", "17" and "0"; it also fills contentTypes
     * for adapterType 111.
     */
    public String contentType;
    /**
     * Selects the request kind in requestMediaNews: 111, 112 or 113.
     */
    public int adapterType;
    public MediaNewsListWrapper.Presenter presenter;
    public String mediaName;
    public int isOwner;
    /**
     * Only read for adapterType 112, as the category id.
     */
    public String channelId;

    public static MediaNewsListFragment newInstance(int isOwner, String id, String contentType, int type, String name) {
        return newInstanceWithChannel(isOwner, id, contentType, type, name, "");
    }

    /**
     * The ARouter argument keys here must match those read in initBundle; navigation() on a
     * fragment route returns the fragment instance, hence the cast.
     */
    public static MediaNewsListFragment newInstanceWithChannel(int isOwner, String id, String contentType, int type, String name, String channelId) {
        return (MediaNewsListFragment) ARouter.getInstance()
                .build("/subscribe/fragment/MediaNewsListFragment")
                .withString("MediaNewsListFragment_id", id)
                .withString( "MediaNewsListFragment_name", name)
                .withString("MediaNewsListFragment_contentType", contentType)
                .withString("MediaNewsListFragment_channelId", channelId)
                .withInt( "MediaNewsListFragment_isOwner", isOwner)
                .withInt("MediaNewsListFragment_adapterType", type).navigation();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // contentType must already be set by initBundle before the layout manager is asked for.
        if (contentType.equals("17")
                || contentType.equals("13")) {
            return new GridLayoutManager(context, 2);
        }
        return super.getLayoutManager();
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (contentType.equals("17")
                || contentType.equals("13")) {
            // Two dp of spacing, converted to pixels for the current screen.
            return new SpaceItemDecoration(ScreenUtils.dip2px(context, 2.0F));
        }
        return super.getDividerItemDecoration();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        channelId = bundle.getString("MediaNewsListFragment_channelId");
        mediaId = bundle.getString("MediaNewsListFragment_id");
        mediaName = bundle.getString("MediaNewsListFragment_name");
        contentType = bundle.getString("MediaNewsListFragment_contentType");
        // A missing adapterType reads as 0, which matches none of 111, 112 or 113, so
        // requestMediaNews then sends nothing; a missing isOwner also falls back to 0.
        adapterType = bundle.getInt("MediaNewsListFragment_adapterType");
        isOwner = bundle.getInt("MediaNewsListFragment_isOwner", 0);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new NewsTakeHandAdapter(context);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        showLoading();

        // A presenter may already have come through setPresenter, so one is built only when none
        // exists.
        if (presenter == null)
            presenter = new MediaNewsListPresenter(context, this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        refreshLayout.setEnableRefresh(true);
        // The list type is set only when the adapter really is a NewsTakeHandAdapter.
        if (adapter instanceof NewsTakeHandAdapter) {
            ((NewsTakeHandAdapter) adapter).setListType(111);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        // Taps are handled only when the adapter is a NewsListAdapter; others are ignored.
        if (adapter instanceof NewsListAdapter) {
            NewsListAdapter newsListAdapter = (NewsListAdapter) adapter;
            NewsItemBean itemBean = newsListAdapter.getItem(position);
            if (itemBean.getContentType() == 13) {
                Bundle bundle = new Bundle();
                // The whole loaded list goes through NewsParcelCache instead of the bundle; the
                // bundle carries only the tapped position, paging state and media settings.
                NewsParcelCache.INSTANCE.setPendingNews(newsListAdapter.getData());
                bundle.putInt("page_num", pageNum - 1);
                bundle.putInt("pages", pages);
                bundle.putInt("mPosition", position);
                bundle.putInt("type", 111);
                bundle.putString("mediaId", mediaId);
                bundle.putInt("isOwner", isOwner);
                MediaShortVideoListActivity.startAction(activity, bundle);
            } else {
                // Built for every item that is not content type 13, and carries the media id into
                // the opened page.
                AudioBean audioBean = new AudioBean(5);
                audioBean.setMediaId(mediaId);
                
                // 获取文章原有的频道信息
                String itemChannelId = itemBean.getChannelId();
                String itemChannelName = itemBean.getChannelName();
                
                // 保持原有信息优先，只有在为空时才使用MediaNews的信息
                String finalChannelId = TextUtils.isEmpty(itemChannelId) ? mediaId : itemChannelId;
                String finalChannelName = TextUtils.isEmpty(itemChannelName) ? this.mediaName : itemChannelName;
                
                // The fallbacks are written into the item itself, so the item held by the adapter
                // keeps them after the page is opened.
                itemBean.setChannelId(finalChannelId);
                itemBean.setChannelName(finalChannelName);
                
                RouteNavigator.openNewsItemWithAudio(context, itemBean, audioBean);
                // The analytics event uses the same resolved channel values as the opened page.
                AnalyticsManager.getInstance().trackNewsListClick(itemBean.getId(), itemBean.getTitle(), finalChannelId, finalChannelName, itemBean.getUrl());
            }
        }
    }

    @Override
    public void requestNewsList() {
        // The base step runs first, then the media-specific request.
        super.requestNewsList();
        requestMediaNews();
    }

    private void requestMediaNews() {
        // Builds a presenter when none exists, such as after onDestroy cleared it or before
        // initData ran.
        if (presenter == null)
            presenter = new MediaNewsListPresenter(context, this);
        if (adapterType == 111) {
            GetContentListByTypeParams params = new GetContentListByTypeParams();
            params.mediaId = mediaId;
            params.isOwner = isOwner;
            params.contentTypes = contentType;
            params.pageNum = pageNum;
            params.userId = UserManager.getInstance().getUserId();
            presenter.requestMediaNewsList(params);
        } else if (adapterType == 112) {
            GetContentListByCategoryParams params = new GetContentListByCategoryParams();
            // With contentType "0" the category filter is empty even if channelId is set;
            // otherwise channelId is the category.
            params.categoryId = TextUtils.equals("0", contentType) ? "" : channelId;
            params.mediaId = mediaId;
            params.userId = UserManager.getInstance().getUserId();
            params.pageNum = pageNum;
            presenter.requestMediaNewsList(params);
        } else if (adapterType == 113) {
            // The relative request carries only the media id and page, not the user or content
            // type.
            GetContentListByRelativeParams params = new GetContentListByRelativeParams();
            params.mediaId = mediaId;
            params.pageNum = pageNum;
            presenter.requestMediaNewsList(params);
        }
    }

    @Override
    public void setPresenter(MediaNewsListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMediaNewsList(NewsContentResult result) {
        // The end-of-data flag is set before the items are handed to the base list.
        noMoreData(result.noMoreData());
        handleNewsList(result.getList());
    }

    @Override
    public void handleLiveList(NewsContentResult result) {

    }

    @Override
    public void handlePushUrl(RequestPushUrlParams requestPushUrlParams, GetPushUrlResult result) {

    }


    @Override
    public void handleError(boolean cancel, String msg, int errorType, String status) {
        // Stops the refresh or load spinner; the empty view appears only when nothing has been
        // loaded, so a failed later page keeps the items already shown.
        finishRefreshLayout();
        if (adapter.getData().size() == 0) {
            showNoContent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is destroyed and cleared, so a later requestMediaNews builds a new
            // one.
            presenter.destroy();
            presenter = null;
        }
    }

}
