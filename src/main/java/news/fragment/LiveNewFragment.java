/*
 * Shows live-stream content in a two-column grid, with one full-width header above it. The
 * presenter is chosen by a feature flag in initData. Each lazy resume, pull-to-refresh or
 * load-more calls requestLiveData. On refresh that method asks for the by-state or by-code list,
 * and otherwise it asks for a paged list. Results come back through handleLiveMergeResult, which
 * fills the grid with playback items and passes the whole result to the header, or through
 * handleLiveResult, which appends one page. Entering and leaving the page are reported to two
 * analytics services, and startTime carries the entry time from reportEnter to reportLeave.
 */
package news.fragment;

import app.analytics.AnalyticsManager;
import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.util.DeviceUtils2;
import app.util2.RouteNavigator;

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
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.model.response.news.NewsLiveMergeData2;
import com.dravator.basic.dao.presenter.news.LiveNewAppointmentPresenter;
import com.dravator.basic.dao.presenter.news.NewLivePlatformPresenter;
import com.dravator.basic.dao.wrapper.news.LiveNewAppointWrapper;
import com.dravator.basic.news.R;
import com.dravator.basic.news.widget.header.LiveNewFragmentRecycleViewHeader;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import java.util.ArrayList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import news.adapter.LivePlaybackAdapter;

import news.widget.GridSpaceItemDecoration;
import app.behavior.BehaviorTracker;
@Route(path = "/news/fragment/liveNewFragment")
public class LiveNewFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding> implements LiveNewAppointWrapper.View {

    /**
     * Built on the first merged result and reused after that; pause and resume stop and restart
     * its auto-scroll.
     */
    public LiveNewFragmentRecycleViewHeader header;
    /**
     * Created in initData; requestLiveData calls it without a null check, and onDestroy destroys
     * and clears it.
     */
    public LiveNewAppointWrapper.Presenter presenter;
    /**
     * Read from the "channel" argument and may be null. When it is null, analytics are skipped,
     * requests use the state-based calls and clicked items are not stamped with channel data.
     */
    public ChannelBean channel;

    //分析打点
    public long startTime;


