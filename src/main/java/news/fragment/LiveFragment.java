/*
 * Shows a channel's live content: a two-column grid of playback items under a full-width header
 * built from merged live data. The first lazy load, each refresh and each load-more call
 * requestLiveData, which picks one of two presenter requests depending on isRefresh.
 * handleLiveMergeResult replaces the grid and creates or updates the header from the playback,
 * live-on and preview results, while handleLiveResult appends another page. The resume, lazy-load
 * and pause hooks report entering and leaving the channel to analytics, and onDestroy releases the
 * presenter created in initData.
 */
package news.fragment;

import app.util.DeviceUtils2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData;
import com.dravator.basic.dao.presenter.news.LiveAppointmentPresenter;
import com.dravator.basic.dao.wrapper.news.LiveAppointWrapper;
import com.dravator.basic.news.R;
import com.dravator.basic.news.widget.header.LJLiveFragmentRecycleViewHeader;
import com.dravator.basic.news.widget.header.LiveFragmentRecycleViewHeader;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import java.util.ArrayList;

import app.analytics.AnalyticsManager;
import app.config.AppConfig;

import app.util2.RouteNavigator;

import news.adapter.PlaybackAdapter;
import news.widget.GridSpaceItemDecoration;

/**
 * 直播和回放列表
 *
 */
@Route(path = "/news/fragment/liveFragment")
public class LiveFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding> implements LiveAppointWrapper.View {

    /**
     * Usually only one of the two headers is created, chosen by AppConfig.isLjStyle() when merged
     * data first arrives with no header attached, and then reused.
     */
    public LiveFragmentRecycleViewHeader liveHeader;
    public LJLiveFragmentRecycleViewHeader ljLiveHeader;

    public ChannelBean channel;
    /**
     * Set only in initData, because setPresenter ignores its argument; it is null again after
     * onDestroy.
     */
    public LiveAppointWrapper.Presenter presenter;


    /**
     * 上传页面进入频道或离开频道行为
     */
    private void reportLiveExit() {
        if (channel != null) {
            AnalyticsManager.getInstance().trackChannelStay(false,channel.getName());
        }
    }

    /**
     * Called from both onResumeLoaded and onLazyLoadResume; both report methods do nothing when no
     * channel was passed.
     */
    private void reportLiveEnter() {
        if (channel != null) {
            AnalyticsManager.getInstance().trackChannelStay(true,channel.getName());
        }
    }

