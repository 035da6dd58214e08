/*
 * Paged, pull-to-refresh list of leaders whose look depends on the app theme's leader style, which
 * picks the adapter, layout manager, item spacing and backgrounds. Data comes from a
 * LeaderListPresenter created on the first request, which asks for pageNum and the channel type
 * passed in as "TYPE". Results land in handleLeaderList or handleError, and both end the refresh
 * and load-more states. Each refresh also posts a RefreshLeaderEvent on the default EventBus, and
 * tapping a leader opens the detail route with the leader under "LEADER_DATA".
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtils;
import app.util.ToastUtils2;
import app.util2.RouteNavigator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseSmartRefreshFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.RefreshLeaderEvent;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.main.LeaderListResult;
import com.dravator.basic.dao.presenter.main.LeaderListPresenter;
import com.dravator.basic.dao.wrapper.main.LeaderWrapper;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import decoration.GridSpacingDecoration;

import app.news.adapter.MultiItemAdapter;
import app.news.adapter.BaseItemAdapter;

import app.home.LeaderAdapter;
import app.home.LeaderStyle1Adapter;
import app.home.LeaderStyle2Adapter;
import app.home.LeaderStyle3Adapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class LeaderListFragment extends BaseSmartRefreshFragment<LeaderListPresenter> implements LeaderWrapper.View {
    public LeaderListPresenter leaderListPresenter;
    public MultiItemAdapter leaderAdapter;
    public int channelType = 0;

    /**
     * Items that are not a LeaderBean do nothing; a leader is put in a Bundle, and the target path
     * comes from RouteNavigator.
     */
    public static void
    onLeaderItemClick(int position, Object data, View view) {
        if (data instanceof LeaderBean) {
            LeaderBean leaderBean = (LeaderBean) data;
            Bundle bundle = new Bundle();
            bundle.putParcelable("LEADER_DATA", leaderBean);
            ARouter.getInstance().build(RouteNavigator.getLeaderDetailPath()).with(bundle).navigation();
        }
    }


    public static LeaderListFragment getInstance(int channelType) {
        LeaderListFragment fragment = new LeaderListFragment();
        Bundle args = new Bundle();
        args.putInt("TYPE", channelType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        super.initViews();
        if (getArguments() != null) {
            // getInt returns 0 when "TYPE" is missing, so channelType stays 0.
            channelType = getArguments().getInt("TYPE");
        }
        nestedScrollView.setBackgroundResource(R.color.transparent );
        rootView.setBackgroundResource(R.color.transparent );
        // leaderAdapter must already be assigned here, so createAdapter has to run during
        // super.initViews.
        leaderAdapter.setItemClickListener((position, item, view) -> onLeaderItemClick(position, item, view));
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Style 1 draws the divider_news_list drawable between rows, including after the last.
        // Style 5 uses transparent 14dp gaps, also after the last. Every other style, including
        // the single-column style 4, gets grid spacing of 7dp and 8dp.
        if (AppThemeInstance.getInstance().getLeaderStyle() == 1) {
            return new ItemDividerBuilder.Builder(hostContext)
                    .drawable(R.drawable.divider_news_list)
                    .showLast()
                    .build();
        } else if (AppThemeInstance.getInstance().getLeaderStyle() == 5) {
            return new ItemDividerBuilder.Builder(hostContext)
                    .colorResId(R.color.transparent)
                    .size(DisplayUtils.dpToPx(14.0F))
                    .showLast()
                    .build();
        } else {
            return new GridSpacingDecoration(DisplayUtils.dpToPx(7.0F), DisplayUtils.dpToPx(8.0F));
        }
    }

    @Override
    public void loadNextPage() {
        super.loadNextPage();
        getData();
    }

    @Override
    public BaseItemAdapter createAdapter() {
        int leaderStyle = AppThemeInstance.getInstance().getLeaderStyle();
        if (leaderStyle == 1) {
            return leaderAdapter = new LeaderStyle1Adapter(getContext());
        } else if (leaderStyle == 2 || leaderStyle == 3) {
            return leaderAdapter = new LeaderStyle2Adapter(getContext());
        } else if (leaderStyle == 5) {
            return leaderAdapter = new LeaderStyle3Adapter(getContext());
        }
        return leaderAdapter = new LeaderAdapter(getContext());
    }

    public void getData() {
        // The presenter is made and started only on the first request, unless setPresenter has
        // already supplied one.
        if (leaderListPresenter == null) {
            leaderListPresenter = new LeaderListPresenter(getContext(), this);
            leaderListPresenter.start();
        }

        leaderListPresenter.requestLeaderList(pageNum, channelType);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        if (AppThemeInstance.getInstance().getLeaderStyle() == 1 || AppThemeInstance.getInstance().getLeaderStyle() == 4) {
            rootView.setBackgroundResource( R.color.login_register_bg);
            return new LinearLayoutManager(requireContext());
        } else if (AppThemeInstance.getInstance().getLeaderStyle() == 5) {
            int padding = DisplayUtils.dpToPx(20.0F);
            recyclerView.setPadding(padding, padding, padding, 0);
            recyclerView.setBackgroundResource( R.color.leader_bg);
            rootView.setBackgroundResource( R.color.leader_bg);
            return new LinearLayoutManager(requireContext());
        } else {
            int padding = DisplayUtils.dpToPx(6.0F);
            recyclerView.setPadding(padding, padding, padding, 0);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The first item spans all 3 columns, so 7 items lay out as one full-width row
                    // followed by two rows of 3.
                    if (position == 0) {
                        return 3;
                    }
                    return 1;
                }
            });
            return gridLayoutManager;
        }

    }

    @Override
    public void handleError(boolean refresh, String code, int statusCode, String message) {
        // Both loading indicators are stopped and the message is toasted; items already shown
        // stay.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        ToastUtils2.show(message);
    }

    @Override
    public void handleLeaderList(LeaderListResult result) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        hideEmptyLayout();
        List<LeaderBean> leaderBeans = result.getList();
        // Non-empty results go to setItems together with isRefreshing, so the adapter can tell a
        // refresh from a later page. An empty page while loading more changes nothing; an empty
        // refresh clears the list and shows the no-content state.
        if (leaderBeans != null && !leaderBeans.isEmpty()) {
            leaderAdapter.setItems(isRefreshing, leaderBeans);
        } else if (isRefreshing) {
            leaderAdapter.clear();
            if (leaderAdapter.getItemCount() == 0) {
                showNoContent();
            }
        }
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        showLoading();
        onRefresh();
    }
    @Override
    public void onRefresh() {
        // The base refresh step runs before getData, so any paging state it resets is in place for
        // the request.
        super.onRefresh();
        getData();
        EventBus.getDefault().post(new RefreshLeaderEvent());
    }

    @Override
    public void setPresenter(LeaderWrapper.Presenter presenter) {
        this.leaderListPresenter = (LeaderListPresenter) presenter;
    }
}
