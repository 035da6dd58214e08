/*
 * Full-screen host that forwards its launch intent, with "needBackBtn" set to true, to a
 * SubstationFragment placed in view_content, and hides the base title bar.
 */
package com.dravator.basic.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseViewBindingActivity;
import com.dravator.basic.main.R;
import com.dravator.xinhuasdk.databinding.ActivityBaseTitleVBinding;

import app.main.home.SubstationFragment;

/**
 * Description:  分站
 */

@Route(path = "/main/SubstationActivity")
public class SubstationActivity extends BaseViewBindingActivity<ActivityBaseTitleVBinding> {
    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void initData2() {
        Intent intent = getIntent();
        // The flag is written onto the activity's own intent, so later getIntent calls also carry
        // it.
        intent.putExtra("needBackBtn", true);
        replaceFragment(R.id.view_content, SubstationFragment.newInstance(intent));
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        viewBinding.navTitleBar.setVisibility(View.GONE);
    }

}