    /**
     * The presenter is built in initData, so the one passed here is not stored.
     */
    @Override
    public void setPresenter(LiveNewAppointWrapper.Presenter presenter) {

    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        GridSpaceItemDecoration dividerItem = new GridSpaceItemDecoration((int) DeviceUtils2.dpToPx(context, 12.0F), true);
        // Declares one header row and no footer rows, which matches the single header view that
        // handleLiveMergeResult adds.
        dividerItem.setHeaderCount(1);
        dividerItem.setFooterCount(0);
        return dividerItem;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        // Position 0 spans both columns only while the adapter has a header, so without a header
        // the first playback item stays one column wide.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the header row spans both columns
                return position == 0 && adapter.getHeaderLayoutCount() != 0 ? 2 : 1;
            }
        });
        return layoutManager;
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new LivePlaybackAdapter();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Runs after the base handler and reads isRefresh and pageNum as they stand at that point.
        requestLiveData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        requestLiveData();
    }

    @Override
    public void handleLiveMergeResult(NewsLiveMergeData2 newsLiveMergeData) {
        // The spinner is stopped before the early returns, so a null or empty result still ends
        // the refresh.
        refreshLayout.finishRefresh();
        if (newsLiveMergeData == null) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, "\u6682\u65e0\u5185\u5bb9~");
            return;
        }
        NewsLiveContentResult livePlaybackResult = newsLiveMergeData.getLivePlaybackResult();
        NewsLiveContentResult liveOnList = newsLiveMergeData.getLiveOnListResult();
        NewsLiveContentResult livePreviewList = newsLiveMergeData.getLivePreviewListResult();
        NewsLiveContentResult liveRecommendList = newsLiveMergeData.getLiveRecommendResult();

        // A section counts as empty when it is null, has a null list or has an empty list.
        boolean noPlaybackData = livePlaybackResult == null || livePlaybackResult.getList() == null || livePlaybackResult.getList().isEmpty();
        boolean noLiveOnData = liveOnList == null || liveOnList.getList() == null || liveOnList.getList().isEmpty();
        boolean noLivePreviewData = livePreviewList == null || livePreviewList.getList() == null || livePreviewList.getList().isEmpty();
        boolean noLiveRecommendData = liveRecommendList == null || liveRecommendList.getList() == null || liveRecommendList.getList().isEmpty();

        // The empty view appears only when all four sections are empty. For example, a result with
        // only a live-on list still reaches the header code, with an empty grid below it.
        boolean showEmpty = noPlaybackData && noLiveOnData && noLivePreviewData && noLiveRecommendData;
        if (showEmpty) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, "\u6682\u65e0\u5185\u5bb9~");
            return;
        }
        emptyLoad.hide();
        if (!noPlaybackData) {
            // Playback items replace the grid, and that section's own no-more flag controls
            // load-more.
            noMoreData(livePlaybackResult.noMoreData());
            adapter.setList(livePlaybackResult.getList());

            // The themed header is used only when the config enables it and the theme is neither
            // festive nor white. A new header view with white text and progress is set on each
            // such result.
            if (AppConfig.isThemedRefreshHeader() && !AppThemeInstance.getInstance().isFestiveMode() && !AppThemeInstance.getInstance().isWhiteTheme()) {
                int themeColor = AppThemeInstance.getInstance().getThemeColor();
                SmartRefreshHeaderView headerView = new SmartRefreshHeaderView(context);
                headerView.setThemeColor(themeColor);
                headerView.setStatusTextColor(Color.WHITE);
                headerView.setProgressColor(Color.WHITE);
                refreshLayout.setRefreshHeader(headerView);
            }
        } else {
            // Clears the grid so that items from an earlier refresh do not stay under the header.
            adapter.setList(new ArrayList<>());
        }
        // If the adapter already holds a header layout and the header exists, only its data is
        // updated. Otherwise the header is created when missing, given the data and added to the
        // adapter.
        if (adapter.getHeaderLayout() != null && header != null) {
            header.setNewsLiveMergeData(newsLiveMergeData);
        } else {
            if (header == null) {
                header = new LiveNewFragmentRecycleViewHeader(context, channel);
                header.setNewsLiveMergeData(newsLiveMergeData);
            }
            adapter.addHeaderView(header);
        }

    }

    @Override
    public void handleLiveResult(NewsLiveContentResult result) {
        finishRefreshLayout();
        if (result != null) {
            noMoreData(result.noMoreData());
            // Appends the page after the no-more flag is set; a null result only marks that there
            // is no more data, so load-more stops.
            adapter.addData(result.getList());
        } else {
            noMoreData(true);
        }
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        channel = bundle.getParcelable("channel");
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        if (AppFeatureConfig.isLegacyThemeEnabled()) {
            // Both presenter types are built with this fragment as their view and report to the
            // same callbacks.
            presenter = new NewLivePlatformPresenter(context, this, this);
        } else {
            presenter = new LiveNewAppointmentPresenter(context, this, this);
        }
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        // For channels with content type 1, pull-to-refresh is switched off, while the initial
        // load and load-more still go through requestLiveData.
        if (channel != null && channel.getContentType() == 1) {
            refreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    public void handleError(boolean isConnected, String exceptionMessage, int errorType, String message) {
        finishRefreshLayout();
        // The empty view shows only when there are neither grid items nor a header, so a failed
        // page keeps earlier content visible.
        if (adapter.getData().isEmpty() && adapter.getHeaderLayoutCount() == 0) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, "\u6682\u65e0\u5185\u5bb9~");
        } else {
            emptyLoad.hide();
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
        super.onItemClick(adapter, view, position);
        // The clicked adapter item itself receives the channel id and name before it is handed to
        // the navigator.
        LiveNewBean data = (LiveNewBean) adapter.getItem(position);
        if (channel != null) {
            data.setChannelId(channel.getId());
            data.setChannelName(channel.getName());
        }
        RouteNavigator.openLiveNew(context, data);
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Entry is reported before the loading view and request, and this also restarts the stay
        // timer.
        reportEnter();
        emptyLoad.showLoading();
        requestLiveData();
    }

    private void requestLiveData() {
        // The channel-specific calls are used only when column live is enabled and a channel
        // exists. For example, a refresh with the flag on and a channel calls
        // requestColumnLiveListByCode(alias, pageNum), while a load-more with the flag off calls
        // requestLiveList(pageNum, pageSize, 3, 2).
        if (isRefresh) {
            if (AppConfig.isColumnLiveEnabled()) {
                if (channel != null) {
                    presenter.requestColumnLiveListByCode(channel.getAlias(), pageNum);
                } else {
                    presenter.requestLiveListByState(pageNum);
                }
            } else {
                presenter.requestLiveListByState(pageNum);
            }
        } else {
            if (AppConfig.isColumnLiveEnabled()) {
                if (channel != null) {
                    presenter.requestColumnLiveList(channel.getAlias(), pageNum, pageSize, 3, 2);
                } else {
                    presenter.requestLiveList(pageNum, pageSize, 3, 2);
                }
            } else {
                presenter.requestLiveList(pageNum, pageSize, 3, 2);
            }
        }
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        reportLeave();
        // The header's auto-scroll stops while the page is paused; onResumeLoaded starts it again.
        if (header != null) {
            header.stopAutoScroll();
        }
    }

    private void reportLeave() {
        if (channel != null) {
            // Sends the page end with the channel id and the startTime that reportEnter stored, as
            // a string, and closes the stay tracking with false.
            BehaviorTracker.getInstance().onPageEnd(40003, 103, channel.getId(), String.valueOf(startTime));
            AnalyticsManager.getInstance().trackChannelStay(false, channel.getName());
        }
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        reportEnter();
        if(header!=null){
            header.startAutoScroll();
        }
    }

    private void reportEnter() {
        // Without a channel, nothing is reported and startTime keeps its previous value.
        if (channel != null) {
            // 返回来后重新计时
            startTime = System.currentTimeMillis();
            BehaviorTracker.getInstance().onPageStart(40003, 0, channel.getId());
            AnalyticsManager.getInstance().trackChannelStay(true, channel.getName());
        }
    }
}
