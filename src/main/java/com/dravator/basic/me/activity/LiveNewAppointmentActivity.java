/*
 * Shows the appointment list as tabbed pages, using the same layout binding as
 * LiveAppointmentActivity but with LiveNewAppointmentPagerAdapter as the page source. initWidget
 * first lets the base class set up the title bar, then sets the back button and title, hides the
 * divider and builds the pager. The selected tab text and the indicator take the app theme color.
 */
package com.dravator.basic.me.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.me.R;
import com.dravator.basic.me.databinding.ActivityLiveAppointmentBinding;

import adapter.LiveNewAppointmentPagerAdapter;

@Route(path = "/me/activity/LiveNewAppointmentActivity")
public class LiveNewAppointmentActivity extends BaseTitleActivity<ActivityLiveAppointmentBinding> {

    @Override
    public void initWidget(Bundle savedInstanceState) {
        // super must run first; titleBar, dividerView and viewBinding are inherited and used right
        // after.
        super.initWidget(savedInstanceState);
        titleBar.setLeftButton(0, R.drawable.ic_back_black, this::onBackClick);
        titleBar.setTitle(R.string.me_appointment);
        dividerView.setVisibility(View.GONE);
        setupViewPager();
    }

    private void setupViewPager() {
        LiveNewAppointmentPagerAdapter adapter = new LiveNewAppointmentPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = viewBinding.viewPager;
        // The pager needs its adapter before it is handed to the tab layout, because
        // SlidingTabLayout reads the tab count and titles from that adapter.
        viewPager.setAdapter(adapter);

        SlidingTabLayout tabLayout = viewBinding.tabLayout;
        tabLayout.setViewPager(viewPager);
        int color = AppThemeInstance.getInstance().getThemeColor();
        tabLayout.setTextSelectColor(color);
        tabLayout.setIndicatorColor(color);
    }

    private void onBackClick(View view) {
        finish();
    }

}
