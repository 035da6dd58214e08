/*
 * Shows a paged list of live-stream news items and lets a logged-in user book or cancel a booking
 * for each one. Items come from the preview list in the arguments or from the presenter, whose
 * handleLiveResult and handleError callbacks drive showList and the empty view. showList drops
 * repeats through distinct, which keeps a seen-set across pages and resets it on refresh. Booking
 * state lives in two places that the click, result and onResume paths keep in step: the
 * isAppointment flag on each NewsLiveBean and the CacheRepository keyed on the live id. Rows are
 * redrawn with notifyItemChanged and the payload 666 on every path.
 */
package app.me.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.news.LiveAppointmentPresenter;
import com.dravator.basic.dao.wrapper.news.LiveAppointWrapper;
import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import adapter.LiveAppointmentAdapter;

import app.data.CacheRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.util2.RouteNavigator;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 直播预约
 */
@Route(path = "/me/fragment/LiveAppointmentFragment")
public class LiveAppointmentFragment extends BaseRecyclerFragment<FragmentBaseNewsListBinding> implements OnItemClickListener, OnItemChildClickListener, LiveAppointWrapper.View {

    /**
     * Adapter position of the last opened item, or -1. onResume uses it once to resync that row's
     * booking flag from the cache, then resets it.
     */
    public int lastClickPosition = -1;
    public int liveType;

    /**
     * Items shown since the last refresh, matched through NewsItemBean equals and hashCode. It is
     * created lazily and cleared on refresh inside distinct.
     */
    public Set<NewsItemBean> seenItems;

    /**
     * Within this class it is assigned only in initData, because setPresenter ignores its
     * argument. onDestroy releases it and sets it to null.
     */
    public LiveAppointWrapper.Presenter presenter;

    /**
     * Items passed under "livePreviewList". When this list is non-empty it is shown instead of the
     * first network page.
     */
    public List<NewsItemBean> previewList;

    public CacheRepository appointments;

