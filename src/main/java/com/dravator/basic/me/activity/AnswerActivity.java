/*
 * Hosts the answer list. initData2 binds views from floatWindowView, sets the title, then builds a
 * ViewPager whose adapter holds one fragment looked up by route path. Tapping the back button
 * finishes the activity.
 */
package com.dravator.basic.me.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.me.R;

import java.util.Arrays;

import app.news.adapter.TabFragmentAdapter;
import app.util2.RouteNavigator;

@Route(path = "/me/AnswerActivity")
public class AnswerActivity extends BaseActivity {

    public ViewPager viewPager;
    public ImageButton backBtn;
    public TextView titleTv;

    public Fragment[] fragments;
    public TabFragmentAdapter pagerAdapter;

    public View backBtnView;

    private void initViews(View contentView) {
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        backBtn = (ImageButton) contentView.findViewById(R.id.left_btn);
        titleTv = (TextView) contentView.findViewById(R.id.title_tv);

        backBtnView = contentView.findViewById(R.id.left_btn);
        backBtnView.setOnClickListener(view -> onBackBtnClick(view));
    }

    /**
     * Must run after initViews, since it uses backBtn and viewPager. The page set has one entry,
     * the fragment resolved from the route, wrapped in a list for TabFragmentAdapter.
     */
    private void setupPager() {
        backBtn.setVisibility(View.VISIBLE);

        fragments = new Fragment[]{RouteNavigator.getFragment("/me/activity/AnswerFragment")};

        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), Arrays.asList(fragments));
        viewPager.setAdapter(pagerAdapter);
    }

    private void onBackBtnClick(View v) {
        onClick(v);
    }

    /**
     * Only a view whose id is left_btn closes the screen; clicks from any other view are ignored.
     */
    private void onClick(View v) {
        if (R.id.left_btn == v.getId()) {
            finish();
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_answer;
    }

    @Override
    public void initData2() {
        initViews(floatWindowView);
        titleTv.setText(getString(R.string.my_answer));
        setupPager();
    }
}
