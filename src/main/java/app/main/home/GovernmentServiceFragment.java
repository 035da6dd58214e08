/*
 * Loads the service groups from the level-services API and shows them in two ways. The first group
 * becomes a paged carousel with three services per page, and the remaining non-empty groups fill
 * the recycler list through ServiceGroupAdapter3. Every service from every group is collected into
 * allServices, which the search icon hands to the search screen. When the fragment is not in
 * detailed mode, scrolling the nested scroll view fades in the toolbar and switches the title,
 * search tint and status bar mode. Resume and pause callbacks report the stay to AnalyticsManager.
 */
package app.main.home;

import io.reactivex.rxjava3.core.Observer;
import app.device.ColorUtils;
import app.analytics.AnalyticsManager;
import app.config.RxLifecycleUtils;
import app.home.ServiceGroupAdapter3;
import app.home.entry.GovernmentServiceBanner;
import app.util.ClickUtils;
import app.util2.RouteNavigator;
import app.util2.StatusBarUtils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseRecyclerFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.databinding.FragmentGovernmentServiceBinding;
import com.dravator.carousel.CarouselView2;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerBuilder;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

import api.ApiService;

import app.util.ImageLoader;

import io.reactivex.rxjava3.observers.DisposableObserver;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;
import com.dravator.basic.common.widget.EmptyLayout;

@Route(path = "/main/GovernmentServiceFragment")
public class GovernmentServiceFragment extends BaseRecyclerFragment<FragmentGovernmentServiceBinding> {
    /**
     * Injected by ARouter autowiring, and overwritten by initBundle when a bundle carries
     * "tabName"; initWidget shows it as the toolbar title.
     */
    @Autowired
    public String tabName;
    /**
     * Services from every group in the last rendered result, the first group included. It is
     * cleared at the start of each renderGroups. It is an ArrayList because it is passed to
     * putParcelableArrayList, and onError reads it to decide whether anything has loaded yet.
     */
    public ArrayList<ServiceBean> allServices = new ArrayList<>();

    /**
     * Read from AppThemeInstance in initWidget and used for the carousel indicator colours.
     */
    public int themeColor;
    /**
     * When true, the toolbar gets no status-bar padding and no scroll fade is installed.
     */
    public boolean isDetailed;

