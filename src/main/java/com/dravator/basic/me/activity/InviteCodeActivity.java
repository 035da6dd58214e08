/*
 * Reads one trimmed invite code and stops with a toast when it is empty. Otherwise it sends the
 * code through ApiService.setInviteCode on the io scheduler and handles the answer on the main
 * thread. onAnswer closes the screen only on a success answer and otherwise shows the back end's
 * msg. An exception from the call shows a generic network message instead.
 */
package com.dravator.basic.me.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.user.GetInviteInfoParams;
import com.dravator.basic.me.R;

import api.ApiService;
import app.util.ToastUtils2;
import data.DataApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Entering the invite code of the user who invited this one ("/me/activity/InviteCodeActivity");
 * the back end's answer is shown, and the screen ends once the code is accepted.
 */
@Route(path = "/me/activity/InviteCodeActivity")
public class InviteCodeActivity extends BaseActivity {

    public EditText codeEt;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_invite_code;
    }

    @Override
    public void initData2() {
        codeEt = floatWindowView.findViewById(R.id.et_invite_code);
        floatWindowView.findViewById(R.id.left_back_iv).setOnClickListener(v -> finish());
        floatWindowView.findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    public final void submit() {
        String code = codeEt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils2.show(getString(R.string.me_input_invite_code));
            return;
        }
        GetInviteInfoParams params = new GetInviteInfoParams();
        params.setInviteCode(code);
        // DataApi.execute runs the Retrofit call inside fromCallable, so the request itself runs
        // on the io thread; params.getMap() supplies its fields.
        Observable.fromCallable(() -> DataApi.execute(RetrofitManager.getInstance().create(ApiService.class).setInviteCode(params.getMap())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAnswer, e -> ToastUtils2.show(getString(R.string.me_network_error)));
    }

    private void onAnswer(CommonResponse response) {
        // Only a success answer ends the screen; any other answer keeps it open, so the code can
        // be corrected and sent again.
        if (response.isSuccess()) {
            ToastUtils2.show(getString(R.string.string_setting_success));
            finish();
        } else {
            // The back end's own message is shown as it arrives.
            ToastUtils2.show(response.msg);
        }
    }
}
