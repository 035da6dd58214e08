/*
 * Hosts a LiveNewFragment under a title bar titled 直播 with a back button that finishes the
 * activity. The fragment's arguments are a copy of the intent's extras.
 */
package com.dravator.basic.news.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.databinding.XinhuaActivityFragmentContainerBinding;

import news.fragment.LiveNewFragment;

/**
 * The live platform's lives on a screen of their own: LiveNewFragment's on-air, coming and
 * recommended lives over the playback grid.
 */
@Route(path = "/news/activity/LiveNewActivity")
public class LiveNewActivity extends BaseTitleActivity<XinhuaActivityFragmentContainerBinding> {

    @Override
    public String getTitleName() {
        return "直播";
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setLeftButton(0, R.drawable.ic_back_black, v -> finish());
        // Copies the extras so the fragment owns its own Bundle. With no extras it gets an empty
        // Bundle instead of null.
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        LiveNewFragment fragment = new LiveNewFragment();
        fragment.setArguments(arguments);
        addFragment2(R.id.fl_content, fragment);
    }
}