    /**
     * Reads the type and preview list before the base setup runs. With no bundle, liveType stays 0
     * and previewList stays null.
     */
    @Override
    public void initBundle(Bundle bundle) {
        if (bundle != null) {
            liveType = bundle.getInt("type");
            previewList = bundle.getParcelableArrayList("livePreviewList");
        }
        super.initBundle(bundle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The cache and presenter must exist before the end of this method, because showList or
        // loadLiveList may run there.
        appointments = new CacheRepository(context);
        emptyLoad.showLoading();
        presenter = new LiveAppointmentPresenter(context, this, this);
        // A non-empty preview skips the first request, and showSuccess replaces the loading view
        // that was just shown.
        if (previewList != null && !previewList.isEmpty()) {
            emptyLoad.showSuccess();
            showList(previewList);
        } else {
            loadLiveList();
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Registers this fragment for child-view taps, which is how the iv_operate booking button
        // reaches onItemChildClick.
        adapter.setOnItemChildClickListener(this);
    }

    public final void loadLiveList() {
        // The page size and third argument follow liveType: type 2 sends 60 with 1, type 1 sends
        // 10 with 2, and any other type, including the default 0, sends 10 with 1.
        presenter.requestLiveList(pageNum, liveType == 2 ? 60 : 10, liveType == 1 ? 2 : 1, liveType);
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
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Refresh, a tap on the empty layout and load more all send the same request with the
        // current pageNum. showList then decides whether rows are replaced or appended.
        loadLiveList();
    }

    @Override
    public void onClickEmptyLayout(){
        super.onClickEmptyLayout();
        loadLiveList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        loadLiveList();
    }

    @Override
    public void setPresenter(LiveAppointWrapper.Presenter presenter) {

    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Thin divider lines with unequal side margins taken from dimension resources.
        return new ItemDividerBuilder.Builder(context)
                .sizeResId(R.dimen.dimen0_5)
                .marginResId(R.dimen.dimen34, R.dimen.dimen16)
                .lineColorResId(R.color.color_ee)
                .build();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // The adapter receives the liveType read in initBundle.
        return new LiveAppointmentAdapter(context, liveType);
    }

    @Override
    public void handleError(boolean isLoadMore, String requestUrlPath, int errorCode, String errorMsg) {
        // On failure the loading view and spinner are cleared, the no-content view is shown if no
        // rows are held, and the server message is toasted.
        emptyLoad.showSuccess();
        finishRefreshLayout();
        checkEmpty();
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (view.getId() == R.id.iv_operate) {
            // Booking needs a login; when isNotLoggedIn returns true the tap is dropped.
            if (RouteNavigator.isNotLoggedIn()) return;
            NewsItemBean bean = (NewsItemBean) adapter.getItem(position);
            if (bean != null) {
                NewsLiveBean live = bean.getLiveBean();
                if (live != null) {
                    // A row counts as booked if the server flag is 1 or the cache holds its id, so
                    // either source is enough to turn the tap into a cancel.
                    if (live.getIsAppointment() == 1 || appointments.isAppointed(live.getId())) {
                        presenter.cancelAdvance(live.getId(), position);
                        // The flag is set once the server answers; the row is set and redrawn
                        // only in the handle callbacks.
                    } else {
                        // The position is passed along so handleDoAdvance can find and redraw the
                        // same row.
                        presenter.doAdvance(live.getId(), position);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        NewsItemBean bean = (NewsItemBean) adapter.getItem(position);
        RouteNavigator.openNewsItem(context, bean);
        // Saved after navigation starts, so onResume can resync this row when the user comes back.
        lastClickPosition = position;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the user opens row 3 and books it on the detail screen. The cache then holds
        // the id, so on return the flag becomes 1, row 3 is redrawn, and the position resets to
        // -1.
        if (lastClickPosition != -1) {
            NewsItemBean bean = (NewsItemBean) adapter.getItem(lastClickPosition);
            if (bean != null) {
                NewsLiveBean live = bean.getLiveBean();
                if (live != null) {
                    live.setIsAppointment(appointments.isAppointed(live.getId()) ? 1 : 0);
                    adapter.notifyItemChanged(lastClickPosition, 666);
                }
            }
            lastClickPosition = -1;
        }
    }

    @Override
    public void handleLiveResult(NewsContentResult result) {
        // A null result marks the list as finished, and showList(null) clears the rows if this was
        // a refresh.
        if (result == null) {
            emptyLoad.showEmptyContent(R.drawable.ic_no_data, "暂无内容~");
            noMoreData(true);
            showList(null);
        } else {
            emptyLoad.showSuccess();
            noMoreData(result.noMoreData());
            showList(result.getList());
        }
        // Runs after showList so the check sees the adapter with the page already applied.
        checkEmpty();
    }

    private void checkEmpty() {
        // Counts data rows only, so a header does not prevent the no-content view.
        if (adapter.getData().size() == 0) {
            showNoContent();
        }
    }

    /**
     * Hides the scroll view that holds the empty view while rows are shown.
     */
    public void hideEmptyLayout() {
        viewBinding.nestedScrollView.setVisibility(View.GONE);
    }

    /**
     * The list is changed in place. Example: on refresh, [A,B,A] becomes [A,B] for setList; on the
     * next page, [B,C] becomes [C] for addData.
     */
    public final void showList(List<NewsItemBean> list) {
        hideEmptyLayout();
        finishRefreshLayout();
        if (list == null || list.isEmpty()) {
            // An empty page during load more leaves the existing rows untouched.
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
        // Makes the empty container visible and sets its error type.
        viewBinding.emptyView.setErrorType(9);
    }

    @Override
    public void handleCancelAdvance(int position) {
        // The cache is keyed on the live bean id, the same id used in onItemChildClick and onResume.
        NewsLiveBean live = ((NewsItemBean) adapter.getItem(position)).getLiveBean();
        // Both the flag and the cache entry are cleared, since onItemChildClick treats either one
        // as booked.
        live.setIsAppointment(0);
        appointments.removeAppointment(live.getId());
        ToastUtils.showShort("已取消预约");
        adapter.notifyItemChanged(position, 666);
    }

    @Override
    public void handleDoAdvance(int position) {
        NewsLiveBean live = ((NewsItemBean) adapter.getItem(position)).getLiveBean();
        // Runs only after the server accepts the booking; the flag and cache are set before the
        // row is redrawn.
        live.setIsAppointment(1);
        appointments.saveAppointment(live.getId());
        adapter.notifyItemChanged(position, 666);
        ToastUtils.showShort("预约成功");
    }

    /**
     * Removes already-seen items from data and records the rest. Because a refresh clears the set,
     * duplicates are caught only across pages loaded since the last refresh.
     */
    private void distinct(List<NewsItemBean> data) {
        if (data != null && !data.isEmpty()) {
            if (isRefresh) {
                if (seenItems == null) {
                    seenItems = new HashSet<>();
                } else {
                    seenItems.clear();
                }
            }
            Iterator<NewsItemBean> iter = data.iterator();
            while (iter.hasNext()) {
                NewsItemBean bean = iter.next();
                if (seenItems.contains(bean)) {
                    iter.remove();
                } else {
                    seenItems.add(bean);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent event) {
        // Redraws every item row after the header with the same payload once a login succeeds.
        adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(), adapter.getItemCount(), 666);
    }
}
