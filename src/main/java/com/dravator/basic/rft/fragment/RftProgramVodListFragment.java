/*
 * Lists one programme's recordings page by page through RftProgramVodListPresenter. The
 * presenter's list callback fills the adapter, marks the entry whose id equals selectedId and sets
 * whether more pages may load. rtfType picks the layout: 2 gives a single-column audio list, any
 * other value a three-column video grid. Picking an item, or a refresh while fromNewRft is set,
 * posts a ChangeVodProgramEvent with the bean and programId. A FilterProgramByDateEvent reloads
 * the list for that date.
 */
package com.dravator.basic.rft.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.model.events.ChangeVodProgramEvent;
import com.dravator.basic.dao.model.events.FilterProgramByDateEvent;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.response.rtf.RftProgramCommentResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.presenter.rtf.RftProgramVodListPresenter;
import com.dravator.basic.dao.wrapper.rtf.RftProgramVodListWrapper;
import com.dravator.basic.rft.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.rft.adapter.RftProgramListAdapter;

/**
 * The "精彩节目" page of an on-demand programme: its recordings page by page (a grid of videos, or
 * a list of audios for radio), of the day picked in the calendar if one was. Picking one posts a
 * ChangeVodProgramEvent for the screen's player; the one playing is marked. On the page of a
 * channel without a live stream the list also hands the player its first recording.
 */
@Route(path = "/rft/RftProgramVodListFragment")
public class RftProgramVodListFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding> implements RftProgramVodListWrapper.View {

    /**
     * Created in initData and released in onDestroy, which sets it back to null. reFresh uses that
     * null to tell whether a request can be made yet.
     */
    public RftProgramVodListWrapper.Presenter presenter;
    public String programId;
    /** The recording to mark as picked when the list arrives. */
    public String selectedId;
    /** 1 TV, 2 radio. */
    public int rtfType;
    /**
     * Filter date sent with each request. It is set only by onFilterByDate and is never reset by
     * reFresh.
     */
    public String date;
    /** On the page of a channel without a live stream, whose player plays what this list picks. */
    public boolean fromNewRft;
    /** Whether an empty list shows the no-data view. */
    public boolean showEmptyView = true;

    /**
     * The keys written here ("programId", "PID", "RTFType") are the ones initBundle reads back.
     */
    public static RftProgramVodListFragment newInstance(String programId, String selectedId, int rtfType) {
        RftProgramVodListFragment fragment = new RftProgramVodListFragment();
        fragment.getArguments().putString("programId", programId);
        fragment.getArguments().putString("PID", selectedId);
        fragment.getArguments().putInt("RTFType", rtfType);
        return fragment;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        programId = bundle.getString("programId");
        selectedId = bundle.getString("PID");
        // A bundle without "RTFType" falls back to 1, the TV grid.
        rtfType = bundle.getInt("RTFType", 1);
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        RftProgramListAdapter listAdapter = new RftProgramListAdapter(context);
        // 2 selects the audio row layout; every other value uses the video layout, matching
        // getLayoutManager below.
        listAdapter.setViewType(rtfType == 2 ? RftProgramListAdapter.LAYOUT_ID_AUDIO : RftProgramListAdapter.LAYOUT_ID_VTC);
        return listAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Example: rtfType 2 gives one item per row; rtfType 1 gives three items per row.
        return rtfType == 2 ? new LinearLayoutManager(context) : new GridLayoutManager(context, 3);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        presenter = new RftProgramVodListPresenter(context, this);
        // The first page is requested as soon as the presenter exists.
        requestList();
    }

    /**
     * Paging comes from the base class's pageNum and pageSize, so the caller must update them
     * before calling this.
     */
    private void requestList() {
        VodProgramListParams params = new VodProgramListParams();
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        params.setProgramId(programId);
        params.setDate(date);
        presenter.requestVodProgramList(params);
    }

