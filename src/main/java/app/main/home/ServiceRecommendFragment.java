/*
 * Builds the recommended page of the service hall: a list of service groups plus a header grid of
 * "common" services. The groups arrive as the "serviceList" argument. initData disables refresh,
 * then runs setupServices, which adds the header once and fills the shared services list.
 * addServiceGroups then adds the non-empty groups to the main list. The services list feeds both
 * the grid adapter and onServiceItemClick. openManage sends the groups and the current grid to a
 * management route, and onActivityResult reloads the grid from the common-service table when that
 * screen reports a change. The table is written by the first-time and remote paths and pruned
 * against the groups on later loads.
 */
package app.main.home;

import io.reactivex.rxjava3.core.Observer;
import app.util.SpUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dao.CommonServiceDao;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.ServiceData;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import api.NewsApi;

import app.config.AppConfig;
import app.config.NewsResponseParser;
import app.config.RxLifecycleUtils;

import app.home.ServiceGroupAdapter2;
import app.home.ServiceItemAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.util2.RouteNavigator;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.ResponseBody;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * 服务大厅首页，推荐
 */
@Route(path = "/main/ServiceRecommendFragment")
public class ServiceRecommendFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding> {
    /**
     * initBundle replaces this with the argument list, which is null when the argument is missing;
     * initData checks for null before any use.
     */
    public List<ServiceGroupBean> serviceGroups = new ArrayList<>();
    /**
     * Adapter of the header grid, created lazily in setupServices so that a second call reuses it.
     */
    public ServiceItemAdapter serviceAdapter;

    /**
     * Backs the header grid. onServiceItemClick indexes into it by grid position, so every change
     * is followed by serviceAdapter.setList(services) to keep the two aligned.
     */
    public final List<ServiceBean> services = new ArrayList<>();

    /**
     * Creates the fragment through the router so the groups reach it as the "serviceList"
     * argument; the cast assumes the route resolves to this class.
     */
    public static ServiceRecommendFragment newInstance(ArrayList<ServiceGroupBean> serviceGroups) {
        return (ServiceRecommendFragment) ARouter.getInstance()
                .build("/main/ServiceRecommendFragment")
                .withParcelableArrayList("serviceList", serviceGroups)
                .navigation();
    }

    /**
     * Skips groups whose service list is null or empty. For example, groups A (3 services), B
     * (empty) and C (null) add only A to the list.
     */
    public void addServiceGroups() {
        for (ServiceGroupBean serviceGroup : serviceGroups) {
            List<ServiceBean> serviceList = serviceGroup.getServiceList();
            if (serviceList != null && !serviceList.isEmpty()) {
                adapter.addData(serviceGroup);
            }
        }
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new ServiceGroupAdapter2(false);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // The divider takes its sizes from the list adapter, which must implement SizeProvider or
        // this cast throws.
        return new ItemDividerBuilder.Builder(context)
                .colorResId(R.color.color_f5)
                .provider((FlexibleDividerDecoration.SizeProvider) adapter)
                .build();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Reads from getArguments() rather than the passed bundle; a missing key yields null,
        // which initData handles.
        if (getArguments() != null) {
            serviceGroups = getArguments().getParcelableArrayList("serviceList");
        }
    }

    @Override
    public void initData(Bundle arguments) {
        super.initData(arguments);
        // Pull-to-refresh and load-more are off and the header height is zero, because content
        // comes only from the arguments and the common-service sources.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.login_register_bg));
        refreshLayout.setHeaderHeight(0);
        // setupServices calls serviceGroups.size(), so both calls are skipped when no groups
        // arrived.
        if (serviceGroups != null) {
            setupServices();
            addServiceGroups();
        }
    }

