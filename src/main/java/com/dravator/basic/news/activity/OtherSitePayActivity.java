package com.dravator.basic.news.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.news.R;
import com.dravator.basic.news.fragment.NonPublicFragment;

/**
 * A paid content of another site ("otherSite"): shows that site's page of NonPublicFragment, which
 * leads to that site's app, where the content is paid for.
 */
@Route(path = "/news/OherSitePayActivity")
public class OtherSitePayActivity extends BaseActivity {

    @Override
    public int getLayoutId2() {
        return R.layout.xinhua_activity_fragment_container;
    }

    @Override
    public void initData2() {
        NonPublicFragment fragment = new NonPublicFragment();
        fragment.setArguments(getIntent().getExtras());
        addFragment2(R.id.fl_content, fragment);
    }
}
