/*
 * Binds one service group to a list row: a nested grid of service entries plus an optional group
 * title. Each bind installs a new grid layout manager and a new adapter wrapped in an
 * LRecyclerViewAdapter. Taps on an entry open the service through the login-aware route, unless
 * ClickUtils reports a fast click. The colour of the left line comes from the current app theme's
 * serve style. The isFirst flag belongs to this holder object, so the spacing decoration is added
 * only on its first bind, whichever view that bind uses.
 */
package com.dravator.basic.main.holder;

import app.config.AppConfig;
import app.home.ServiceAdapter2;
import app.home.ServiceGroupAdapter;
import app.util.ClickUtils;
import app.util.ColorParser;
import app.util2.RouteNavigator;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseNewsHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.ServeFont;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.dravator.luck.picture.lib.tools.ScreenUtils;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

public class ServiceListHolder extends BaseNewsHolder<ServiceGroupAdapter, XYBaseViewHolder, ServiceGroupBean> {
    ServiceAdapter2 adapter;
    LRecyclerView recyclerView;
    /**
     * Item decorations accumulate on a RecyclerView, so without this flag every bind would append
     * another spacing decoration.
     */
    boolean isFirst = true;

    public ServiceListHolder(ServiceGroupAdapter parentAdapter) {
        super(parentAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, ServiceGroupBean data, final int position) {
        recyclerView = (LRecyclerView) holder.getView(R.id.recyclerview_comment);
        setThemeColor(holder);
        //设置recyclerView
        LinearLayoutManager layoutManager = new GridLayoutManager(holder.getContext(), AppConfig.isTablet() ? 5 : 4);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        if (isFirst) {
            //生成分割线
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 0, true));
            isFirst = false;
        }
        // A new adapter is made on every bind, so each group's services are shown from a fresh
        // list rather than a reused one.
        adapter = new ServiceAdapter2(holder.getContext());
        LRecyclerViewAdapter wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setItemClickListener((position1, object, view) -> {
            // A tap that ClickUtils reports as a fast click returns here and opens nothing.
            if (ClickUtils.isFastClick()) return;
            final ServiceBean serviceBean = (ServiceBean) object;
            RouteNavigator.openServiceWithLogin(holder.getActivity(), serviceBean);
        });
        // An empty service list hides the grid entirely; otherwise the group's services become the
        // new adapter's items.
        if (data.getServiceList().isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setItems(true, data.getServiceList());
        }

        // The cast requires the grid's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // Without a group name the title row is hidden and the grid gets a 10 dp top margin
        // instead; with a name the margin is not touched, so a margin set by an earlier bind of
        // the same view stays.
        if (TextUtils.isEmpty(data.getGroupname())) {
            holder.getView(R.id.ll_live_hood_view).setVisibility(View.GONE);
            layoutParams.topMargin = ScreenUtils.dip2px(holder.getContext(), 10);
            recyclerView.setLayoutParams(layoutParams);
        } else {
            holder.getView(R.id.ll_live_hood_view).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_item_name, data.getGroupname());
        }
    }

    /**
     * 设置主题颜色
     */
    private void setThemeColor(XYBaseViewHolder holder) {
        ServeFont serve = AppThemeInstance.getInstance().getAppTheme().getStyle().getServe();
        // With no serve style or no left-line colour configured, the line keeps the background
        // from its layout.
        if (serve == null || TextUtils.isEmpty(serve.getListLeftLine())) return;
        //自定义颜色
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(ColorParser.parseColor(serve.getListLeftLine()));
        //设置颜色
        holder.getView(R.id.view_line).setBackground(gradientDrawable);
    }

}
