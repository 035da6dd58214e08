/*
 * Hosts a LiveNewOnListFragment under a title bar titled 正在直播 with a back button. The caller's
 * extras, such as the list and channel, pass to the fragment unchanged.
 */
package com.dravator.basic.news.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.databinding.XinhuaActivityFragmentContainerBinding;

import news.fragment.LiveNewOnListFragment;

/**
 * The live platform's lives on air (the header's "more"): LiveNewOnListFragment with the list and
 * channel it was handed.
 */
@Route(path = "/news/activity/LiveNewOnListActivity")
public class LiveNewOnListActivity extends BaseTitleActivity<XinhuaActivityFragmentContainerBinding> {

    @Override
    public String getTitleName() {
        return "正在直播";
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setLeftButton(0, R.drawable.ic_back_black, v -> finish());
        // The fragment gets its own copy of the extras, or an empty Bundle when there are none, so
        // its arguments are never null.
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        LiveNewOnListFragment fragment = new LiveNewOnListFragment();
        fragment.setArguments(arguments);
        addFragment2(R.id.fl_content, fragment);
    }
}
