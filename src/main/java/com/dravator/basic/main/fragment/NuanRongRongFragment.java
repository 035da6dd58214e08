/*
 * Shows a child channel page with a banner carousel and a centered, themed tab strip. initViews
 * runs the parent setup and then loadBanner. loadBanner fetches the carousel JSON for the current
 * channel alias on an IO thread, parses it, replaces any error with an empty result, and delivers
 * it on the main thread bound to the view lifecycle. handleBannerResult then shows or hides the
 * carousel, and showBanner fills it. bannerView is assigned only in onPresenterStarted, and
 * handleBannerResult and showBanner dereference it.
 */
package com.dravator.basic.main.fragment;

import app.util.DeviceUtils2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.core.widget.carousel.CommonCarouselView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.MainChannelTitleView;

import java.util.List;

import app.config.NewsResponseParser;
import app.config.RxLifecycleUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import api.NewsApi;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

@Route(path = "/main/fragment/NuanRongRongFragment")
public class NuanRongRongFragment extends ChildChannelFragment {

    public CommonCarouselView<NewsItemBean> bannerView;

    public List<NewsItemBean> bannerList;

    @Override
    public void initViews() {
        super.initViews();
        loadBanner();
    }

    @Override
    public void onPresenterStarted() {
        super.onPresenterStarted();
        // The carousel view comes from this fragment's own layout returned by getLayoutId.
        bannerView = rootView.findViewById(R.id.banner);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_child_channel_nuanrongrong;
    }

    @Override
    public CommonNavigatorAdapter createNavigatorAdapter() {

        // The tab strip gets a white background with 8dp padding above and below, and the
        // indicator is 40dp tall and centered horizontally.
        indicatorContainer.setBackgroundColor(ContextCompat.getColor(hostContext, R.color.white));
        indicatorContainer.setPadding(0, (int) DeviceUtils2.dpToPx(hostContext, 8), 0, (int) DeviceUtils2.dpToPx(hostContext, 8));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) DeviceUtils2.dpToPx(hostContext, 40));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        magicIndicator.setLayoutParams(layoutParams);
        return new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count follows the channel list, so the titles and pages stay aligned by
                // index.
                return channels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MainChannelTitleView mainChannelTitleView = new MainChannelTitleView(context);
                mainChannelTitleView.setMinWidth(SizeUtils.dp2px(65.0F));
                mainChannelTitleView.setNeedBold(true);
                mainChannelTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColor());
                mainChannelTitleView.setNormalColor(ContextCompat.getColor(context, R.color.theme_black));
                mainChannelTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                ChannelBean channelBean = channels.get(index);
                // Virtual channels show their virtual name instead of their own name.
                mainChannelTitleView.setText(channelBean.isVirtual() ? channelBean.getVirtualName() : channelBean.getName());
                mainChannelTitleView.setOnClickListener(v -> selectTab(index, v));

                return mainChannelTitleView;
            }

            private void selectTab(int index, View v) {
                // Passing false switches to the tapped page without a scroll animation.
                viewPager.setCurrentItem(index, false);
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                CustomLinePageIndicator indicator = new CustomLinePageIndicator(context);
                // Without an indicator view the line keeps its default styling.
                if (magicIndicator != null) {
                    indicator.setColors(AppThemeInstance.getInstance().getThemeColor());
                    // The 65dp line width matches the title minimum width, so the line spans a tab
                    // at its minimum size.
                    indicator.setLineWidth(SizeUtils.dp2px(65.0F));
                    indicator.setLineHeight(SizeUtils.dp2px(3.0F));
                    indicator.setRoundRadius(0);
                }
                return indicator;
            }

        };
    }

    public void handleBannerResult(NewsContentResult newsContentResult) {
        // The list is replaced on every result; a null or empty list hides the carousel.
        bannerList = newsContentResult.getList();
        if (bannerList != null && !bannerList.isEmpty()) {
            bannerView.setVisibility(View.VISIBLE);
            showBanner();
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }


    public final void loadBanner() {

        // The URL is built from the channel alias. Because of onErrorResumeNext, request and parse
        // failures reach onNext as an empty result instead of onError, and the carousel hides when
        // that result has no items.
        RetrofitManager
                .getInstance()
                .create(NewsApi.class)
                .fetchBaseUrlBodyRx(String.format("https://news.example/json/carousel/%s.carouseljson", mChannel.getAlias()))
                .map(NewsResponseParser::parseContentBody)
                .onErrorResumeNext(e -> emptyResultOnError(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(this))
                .subscribe(new Observer<NewsContentResult>() {
                    @Override
                    public void onNext(NewsContentResult newPaperResult) {
                        handleBannerResult(newPaperResult);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }
                });
    }

    // a failed banner request falls back to an empty result
    public static ObservableSource<NewsContentResult> emptyResultOnError(Throwable e) throws Exception {
        return Observable.just(new NewsContentResult());
    }

    public void showBanner() {
        bannerView.bindData(hostContext, bannerList, 105, AppThemeInstance.getInstance().getThemeColor());
        // Only in the banner show style does each page selection start the enlarge animation.
        if (AppThemeInstance.getInstance().isBannerShowStyle()) {
            bannerView.setOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    bannerView.startEnlargeAnimation();
                }
            });
        }
    }


}
