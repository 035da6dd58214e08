/*
 * Follows the same steps as IntegralRuleActivity over activity_title_fragment: a back button, a
 * title set to me_pri_msg and a new LeaveMessageFragment placed in fl_content. The activity holds
 * no letters itself.
 */
package com.dravator.basic.me.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.me.R;
import com.dravator.basic.me.fragment.LeaveMessageFragment;

/**
 * The user's private letters ("/me/LeaveMessageActivity", the Me tab's "my letters" entry): hosts
 * LeaveMessageFragment under a title bar.
 */
@Route(path = "/me/LeaveMessageActivity")
public class LeaveMessageActivity extends BaseActivity {

    public LeaveMessageFragment messageFragment;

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
        ((android.widget.TextView) floatWindowView.findViewById(R.id.title_tv)).setText(R.string.me_pri_msg);
        messageFragment = new LeaveMessageFragment();
        replaceFragment(R.id.fl_content, messageFragment);
    }
}