    private void setupServices() {
        // The header view is inflated and added only when the list has no header yet, which keeps
        // repeated calls from stacking headers.
        if (adapter.getHeaderLayoutCount() == 0) {
            View layout = LayoutInflater.from(context).inflate(R.layout.item_service_head_view, null);
            if (serviceAdapter == null) {
                serviceAdapter = new ServiceItemAdapter(false, true);
            }
            RecyclerView recyclerViewComment = layout.findViewById(R.id.recyclerview_comment);
            // Shows a four-column grid; nested scrolling is off so the grid moves with the outer
            // list.
            recyclerViewComment.setLayoutManager(new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false));
            recyclerViewComment.setAdapter(serviceAdapter);
            recyclerViewComment.setNestedScrollingEnabled(false);
            serviceAdapter.setOnItemClickListener(this::onServiceItemClick);
            layout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_shape_service_manage));
            ImageView ivManager = layout.findViewById(R.id.iv_manager);
            ivManager.setVisibility(View.VISIBLE);
            ivManager.setOnClickListener(this::openManage);
            adapter.addHeaderView(layout);
        }

        CommonServiceDao commonServiceDao = AppDataBase.getInstance(context).getCommonServiceDao();
        // Three sources depending on the stored flag. When it is false, the services come either
        // from the remote list or from the groups themselves, and are written to the table. When
        // it is true, the services are read back from the table.
        if (!SpUtils.getBoolean(context, "common_service_key")) {
            if (AppConfig.useRemoteServices()) {
                loadRemoteServices();
            } else {
                // Looks at most at the first four groups. Each one without children contributes
                // its first service. For example, six groups with the second having children yield
                // up to three services, from indices 0, 2 and 3.
                for (int i = 0; i < Math.min(serviceGroups.size(), 4); i++) {
                    ServiceGroupBean bean = serviceGroups.get(i);
                    if (bean.getIsHaveChild() != 1) {
                        //无子服务
                        if (bean.getServiceList() != null && !bean.getServiceList().isEmpty()) {
                            services.add(serviceGroups.get(i).getServiceList().get(0));
                        }
                    }
                }
                List<ServiceData> servicesList = new ArrayList<>();
                for (ServiceBean service : services) {
                    ServiceData serviceData = new ServiceData();
                    serviceData.setId(service.getId());
                    serviceData.setServiceBean(service);
                    servicesList.add(serviceData);
                }
                // Stores the picked services so that later loads and onActivityResult can read
                // them back through getAll.
                commonServiceDao.insertAll(servicesList);
                serviceAdapter.setList(services);
            }
        } else {
            // Reconciles stored services with the current groups. Entries whose id appears in no
            // group are dropped from the local copy and deleted from the table; the rest keep
            // their stored order. An empty or null table leaves the grid empty.
            List<ServiceData> d = commonServiceDao.getAll();
            if (d != null && !d.isEmpty()) {
                //进行增删判断
                for (Iterator<ServiceData> it = d.iterator(); it.hasNext(); ) {
                    ServiceData localService = it.next();
                    ServiceBean bean = localService.getServiceBean();
                    if (isNotInGroups(bean)) {
                        it.remove();
                        commonServiceDao.deleteById(bean.getId());
                        continue;
                    }
                    services.add(bean);
                }
                serviceAdapter.setList(services);
            }
        }
    }

    private void openManage(View view) {
        Bundle bundle = new Bundle();
        // The cast holds while serviceGroups is the ArrayList from the field initializer or from
        // getParcelableArrayList.
        bundle.putParcelableArrayList("serviceGroupList", (ArrayList<? extends Parcelable>) serviceGroups);
        ArrayList<ServiceBean> selService = new ArrayList<>();
        // Sends a snapshot of the services currently in the grid as "homeService", so the
        // management screen starts from what is shown.
        if (null != serviceAdapter && serviceAdapter.getItemCount() != 0) {
            selService.addAll(serviceAdapter.getData());
        }
        bundle.putParcelableArrayList("homeService", selService);
        // Uses request code 0; the answer comes back through onActivityResult.
        RouteNavigator.startFragmentForRoute(this, "/main/ServiceManageActivity", bundle, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK and a non-null intent can trigger a reload; the request code
        // is not checked.
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean isChange = data.getBooleanExtra("isChange", false);
            // The grid is reloaded from the store whenever the management screen reports a change.
            if (isChange) {
                CommonServiceDao commonServiceDao = AppDataBase.getInstance(context).getCommonServiceDao();
                if (commonServiceDao != null) {
                    // Cleared first so the grid mirrors the table contents exactly instead of
                    // appending to the old entries.
                    services.clear();
                    List<ServiceData> d = commonServiceDao.getAll();
                    for (ServiceData serviceData : d) {
                        services.add(serviceData.getServiceBean());
                    }
                    serviceAdapter.setList(services);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void onServiceItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // The position maps straight into services; this is correct only while the grid was last
        // given this same list.
        RouteNavigator.openServiceWithLogin(context, services.get(position));
    }

    /**
     * Returns true unless some group holds a service with an equal id. Empty or null groups
     * therefore mark every stored service as missing, and setupServices deletes them all.
     */
    public final boolean isNotInGroups(ServiceBean targetBean) {
        if (serviceGroups != null && !serviceGroups.isEmpty()) {
            for (ServiceGroupBean serviceGroup : serviceGroups) {
                List<ServiceBean> serviceList = serviceGroup.getServiceList();
                if (serviceList != null && !serviceList.isEmpty()) {
                    for (ServiceBean bean : serviceList) {
                        if (targetBean.getId().equals(bean.getId())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public final void loadRemoteServices() {
        // Fetches the list for the fixed alias "lbfw" and filters it while still off the main
        // thread. The result is observed on the main thread and the chain is bound to the
        // context's lifecycle.
        RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlBodyAlt3(String.format("https://media.example/json/channel/%s/list.json", "lbfw"))
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, NewsContentResult>() {
                    @Override
                    public NewsContentResult apply(ResponseBody responseBody) throws Exception {
                        NewsContentResult newsContentResult = NewsResponseParser.parseContentBody(responseBody);
                        List<NewsItemBean> newsItemBeans = newsContentResult.getList();
                        if (newsItemBeans != null && !newsItemBeans.isEmpty()) {
                            //仅保留服务类型的内容
                            for (Iterator<NewsItemBean> it = newsItemBeans.iterator(); it.hasNext(); ) {
                                NewsItemBean next = it.next();
                                // Keeps only items whose content type equals 21. For example,
                                // types 21, 5 and 21 leave two items.
                                if (next.getContentType() != 21) {
                                    it.remove();
                                }
                            }
                        }
                        return newsContentResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToContext(context))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewsContentResult newsContentResult) {
                        if (newsContentResult != null) {
                            List<NewsItemBean> data = newsContentResult.getList();
                            if (data != null) {
                                // Items without a service bean are skipped; the others are
                                // appended to whatever services already holds.
                                for (NewsItemBean bean : data) {
                                    ServiceBean serviceBean = bean.getServiceBean();
                                    if (serviceBean != null) {
                                        services.add(serviceBean);
                                    }
                                }
                                List<ServiceData> servicesList = new ArrayList<>();
                                for (ServiceBean service : services) {
                                    ServiceData serviceData = new ServiceData();
                                    serviceData.setId(service.getId());
                                    serviceData.setServiceBean(service);
                                    servicesList.add(serviceData);
                                }
                                // Persists the full list before showing it, so the table and the
                                // grid hold the same services.
                                AppDataBase.getInstance(context).getCommonServiceDao().insertAll(servicesList);
                                serviceAdapter.setList(services);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
