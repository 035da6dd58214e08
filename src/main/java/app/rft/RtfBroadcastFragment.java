/*
 * Shows a routed, refreshable list of live broadcast channels. Lazy resume and pull-to-refresh
 * both call loadLiveList, which reuses or creates a presenter and requests the live list. The
 * presenter answers through handleLiveListResult or handleError, which end the refresh and show
 * either the list or the empty state. Item taps open a web page or a news-item route, then post
 * count and integral events. onResume and onPause report entering and leaving the injected
 * channel, sharing startTime between the two reports.
 */
package app.rft;

import com.chad.library.adapter.base.BaseQuickAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.rft.adapter.BroadcastAdapter;

import app.analytics.AnalyticsManager;

import app.util2.RouteNavigator;

import app.behavior.BehaviorTracker;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.rft.LiveListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.LiveListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.VodIsClassificationResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBaseResult;
import com.dravator.basic.dao.presenter.rtf.RtfListPresenter;
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper;
import com.dravator.basic.rft.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/rft/RtfBroadcastFragment")
public class RtfBroadcastFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding>
        implements RtfListWrapper.View {

    /**
     * Created lazily in loadLiveList or assigned through setPresenter; onDestroy destroys it and
     * sets it to null.
     */
    public RtfListWrapper.Presenter presenter;

    /**
     * Filled by ARouter's inject in initData. When the route passes no channel, it stays null and
     * enter and leave tracking is skipped.
     */
    @Autowired(name = "channel")
    public ChannelBean channel;

    /**
     * Set by reportEnter and sent as a string with the leave report, so each leave carries the
     * start of the current visit.
     */
    public long startTime;


    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {

        // Transparent gaps of size_12 go between items and also before the first and after the
        // last, so they add spacing only.
        return new ItemDividerBuilder.Builder(context)
                .sizeResId(R.dimen.size_12)
                .colorResId(R.color.transparent)
                .showFirstDivider()
                .showLastDivider()
                .build();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new BroadcastAdapter();
    }

    @Override
    public void handleLiveListResult(LiveListResult result) {
        refreshLayout.finishRefresh();
        // Success is shown first; an empty or null list then switches to the empty state.
        emptyLoad.showSuccess();
        List<RTFLiveBean> liveBeans = result.getList();
        if (liveBeans == null || liveBeans.isEmpty()) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, getResources().getString(R.string.error_nodata));
            return;
        }
        ((BroadcastAdapter) adapter).setList(liveBeans);

    }

    /**
     * This screen requests only the live list, so this result callback and the other non-live ones
     * are left empty.
     */
    @Override
    public void handleChoiceListResult(ChoiceListResult result) {

    }

    @Override
    public void handleVodClassificationResult(VodProgramBaseResult result) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Shows loading until the first result arrives; load-more is turned off because no paging
        // request is made.
        emptyLoad.showLoading();
        refreshLayout.setEnableLoadMore(false);
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bg_f6_1d1d1e));

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        RTFLiveBean liveBean = (RTFLiveBean) adapter.getItem(position);
        // linkType 1 opens the web route with the title and otherUrl. Any other value opens a news
        // item of content type 23 that carries the channel's radio data.
        if (liveBean.getLinkType() == 1) {
            ARouter.getInstance().build("/main/url")
                    .withParcelable("web_bean", new WebBean(4, liveBean.getTitle(), liveBean.getOtherUrl()))
                    .withBoolean("getHtmlTitle", true)
                    .navigation();
        } else {
            NewsItemBean itemBean = new NewsItemBean();
            itemBean.setId(liveBean.getId());
            itemBean.setContentType(23);
            RadioTelevisionBean radioTelevisionBean = new RadioTelevisionBean();
            radioTelevisionBean.setChannelId(liveBean.getId());
            radioTelevisionBean.setUrl(liveBean.getUrl());
            radioTelevisionBean.setShareUrl(liveBean.getShareUrl());
            radioTelevisionBean.setChannelName(liveBean.getChannelName());
            itemBean.setRadioTelevisionBean(radioTelevisionBean);
            RouteNavigator.openNewsItem(context, itemBean);
        }

        // Both events are posted for either branch, after navigation starts, with the same id and
        // type 23.
        EventBus.getDefault()
                .post(new AddCountEvent(liveBean.getId(), 23,0));
        EventBus.getDefault()
                .post(new AddIntegralEvent(liveBean.getId(), 23,0));
    }

    @Override
    public void handleError(boolean pullToRefresh, String url, int code, String errorInfo) {
        refreshLayout.finishRefresh();
        // Errors reuse the no-data picture but show the error text.
        emptyLoad.showEmpty(R.drawable.ic_no_data, errorInfo);
    }

    @Override
    public void handleVodIsClassification(VodIsClassificationResult result) {

    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Loading waits until the lazy-resume callback, and every lazy resume reloads the list.
        loadLiveList();
    }

    @Override
    public void onDestroy() {

        // The isRegistered check skips unregister when the fragment was never registered, which
        // would otherwise throw.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void refreshEvent(RefreshEvent event) {
        // Refreshes only when this fragment is visible to the user and its parent is either absent
        // or also user-visible. It then scrolls to the top and starts the refresh animation after
        // 100 ms.
        if (isVisible()
                && getUserVisibleHint()) {
            Fragment fragment = getParentFragment();
            if (fragment!=null && fragment.getUserVisibleHint()) {
                recyclerView.scrollToPosition(0);
                refreshLayout.autoRefresh(100);
            } else if (fragment==null) {
                recyclerView.scrollToPosition(0);
                refreshLayout.autoRefresh(100);
            }
        }

    }

    private void loadLiveList() {
        if (presenter == null) {
            presenter = new RtfListPresenter(getContext(), this);
        }
        LiveListParams params = new LiveListParams();
        // Every request uses type 2, and no paging parameters are set.
        params.setType(2);
        presenter.requestLiveList(params);
    }


    @Override
    public void setPresenter(RtfListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        loadLiveList();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportEnter();
    }

    @Override
    public void onPause() {
        super.onPause();
        reportLeave();
    }

    private void reportLeave() {
        if(channel != null) {
            // Sends startTime from the last reportEnter together with the channel id.
            BehaviorTracker.getInstance().trackLeave(0x9c43, 103, channel.getId(), String.valueOf(startTime));
            AnalyticsManager.getInstance().trackChannelStay(false, channel.getName());
        }
    }

    private void reportEnter() {
        if(channel != null) {
            // startTime is captured before the enter report so the later leave report can pair
            // with it.
            startTime = System.currentTimeMillis();
            BehaviorTracker.getInstance().trackEnter(0x9c43, 0, channel.getId());
            AnalyticsManager.getInstance().trackChannelStay(true, channel.getName());
        }
    }
}
