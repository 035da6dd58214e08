/*
 * Leader list screen: a title bar with a back button, plus a fragment resolved by ARouter at
 * "/main/LeaderParentFragment". The fragment receives this activity's intent extras and is added
 * into fl_root. The title is replaced only in the edition that AppConfig.isCqljEdition reports.
 */
package com.dravator.basic.main.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FragmentUtils;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.main.R;
import com.dravator.basic.main.databinding.ActivityLeaderListBinding;

import app.config.AppConfig;
import app.main.home.LeaderHomeFragment;

/**
 * 领导列表页
 */
@Route(path = "/main/LeaderListActivity")
public class LeaderListActivity extends BaseTitleActivity<ActivityLeaderListBinding> {

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        titleBar.setLeftBtnOnlyImage(R.drawable.ic_back_black);
        titleBar.setLeftBtnOnClickListen(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (AppConfig.isCqljEdition()) {
            titleBar.setTitle(getString(R.string.cqlj_leader));
        }

        Bundle bundle = getIntent().getExtras();
        // The cast requires the route to resolve to a LeaderHomeFragment; the intent extras are
        // handed on unchanged.
        LeaderHomeFragment itemFragment = (LeaderHomeFragment) ARouter
                .getInstance()
                .build("/main/LeaderParentFragment")
                .with(bundle)
                .navigation();

        FragmentUtils.add(getSupportFragmentManager(), itemFragment, R.id.fl_root);
    }

}
