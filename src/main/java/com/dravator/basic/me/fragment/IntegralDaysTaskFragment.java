/*
 * Fetches the points rule from a fixed address and lists its tasks as plain text rows, one per
 * task, built in code inside a LinearLayout. showTasks clears and fills the container that
 * initWidget finds, so it depends on initWidget having run. The request goes through
 * RxLifecycleUtils with this fragment. Any error is shown the same way as an empty rule.
 */
package com.dravator.basic.me.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.dao.model.response.integral.IntegralTaskData;
import com.dravator.basic.dao.model.response.integral.IntegralTaskResponse;
import com.dravator.basic.me.R;

import api.ApiService;
import app.config.RxLifecycleUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The daily points tasks: each task of the site's points rule (the same rule.json that
 * IntegralManager reads) with how many times a day it earns points.
 */
@Route(path = "/me/IntegralDaysTaskFragment")
public class IntegralDaysTaskFragment extends BaseFragment {

    public static final String RULE_URL = "https://app.example/json/integral/rule.json";

    public LinearLayout tasksLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_days_task;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        tasksLayout = rootView.findViewById(R.id.ll_tasks);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        RetrofitManager.getInstance().create(ApiService.class).getIntegralRule(RULE_URL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindFragment(this))
                .subscribe(this::showTasks, e -> showTasks(null));
    }

    public void showTasks(IntegralTaskResponse response) {
        // The container is cleared first so that a repeated call replaces the rows instead of
        // adding to them.
        tasksLayout.removeAllViews();
        // A null response, a missing list and an empty list all show the single no-task line.
        if (response == null || response.getList() == null || response.getList().isEmpty()) {
            TextView empty = new TextView(hostContext);
            empty.setText(R.string.me_integral_no_task);
            tasksLayout.addView(empty);
            return;
        }
        for (IntegralTaskData task : response.getList()) {
            TextView row = new TextView(hostContext);
            // setPadding takes pixels, so the 12 above and below is not scaled by screen density.
            row.setPadding(0, 12, 0, 12);
            // Each row shows the task's code and its daily limit through a format string with two
            // arguments.
            row.setText(getString(R.string.me_integral_task_row, task.getCode(), task.getLimitCount()));
            tasksLayout.addView(row);
        }
    }
}
