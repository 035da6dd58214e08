/*
 * Uses the shared activity_title_fragment layout: a back button, a title set to me_integral_rule
 * and a new IntegralDaysTaskFragment placed in fl_content. LeaveMessageActivity follows the same
 * steps with a different title and fragment.
 */
package com.dravator.basic.me.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.me.R;
import com.dravator.basic.me.fragment.IntegralDaysTaskFragment;

/**
 * The points rule ("/me/activity/IntegralRuleActivity"): hosts IntegralDaysTaskFragment, the tasks
 * that earn points and their daily limits.
 */
@Route(path = "/me/activity/IntegralRuleActivity")
public class IntegralRuleActivity extends BaseActivity {

    public IntegralDaysTaskFragment tasksFragment;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_title_fragment;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public void initData2() {
        floatWindowView.findViewById(R.id.left_btn).setOnClickListener(v -> finish());
        ((android.widget.TextView) floatWindowView.findViewById(R.id.title_tv)).setText(R.string.me_integral_rule);
        // The field only holds a reference to the fragment; the activity keeps no other state.
        tasksFragment = new IntegralDaysTaskFragment();
        replaceFragment(R.id.fl_content, tasksFragment);
    }
}
