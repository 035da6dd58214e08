/*
 * Shows a list of service groups in a recycler view, either from a list passed in at creation or
 * from a presenter request. loadData reads the arguments, makes the presenter if none was
 * injected, swaps the divider and calls getData. getData picks one of three paths from groupBean.
 * With no group it shows serviceList directly. A group without children requests a flat list,
 * which is wrapped into a single group. A group with children requests its sub-groups. The handle*
 * callbacks update the adapter. Every path strips O2O-link services when the market channel is
 * open, and shows the empty layout if nothing is left. At root level, refresh and retry post a
 * ServiceRefreshEvent instead of reloading here.
 */
package com.dravator.basic.main.fragment;

import app.util.ToastUtils2;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseFragment2;
import com.dravator.basic.core.base.BaseLRecyclerViewFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.ServiceRefreshEvent;
import com.dravator.basic.dao.model.params.main.ServiceNoChildParams;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.dao.model.response.user.ServiceNoChildResult;
import com.dravator.basic.dao.presenter.main.ServiceListPresenter;
import com.dravator.basic.dao.wrapper.main.ServiceListWrapper;
import com.dravator.basic.main.R;
import com.dravator.client.ClientUtils;

import app.news.adapter.BaseItemAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.home.ServiceGroupAdapter;

import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;
import com.dravator.basic.common.widget.EmptyLayout;

@Route(path = "/main/ServiceContentFragment")
public class ServiceContentFragment extends BaseLRecyclerViewFragment implements ServiceListWrapper.View {

    /**
     * Created on first use and reused for every later request; only its pid is rewritten.
     */
    public ServiceParams params;                                       //含有二级的参数实体
    public ServiceNoChildParams noChildParams;                         //不含有二级只有一级的参数实体
    public ServiceGroupBean groupBean;                                 //每组接口数据实体
    public List<ServiceGroupBean> serviceList = new ArrayList<>();
    public ServiceListWrapper.Presenter presenter;                     //操作者
    public int rootLevel;
    /**
     * Holds the single wrapper group built by handleServiceNoChildResult; it is cleared each time
     * so refreshes replace it rather than append.
     */
    public List<ServiceGroupBean> noChildGroups = new ArrayList<>();   //不含有二级只有一级的 动态数据列表
    /**
     * Needs presenter and adapter already set, which loadData and createAdapter ensure.
     * getIsHaveChild() == 0 selects the flat request and makes the adapter non-editable. Any other
     * value requests sub-groups and keeps it editable.
     */
    private void getData() {
        if (groupBean != null) {
            if (groupBean.getIsHaveChild() == 0) {
                if (noChildParams == null) {
                    noChildParams = new ServiceNoChildParams();
                }
                noChildParams.setGroupId(groupBean.getId());
                presenter.requestServiceNoChildResult(noChildParams);
                ((ServiceGroupAdapter) adapter).setEditable(false);
            } else {
                if (params == null) {
                    params = new ServiceParams();
                }
                params.setPid(groupBean.getId());
                presenter.requestServiceListResult(params);
                ((ServiceGroupAdapter) adapter).setEditable(true);
            }
        } else {
            ((ServiceGroupAdapter) adapter).setEditable(true);
            // The no-group case issues no request and renders the list passed through the
            // arguments.
            showGroups(serviceList);
        }
    }

    /**
     * The bundle keys here must match the ones loadData reads back.
     */
    public static BaseFragment2 newInstance(ServiceGroupBean serviceGroupBean, ArrayList<ServiceGroupBean> list, int rootLevel) {
        return (BaseFragment2) ARouter.getInstance()
                .build("/main/ServiceContentFragment")
                .withParcelable("serviceGroupBean", serviceGroupBean)
                .withParcelableArrayList("serviceList", list)
                .withInt("rootLevel", rootLevel)
                .navigation();
    }

