/*
 * initData2 reads the template, current id and title from the extras. It then fetches the towns
 * with listQuery() on an IO thread and fills the radio group on the main thread. Tapping a town
 * sends listQuery() plus that town's id to bindTownUser. Success ends with RESULT_OK; otherwise
 * the server message is shown and the screen stays. A subclass changes both requests at once by
 * overriding listQuery, and both requests pass through RxLifecycleUtils.bindToLifecycle(this).
 */
package com.dravator.basic.me.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.response.user.RankModilarData;
import com.dravator.basic.dao.model.response.user.TownListResponse;
import com.dravator.basic.me.R;

import java.util.HashMap;

import api.ApiService;
import app.config.RxLifecycleUtils;
import app.util.ToastUtils2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Binding the user to a street (or department) of the site's template: lists the towns of the
 * template (KEY_TEMPLATE; KEY_TITLE is the screen's title, KEY_ID the current binding) and binds the
 * one tapped, then ends with RESULT_OK.
 */
@Route(path = "/me/activity/BindingStreetActivity")
public class BindingStreetActivity extends BaseActivity {

    /**
     * Filled by showTowns with one button per town.
     */
    public RadioGroup optionsGroup;
    /**
     * May be null when the extra is absent; listQuery then sends an empty template.
     */
    public String template;
    /**
     * Compared with each town's id to pre-check the current binding.
     */
    public String currentId;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_option_setting;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    /** The query of the list: the template's towns; a cottage list asks for those of one town. */
    public HashMap<String, String> listQuery() {
        // A new map on each call, so bind can add keys without changing later queries.
        HashMap<String, String> map = new HashMap<>();
        map.put("template", template == null ? "" : template);
        return map;
    }

    @Override
    public void initData2() {
        // Missing extras are treated as empty, so every field falls back to null or the default
        // title.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        template = extras.getString("KEY_TEMPLATE");
        currentId = extras.getString("KEY_ID");
        ((TextView) floatWindowView.findViewById(R.id.title_tv)).setText(extras.getString("KEY_TITLE", getString(R.string.select_street)));
        floatWindowView.findViewById(R.id.left_btn).setOnClickListener(v -> finish());
        optionsGroup = floatWindowView.findViewById(R.id.rg_options);
        // The request must stay after template is read. Before that point listQuery would send an
        // empty template.
        RetrofitManager.getInstance().create(ApiService.class).getTownList(listQuery())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(this::showTowns, e -> ToastUtils2.show(e.getMessage()));
    }

    public void showTowns(TownListResponse response) {
        // Clearing first keeps a repeated response from adding duplicate buttons.
        optionsGroup.removeAllViews();
        if (response.getList() == null) {
            return;
        }
        for (RankModilarData town : response.getList()) {
            RadioButton button = new RadioButton(this);
            button.setText(town.getTitle());
            // TextUtils.equals accepts nulls, so a missing currentId does not throw.
            button.setChecked(TextUtils.equals(town.getId(), currentId));
            // This is a click listener, not a checked-change listener, so tapping the
            // already-checked town binds it again.
            button.setOnClickListener(v -> bind(town));
            optionsGroup.addView(button);
        }
    }

    public void bind(RankModilarData town) {
        // bind reuses the list query, so keys a subclass adds, such as parentId for cottages, are
        // sent with the bind too.
        HashMap<String, String> map = listQuery();
        map.put("id", town.getId());
        RetrofitManager.getInstance().create(ApiService.class).bindTownUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ToastUtils2.show(result.msg);
                    }
                }, e -> ToastUtils2.show(e.getMessage()));
    }
}