    @Override
    public void setPresenter(LiveAppointWrapper.Presenter presenter) {
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        GridSpaceItemDecoration decoration = new GridSpaceItemDecoration((int) DeviceUtils2.dpToPx(context, 12),true);
        decoration.setStartFromSize(1);
        decoration.setEndFromSize(0);
        return decoration;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        // 在布局管理中设置头部独占一行；
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans both columns only while a header view is attached. With a
                // header, position 0 gets span 2 and positions 1 and 2 get 1 each; without one,
                // position 0 is an ordinary item with span 1.
                boolean isHeader = position == 0 && adapterOf(LiveFragment.this).getHeaderLayoutCount() != 0;
                return isHeader? 2 : 1;
            }
        });
        return gridLayoutManager;
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new PlaybackAdapter();
    }

    @Override
    public void handleError(boolean isSuccess, String msg, int action, String code) {
        finishRefreshLayout();
        // After an error, the empty view appears only if there are no items and no header;
        // otherwise the content already shown stays.
        if (adapter.getData().isEmpty() && adapter.getHeaderLayoutCount() == 0) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, "暂无内容~");
        } else {
            emptyLoad.hide();
        }
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        reportLiveEnter();
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        reportLiveExit();
    }

    @Override
    public void handleLiveMergeResult(NewsLiveMergeData newsLiveMergeData) {
        refreshLayout.finishRefresh();
        if (newsLiveMergeData == null) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, "暂无内容~");
            return;
        }
        boolean playbackEmpty ,liveEmpty , liveOnEmpty;
        NewsContentResult playbackResult = newsLiveMergeData.getLivePlaybackResult();
        NewsContentResult liveOnResult = newsLiveMergeData.getLiveOnListResult();
        NewsContentResult livePreviewResult = newsLiveMergeData.getLivePreviewListResult();
        // Each section counts as empty when its result, its list or the list contents are missing.
        // Only when all three are empty is the empty view shown, and the grid and header are then
        // left unchanged.
        playbackEmpty = playbackResult == null || playbackResult.getList() == null || playbackResult.getList().isEmpty();
        liveOnEmpty = liveOnResult == null || liveOnResult.getList() == null || liveOnResult.getList().isEmpty();
        liveEmpty = livePreviewResult == null || livePreviewResult.getList() == null || livePreviewResult.getList().isEmpty();
        if (playbackEmpty && liveOnEmpty && liveEmpty) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, "暂无内容~");
            return;
        }
        emptyLoad.hide();
        // Only playback items go into the grid, and the no-more-data flag comes from the playback
        // result. Empty playback clears the grid, but the header still receives the live data.
        if (!playbackEmpty) {
            noMoreData(playbackResult.noMoreData());
            adapter.setList(playbackResult.getList());
            // The themed refresh header is installed only when the config asks for it and the
            // theme is neither festive nor white. It uses the theme color behind white text and
            // progress, and a new one is built on every non-empty playback result.
            if (AppConfig.isThemedRefreshHeader() && !AppThemeInstance.getInstance().isFestiveMode() && !AppThemeInstance.getInstance().isWhiteTheme()) {
                int headerBackground = AppThemeInstance.getInstance().getThemeColor();
                SmartRefreshHeaderView smartRefreshHeaderView = new SmartRefreshHeaderView(context);
                smartRefreshHeaderView.setHeaderBackground(headerBackground);
                smartRefreshHeaderView.setStatusTextColor(Color.WHITE);
                smartRefreshHeaderView.setProgressColor(Color.WHITE);
                refreshLayout.setRefreshHeader(smartRefreshHeaderView);
            }
        } else  {
            adapter.setList(new ArrayList<>());
        }
        // An attached header is updated in place; the return after the LJ header keeps liveHeader
        // from being touched too. With no header yet, one is created once: the LJ style if
        // configured, otherwise the standard one built with the channel.
        if (adapter.getHeaderLayout() != null) {
            if (AppConfig.isLjStyle() && ljLiveHeader != null) {
                ljLiveHeader.setNewsLiveMergeData(newsLiveMergeData);
                return;
            }
            if (liveHeader != null) {
                liveHeader.setNewsLiveMergeData(newsLiveMergeData);
            }

        } else if (AppConfig.isLjStyle() && ljLiveHeader == null) {
            ljLiveHeader = new LJLiveFragmentRecycleViewHeader(context);
            ljLiveHeader.setNewsLiveMergeData(newsLiveMergeData);
            adapter.addHeaderView(ljLiveHeader);
        } else if (liveHeader == null) {
            liveHeader = new LiveFragmentRecycleViewHeader(context, channel);
            liveHeader.setNewsLiveMergeData(newsLiveMergeData);
            adapter.addHeaderView(liveHeader);
        }
    }

    @Override
    public void handleLiveResult(NewsContentResult newsContentResult) {
        finishRefreshLayout();
        // Appends the page instead of replacing the list; a null result is treated as the end of
        // the data.
        if (newsContentResult != null) {
            noMoreData(newsContentResult.noMoreData());
            adapter.addData(newsContentResult.getList());
        } else {
            noMoreData(true);
        }
    }

    @Override
    public void initBundle(Bundle arg) {
        super.initBundle(arg);
        // arg is dereferenced directly, so arguments are required; channel itself may still be
        // null, and the code checks it where it is used.
        channel = arg.getParcelable("channel");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = new LiveAppointmentPresenter(context, this, this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Channels with content type 1 pass false to refreshLayout.setEnableRefresh.
        if(channel != null && channel.getContentType() == 1) {
            refreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is cleared after destroy so the presenter is not destroyed twice.
        if(presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        NewsItemBean model = (NewsItemBean) adapter.getItem(position);
        // Without a channel the item opens plainly; with one, the channel id and name are passed
        // along.
        if(channel == null) {
            RouteNavigator.openNewsItem(context, model);
        }else {
            RouteNavigator.openNewsItemInChannelNames(context, model, null, channel.getId(), channel.getName());
        }
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        reportLiveEnter();
        emptyLoad.showLoading();
        requestLiveData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        requestLiveData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        requestLiveData();
    }

    private void requestLiveData() {
        // A refresh calls requestLiveListByState with only pageNum, and any other load calls
        // requestLiveList with pageNum, pageSize and the fixed arguments 3 and 2.
        if(isRefresh) {
            presenter.requestLiveListByState(pageNum);
        }else {
            presenter.requestLiveList(pageNum,pageSize,3,2);
        }
    }

    public static BaseQuickAdapter adapterOf(LiveFragment liveFragment) {
        // The span lookup calls this at layout time, so it always sees the adapter the fragment
        // holds at that moment.
        return liveFragment.adapter;
    }
}
