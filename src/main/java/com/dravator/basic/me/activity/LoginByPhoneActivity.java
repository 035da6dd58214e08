/*
 * Sign-in has two modes, switched by switchModeTv. Code mode shows the ll_code row, password mode
 * shows the password field, and login picks the endpoint from passwordMode. A code request checks
 * the phone first. It then either calls sendCode(null) at once or, when the slide check is on,
 * opens the slider and sends the code from onActivityResult using the id the slider returns. Both
 * requests use Retrofit's enqueue, whose callbacks run on the main thread and so can touch views.
 * Server and network failures both end in a toast, and only a successful login with member data
 * changes any state.
 */
package com.dravator.basic.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.me.R;

import java.util.HashMap;

import api.ApiService;
import app.config.AppFeatureConfig;
import app.login.UserManager;
import app.util.StringUtils2;
import app.util.ToastUtils2;
import app.util2.RouteNavigator;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's own sign-in (route /me/loginByPhone, RouteNavigator.ROUTE_LOGIN): phone + the code the
 * back end sends (login or registration), or phone + password. With the slide check enabled the
 * code is requested after SlidingVerifyActivity returns its captcha id. On success the member is
 * saved through UserManager, LoginSuccessEvent is posted and the screen closes with RESULT_OK.
 */
@Route(path = "/me/loginByPhone")
public class LoginByPhoneActivity extends BaseActivity {

    /**
     * Request code for the slider screen; onActivityResult matches on it to pick out the slider's
     * answer.
     */
    public static final int REQUEST_SLIDING_VERIFY = 10000;

    public EditText phoneEt;
    public EditText codeEt;
    public EditText passwordEt;
    public TextView sendCodeTv;
    public TextView switchModeTv;
    public Button loginBtn;
    /** False: phone + code; true: phone + password. */
    public boolean passwordMode;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_login_by_phone;
    }

    @Override
    public void initData2() {
        View root = floatWindowView;
        phoneEt = root.findViewById(R.id.et_user_phone);
        codeEt = root.findViewById(R.id.et_user_code);
        passwordEt = root.findViewById(R.id.et_password);
        sendCodeTv = root.findViewById(R.id.tv_send_code);
        switchModeTv = root.findViewById(R.id.tv_switch_login_mode);
        loginBtn = root.findViewById(R.id.btn_login);
        root.findViewById(R.id.left_btn).setOnClickListener(v -> finish());
        sendCodeTv.setOnClickListener(v -> onSendCodeClick());
        switchModeTv.setOnClickListener(v -> setPasswordMode(!passwordMode));
        loginBtn.setOnClickListener(v -> login());
        // Called last so the screen always starts in code mode, whatever the layout's defaults
        // are.
        setPasswordMode(false);
    }

    /**
     * Only visibility and the switch label change; text typed in the hidden field is kept, but
     * login ignores it.
     */
    public void setPasswordMode(boolean passwordMode) {
        this.passwordMode = passwordMode;
        root(R.id.ll_code).setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        passwordEt.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        switchModeTv.setText(passwordMode ? R.string.me_login_by_code : R.string.me_login_by_password);
    }

    private View root(int id) {
        return floatWindowView.findViewById(id);
    }

    public void onSendCodeClick() {
        // The phone is checked before either path, so the slider is never opened for a malformed
        // number.
        if (!StringUtils2.isPhoneNumber(phoneEt.getText())) {
            ToastUtils2.show(getString(R.string.me_input_right_phone));
            return;
        }
        if (AppFeatureConfig.isSlideVerifyEnabled()) {
            RouteNavigator.startActivityForRoute(this, "/me/activity/SlidingVerifyActivity", null, REQUEST_SLIDING_VERIFY);
        } else {
            sendCode(null);
        }
    }

    /**
     * captchaId is null when the slide check is off, and the slider's id when the code request
     * comes from onActivityResult.
     */
    public void sendCode(String captchaId) {
        SendCodeParams params = new SendCodeParams();
        params.setPhone(StringUtils2.getTrimmedText(phoneEt));
        params.setCaptchaId(captchaId);
        api().sendLoginCode(params.getMapNotNull()).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(@NonNull Call<CommonResponse> call, @NonNull Response<CommonResponse> response) {
                CommonResponse result = response.body();
                // Retrofit gives a null body for non-2xx answers, so those fall through to
                // showError, which then shows the generic network message.
                if (result != null && result.isSuccess()) {
                    ToastUtils2.show(getString(R.string.string_code_send_success));
                    codeEt.requestFocus();
                } else {
                    showError(result);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CommonResponse> call, @NonNull Throwable t) {
                ToastUtils2.show(getString(R.string.me_network_error));
            }
        });
    }

    public void login() {
        if (!StringUtils2.isPhoneNumber(phoneEt.getText())) {
            ToastUtils2.show(getString(R.string.me_input_right_phone));
            return;
        }
        // Starts from BaseParam's map, so its common fields go with both login calls; the phone is
        // added as trimmed text.
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("phone", StringUtils2.getTrimmedText(phoneEt));
        Call<LoginResult> call;
        if (passwordMode) {
            // The password is not trimmed, unlike the phone and the code, so leading or trailing
            // spaces become part of what is signed.
            String password = passwordEt.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastUtils2.show(getString(R.string.me_input_password));
                return;
            }
            // Only the signed form of the password is sent, as in FindPwdActivity.
            map.put("password", AppFeatureConfig.signString(password));
            call = api().login(map);
        } else {
            String code = StringUtils2.getTrimmedText(codeEt);
            if (TextUtils.isEmpty(code)) {
                ToastUtils2.show(getString(R.string.me_input_code));
                return;
            }
            map.put("code", code);
            // Code mode calls loginOrRegister instead of login, so the two modes reach different
            // endpoints.
            call = api().loginOrRegister(map);
        }
        call.enqueue(new Callback<LoginResult>() {
            @Override
            public void onResponse(@NonNull Call<LoginResult> call, @NonNull Response<LoginResult> response) {
                LoginResult result = response.body();
                // Success needs a body, a success flag and member data; a success answer without
                // data is handled as an error.
                if (result != null && result.isSuccess() && result.data != null) {
                    // The member is saved before the event is posted, so anything reacting to
                    // LoginSuccessEvent can already read the new member from UserManager.
                    UserManager.getInstance().saveUserInfo(result.data);
                    EventBus.getDefault().post(new LoginSuccessEvent(result.data.getId()));
                    ToastUtils2.show(result.msg);
                    // RESULT_OK tells a caller that started this screen for a result that sign-in
                    // succeeded; leaving any other way gives RESULT_CANCELED.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    showError(result);
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginResult> call, @NonNull Throwable t) {
                ToastUtils2.show(getString(R.string.me_network_error));
            }
        });
    }

    private void showError(BaseResponse result) {
        // Falls back to the network-error text when there is no body or its msg is empty.
        ToastUtils2.show(result != null && !TextUtils.isEmpty(result.msg) ? result.msg : getString(R.string.me_network_error));
    }

    private static ApiService api() {
        // A new service instance is created on each use; the activity caches nothing.
        return RetrofitManager.getInstance().create(ApiService.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled slider sends no code.
        if (requestCode == REQUEST_SLIDING_VERIFY && resultCode == RESULT_OK && data != null) {
            // The id the slider returns is sent as the captcha id of the code request.
            sendCode(data.getStringExtra("slidingVerifyId"));
        }
    }
}