    @Override
    public void handleVodProgramList(VodProgramListResult result) {
        List<VodProgramBean> list = result.getList();
        if (list != null) {
            for (VodProgramBean bean : list) {
                // Marks only the bean whose id equals selectedId. With selectedId null,
                // TextUtils.equals is true only for a bean whose id is also null.
                bean.setSelect(TextUtils.equals(bean.getId(), selectedId));
            }
        }
        // On a refresh the page replaces the adapter's data, even when list is null. A later page
        // is appended, and a null page adds nothing.
        if (isRefresh) {
            adapter.setList(list);
        } else if (list != null) {
            adapter.addData(list);
        }
        // A short page ends paging. For example, with pageSize 20, a page of 12 items sets
        // noMoreData and turns off load-more; exactly 20 items leaves load-more on.
        noMoreData(list == null || list.size() < pageSize);
        refreshLayout.setEnableLoadMore(!noMoreData);
        finishRefreshLayout();
        // The no-data view appears only when the adapter is empty and setEmptyViewState has not
        // turned it off.
        if (adapter.getItemCount() == 0 && showEmptyView) {
            showEmptyRecyclerNoData(getString(R.string.error_nodata));
        }
        // Runs only on a refresh, so loading later pages does not re-post the event.
        if (fromNewRft && isRefresh) {
            // that page's player starts with the picked recording (or the first), or shows none
            VodProgramBean first = null;
            // The loop ends at the first marked bean. If nothing is marked, the first item is
            // used, and an empty list posts the event with a null bean.
            for (int i = 0; i < adapter.getItemCount() && first == null; i++) {
                VodProgramBean bean = (VodProgramBean) adapter.getItem(i);
                first = bean.isSelect() ? bean : null;
            }
            if (first == null && adapter.getItemCount() > 0) {
                first = (VodProgramBean) adapter.getItem(0);
            }
            EventBus.getDefault().post(new ChangeVodProgramEvent(first, programId));
        }
    }

    public void setFromNewRft(boolean fromNewRft) {
        this.fromNewRft = fromNewRft;
    }

    public void setEmptyViewState(boolean showEmptyView) {
        this.showEmptyView = showEmptyView;
    }

    /** Shows another programme's recordings. */
    public void reFresh(String programId, int rtfType) {
        this.programId = programId;
        this.rtfType = rtfType;
        // Clears the old mark so no recording of the previous programme is selected in the new
        // list.
        selectedId = null;
        // Before initData has created the presenter nothing is requested here. initData's own
        // request then uses the new programId and rtfType.
        if (presenter != null) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void handleError(boolean isUIError, String methodType, int errorCode, String desc) {
        finishRefreshLayout();
        if (adapter.getItemCount() == 0) {
            showEmptyRecyclerNoData(getString(R.string.error_nodata));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        VodProgramBean bean = (VodProgramBean) adapter.getItem(position);
        // Marks the item first, then posts the bean with this page's programId to the screen's
        // player.
        setVideoListStatus(bean.getId(), true);
        EventBus.getDefault().post(new ChangeVodProgramEvent(bean, programId));
    }

    /** Marks the recording now playing (or none, when it stopped). */
    public void setVideoListStatus(String vodId, boolean playing) {
        // When playing is false, selectedId becomes null, which unmarks every item with a non-null
        // id.
        selectedId = playing ? vodId : null;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VodProgramBean bean = (VodProgramBean) adapter.getItem(i);
            bean.setSelect(TextUtils.equals(bean.getId(), selectedId));
        }
        // Every bean may have changed its mark, so the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterByDate(FilterProgramByDateEvent event) {
        // The new date is stored before the refresh because requestList reads it.
        date = event.getDate();
        onRefresh(refreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // super runs first so that requestList sends the paging state the base class has just set.
        super.onRefresh(refreshLayout);
        requestList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        requestList();
    }

    /**
     * This page uses only the list callback; the snippet, comment and add-comment callbacks of the
     * shared view interface do nothing here.
     */
    @Override
    public void handleVodProgramSnippetList(VodProgramListResult result) {
    }

    @Override
    public void handleVodProgramCommentList(RftProgramCommentResult result) {
    }

    @Override
    public void handleAddProgramComment(BaseResponse response) {
    }

    @Override
    public void setPresenter(RftProgramVodListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Destroys the presenter and drops the reference, so a later reFresh makes no request.
            presenter.destroy();
            presenter = null;
        }
    }
}
