package com.dravator.basic.subscribe.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.fragment.MediaNewsListFragment;

/**
 * A media account's home page ("/subscribe/MediaDetailActivity", opened by RouteNavigator with the
 * extras mediaId and sourceType): hosts MediaNewsListFragment with all of the account's contents
 * (content type "0": every category).
 */
@Route(path = "/subscribe/MediaDetailActivity")
public class MediaDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId2() {
        return R.layout.activity_title_fragment;
    }

    @Override
    public void initData2() {
        floatWindowView.findViewById(R.id.left_btn).setOnClickListener(v -> finish());
        replaceFragment(R.id.fl_content, MediaNewsListFragment.newInstance(0, getIntent().getStringExtra("mediaId"), "0", 112, ""));
    }
}
