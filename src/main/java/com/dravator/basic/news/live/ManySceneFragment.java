/*
 * Shows a fixed list of live scenes taken from the fragment arguments, with single selection. A
 * tap clears every bean's flag, sets the tapped one, redraws the list and posts a LiveSceneEvent
 * for the tapped scene on the default EventBus. Refresh and load-more are switched off and their
 * callbacks are empty, so loadData is the only place the list is filled.
 */
package com.dravator.basic.news.live;

import android.os.Bundle;
import android.view.View;

import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.dao.model.events.LiveSceneEvent;
import com.dravator.basic.dao.model.response.live.LiveReportBean;

import app.news.adapter.BaseItemAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import news.adapter.LiveManySceneAdapter;
import com.dravator.basic.common.widget.EmptyLayout;

public class ManySceneFragment extends BaseLRecyclerViewFragment {
    public static final String LIVE_LIST = "liveList";

    public List<LiveReportBean> sceneList = new ArrayList<>();

    public static ManySceneFragment newInstance(ArrayList<LiveReportBean> liveList) {
        ManySceneFragment fragment = new ManySceneFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(LIVE_LIST, liveList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseItemAdapter createAdapter() {
        return new LiveManySceneAdapter(context);
    }

    @Override
    public void loadMoreData() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void itemClick(int position, Object item, View childView) {
        for (LiveReportBean bean : sceneList) {
            bean.setSelect(false);
        }
        // Selection is set through position in sceneList while the event carries item, so both
        // must refer to the same bean for the highlight and the event to agree.
        sceneList.get(position).setSelect(true);
        adapter.setItems(true, sceneList);
        EventBus.getDefault().post(new LiveSceneEvent((LiveReportBean) item));
    }


    @Override
    public void loadData() {
        // Replaces the initial empty list with the arguments list, so the fragment must be built
        // with newInstance for arguments to exist.
        sceneList = getArguments().getParcelableArrayList(LIVE_LIST);
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        adapter.setItems(pageIndex == 1, sceneList);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setNoMore(true);
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }
}
