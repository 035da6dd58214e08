/*
 * Lets a user reset a password by phone. initData2 binds the three fields and three buttons.
 * sendCode checks the phone format and then asks the presenter for an SMS code. submit checks the
 * code and password and then asks the presenter for the reset. The presenter answers through the
 * SetPassWrapper.View callbacks: both success callbacks show a toast and the reset one also closes
 * the screen, while handleError shows the server's message. No state is kept beyond the three
 * input fields.
 */
package com.dravator.basic.me.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.params.user.RetrievePwdParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.presenter.user.SetPassPresenter;
import com.dravator.basic.dao.wrapper.user.SetPassWrapper;
import com.dravator.basic.me.R;

import app.config.AppFeatureConfig;
import app.util.StringUtils2;
import app.util.ToastUtils2;

/**
 * Finding a forgotten password ("/me/FindPwdActivity", also when signed out): the phone (given as
 * "USER_PHONE" or typed), the SMS code that the back end sends to it and a new password of letters
 * and digits, sent signed as SetPassActivity sends it.
 */
@Route(path = "/me/FindPwdActivity")
public class FindPwdActivity extends BaseActivity<SetPassPresenter> implements SetPassWrapper.View {

    public EditText phoneEt;
    public EditText codeEt;
    public EditText passwordEt;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void initData2() {
        // floatWindowView is the inflated root from BaseActivity; these ids must exist in
        // activity_find_pwd, or the fields stay null and the later getText calls throw.
        phoneEt = floatWindowView.findViewById(R.id.et_phone);
        codeEt = floatWindowView.findViewById(R.id.et_code);
        passwordEt = floatWindowView.findViewById(R.id.et_password);
        // A passed phone only prefills the field and it stays editable; an absent or empty extra
        // leaves the field blank.
        String phone = getIntent().getStringExtra("USER_PHONE");
        if (!TextUtils.isEmpty(phone)) {
            phoneEt.setText(phone);
        }
        floatWindowView.findViewById(R.id.left_back_iv).setOnClickListener(v -> finish());
        floatWindowView.findViewById(R.id.tv_send_code).setOnClickListener(v -> sendCode());
        floatWindowView.findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    public final void sendCode() {
        // The phone is trimmed both for the check and when it is sent, so surrounding spaces never
        // reach the request.
        if (!StringUtils2.isPhoneNumber(phoneEt.getText().toString().trim())) {
            ToastUtils2.show(getString(R.string.me_input_right_phone));
            return;
        }
        SendCodeParams params = new SendCodeParams();
        params.setPhone(phoneEt.getText().toString().trim());
        presenter.sendCode(params);
    }

    public final void submit() {
        String password = passwordEt.getText().toString().trim();
        // The checks run in order and only the first failure is shown, so an empty code is
        // reported ahead of a bad password.
        if (TextUtils.isEmpty(codeEt.getText().toString().trim())) {
            ToastUtils2.show(getString(R.string.me_input_code));
        } else if (!StringUtils2.containsLetterAndDigit(password)) {
            ToastUtils2.show(getString(R.string.me_please_write_password2));
        } else {
            RetrievePwdParams params = new RetrievePwdParams();
            params.setPhone(phoneEt.getText().toString().trim());
            params.setNonce(codeEt.getText().toString().trim());
            // Only the password goes through signString; the phone and the code are sent as
            // trimmed text.
            params.setPass(AppFeatureConfig.signString(password));
            presenter.retrievePwd(params);
        }
    }

    @Override
    public void setPresenter(SetPassWrapper.Presenter presenter) {
        // The cast assumes the framework hands over a SetPassPresenter; any other Presenter
        // implementation throws ClassCastException here.
        this.presenter = (SetPassPresenter) presenter;
    }

    @Override
    public void handleError(boolean showToast, String requestLogic, int responseCode, String errorMessage) {
        // showToast, requestLogic and responseCode are not used, so every error is shown only as
        // its message.
        ToastUtils2.show(errorMessage);
    }

    @Override
    public void handleSendCodeResult(CommonResponse response) {
        ToastUtils2.show(getString(R.string.string_code_send_success));
    }

    @Override
    public void handleRetrievePwd(CommonResponse response) {
        ToastUtils2.show(getString(R.string.string_setting_success));
        // Finishing returns to the previous screen without setting a result.
        finish();
    }
}
