/*
 * Shows a paged list of LiveNewBean live entries and lets a logged-in user book or cancel each
 * one; feature flags choose the presenter class and the kind of request. Results arrive through
 * handleLiveResult and handleError, and showList replaces or appends rows after distinct drops
 * repeats. Bookings are toggled through doAdvance, whose third argument is 1 to book and 2 to
 * cancel, and handleDoAdvance then updates the CacheRepository and posts a LiveStateEvent.
 * onLiveStateChangedEvent handles these events: when a row has been opened, it redraws that row
 * or, after a cancel, removes it, depending on the type.
 */
package app.me.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.dao.model.events.LiveStateEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult;
import com.dravator.basic.dao.presenter.news.LiveNewAppointmentPresenter;
import com.dravator.basic.dao.presenter.news.NewLivePlatformPresenter;
import com.dravator.basic.dao.wrapper.news.LiveNewAppointWrapper;
import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import adapter.LiveNewAppointmentAdapter;

import app.data.CacheRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.config.AppConfig;

import org.greenrobot.eventbus.ThreadMode;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.util2.RouteNavigator;

import app.config.AppFeatureConfig;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 直播预约
 */
@Route(path = "/me/fragment/LiveNewAppointmentFragment")
public class LiveNewAppointmentFragment extends BaseRecyclerFragment<FragmentBaseNewsListBinding> implements OnItemClickListener, OnItemChildClickListener, LiveNewAppointWrapper.View {

    /**
     * initBundle may change this from 2 to 3; loadData, the adapter and distinct all read the
     * changed value.
     */
    public int liveType;
    /**
     * Alias from the "channel_alias" argument; when it is non-empty and column preview is enabled,
     * it switches loadData to the column request.
     */
    public String channelAlias;

    /**
     * Entries seen since the last refresh, matched through LiveNewBean equals and hashCode.
     */
    public Set<LiveNewBean> seenItems;

    public LiveNewAppointWrapper.Presenter presenter;

    /**
     * Entries passed under "livePreviewList" that replace the first request when non-empty.
     */
    public List<LiveNewBean> previewList;

    public CacheRepository appointments;
    /**
     * Position of the last opened row, or -1. handleDoAdvance clears it, and
     * onLiveStateChangedEvent uses it once.
     */
    public int clickedPosition = -1;
    /**
     * True when a bundle type of 2 was changed to 3, so onLiveStateChangedEvent still treats the
     * list like type 2.
     */
    private boolean legacyTypeTwo;

