/*
 * Shows a service directory screen: it fetches service groups from the API, lists each group that
 * has services in the main recycler, and flattens their services into allServices, which later
 * steps treat as the set of valid services. Once that set is filled, the stored recently used and
 * home service rows are pruned against it, a recently used group is placed first, and the
 * horizontal home strip is filled from the stored rows or, when none remain, from a default list
 * fetched remotely. On each resume the home strip and the recent group are rebuilt. Analytics stay
 * tracking is switched on at resume and off at pause. Edit and search clicks pass the loaded data
 * to other screens in bundles, and an edit result that reports a change reloads the home strip and
 * posts an update event.
 */
package app.main.home;

import io.reactivex.rxjava3.core.Observer;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dao.CommonServiceDao;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.db.entities.RecentlyUsedServiceData;
import com.dravator.basic.dao.db.entities.ServiceData;
import com.dravator.basic.dao.model.events.BackHomeEvent;
import com.dravator.basic.dao.model.events.CommonServiceUpdateEvent;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.databinding.FragmentDgServiceBinding;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;

import app.dao.RecentlyUsedDao;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import api.ApiService;
import api.NewsApi;

import app.config.AppConfig;
import app.config.NewsResponseParser;
import app.config.RxLifecycleUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import app.home.ServiceAdapter;
import app.home.ServiceGroupAdapter2;

import app.util2.RouteNavigator;
import app.util2.StatusBarUtils;

import app.analytics.AnalyticsManager;

import okhttp3.ResponseBody;
import com.dravator.basic.common.widget.EmptyLayout;

/**
 * <p>Description  : 服务页.</p>
 */
@Route(path = "/main/DGServiceFragment")
public class DgServiceFragment extends BaseRecyclerFragment<FragmentDgServiceBinding> {

    /**
     * Raw group list from the last successful reply, kept so the edit screen receives every group,
     * including groups with empty service lists that showServiceGroups leaves out of the list.
     */
    public List<ServiceGroupBean> serviceGroups;
    /**
     * Group held at adapter position 0 once created; onResumeLoaded updates it in place and
     * notifies position 0, so it has to stay first in the adapter.
     */
    public ServiceGroupBean recentGroup;

    /**
     * Adapter for the horizontal home strip, created in initWidget; the loaders that call setList
     * on it depend on initWidget having run first.
     */
    public ServiceAdapter serviceAdapter;
    /**
     * Every service from the displayed groups; it is also the filter that stored rows are pruned
     * against, and while it is empty onResumeLoaded skips its refresh.
     */
    public final ArrayList<ServiceBean> allServices = new ArrayList<>();

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Transparent 8dp gaps between groups, and also before the first and after the last group,
        // so the list gets matching outer spacing.
        ItemDividerBuilder.Builder builder = (ItemDividerBuilder.Builder) new ItemDividerBuilder.Builder(context)
                .colorResId(R.color.trans)
                .showFirstDivider()
                .showLastDivider()
                .sizeResId(R.dimen.dimen8);
        return builder.build();
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // The dark style flag is read from AppConfig once, when the adapter is created.
        return new ServiceGroupAdapter2(false, AppConfig.isDarkServiceStyle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The loading state stays until loadServiceGroups gets a reply or an error and replaces
        // it.
        viewBinding.emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        loadServiceGroups();
    }

