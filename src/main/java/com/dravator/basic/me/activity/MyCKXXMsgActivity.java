/*
 * Hosts a two-tab message screen: a ViewPager holding two fragments obtained by route path, with a
 * MagicIndicator tab strip above it. initData calls setupPager, which builds the fragment array,
 * wraps it in a TabPagerAdapter and attaches a CommonNavigator whose adapter builds one title view
 * per entry in titles. MagicIndicatorBinder links the indicator to the pager so that swipes move
 * the indicator line, and tapping a title jumps the pager straight to that page. The activity
 * registers itself as a page-change listener, but all three of its callbacks are empty.
 */
package com.dravator.basic.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.widget.TypefaceTransitionPagerTitleView;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.me.R;
import com.dravator.basic.me.databinding.ActivityMyCkxxMsgBinding;

import adapter.TabPagerAdapter;

import app.util.DeviceUtils2;
import app.util2.MagicIndicatorBinder;
import app.util2.RouteNavigator;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@Route(path = "/me/MyCKXXMsgActivity")
public class MyCKXXMsgActivity extends BaseTitleActivity<ActivityMyCkxxMsgBinding> implements ViewPager.OnPageChangeListener {

    /**
     * Tab labels by position: titles[i] labels fragments[i], so reordering one array means
     * reordering the other.
     */
    public final String[] titles = new String[]{"推送", "翻译提醒"};
    public TabPagerAdapter pagerAdapter;
    /**
     * Assigned in setupPager and stays null until initData has run.
     */
    public Fragment[] fragments;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // The back button's click goes to onBackClicked, which finishes the activity.
        titleBar.setLeftButton(0, R.drawable.ic_back_black, this::onBackClicked);
        titleBar.setTitle(R.string.me_my_msg);
        // Hides the dividerView inherited from the base title activity.
        dividerView.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setupPager();
    }

    /**
     * 初始化分页
     */
    private void setupPager() {
        // Each fragment is resolved by its route path, and the order here fixes which page each
        // tab index and title refers to.
        fragments = new Fragment[]{
                RouteNavigator.getFragment("/me/MyMessageFragment"),
                RouteNavigator.getFragment("/me/TranslationMessageFragment")

        };
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), Arrays.asList(fragments));
        viewBinding.viewPageMsg.setAdapter(pagerAdapter);
        // This activity's listener callbacks do nothing, so syncing the tabs with the pager
        // depends on MagicIndicatorBinder below.
        viewBinding.viewPageMsg.addOnPageChangeListener(this);
        viewBinding.msgMagicIndicator.setVisibility(View.VISIBLE);
        CommonNavigator navigator = new CommonNavigator(activity);
        // Adjust mode spreads the tabs across the navigator's width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(createNavigatorAdapter());
        viewBinding.msgMagicIndicator.setNavigator(navigator);
        // Forwards pager scroll and selection events to the indicator so the line follows swipes.
        MagicIndicatorBinder.bind(viewBinding.msgMagicIndicator, viewBinding.viewPageMsg);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 标签导航适配器
     *
     * @return 适配器
     */
    public final CommonNavigatorAdapter createNavigatorAdapter() {
        // The count is hard-coded and must stay equal to titles.length and fragments.length, or
        // getTitleView() will index past the titles array.
        return new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator line is 20 dp wide, converted to pixels for this context, and
                // coloured with the current theme colour.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setLineWidth(DeviceUtils2.dpToPx(context, 20));
                linePagerIndicator.setColors(AppThemeInstance.getInstance().getThemeColor());
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TypefaceTransitionPagerTitleView titleView = new TypefaceTransitionPagerTitleView(context);
                // The selected title is black, and unselected titles use the black_40 colour
                // resource.
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.black));
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.black_40));
                titleView.setText(titles[index]);
                titleView.setTextSize(18);
                // index is captured separately for each title view, so each tap selects its own
                // page.
                titleView.setOnClickListener(view -> onTabClick(index, view));
                return titleView;
            }

            private void onTabClick(int index, View view) {
                // Passing false jumps to the page without the smooth-scroll animation.
                viewBinding.viewPageMsg.setCurrentItem(index, false);
            }
        };
    }
}