    @Override
    public BaseItemAdapter createAdapter() {
        // Built once and reused; getData casts it to ServiceGroupAdapter, so this must stay that
        // type.
        if (adapter == null) {
            adapter = new ServiceGroupAdapter(hostActivity);
        }
        return adapter;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void loadData() {
        // A presenter injected through setPresenter is kept; one is made here only when none
        // exists.
        if (null == presenter) {
            presenter = new ServiceListPresenter(getContext(), this);
        }
        if (getArguments() != null) {
            groupBean = getArguments().getParcelable("serviceGroupBean");
            serviceList = getArguments().getParcelableArrayList("serviceList");
            // A missing rootLevel defaults to 1, so the fragment then behaves as root and
            // refreshes by event.
            rootLevel = getArguments().getInt("rootLevel", 1);
        }
        emptyLayout.setOnClickListener(v -> onRetryClick(v));
        initItemDecoration();
        getData();
    }

    public final void initItemDecoration() {
        // RecyclerView rejects an out-of-range index, so at least one decoration must already be
        // installed. Removing one before adding one keeps the count from growing on repeated
        // loads.
        recyclerView.removeItemDecorationAt(0);
        DividerDecoration topDecoration = new DividerDecoration.Builder(hostContext).setHeight(R.dimen.dp_4).setColorResource(R.color.color_bg_f2_141415).build();
        recyclerView.addItemDecoration(topDecoration);
    }

    /**
     * Filters the list in place, and only while the market channel is open. Example: services
     * [type 1 with an O2O url, type 1 with another url, type 2 with an O2O url] keep only the last
     * two. The iterator lets removal happen during traversal.
     */
    public final void removeO2oServices(List<ServiceBean> services) {
        if (services == null || services.isEmpty()) {
            return;
        }
        if (!AppThemeInstance.getInstance().isOpenMarketChannel(hostActivity)) {
            return;
        }
        Iterator<ServiceBean> iterator = services.iterator();
        while (iterator.hasNext()) {
            ServiceBean bean = iterator.next();
            if (bean.getType() == 1 && ClientUtils.isClientO2OUrl(bean.getUrl())) {
                iterator.remove();
            }
        }
    }

    /**
     * Unlike handleServiceListResult, groups emptied by the filter are kept here.
     */
    public final void showGroups(List<ServiceGroupBean> list) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        recyclerView.refreshComplete(pageSize2);    //停止刷新
        for (ServiceGroupBean item : list) {
            removeO2oServices(item.getServiceList());
        }
        adapter.setItems(true, list);
        // loadMoreData does nothing, so paging is always marked finished after a full replace.
        recyclerView.setNoMore(true);   //暂无数据
        if (adapter.getItemCount() == 0) {
            emptyLayout.setErrorType(9);
        }
    }

    public final void onRetryClick(View v) {
        // Root-level fragments leave reloading to whoever listens for ServiceRefreshEvent.
        if (1 == rootLevel) {
            EventBus.getDefault().post(new ServiceRefreshEvent());
        } else {
            getData();
        }
    }

    @Override
    public void handleError(boolean showToast, String requestLogic, int responseCode, String errorMsg) {
        // Only stops the refresh and shows the message; items already in the adapter stay.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        recyclerView.refreshComplete(pageSize2);    //停止刷新
        ToastUtils2.show(errorMsg);
    }

    @Override
    public void handleServiceListResult(AppServiceResult appServiceResult) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        recyclerView.refreshComplete(pageSize2);    //停止刷新
        // Starts empty, so a null result clears the adapter and leads to the empty layout.
        List<ServiceGroupBean> groupBeans = new ArrayList<>();
        if (appServiceResult != null) {
            groupBeans = appServiceResult.getList();
            if (groupBeans != null && groupBeans.size() > 0) {
                // Drops a group once filtering leaves it with no services. Example: a group whose
                // two services are both O2O links is removed entirely.
                Iterator<ServiceGroupBean> iterator = groupBeans.iterator();
                while (iterator.hasNext()) {
                    ServiceGroupBean groupBean = iterator.next();
                    removeO2oServices(groupBean.getServiceList());
                    List<ServiceBean> serviceBeans = groupBean.getServiceList();
                    if (serviceBeans == null || serviceBeans.size() == 0) {
                        iterator.remove();
                    }
                }
            }
        }
        adapter.setItems(true, groupBeans);
        recyclerView.setNoMore(true);   //暂无数据
        if (adapter.getItemCount() == 0) {
            emptyLayout.setErrorType(9);
        }
    }

    @Override
    public void handleServiceListResultJson(AppServiceResult appServiceResult) {

    }

    @Override
    public void handleServiceNoChildResult(ServiceNoChildResult noChildResult) {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        recyclerView.refreshComplete(pageSize2);    //停止刷新
        // Assumes getList() is non-null; an empty list falls through to the branches below.
        if (noChildResult.getList().size() > 0) {
            noChildGroups.clear();
            removeO2oServices(noChildResult.getList());
            ServiceGroupBean temp = new ServiceGroupBean();
            temp.setServiceList(noChildResult.getList());
            noChildGroups.add(temp);
            adapter.setItems(true, noChildGroups);
            recyclerView.setNoMore(true);   //暂无数据
        } else if (adapter.getItemCount() == 0) {
            emptyLayout.setErrorType(9);
        } else if (pageIndex == 1) {
            recyclerView.setNoMore(true);   //第一页没有数据尾部暂无数据
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            // Nulled after destroy so a later loadData builds a fresh presenter.
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void setPresenter(ServiceListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void itemClick(int position, Object itemModel, View view) {
    }

    @Override
    public void onRefresh() {
        if (1 == rootLevel) {
            EventBus.getDefault().post(new ServiceRefreshEvent());
        } else {
            // Resets paging state before fetching again, so an earlier setNoMore(true) does not
            // block the new load.
            pageIndex = 1;
            recyclerView.setNoMore(false);
            getData();
        }
    }

    @Override
    public void loadMoreData() {
    }
}
