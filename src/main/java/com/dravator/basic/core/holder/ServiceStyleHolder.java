/*
 * Binds a style card that lays out its service items in a horizontal RecyclerView, either as a
 * two-row grid or as one row, depending on the card's show type. Each bind builds a fresh
 * NewsMultiTypeAdapter, and item taps open the service through RouteNavigator's login route.
 * Tapping the title opens the full service page with the card parcelled in. Dragging past the end
 * of the row does the same when the card has no title. The last bound RecyclerView is kept so that
 * horizontal scroll offsets can be replayed onto it.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.refresh.CustomHorizontalStyleCardFooter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import com.dravator.luck.picture.lib.decoration.GridSpacingItemDecoration;
import decoration.LinearSpacingItemDecoration;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.NewsMultiTypeAdapter;

import java.util.List;

import me.dkzwm.widget.srl.HorizontalSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import app.util2.RouteNavigator;

public class ServiceStyleHolder extends NewsStyleCardTitleHolder {

    /**
     * Last RecyclerView reached by bindData, read by setScrollHor; it stays null until a bind with
     * content arrives.
     */
    private RecyclerView recyclerView;

    public ServiceStyleHolder(NewsListAdapter mAdapter) {
        super(mAdapter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.service);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        // Runs the base title handling before navigating; the card goes along as a parcelable,
        // with the open/un-anim transition pair.
        super.onClickTitle(context, styleCardBean);
        ARouter.getInstance().build("/main/activity/ServiceActivity")
                .withParcelable("styleCardBean", styleCardBean)
                .withBoolean("isAnimation", true)
                .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                .navigation();
    }

    @Override
    public void setScrollHor(int dx) {
        // Shifts the row horizontally by dx pixels, and does nothing before the first bind that
        // sets the field.
        if (recyclerView != null)
            recyclerView.scrollBy(dx, 0);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.bindData(holder, data, position);
        StyleCardBean styleCardBean = data.getStyleCardBean();
        // Cards without content return here, leaving the row and the recyclerView field as the
        // previous bind left them.
        if (styleCardBean == null || styleCardBean.getContentList() == null)
            return;
        recyclerView = holder.getView(R.id.rv_service_content);
        NewsMultiTypeAdapter adapter = new NewsMultiTypeAdapter(holder.getContext());
        adapter.setDefaultType(5);
        adapter.setSubType(styleCardBean.getShowType());
        List<NewsItemBean> serviceBeans = styleCardBean.getContentList();
        // Show type 4 gets a horizontal grid with two rows and 12dp bottom padding; every other
        // type gets one horizontal row with 10dp.
        if (4 == styleCardBean.getShowType()) {
            GridLayoutManager layoutManager = new GridLayoutManager(holder.getContext(), 2, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The count check stops rebinds of a recycled view from stacking a second spacing
            // decoration.
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(holder.mContext));
            recyclerView.setPadding(0, 0, 0, SizeUtils.dp2px(12.0F));
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new LinearSpacingItemDecoration(holder.mContext));
            recyclerView.setPadding(0, 0, 0, SizeUtils.dp2px(10.0F));
        }
        recyclerView.setAdapter(adapter);
        adapter.setItems(true, serviceBeans);
        adapter.setItemClickListener((position1, o, view) -> {
            NewsItemBean bean = (NewsItemBean) o;
            if (bean.getServiceBean() != null)
                RouteNavigator.openServiceWithLogin(holder.getActivity(),bean.getServiceBean());
        });

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // With a title shown, the row sits directly under it; without one, it gets the standard
        // list item margin above.
        if (styleCardBean.getIsShowTitle() == 1) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        }
        recyclerView.setLayoutParams(layoutParams);

        HorizontalSmoothRefreshLayout refreshLayout = holder.getView(R.id.refreshLayout);
        if (styleCardBean.getIsShowTitle() == 0) {
            refreshLayout.setDisableLoadMore(false);
            // The footer is installed once per layout; the listener is set on every bind, so it
            // opens the card now bound.
            if (refreshLayout.getFooterView() == null) {
                refreshLayout.setDisableLoadMoreWhenContentNotFull(true);
                refreshLayout.setFooterView(new CustomHorizontalStyleCardFooter(holder.getContext()));
            }
            refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                @Override
                public void onLoadingMore() {
                    super.onLoadingMore();
                    onClickTitle(refreshLayout.getContext(), styleCardBean);
                    // The load-more state is closed 100 ms later, so the footer does not stay in
                    // its loading state after the page opens.
                    refreshLayout.refreshComplete(100L);
                }
            });
        } else {
            refreshLayout.setDisableLoadMore(true);
        }
    }


}
