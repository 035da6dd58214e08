package com.dravator.basic.news.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.news.R;
import com.dravator.basic.news.fragment.CqljPolicyFragment;

/**
 * The policy page on a screen of its own: CqljPolicyFragment's label tabs and policy lists.
 */
@Route(path = "/news/activity/CqljPolicyActivity")
public class CqljPolicyActivity extends BaseActivity {

    @Override
    public int getLayoutId2() {
        return R.layout.xinhua_activity_fragment_container;
    }

    @Override
    public void initData2() {
        CqljPolicyFragment fragment = new CqljPolicyFragment();
        fragment.setArguments(getIntent().getExtras());
        addFragment2(R.id.fl_content, fragment);
    }
}
