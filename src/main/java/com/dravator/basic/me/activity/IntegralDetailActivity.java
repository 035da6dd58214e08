/*
 * Shows a back button and places a new IntegralFragment in fl_content of activity_integral_detail;
 * the activity keeps no data of its own.
 */
package com.dravator.basic.me.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.me.R;
import com.dravator.basic.me.fragment.IntegralFragment;

/**
 * The points detail screen ("/me/activity/IntegralDetailActivity"), hosting IntegralFragment.
 */
@Route(path = "/me/activity/IntegralDetailActivity")
public class IntegralDetailActivity extends BaseActivity {

    public IntegralFragment integralFragment;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_integral_detail;
    }

    @Override
    public void initData2() {
        floatWindowView.findViewById(R.id.left_back_iv).setOnClickListener(v -> finish());
        // A fresh fragment is created each time initData2 runs, and the field only keeps a
        // reference to it.
        integralFragment = new IntegralFragment();
        replaceFragment(R.id.fl_content, integralFragment);
    }
}
