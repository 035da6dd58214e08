/*
 * Shows a news carousel above a list of service groups. Each load fires two independent requests.
 * A news channel list is parsed by NewsResponseParser and fed into a carousel that is added once
 * as the adapter header. The level services are filtered down to groups that have services and set
 * on ServiceGroupAdapter2. Both requests run on every lazy-load resume and every pull-to-refresh.
 * The carousel view and its adapter are created on the first non-empty news list and reused after
 * that.
 */
package app.main.home;

import io.reactivex.rxjava3.core.Observer;
import app.carousel.CarouselHjServiceAdapter;
import app.config.NewsResponseParser;
import app.config.RxLifecycleUtils;
import app.home.ServiceGroupAdapter2;
import app.util.DeviceUtils2;
import app.util2.RouteNavigator;
import app.util2.StatusBarUtils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.emptyload.EmptyLoadBuilder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.carousel.CarouselView3;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import api.ApiService;
import api.NewsApi;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.observers.DisposableObserver;

import io.reactivex.rxjava3.disposables.Disposable;

@Route(path = "/main/HJServiceListFragment")
public class HjServiceListFragment extends BaseRecyclerFragment<FragmentBaseRecyclerViewBinding> {
    /**
     * Injected by ARouter, and overwritten by initBundle from "tabName"; shown in titleBar when
     * not in detailed mode.
     */
    @Autowired
    public String tabName;
    /**
     * When false, initData shows the title bar and divider and pads the root view by the status
     * bar height.
     */
    public boolean isDetailed;
    /**
     * Null until the first non-empty news list; later loads only call setData on it.
     */
    public CarouselHjServiceAdapter bannerAdapter;
    /**
     * Built on the first non-empty news list and added as the adapter header, then reused on later
     * loads.
     */
    public CarouselView3 carousel;

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new ServiceGroupAdapter2(false);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Returning null means no item decoration is added between groups.
        return null;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            isDetailed = bundle.getBoolean("isDetaild", false);
            tabName = bundle.getString("tabName");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Relies on isDetailed already being set from the bundle in initBundle.
        if (!isDetailed) {
            titleBar.setTitle(tabName);
            titleBar.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            rootView.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);
        }
        // Only pull-to-refresh is offered, because both requests return complete lists.
        refreshLayout.setEnableLoadMore(false);
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.login_register_bg));
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Both requests are repeated on every lazy-load resume, so returning to the fragment
        // refetches them.
        loadNews();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        loadNews();
    }

    private void loadNews() {
        // Channel code inserted into the list path through String.format.
        String code = "hjfwlb";
        // The response body is parsed inside map on the io thread and only delivered on the main
        // thread; the observer is bound to the lifecycle of context.
        RetrofitManager.getInstance().create(NewsApi.class)
                .fetchBaseUrlBodyAlt3(String.format("https://media.example/json/channel/%s/list.json", code))
                .subscribeOn(Schedulers.io())
                .map(data -> NewsResponseParser.parseContentBody(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(context))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NewsContentResult newsContent) {
                        List<NewsItemBean> listBeans = newsContent.getList();
                        // An empty list hides an existing carousel. Before a carousel has been
                        // built, nothing is shown or hidden.
                        if (listBeans.isEmpty()) {
                            if (carousel != null) {
                                carousel.setVisibility(View.GONE);
                            }
                        } else {
                            // The click listener is attached only once, when the adapter is first
                            // created.
                            if (bannerAdapter == null) {
                                bannerAdapter = new CarouselHjServiceAdapter(listBeans);
                                bannerAdapter.setOnItemClickListener(this::onBannerItemClick);
                            }
                            if (carousel == null) {
                                // Configured once: 10 units of spacing and margins on every side,
                                // and indicators at the bottom-start with 5dp between them. The
                                // inactive indicator is white and the active one uses the theme
                                // colour.
                                carousel = new CarouselView3(context);
                                carousel.setScale(1.0f);
                                // 图之间的间隔
                                carousel.setItemInterval(10);
                                carousel.setPlayDuration(5000);

                                // 轮播图距离父容器的边距
                                carousel.setCarouselTopMargin(10);
                                carousel.setCarouselBottomMargin(10);
                                carousel.setCarouselLeftMargin(10);
                                carousel.setCarouselRightMargin(10);

                                // 底部的轮播指示器
                                carousel.setIndicatorsVisibility(View.VISIBLE);
                                carousel.setIndicatorsLeftMargin(20);
                                carousel.setIndicatorsBottomMargin(20);
                                carousel.setIndicatorsGravity(Gravity.START | Gravity.BOTTOM);
                                carousel.setIndicatorsDividerSpace((int) DeviceUtils2.dpToPx(contextOfDivider(HjServiceListFragment.this), 5));
                                carousel.setIndicatorDrawables(
                                        R.drawable.indicator_h_4_w_4,
                                        R.drawable.indicator_h_4_w_12
                                );
                                carousel.setIndicatorColors(
                                        Color.WHITE,
                                        AppThemeInstance.getInstance().getThemeColor()
                                );
                            }
                            // The header is added only while the adapter has none, so repeated
                            // loads do not stack carousels; this assumes the carousel is the only
                            // header.
                            if (adapterForRefresh(HjServiceListFragment.this).getHeaderLayoutCount() == 0) {
                                adapterForDivider(HjServiceListFragment.this).addHeaderView(carousel);
                            }
                            // New data is set before setPages so the carousel rebinds with it.
                            // Looping and auto-turning happen only with more than one item.
                            bannerAdapter.setData(listBeans);
                            carousel.setVisibility(View.VISIBLE);
                            carousel.setPages(bannerAdapter);
                            if (listBeans.size() > 1) {
                                carousel.setInfinite(true);
                                carousel.startTurning();
                            } else {
                                carousel.setInfinite(false);
                            }
                        }
                    }

                    // Opens the tapped news item; position is not used.
                    public final void onBannerItemClick(NewsItemBean bean, int position) {
                        RouteNavigator.openNewsItem(contextOfBanner(HjServiceListFragment.this), bean);
                    }

                    // Errors in the news request are ignored, and the carousel keeps its previous
                    // state.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });

        // Runs independently of the news request, so the two results can arrive in either order.
        RetrofitManager.getInstance().create(ApiService.class)
                .fetchLevelServices(new ServiceParams().getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(context))
                .subscribe(new Observer<AppServiceResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AppServiceResult appServiceResult) {
                        // Hides the loading state first; a null or unsuccessful result then shows
                        // the empty state.
                        emptyLoadOnStart(HjServiceListFragment.this).hide();
                        if (appServiceResult == null || !appServiceResult.isSuccess()) {
                            emptyLoadOnError(HjServiceListFragment.this).showEmpty();
                            return;
                        }
                        List<ServiceGroupBean> list = appServiceResult.getList();
                        // A null list leaves the adapter as it was.
                        if (list != null) {
                            bindServiceGroups(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Replaces loading with the empty state and ends the refresh animation.
                        emptyLoadOnStart(HjServiceListFragment.this).hide();
                        emptyLoadOnError(HjServiceListFragment.this).showEmpty();
                        refreshLayoutOf(HjServiceListFragment.this).finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        // Finish the refresh animation on completion. An error ends the
                        // stream without reaching here, so onError finishes it as well.
                        refreshLayoutOf(HjServiceListFragment.this).finishRefresh();
                    }
                });
    }

    /**
     * Keeps only groups with a non-null, non-empty service list and replaces the whole adapter
     * contents; an input with no such group clears the list.
     */
    public void bindServiceGroups(List<ServiceGroupBean> list) {
        List<ServiceGroupBean> result = new ArrayList<>();
        for (ServiceGroupBean bean : list) {
            List<ServiceBean> serviceList = bean.getServiceList();
            if (serviceList != null && !serviceList.isEmpty()) {
                result.add(bean);
            }
        }
        adapter.setList(result);
    }

    /**
     * Each static helper below returns one field of the given fragment; the anonymous observers
     * reach fields through these.
     */
    private static BaseQuickAdapter adapterForDivider(HjServiceListFragment hjServiceListFragment) {
        return hjServiceListFragment.adapter;
    }

    private static Context contextOfDivider(HjServiceListFragment hjServiceListFragment) {
        return hjServiceListFragment.context;
    }

    private static RefreshLayout refreshLayoutOf(HjServiceListFragment hjServiceListFragment) {
        return hjServiceListFragment.refreshLayout;
    }

    private static Context contextOfBanner(HjServiceListFragment hjServiceListFragment) {
        return hjServiceListFragment.context;
    }

    private static BaseQuickAdapter adapterForRefresh(HjServiceListFragment hjServiceListFragment) {
        return hjServiceListFragment.adapter;
    }

    private static EmptyLoadBuilder emptyLoadOnError(HjServiceListFragment hjServiceListFragment) {
        return hjServiceListFragment.emptyLoad;
    }

    private static EmptyLoadBuilder emptyLoadOnStart(HjServiceListFragment hjServiceListFragment) {
        return hjServiceListFragment.emptyLoad;
    }

    private static Context contextOf(HjServiceListFragment hjServiceListFragment) {
        return hjServiceListFragment.context;
    }

    /**
     * Assigns the field on the given fragment and returns the same value so it can be used inline.
     */
    private static CarouselView3 setCarousel(HjServiceListFragment hjServiceListFragment, CarouselView3 carouselView3) {
        hjServiceListFragment.carousel = carouselView3;
        return carouselView3;
    }

    private static CarouselHjServiceAdapter setBannerAdapter(HjServiceListFragment hjServiceListFragment, CarouselHjServiceAdapter carouselHjServiceAdapter) {
        hjServiceListFragment.bannerAdapter = carouselHjServiceAdapter;
        return carouselHjServiceAdapter;
    }

    private static CarouselView3 getCarousel(HjServiceListFragment hjServiceListFragment) {
        return hjServiceListFragment.carousel;
    }

    private static CarouselHjServiceAdapter getBannerAdapter(HjServiceListFragment hjServiceListFragment) {
        return hjServiceListFragment.bannerAdapter;
    }
}
