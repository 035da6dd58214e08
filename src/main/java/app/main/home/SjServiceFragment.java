/*
 * Builds the service tab page. initData shows a loading state and fetches the service groups from
 * ApiService once. A successful result is flattened into `services` and shown by replacing the
 * child container with a ServiceRecommendFragment. The search icon opens the search screen and
 * passes it the current `services` list. When the page is not detailed, scrolling fades a white
 * toolbar in over the header. The lazy-load lifecycle hooks only start and stop analytics stay
 * tracking.
 */
package app.main.home;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseTitleFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ServiceParams;
import com.dravator.basic.dao.model.response.user.AppServiceResult;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.dao.model.response.user.ServiceGroupBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.databinding.FragmentSjServiceBinding;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;

import app.config.RxLifecycleUtils;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

import app.util2.RouteNavigator;
import app.util2.StatusBarUtils;

import app.analytics.AnalyticsManager;
import com.dravator.basic.common.widget.EmptyLayout;

@Route(path = "/main/SjServiceFragment")
public class SjServiceFragment extends BaseTitleFragment<FragmentSjServiceBinding> {

    /**
     * Every service from every group, refilled by showServiceGroups. It stays empty until a load
     * succeeds, so a search tap before then passes an empty list.
     */
    public ArrayList<ServiceBean> services = new ArrayList<>();

    public SjServiceFragment() {
    }

    @Autowired
    public String tabName;

    /**
     * Read from the bundle key "isDetaild", spelled exactly so. The caller must use that same key.
     */
    public boolean isDetailed;

    public int themeColor;

    /**
     * Set only in non-detailed mode, where the scroll listener that divides by it is also
     * attached.
     */
    public float maxScrollDistance;//最大滑动距离

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (null != bundle) {
            // Defaults to false, so a bundle without the key gives the non-detailed layout.
            isDetailed = bundle.getBoolean("isDetaild", false);
            tabName = bundle.getString("tabName");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The loading state is shown before the request starts. onNext and onError always replace
        // it.
        viewBinding.emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
        loadServices();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The base title bar is hidden; this page's own llToolBar takes its place.
        titleBar.setVisibility(View.GONE);
        themeColor = AppThemeInstance.getInstance().getThemeColor();
        if (!isDetailed) {
            // Top padding equal to the status bar height pushes the toolbar's content below the
            // status bar.
            viewBinding.llToolBar.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);
        }
        viewBinding.tvTitle.setText(tabName);

        viewBinding.ivSearch.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putParcelableArrayList("KEY_DATA", services);
            // Passes whatever `services` holds at the moment of the tap.
            RouteNavigator.openRouteWithBundle("/main/GovernmentServiceSearchActivity",args);
        });
        // Festive mode uses the drawable background. Otherwise the header is filled with the theme
        // color read above.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.service_jubilation_bg);
            viewBinding.ivHeadBg.setBackground(drawable);
        } else {
            viewBinding.ivHeadBg.setBackgroundColor(themeColor);
        }
        if (!isDetailed) {
            // 100dp converted to pixels: the scroll distance over which the toolbar goes from
            // transparent to opaque white.
            maxScrollDistance = DeviceUtils.dp2px(context, 100f);//最大滑动距离
            // The cast picks the View.OnScrollChangeListener overload for the lambda.
            viewBinding.nestScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                    updateToolbarAlpha(v, scrollX, scrollY, oldScrollX, oldScrollY));
        }

    }

    /**
     * alpha is scrollY / maxScrollDistance, capped at 1. With a 300px maximum, scrollY 150 gives
     * alpha 0.5 and background alpha 127, and the title stays hidden because the test is strictly
     * greater than 0.5. scrollY 450 gives alpha 1 and a fully opaque background.
     */
    private void updateToolbarAlpha(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float alpha = scrollY / maxScrollDistance;
        if (alpha > 1) alpha = 1;
        viewBinding.llToolBar.setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));
        // Past halfway the background is mostly white, so the title is shown, the search icon
        // turns black and the status bar switches to dark mode. Below that, the icon stays white
        // over the header background.
        if (alpha > 0.5) {
            // 显示标题
            viewBinding.tvTitle.setVisibility(View.VISIBLE);
            viewBinding.ivSearch.setColorFilter(ContextCompat.getColor(context, R.color.black));
            StatusBarUtils.setDarkStatusBarMode(getActivity());
        } else {
            // 隐藏标题
            viewBinding.tvTitle.setVisibility(View.INVISIBLE);
            viewBinding.ivSearch.setColorFilter(ContextCompat.getColor(context, R.color.white));
            StatusBarUtils.setLightStatusBarMode(getActivity());
        }
    }
    //获取服务分类
    private void loadServices() {
        // The request runs on the io scheduler and is delivered on the main thread.
        // RxLifecycleUtils binds it to the context's lifecycle. The parameters come from a fresh
        // ServiceParams.
        RetrofitManager.getInstance().create(ApiService.class).fetchLevelServices(new ServiceParams().getMapNotNull()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindLifecycle(context))
                .subscribe(new Observer<AppServiceResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AppServiceResult appServiceResult) {
                        // The loading layout is hidden as soon as any response arrives. A failed
                        // response then sets the error state again below.
                        viewBinding.emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        if (appServiceResult != null && appServiceResult.isSuccess()) {
                            List<ServiceGroupBean> groupList = appServiceResult.getList();
                            // A successful response with a null list leaves the layout hidden and
                            // shows no groups.
                            if (groupList != null) {
                                showServiceGroups(groupList);
                            }
                        } else {
                            // Unsuccessful responses use the same empty-layout state as onError.
                            viewBinding.emptyView.setErrorType(5);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        viewBinding.emptyView.setErrorType(5);

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        resumeStatusBarMode();
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        pauseStatusBarMode();
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        resumeStatusBarMode();
    }

    private void pauseStatusBarMode() {
        AnalyticsManager.getInstance().trackServiceStay(false);
    }

    private void resumeStatusBarMode() {
        AnalyticsManager.getInstance().trackServiceStay(true);
    }

    public void showServiceGroups(List<ServiceGroupBean> serviceGroupBeans) {
        // Clearing first keeps repeated loads from duplicating services.
        services.clear();
        for (ServiceGroupBean groupBean : serviceGroupBeans) {
            services.addAll(groupBean.getServiceList());
        }

        // newInstance takes an ArrayList, so the list must be one at runtime.
        // commitAllowingStateLoss lets the swap go through even if the response arrives after the
        // state was saved; the change may then be lost on restore.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_container_fragment, ServiceRecommendFragment.newInstance((ArrayList<ServiceGroupBean>) serviceGroupBeans))
                .commitAllowingStateLoss();
    }
}