    @Override
    public void initBundle(Bundle bundle) {
        if (bundle != null) {
            liveType = bundle.getInt("type");
            channelAlias = bundle.getString("channel_alias");
            previewList = bundle.getParcelableArrayList("livePreviewList");
        }
        // Example: with the legacy theme on, a bundle type of 2 gives liveType 3 and legacyTypeTwo
        // true, while loadData still asks for 60 per page.
        if (liveType == 2 &&
                AppFeatureConfig.isLegacyThemeEnabled()) {
            liveType = 3;
            legacyTypeTwo = true;
        }
        super.initBundle(bundle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        appointments = new CacheRepository(context);
        emptyLoad.showLoading();
        // The theme flag picks the presenter class; both classes are used through the same wrapper
        // Presenter interface.
        if (AppFeatureConfig.isLegacyThemeEnabled()) {
            presenter = new NewLivePlatformPresenter(context, this, this);
        } else {
            presenter = new LiveNewAppointmentPresenter(context, this, this);
        }
        // A non-empty preview replaces the first request and clears the loading view.
        if (previewList != null && !previewList.isEmpty()) {
            emptyLoad.showSuccess();
            showList(previewList);
        } else {
            loadData();
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        adapter.setOnItemChildClickListener(this);
    }

    private void loadData() {
        // Column preview needs both the app flag and a channel alias. Otherwise types 2 and 3 send
        // 60 with 1, type 1 sends 10 with 2, and any other type sends 10 with 1.
        if (AppConfig.isColumnPreviewEnabled() && !TextUtils.isEmpty(channelAlias)) {
            presenter.requestColumnPreviewLive(channelAlias, pageNum);
        } else {
            presenter.requestLiveList(pageNum,
                    liveType == 2 || liveType == 3 ? 60 : 10,
                    liveType == 1 ? 2 : 1,
                    liveType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the presenter after the base class teardown and drops the reference.
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Refresh and load more both resend the current request; showList decides whether rows are
        // replaced or appended.
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        loadData();
    }

    @Override
    public void setPresenter(LiveNewAppointWrapper.Presenter presenter) {}

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Same divider as elsewhere, but a line is also drawn under the last row.
        return new ItemDividerBuilder.Builder(context)
                .sizeResId(R.dimen.dimen0_5)
                .marginResId(R.dimen.dimen34, R.dimen.dimen16)
                .lineColorResId(R.color.color_ee)
                .showLastDivider()
                .build();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // Built with liveType after any change from 2 to 3 made in initBundle.
        return new LiveNewAppointmentAdapter(context, liveType);
    }

    @Override
    public void handleError(boolean isLoadMore, String requestUrlPath, int errorCode, String errorMsg) {
        // The spinner stops, the no-content view appears only when no rows are held, and a toast
        // is shown only when errorMsg has text.
        finishRefreshLayout();
        if (adapter.getData().isEmpty()) {
            showNoContent();
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showShort(errorMsg);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.iv_operate) {
            if (RouteNavigator.isNotLoggedIn()) return;
            LiveNewBean bean = (LiveNewBean) adapter.getItem(position);
            if (bean != null) {
                // Booking state comes only from the local cache here: a cached id sends 2 to
                // cancel, any other id sends 1 to book.
                if (appointments.isAppointed(bean.getId())) {
                    presenter.doAdvance(bean.getId(), position, 2);
                } else {
                    presenter.doAdvance(bean.getId(), position, 1);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        LiveNewBean bean = (LiveNewBean) adapter.getItem(position);
        RouteNavigator.openLiveNew(context, bean);
        // Saved after navigation so a LiveStateEvent received later can update this row.
        clickedPosition = position;

    }

    @Override
    public void handleLiveResult(NewsLiveContentResult result) {
        // A null result shows the empty view and clears the rows on refresh; the list is not
        // marked finished here.
        if (result == null) {
            emptyLoad.showEmptyContent(R.drawable.ic_no_data, "暂无内容~");
            showList(null);
        } else {
            emptyLoad.showSuccess();
            showList(result.getList());
        }
        // Runs after showList so the check sees the adapter with the page applied.
        checkEmpty();
    }

    private void checkEmpty() {
        if (adapter.getData().isEmpty()) {
            showNoContent();
        }
    }

    public void hideEmptyLayout() {
        viewBinding.nestedScrollView.setVisibility(View.GONE);
    }

    /**
     * The list is changed in place by distinct. Example: on refresh, [A,B,A] is set as [A,B]; on
     * load more, [B,C] is appended as [C].
     */
    private void showList(List<LiveNewBean> list) {
        hideEmptyLayout();
        finishRefreshLayout();
        if (list == null || list.isEmpty()) {
            // An empty page during load more keeps the existing rows.
            if (isRefresh) {
                adapter.setList(new ArrayList<>());
                if (adapter.getItemCount() == 0) {
                    showNoContent();
                }
            }
            return;
        }
        distinct(list);
        if (isRefresh) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
    }

    public void showNoContent() {
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        // Uses the same image and text that handleLiveResult uses for a null result.
        emptyLoad.showEmptyContent(R.drawable.ic_no_data, "暂无内容~");
    }

    @Override
    public void handleDoAdvance(int position, int type) {
        // type is the value sent from onItemChildClick, so 1 books and any other value cancels.
        String id = ((LiveNewBean) adapter.getItem(position)).getId();
        adapter.notifyItemChanged(position, 666);
        // This event is also delivered to this fragment; the clicked row is forgotten first so
        // a cancel here does not remove a row opened earlier.
        clickedPosition = -1;
        EventBus.getDefault().post(new LiveStateEvent(id, type == 1));
        // The cache is updated after the event is posted; onItemChildClick reads it on the next
        // tap to choose between booking and cancelling.
        if (type == 1) {
            appointments.saveAppointment(id);
            ToastUtils.showShort("预约成功");
        } else {
            appointments.removeAppointment(id);
            ToastUtils.showShort("已取消预约");
        }
    }

    /**
     * Drops entries already seen since the last refresh and records new ones.
     */
    private void distinct(List<LiveNewBean> data) {
        if (data != null && !data.isEmpty()) {
            if (isRefresh) {
                if (seenItems == null) {
                    seenItems = new HashSet<>();
                } else {
                    seenItems.clear();
                }
            }
            Iterator<LiveNewBean> iter = data.iterator();
            while (iter.hasNext()) {
                LiveNewBean bean = iter.next();
                if (seenItems.contains(bean)) {
                    iter.remove();
                } else {
                    // With liveType 0, every new entry is saved as booked, so a later tap on its
                    // button sends 2 and cancels.
                    if (liveType == 0 &&
                            !appointments.isAppointed(bean.getId())) {
                        appointments.saveAppointment(bean.getId());
                    }
                    seenItems.add(bean);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent event) {
        // Redraws every item row after the header with the payload once a login succeeds.
        adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(), adapter.getItemCount(), 666);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveStateChangedEvent(LiveStateEvent event) {
        // Acts only when a row has been opened. Type 2 lists, including those changed to 3 in
        // initBundle, redraw the row; other lists remove it when the event reports a cancel, then
        // may show the no-content view.
        if (clickedPosition != -1) {
            if (event != null) {
                boolean appointed = event.getOrder();
                if (liveType == 2 || legacyTypeTwo) {
                    adapter.notifyItemChanged(clickedPosition, 666);
                } else {
                    if (!appointed) {
                        adapter.removeAt(clickedPosition);
                        checkEmpty();
                    }
                }
            }
            // Reset so each opened row is handled by at most one event.
            clickedPosition = -1;
        }
    }
}
