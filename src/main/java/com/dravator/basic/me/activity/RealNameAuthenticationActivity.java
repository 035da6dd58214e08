/*
 * Collects a name and an ID number, checks that neither is empty, and submits them to the server's
 * real-name check. initWidget sets up the title bar and the submit button. A tap runs
 * onSubmitClick, which validates and then calls submitAuthentication. That method sends the
 * request on an IO thread and handles the reply on the main thread. Only a successful reply that
 * carries an authentication URL leads anywhere: that URL is opened as a web page.
 */
package com.dravator.basic.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.response.user.RealNameAuthenticationBean;
import com.dravator.basic.dao.model.response.user.RealNameAuthenticationResponse;
import com.dravator.basic.me.R;
import com.dravator.basic.me.databinding.ActivityRealNameAuthenticationBinding;

import java.util.HashMap;

import api.ApiService;
import app.config.RxLifecycleUtils;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import app.util2.RouteNavigator;

@Route(path = "/me/RealNameAuthenticationActivity")
public class RealNameAuthenticationActivity extends BaseTitleActivity<ActivityRealNameAuthenticationBinding> {
    @Override
    public void initWidget(Bundle savedInstanceState) {
        // titleBar and viewBinding are not declared here; they come from BaseTitleActivity.
        super.initWidget(savedInstanceState);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle("实名认证");
        // The back arrow only finishes this activity.
        titleBar.setLeftBtn(0, R.drawable.ic_left_back_black, this::onBackClick);
        viewBinding.tvToIdentify.setOnClickListener(this::onSubmitClick);
    }

    /**
     * The name is checked before the ID, so at most one toast shows per tap. Text is not trimmed,
     * so a name of only spaces passes.
     */
    private void onSubmitClick(View view) {
        String name = viewBinding.etName.getText().toString();
        String id = viewBinding.etIdentify.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showShort("请输入身份证号");
            return;
        }
        submitAuthentication(name, id);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Starts from BaseParam's map and adds the "name" and "idNo" keys. The call is tied to the
     * activity through RxLifecycleUtils.bindLifecycle.
     */
    public final void submitAuthentication(String name, String id) {
        BaseParam param = new BaseParam();
        HashMap<String, String> params = param.getMap();
        params.put("name", name);
        params.put("idNo", id);
        RetrofitManager.getInstance().create(ApiService.class)
                .getRealNameAuth(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindLifecycle(activity))
                .subscribe(new Observer<RealNameAuthenticationResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(RealNameAuthenticationResponse response) {
                        // A null or unsuccessful response returns quietly, with no message to the
                        // user.
                        if (response == null || !response.isSuccess()) {
                            return;
                        }
                        RealNameAuthenticationBean responseObj = response.getObj();
                        if (responseObj == null) {
                            return;
                        }
                        // Opens the verification page returned by the server
                        if (!TextUtils.isEmpty(responseObj.getAuthUrl())) {
                            RouteNavigator.openWebUrlSimple(context, responseObj.getAuthUrl());
                        }

                    }

                    // Errors are ignored, so a network failure leaves the screen as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
