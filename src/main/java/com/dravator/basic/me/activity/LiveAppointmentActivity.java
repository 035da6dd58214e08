/*
 * Shows the appointment list as a pager of tabs under a titled bar with a back button. initWidget
 * lets the base class build the title bar first, then sets the title, hides the divider and wires
 * the pager. LiveAppointmentPagerAdapter supplies the pages, and the tabs take the app theme
 * color.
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

import adapter.LiveAppointmentPagerAdapter;

@Route(path = "/me/activity/LiveAppointmentActivity")
public class LiveAppointmentActivity extends BaseTitleActivity<ActivityLiveAppointmentBinding> {

    @Override
    public void initWidget(Bundle savedInstanceState) {
        // Call super first, because titleBar, dividerView and viewBinding are inherited and used
        // straight after.
        super.initWidget(savedInstanceState);
        titleBar.setLeftButton(0, R.drawable.ic_back_black, this::onBackClick);
        titleBar.setTitle(R.string.me_appointment);
        dividerView.setVisibility(View.GONE);
        setupViewPager();
    }

    public final void setupViewPager() {
        LiveAppointmentPagerAdapter adapter = new LiveAppointmentPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = viewBinding.viewPager;
        // The adapter is set before tabLayout.setViewPager, because SlidingTabLayout builds its
        // tabs from the pager's adapter.
        viewPager.setAdapter(adapter);

        SlidingTabLayout tabLayout = viewBinding.tabLayout;
        tabLayout.setViewPager(viewPager);
        // The selected tab text and the indicator both use the runtime theme color, so the tabs
        // match the configured app theme.
        int color = AppThemeInstance.getInstance().getThemeColor();
        tabLayout.setTextSelectColor(color);
        tabLayout.setIndicatorColor(color);
    }

    private void onBackClick(View view) {
        finish();
    }

}
