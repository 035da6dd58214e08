/*
 * Lets the user reorder and remove their chosen services, shown as a draggable header grid above
 * all service groups, and then save the result. The groups and chosen services arrive in the
 * "serviceGroupList" and "homeService" extras. When the chosen list is missing or empty it is
 * loaded from the CommonServiceDao table. initData drops empty groups, fills the group adapter and
 * adds the header once. Drag and remove edit the services list, and Save replaces the stored table
 * with it in its current order and returns RESULT_OK.
 */
package com.dravator.basic.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.dravator.basic.core.base.BaseRecyclerViewActivity;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.ServiceData;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.home.ServiceGroupAdapter2;
import app.home.ServiceItemAdapter;
import app.config.AppConfig;
import app.dao.CommonServiceDao;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.SpUtils;

@Route(path = "/main/ServiceManageActivity")
public class ServiceManageActivity extends BaseRecyclerViewActivity<ActivityBaseRecyclerViewBinding> {

    public List<ServiceGroupBean> serviceGroups = new ArrayList<>();
    /**
     * Chosen services in display order; header drags and removals change this list, and
     * onSaveClick persists exactly its contents.
     */
    public List<ServiceBean> services = new ArrayList<>();
    public ServiceItemAdapter headerAdapter;

    /**
     * Finishes without calling setResult, so the caller sees RESULT_CANCELED and nothing is
     * stored.
     */
    private void onCancelClick(View v){
        new Intent().putExtra("isChange", false);
        finish();
    }

