package com.dravator.basic.subscribe.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.fragment.SubscribeListFragment;

/**
 * The media accounts of one style card ("/subscribe/StyleCardMediaActivity", opened from a
 * recommended-subscribe card's title with the extra styleCardId): hosts SubscribeListFragment,
 * which lists the card's accounts with their follow buttons.
 */
@Route(path = "/subscribe/StyleCardMediaActivity")
public class StyleCardMediaActivity extends BaseActivity {

    @Override
    public int getLayoutId2() {
        return R.layout.activity_title_fragment;
    }

    @Override
    public void initData2() {
        floatWindowView.findViewById(R.id.left_btn).setOnClickListener(v -> finish());
        ((TextView) floatWindowView.findViewById(R.id.title_tv)).setText(R.string.recommend_subscribe);
        replaceFragment(R.id.fl_content, SubscribeListFragment.newInstance(SubscribeListFragment.TYPE_NORMAL, null,
                getIntent().getStringExtra("styleCardId")));
    }
}
