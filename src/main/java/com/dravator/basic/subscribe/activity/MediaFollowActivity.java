package com.dravator.basic.subscribe.activity;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.fragment.SubscribeNewsFragment;

/**
 * One's subscriptions ("/subscribe/mediaFollowActivity", from the Me tab and the link
 * dispatcher): hosts SubscribeNewsFragment of type 1, the content of the followed media accounts,
 * which reloads when the followed list changes.
 */
@Route(path = "/subscribe/mediaFollowActivity")
public class MediaFollowActivity extends BaseActivity {

    @Override
    public int getLayoutId2() {
        return R.layout.activity_title_fragment;
    }

    @Override
    public void initData2() {
        floatWindowView.findViewById(R.id.left_btn).setOnClickListener(v -> finish());
        ((TextView) floatWindowView.findViewById(R.id.title_tv)).setText(R.string.string_sub);
        replaceFragment(R.id.fl_content, SubscribeNewsFragment.getNewInstance(1, "", false));
    }
}