    private void onSaveClick(View view){
        // Deleting all rows before inserting makes the table hold exactly the current services,
        // inserted in list order with ids taken from each ServiceBean.
        CommonServiceDao eventFollowDao = AppDataBase.getInstance(this).getCommonServiceDao();
        eventFollowDao.deleteAll();
        List<ServiceData> serviceDataList = new ArrayList<>();
        for (ServiceBean service : services) {
            ServiceData serviceData = new ServiceData();
            serviceData.setId(service.getId());
            serviceData.setServiceBean(service);
            serviceDataList.add(serviceData);
        }
        eventFollowDao.insertAll((serviceDataList));
        // Records in preferences under "common_service_key" that a list has been saved.
        SpUtils.putBoolean(context,"common_service_key",true);

        Intent intent = new Intent();
        intent.putExtra("isChange", true);
        // The caller learns through "isChange" that the stored services were replaced.
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public boolean parseIntentExtras(Bundle intent) {
        if (intent != null) {
            // A missing key yields null, which initData and createHeaderView both handle.
            serviceGroups = intent.getParcelableArrayList("serviceGroupList");
            services = intent.getParcelableArrayList("homeService");
        }
        return super.parseIntentExtras(intent);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftBtnOnlyText(R.string.cancel);
        titleBar.setLeftBtnTextColor(ContextCompat.getColor(this, R.color.alpha_60_black));
        titleBar.setLeftBtnOnClickListen(this::onCancelClick);

        titleBar.setRightBtnOnlyText(R.string.string_save);
        titleBar.setRightBtnOnClickListen(this::onSaveClick);
        titleBar.setRightBtnTextColor(ContextCompat.getColor(this,R.color.lj_blue));

        titleBar.setTitle(R.string.moreApp);

        // Refresh and load-more are off because all data comes from extras and the database, not
        // from paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        floatWindowView.setBackgroundColor(ContextCompat.getColor(this,R.color.login_register_bg));
        refreshLayout.setHeaderHeight(0);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // The cast requires the group adapter to implement FlexibleDividerDecoration.SizeProvider;
        // otherwise it throws ClassCastException.
        return new ItemDividerBuilder.Builder(this)
                .colorResId(R.color.color_f5)
                .sizeProvider((FlexibleDividerDecoration.SizeProvider) adapter)
                .build();
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        // Built once and reused, so repeated calls return the same adapter.
        if (adapter == null) {
            adapter = new ServiceGroupAdapter2(true);
        }
        return adapter;
    }

    public List<ServiceBean>  getHeaderData() {
        return services;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // When no groups were passed, neither the list nor the header is shown.
        if (serviceGroups != null){
            // Groups without any service are not shown
            Iterator<ServiceGroupBean> iterator = serviceGroups.iterator();
            // Removing through the iterator avoids ConcurrentModificationException. For example,
            // groups [A with 2 services, B empty, C with a null list] leave [A].
            while (iterator.hasNext()) {
                ServiceGroupBean datum = iterator.next();
                if (datum.getServiceList() == null || datum.getServiceList().isEmpty()) {
                    iterator.remove();
                }
            }
            adapter.setList(serviceGroups);

            // Guards against stacking a second header if initData runs again.
            if (adapter.getHeaderLayout() == null) {
                adapter.addHeaderView(createHeaderView());
            }
        }

    }

    public final View createHeaderView() {

        CommonServiceDao eventFollowDao = AppDataBase.getInstance(this).getCommonServiceDao();
            // Falls back to the saved rows only when the extra gave nothing, so a non-empty passed
            // list wins over the database.
            if (services == null || services.isEmpty()){
                if (services == null) {
                    services = new ArrayList<>();
                }
                List<ServiceData> dataList = eventFollowDao.getAll();
                for (ServiceData serviceBean : dataList) {
                    services.add(serviceBean.getServiceBean());
                }
        }
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_service_head_view, null);

        headerAdapter = new ServiceItemAdapter(true, true);

        headerAdapter.setOnItemClickListener(this::onHeaderRemoveClick);

        // Drag-only helper: grid-like layout managers may move in all four directions, others only
        // vertically, and swipe flags of 0 disable swiping, so onSwiped never fires.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags;

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof FlexboxLayoutManager ||
                        layoutManager instanceof GridLayoutManager ||
                        layoutManager instanceof StaggeredGridLayoutManager) {
                    dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP
                            | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return ItemTouchHelper.Callback.makeMovementFlags(
                        dragFlags,
                        0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                // The bean moves in services before the adapter is notified, keeping data and view
                // aligned. For example, [a, b, c, d] with a drag from 0 to 2 becomes [b, c, a, d].
                ServiceBean serviceBean = services.get(fromPosition);
                services.remove(fromPosition);
                services.add(toPosition, serviceBean);
                headerAdapter.notifyItemMoved(fromPosition, toPosition);

                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }
        });
        RecyclerView recyclerView = headerView.findViewById(R.id.recyclerview_comment);
        // A 4-column grid is used, so the movement flags above allow dragging in every direction.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(headerAdapter);

        upDataHeaderAdapter();
        // With nested scrolling off, the header grid scrolls together with the outer group list.
        recyclerView.setNestedScrollingEnabled(false);
        touchHelper.attachToRecyclerView(recyclerView);

        TextView tvTitle = headerView.findViewById(R.id.tv_service_group);
        // The header title depends on AppConfig.isHomeService.
        String title = AppConfig.isHomeService()?getString(R.string.string_home_service):getString(R.string.commonServices);
        tvTitle.setText(title);

        TextView manager = headerView.findViewById(R.id.tv_manager);
        manager.setVisibility(View.VISIBLE);
        // Hint telling the user to press and drag to change the order.
        manager.setText("按住拖动调整顺序");
        manager.setTextColor(ContextCompat.getColor(this,R.color.percent40translucentBlack));
        manager.setTextSize(12f);

        headerView.setBackgroundColor(ContextCompat.getColor(this,R.color.color_f5));

        return headerView;

    }

    /**
     * Any click on a header item removes it. The adapter is told first, then services shrinks,
     * then the header list and the group list are both reset so each redraws from current data.
     */
    public final void onHeaderRemoveClick(BaseQuickAdapter baseRecyclerAdapter, View view, int position) {
            headerAdapter.notifyItemRemoved(position);
            services.remove(position);
            upDataHeaderAdapter();
            adapter.setList(serviceGroups);

    }

    /**
     * Replaces the list reference only; the header shows it after the next upDataHeaderAdapter
     * call.
     */
    public void setHeaderData(List<ServiceBean> data) {
        this.services = data;
    }


    public void upDataHeaderAdapter() {
        headerAdapter.setList(services);
    }

}
