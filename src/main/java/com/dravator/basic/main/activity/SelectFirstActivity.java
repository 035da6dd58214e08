/*
 * Hosts SelectFirstFragment in fl_body_select and passes this activity's intent extras to it as
 * its arguments.
 */
package com.dravator.basic.main.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.main.R;
import com.dravator.basic.main.fragment.SelectFirstFragment;

@Route(path = "/main/SelectFirstActivity")
public class SelectFirstActivity extends BaseActivity {

    @Override
    public int getLayoutId2() {
        return R.layout.activity_select_first_fragment;
    }

    @Override
    public void initData2() {
        replaceFragment(R.id.fl_body_select, createFragment());
    }

    /**
     * Builds a new fragment on each call; the extras bundle is passed on unchanged, so the
     * arguments are null when the intent has no extras.
     */
    public final SelectFirstFragment createFragment() {
        SelectFirstFragment selectFirstFragment = new SelectFirstFragment();
        Bundle bundle = getIntent().getExtras();
        selectFirstFragment.setArguments(bundle);
        return selectFirstFragment;
    }
}