    /**
     * Scroll distance in pixels (100dp) at which the toolbar becomes fully opaque; it is assigned
     * only when isDetailed is false.
     */
    public float toolbarThreshold;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ((FragmentGovernmentServiceBinding) viewBinding).emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        loadServices();
    }

    /**
     * Only reports the end of a stay to AnalyticsManager; no carousel call is made here.
     */
    private void stopAutoPlay() {
        AnalyticsManager.getInstance().trackServiceStay(false);
    }

    /**
     * Only reports the start of a stay to AnalyticsManager.
     */
    private void startAutoPlay() {
        AnalyticsManager.getInstance().trackServiceStay(true);
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        // Both resume paths start the stay tracking, so it begins whichever of the two the base
        // class calls.
        startAutoPlay();
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        startAutoPlay();
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();

        stopAutoPlay();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // A pull-to-refresh re-runs the full request; renderGroups then rebuilds the carousel and
        // the list from scratch.
        loadServices();
    }

    /**
     * Splits the groups: index 0 feeds the carousel header and the rest feed the recycler adapter,
     * while allServices gathers services from all of them.
     */
    public void renderGroups(List<ServiceGroupBean> list) {
        allServices.clear();
        // With a null or empty list, allServices stays empty and the banner and list keep what
        // they showed before.
        if (list == null || list.isEmpty()) {
            return;
        }
        ServiceGroupBean topBean = list.get(0);
        List<ServiceBean> topServices = topBean.getServiceList();
        if (topServices != null && !topServices.isEmpty()) {
            allServices.addAll(topServices);
            viewBinding.rlBannerContainer.setVisibility(View.VISIBLE);
            viewBinding.tvServiceCategoryName.setText(topBean.getGroupname());
            ImageLoader.with(context)
                    .placeholder(R.drawable.ic_organ_service_type)
                    .load(topBean.getCoverImg())
                    .into(viewBinding.ivServiceCategoryIcon);
            // 每页显示 3 个服务，拆分成轮播页
            List<ServiceGroupBean> topTabs = new ArrayList<>();
            // rowCount holds the remainder and firstPageCount the page count rounded up. For
            // example, 7 services give 7/3 = 2 with remainder 1, so 3 pages. 6 services give 2
            // pages.
            int totalCount = topServices.size();
            int rowCount = totalCount % 3;
            int firstPageCount = totalCount / 3;
            if (rowCount != 0) {
                firstPageCount =firstPageCount+1;
            }
            // Each page takes a slice of three; the last page takes whatever remains. For 7
            // services the slices are [0,3), [3,6) and [6,7). The slices are subList views over
            // topServices.
            for (int pageIndex = 0; pageIndex < firstPageCount; pageIndex++) {
                ServiceGroupBean pageGroup = new ServiceGroupBean();
                if (pageIndex == firstPageCount - 1) {
                    pageGroup.setServiceList(topServices.subList(pageIndex * 3, topServices.size()));
                } else {
                    pageGroup.setServiceList(topServices.subList(pageIndex * 3, pageIndex * 3 + 3));
                }
                topTabs.add(pageGroup);
            }



            CarouselView2 cvBanner = viewBinding.cvBanner;
            GovernmentServiceBanner bannerAdapter = new GovernmentServiceBanner(context);
            cvBanner.setAdapterData(bannerAdapter, topTabs);
            
            // 底部的轮播指示器
            cvBanner.setIndicatorDrawables(R.drawable.indicator_h_4_w_4, R.drawable.indicator_h_4_w_12);
            // The inactive indicator is themeColor at 40% alpha and the active indicator is the
            // full colour.
            cvBanner.setIndicatorColors(ColorUtils.withAlpha(0.4f, themeColor), themeColor);
            cvBanner.setItemInterval(12f);
            cvBanner.setPlayDuration(5000);
            cvBanner.setOnItemClickListener((data, pos) -> onServiceClick(data, pos));
            // With several pages the carousel loops and shows indicators, and the pages get 10dp
            // of bottom padding to leave room for them. A single page neither loops nor shows
            // indicators.
            if (firstPageCount > 1) {
                cvBanner.setInfinite(true);
                cvBanner.setIndicatorsVisibility(View.VISIBLE);
                bannerAdapter.setBottomPadding((int) DeviceUtils.dp2px(context, 10f));
            } else {
                cvBanner.setInfinite(false);
                cvBanner.setIndicatorsVisibility(View.GONE);
            }
        } else {
            viewBinding.rlBannerContainer.setVisibility(View.GONE);
        }

        // Every group after the first adds its services to allServices when its list is non-null,
        // but only groups with at least one service reach the adapter.
        if (list.size() > 1) {
            List<ServiceGroupBean> otherGroups = list.subList(1, list.size());
            List<ServiceGroupBean> result = new ArrayList<>();
            for (ServiceGroupBean bean : otherGroups) {
                if (bean.getServiceList() != null) {
                    allServices.addAll(bean.getServiceList());
                }
                if (bean.getServiceList()!=null&&!bean.getServiceList().isEmpty()){
                    result.add(bean);
                }
            }
            ((ServiceGroupAdapter3) adapter).setList(result);
        }
    }

    /**
     * Carousel item click handler. Rapid repeat taps are dropped by ClickUtils. data must be a
     * ServiceBean, which is opened through the login-checking route.
     */
    public final void onServiceClick(Object data, int pos) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        ServiceBean bean = (ServiceBean) data;
        RouteNavigator.openServiceWithLogin(getContext(), bean);
    }

    public final void onToolbarScroll(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Ratio of scroll to threshold, clamped to 1 for alpha. With a 100dp threshold, scrolling
        // 50dp gives 0.5 and alpha (int)(127.5) = 127; anything past 100dp gives 255. Only a ratio
        // above 0.5 shows the title, tints search black and uses a dark status bar.
        float scrollRatio = ((float) scrollY) / toolbarThreshold;

        float maxRatio = scrollRatio > 1 ? 1 : scrollRatio;
        int alpha = (int) (255 * maxRatio);
        int color = Color.argb(alpha, 255, 255, 255);
        viewBinding.llToolBar.setBackgroundColor(color);
        if (scrollRatio > 0.5) {
            viewBinding.tvTitle.setVisibility(View.VISIBLE);
            viewBinding.ivSearch.setColorFilter(ContextCompat.getColor(context, R.color.black));
            StatusBarUtils.setDarkStatusBarMode(getActivity());
        } else {
            viewBinding.tvTitle.setVisibility(View.INVISIBLE);
            viewBinding.ivSearch.setColorFilter(ContextCompat.getColor(context, R.color.white));
            StatusBarUtils.setLightStatusBarMode(getActivity());
        }
    }

    /**
     * The request runs on the io scheduler, delivers on the main thread and is bound to the
     * lifecycle of context. Both initData and onRefresh call it.
     */
    public final void loadServices() {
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
                        viewBinding.emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        // A null or unsuccessful result shows the error state even when earlier
                        // content is on screen.
                        if (appServiceResult == null || !appServiceResult.isSuccess()) {
                            viewBinding.emptyView.setErrorType(9);
                            return;
                        }
                        List<ServiceGroupBean> list = appServiceResult.getList();
                        // A null list leaves the screen unchanged apart from the hidden empty
                        // view.
                        if (list != null) {
                            renderGroups(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error shows the error state only if nothing has loaded yet, so
                        // a failed refresh keeps the old content visible.
                        if (allServices.isEmpty()) {
                            viewBinding.emptyView.setErrorType(9);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return new ServiceGroupAdapter3();
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Transparent 12dp gaps between groups, plus one before the first group and one after the
        // last.
        return new ItemDividerBuilder.Builder(context)
                .colorResId(R.color.trans)
                .size((int) DeviceUtils.dp2px(context, 12f))
                .showFirstDivider()
                .showLastDivider()
                .build();
    }


    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            // Defaults to false when the key is absent; initWidget reads this to choose the
            // toolbar layout.
            isDetailed = bundle.getBoolean("isDetaild", false);
            tabName = bundle.getString("tabName");
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        themeColor = AppThemeInstance.getInstance().getThemeColor();
        if (!isDetailed) {
            // Pushes the toolbar content below the status bar, since the header is drawn behind
            // it.
            viewBinding.llToolBar.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);
        }

        viewBinding.tvTitle.setText(tabName);
        // The search screen receives allServices as it stands at the time of the tap.
        viewBinding.ivSearch.setOnClickListener(v -> {
            Bundle arg = new Bundle();
            arg.putParcelableArrayList("KEY_DATA", allServices);
            RouteNavigator.openRouteWithBundle("/main/GovernmentServiceSearchActivity", arg);
        });
        // 头部背景
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            // Festive mode uses a drawable background and clears the image with resource 0.
            // Otherwise the header colour is red, or blue when colorIndex is 0.
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.service_jubilation_bg);
            viewBinding.ivHeadBg.setBackground(drawable);
            viewBinding.ivHeadBg.setImageResource(0);
        } else {
            int headThemeBgColor = ContextCompat.getColor(context, R.color.color_theme_red);
            int colorIndex = AppThemeInstance.getInstance().getColorIndex();
            if (colorIndex == 0) {
                headThemeBgColor = ContextCompat.getColor(context, R.color.color_theme_blue);
            }
            viewBinding.ivHeadBg.setBackgroundColor(headThemeBgColor);
        }

        // 滚动监听渐变toolbar
        if (!isDetailed) {
            // 100dp converted to pixels; onToolbarScroll divides scrollY by this value.
            toolbarThreshold = DeviceUtils.dp2px(context, 100f);
            viewBinding.nestScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onToolbarScroll(v, scrollX, scrollY, oldScrollX, oldScrollY));
        }

    }
}