    /**
     * Opens the manage screen for a result with request code 0. It passes the full group list and
     * the services currently in the home strip; an uncreated or empty strip sends an empty home
     * list.
     */
    private void onEditServiceClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("serviceGroupList", (ArrayList<? extends Parcelable>) serviceGroups);
        ArrayList<ServiceBean> homeService = new ArrayList<>();
        if (serviceAdapter != null && serviceAdapter.getItemCount() != 0) {
            for (ServiceData item : serviceAdapter.getData()) {
                homeService.add(item.getServiceBean());
            }
        }
        bundle.putParcelableArrayList("homeService", homeService);
        RouteNavigator.startFragmentForRoute(this, "/main/ServiceManageActivity", bundle, 0);
    }

    /**
     * Inside MainActivity this posts BackHomeEvent for subscribers to handle instead of closing
     * anything; in any other host it finishes that activity. A click while detached does nothing.
     */
    private void onBackHomeClick(View v) {
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                EventBus.getDefault().post(new BackHomeEvent());
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        titleBar.setVisibility(View.GONE);
        // Top padding equal to the status bar height keeps the content below the status bar area.
        viewBinding.rlContainer.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);

        viewBinding.tvSearch.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // Passes allServices as it stands, so a click before the groups load sends an empty
            // list.
            bundle.putParcelableArrayList("KEY_DATA", allServices);
            RouteNavigator.openRouteWithBundle("/main/DGServiceSearchActivity", bundle);
        });

        viewBinding.tvEditService.setOnClickListener(this::onEditServiceClick);
        viewBinding.tvBackHome.setOnClickListener(this::onBackHomeClick);

        serviceAdapter = new ServiceAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewBinding.rvHomeService.setLayoutManager(layoutManager);
        viewBinding.rvHomeService.setAdapter(serviceAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. Only an OK result whose isChange extra is true reloads the
        // strip, and it reads CommonServiceDao directly instead of fetching again.
        if (resultCode == Activity.RESULT_OK && data != null) {
            boolean isChanged = data.getBooleanExtra("isChange", false);
            if (isChanged) {
                List<ServiceData> homeData = AppDataBase.getInstance(context).getCommonServiceDao().getAll();
                serviceAdapter.setList(homeData);
                // 刷新微服务
                EventBus.getDefault().post(new CommonServiceUpdateEvent());
            }
        }
    }

    /**
     * Reports false to AnalyticsManager.trackServiceStay when the page pauses; resumeDataSync
     * reports true on resume.
     */
    private void pauseDataSync() {
        AnalyticsManager.getInstance().trackServiceStay(false);
    }

    private void resumeDataSync() {
        AnalyticsManager.getInstance().trackServiceStay(true);
    }

    /**
     * Deletes recently used rows whose service is not in allServices and returns the rest in
     * reverse of stored order, capped at 8. It returns null when the table is empty and an empty
     * list when every row was pruned. Example: 10 valid rows stored A to J reverse to J to A, and
     * J through C are returned as a subList view of the working list.
     */
    public final List<ServiceBean> loadRecentlyUsed() {
        RecentlyUsedDao dao = AppDataBase.getInstance(context).getRecentlyUsedDao();
        if (!dao.getAll().isEmpty()) {
            List<RecentlyUsedServiceData> all = dao.getAll();
            List<ServiceBean> tempList = new ArrayList<>();
            for (RecentlyUsedServiceData item : all) {
                ServiceBean bean = item.getServiceBean();
                // contains relies on ServiceBean equality. If allServices is still empty, every
                // stored entry is deleted.
                if (allServices.contains(bean)) {
                    tempList.add(bean);
                } else {
                    dao.deleteById(bean.getId());
                }
            }
            Collections.reverse(tempList);
            return tempList.size() > 8 ? tempList.subList(0, 8) : tempList;
        }
        return null;
    }

    /**
     * Clears allServices and refills it group by group; a group with a null or empty service list
     * is neither added to the adapter nor counted. The recent group and the home strip are loaded
     * only when at least one service exists, because both prune stored rows against allServices.
     */
    public void showServiceGroups(List<ServiceGroupBean> initialData) {
        allServices.clear();
        for (ServiceGroupBean serviceGroupBean : initialData) {
            List<ServiceBean> serviceList = serviceGroupBean.getServiceList();
            if (serviceList != null && !serviceList.isEmpty()) {
                allServices.addAll(serviceList);
                // addData appends, so groups keep the order of the reply.
                adapter.addData(serviceGroupBean);
            }
        }
        if (!allServices.isEmpty()) {
            List<ServiceBean> serviceBeans = loadRecentlyUsed();
            if (serviceBeans != null && serviceBeans.size() > 0) {
                recentGroup = new ServiceGroupBean();
                recentGroup.setGroupname(getString(R.string.recently_used));
                recentGroup.setServiceList(serviceBeans);
                // Index 0 puts the recent group above every fetched group; onResumeLoaded relies
                // on this position.
                adapter.addData(0, recentGroup);
            }
            loadHomeServices();
        }
    }

    /**
     * Removes home service rows whose service is missing from allServices, then shows the
     * remaining rows. If none remain, a default list is fetched instead. That default list is only
     * shown in serviceAdapter and is not written to the table here, so while the table stays empty
     * each call fetches it again.
     */
    public final void loadHomeServices() {
        CommonServiceDao commonServiceDao = AppDataBase.getInstance(context).getCommonServiceDao();
        List<ServiceData> homeData = commonServiceDao.getAll();
        for (ServiceData item : homeData) {
            if (!allServices.contains(item.getServiceBean())) {
                // 删除无效数据
                commonServiceDao.deleteById(item.getId());
            }
        }
        // The table is read again after the deletions so the emptiness check sees the pruned rows.
        if (commonServiceDao.getAll().size() == 0) {
            // 微服务默认数据
            RetrofitManager.getInstance()
                    .create(NewsApi.class)
                    .fetchBaseUrlBodyAlt3(String.format("https://portal.example/json/channel/%s/list.json", "service"))
                    .subscribeOn(Schedulers.io())
                    .map(new Function<ResponseBody, NewsContentResult>() {
                        @Override
                        public NewsContentResult apply(ResponseBody responseBody) throws Exception {
                            // Runs on the io scheduler. Items whose content type is not 21 are
                            // removed in place through the iterator, because removing inside a
                            // for-each loop would throw ConcurrentModificationException.
                            NewsContentResult contentResult = NewsResponseParser.parseContentBody(responseBody);
                            List<NewsItemBean> rspItemList = contentResult.getList();
                            if (rspItemList != null && !rspItemList.isEmpty()) {
                                Iterator<NewsItemBean> iterator = rspItemList.iterator();
                                while (iterator.hasNext()) {
                                    NewsItemBean newsItemBean = iterator.next();
                                    if (newsItemBean.getContentType() != 21) {
                                        iterator.remove();
                                    }
                                }
                            }
                            return contentResult;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindLifecycle(context))
                    .subscribe(new Observer<NewsContentResult>() {
                        @Override
                        public void onNext(NewsContentResult newsContentBean) {
                            if (newsContentBean != null) {
                                List<NewsItemBean> list = newsContentBean.getList();
                                List<ServiceData> tempList = new ArrayList<>();
                                ServiceData serviceData;
                                ServiceBean serviceBean;
                                // Each remaining item that carries a ServiceBean becomes a
                                // ServiceData keyed by that bean's id, and the others are skipped.
                                // A null list leaves the strip unchanged, while a list with no
                                // beans empties it.
                                if (list != null) {
                                    for (NewsItemBean newsItemBean : list) {
                                        serviceBean = newsItemBean.getServiceBean();
                                        if (serviceBean != null) {
                                            serviceData = new ServiceData();
                                            serviceData.setId(serviceBean.getId());
                                            serviceData.setServiceBean(serviceBean);
                                            tempList.add(serviceData);
                                        }
                                    }
                                    serviceAdapter.setList(tempList);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }
                    });
        } else {
            serviceAdapter.setList(commonServiceDao.getAll());
        }
    }

    public final void loadServiceGroups() {
        // The request sends the non-null ServiceParams fields as its map. The reply is observed on
        // the main thread, after RxLifecycleUtils.bindLifecycle, so the views can be updated
        // directly.
        RetrofitManager.getInstance()
                .create(ApiService.class)
                .fetchLevelServices(new ServiceParams().getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(context))
                .subscribe(new Observer<AppServiceResult>() {
                    @Override
                    public void onNext(AppServiceResult appServiceResults) {
                        // Any reply hides the loading view first. A null or unsuccessful reply
                        // then sets state 5, while a successful reply with a null list leaves the
                        // view hidden and the list empty.
                        viewBinding.emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        if (appServiceResults != null && appServiceResults.isSuccess()) {
                            serviceGroups = appServiceResults.getList();
                            if (serviceGroups != null) {
                                showServiceGroups(serviceGroups);
                            }
                        } else {
                            viewBinding.emptyView.setErrorType(5);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Request and parse failures also end in state 5.
                        viewBinding.emptyView.setErrorType(5);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });

    }

    @Override
    public void onLazyLoadResume() {
        // Only restarts stay tracking; unlike onResumeLoaded it does not refresh any list.
        super.onLazyLoadResume();
        resumeDataSync();
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        resumeDataSync();

        // Until the first group reply has filled allServices there is nothing to prune against, so
        // the refresh stops here and the first load is left to showServiceGroups.
        if (allServices.isEmpty()) {
            return;
        }
        // Reloads the home strip so rows changed in the table while the page was away are shown.
        loadHomeServices();

        List<ServiceBean> serviceBeans = loadRecentlyUsed();
        // A null or empty result leaves any existing recent group unchanged. Otherwise the group
        // is updated in place at position 0, or created and inserted there the first time.
        if (serviceBeans != null && serviceBeans.size() > 0) {
            if (recentGroup != null) {
                recentGroup.setServiceList(serviceBeans);
                adapter.notifyItemChanged(0);
            } else {
                recentGroup = new ServiceGroupBean();
                recentGroup.setGroupname(getString(R.string.recently_used));
                recentGroup.setServiceList(serviceBeans);
                adapter.addData(0, recentGroup);
            }
        }
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        pauseDataSync();
    }
}
