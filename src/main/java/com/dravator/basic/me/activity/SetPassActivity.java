/*
 * Lets the logged-in user set a new password with a verification code sent to the phone number on
 * their account. On open it binds the views and starts the resend countdown. It also hooks one
 * TextWatcher to the code, password and confirmation fields, so the submit button turns on only
 * when all three are long enough. Every tap goes through handleClick by view id. The code is sent
 * either straight through the presenter or, when sliding verification is on, after
 * SlidingVerifyActivity returns to onActivityResult. Submit checks the two passwords, signs the
 * new one and calls retrievePwd. On success it posts ModifyPwdEvent and closes the screen.
 */
package com.dravator.basic.me.activity;

import app.util.SendCodeTimer;
import app.util.StringUtils2;
import app.util.ToastUtils2;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.widget.ClearableEditText;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.ModifyPwdEvent;
import com.dravator.basic.dao.model.params.user.RetrievePwdParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.presenter.user.SetPassPresenter;
import com.dravator.basic.dao.wrapper.user.SetPassWrapper;
import com.dravator.basic.me.R;

import app.config.AppFeatureConfig;
import app.login.UserManager;
import app.util2.RouteNavigator;

@Route(path = "/me/SetPassActivity")
public class SetPassActivity extends BaseActivity<SetPassPresenter> implements SetPassWrapper.View, TextWatcher {
    public TextView sendCodeText;
    public ClearableEditText newPwdEdit;
    public ClearableEditText codeEdit;
    public ImageView passControlIcon;
    public ClearableEditText confirmPwdEdit;
    public ImageView confirmPassControlIcon;
    public Button submitButton;
    /**
     * Replaced, not restarted, after each code is sent successfully.
     */
    public SendCodeTimer countDownTimer;
    public ImageView oldPassControlIcon;
    public View dividerView;
    public ImageButton closeButton;
    /**
     * These five views are the same widgets as sendCodeText, passControlIcon,
     * confirmPassControlIcon, submitButton and closeButton, looked up a second time; they only
     * carry the click listeners.
     */
    public View sendCodeView;
    public View passControlView;
    public View confirmPassControlView;
    public View registButtonView;
    public View rightButtonView;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initData2() {
        // Binding must come first, since every later line uses the bound fields.
        bindViews(floatWindowView);
        // The countdown starts as soon as the screen opens, before any tap on send code.
        startCountDown();
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setImageResource(R.drawable.icon_close_black);
        codeEdit.setHint(getString(R.string.me_write_code));
        // Only digits can be typed into the code field.
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        newPwdEdit.setHint(getString(R.string.me_please_write_password2));
        confirmPwdEdit.setHint(getString(R.string.me_input_pass_again));
        submitButton.setText(getString(R.string.me_commit));
        oldPassControlIcon.setVisibility(View.GONE);
        dividerView.setVisibility(View.VISIBLE);
        sendCodeText.setVisibility(View.VISIBLE);
        // One watcher on all three fields, so an edit to any of them re-evaluates the submit
        // button.
        newPwdEdit.addTextChangedListener(this);
        confirmPwdEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
    }

    private void bindViews(View view) {
        sendCodeText = (TextView) view.findViewById(R.id.tv_send_code);
        newPwdEdit = (ClearableEditText) view.findViewById(R.id.new_pwd);
        codeEdit = (ClearableEditText) view.findViewById(R.id.et_user_pwd);
        passControlIcon = (ImageView) view.findViewById(R.id.iv_pass_control);
        confirmPwdEdit = (ClearableEditText) view.findViewById(R.id.confirm_new_pwd);
        confirmPassControlIcon = (ImageView) view.findViewById(R.id.iv_pass_control_again);
        submitButton = (Button) view.findViewById(R.id.btn_regist);
        oldPassControlIcon = (ImageView) view.findViewById(R.id.iv_old_pass_control);
        dividerView = view.findViewById(R.id.v_divider);
        closeButton = (ImageButton) view.findViewById(R.id.right_btn);
        sendCodeView = view.findViewById(R.id.tv_send_code);
        passControlView = view.findViewById(R.id.iv_pass_control);
        confirmPassControlView = view.findViewById(R.id.iv_pass_control_again);
        registButtonView = view.findViewById(R.id.btn_regist);
        rightButtonView = view.findViewById(R.id.right_btn);
        sendCodeView.setOnClickListener(this::onSendCodeClick);
        passControlView.setOnClickListener(this::onPassControlClick);
        confirmPassControlView.setOnClickListener(this::onConfirmPassControlClick);
        registButtonView.setOnClickListener(this::onRegistClick);
        rightButtonView.setOnClickListener(this::onRightButtonClick);
    }

    private void startCountDown() {
        // Built with the activity, the send-code label, 1000 * 60 and 1000.
        countDownTimer = new SendCodeTimer(this, sendCodeText, 1000 * 60, 1000);
        countDownTimer.start();
    }

    @Override
    public void setPresenter(SetPassWrapper.Presenter presenter) {
        this.presenter = (SetPassPresenter) presenter;
    }

    @Override
    public void handleError(boolean isRefresh, String apiCode, int errorCode, String message) {
        ToastUtils2.show(message);
    }

    private void handleClick(View view) {
        if (R.id.tv_send_code == view.getId()) {
            // Sliding verification comes first when enabled; the code is then sent from onActivityResult
            if (AppFeatureConfig.isSlideVerifyEnabled()) {
                KeyboardUtils.hideSoftInput(SetPassActivity.this);
                // Request code 10000 must match the check in onActivityResult, which then sends
                // the code.
                RouteNavigator.startActivityForRoute(this, "/me/activity/SlidingVerifyActivity", null, 10000);
            } else {
                SendCodeParams params = new SendCodeParams();
                // The phone number comes from the logged-in user's info, not from anything typed
                // on this screen.
                params.setPhone(UserManager.getInstance().getUserInfo().getPhone());
                presenter.sendCode(params);
            }

        } else if (R.id.iv_pass_control == view.getId()) {
            // The icon's selected state records visibility: unselected means hidden, so a tap
            // shows plain text and selects it.
            if (!passControlIcon.isSelected()) {
                newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                passControlIcon.setSelected(true);
                passControlIcon.setImageResource(R.mipmap.ic_eye_open);
            } else {
                newPwdEdit.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                passControlIcon.setImageResource(R.mipmap.ic_eye_close);
                passControlIcon.setSelected(false);
            }
            // Moves the cursor to the end after the transformation change.
            newPwdEdit.setSelection(newPwdEdit.getText().length());
        } else if (R.id.iv_pass_control_again == view.getId()) {
            if (!confirmPassControlIcon.isSelected()) {
                confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                confirmPassControlIcon.setSelected(true);
                confirmPassControlIcon.setImageResource(R.mipmap.ic_eye_open);
            } else {
                confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                confirmPassControlIcon.setSelected(false);
                confirmPassControlIcon.setImageResource(R.mipmap.ic_eye_close);
            }
            // Same cursor placement for the confirmation field.
            confirmPwdEdit.setSelection(confirmPwdEdit.getText().length());
        } else if (R.id.btn_regist == view.getId()) {
            // TextUtils.equals compares the text of both fields, so "abc123" and "abc124" stop
            // here with a toast.
            if (!TextUtils.equals(newPwdEdit.getText(), confirmPwdEdit.getText())) {
                ToastUtils2.show(getString(R.string.string_pwd_no_equals));
                return;
            }
            // The new password must also pass StringUtils2.containsLetterAndDigit before anything
            // is sent.
            if (!StringUtils2.containsLetterAndDigit(newPwdEdit.getText().toString())) {
                ToastUtils2.show(getString(R.string.me_pass_contain_num_ch));
                return;
            }
            RetrievePwdParams params = new RetrievePwdParams();
            // The code goes in the nonce field.
            params.setNonce(codeEdit.getText().toString());
            // The match check used the untrimmed text, but only the trimmed password is signed and
            // sent.
            params.setPass(AppFeatureConfig.signString(newPwdEdit.getText().toString().trim()));
            params.setPhone(UserManager.getInstance().getUserInfo().getPhone());
            presenter.retrievePwd(params);
        } else if (R.id.right_btn == view.getId()) {
            finish();
        }
    }

    private void onSendCodeClick(View view) {
        handleClick(view);
    }

    private void onPassControlClick(View view) {
        handleClick(view);
    }

    private void onConfirmPassControlClick(View view) {
        handleClick(view);
    }

    private void onRegistClick(View view) {
        handleClick(view);
    }

    private void onRightButtonClick(View view) {
        handleClick(view);
    }

    @Override
    public void handleSendCodeResult(CommonResponse response) {
        // The success toast shows before the countdown is reset.
        ToastUtils2.show(getString(R.string.string_code_send_success));
        if (countDownTimer != null) {
            // The old timer's onFinish runs by hand before it is cancelled and dropped, then a new
            // countdown starts.
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }
        startCountDown();
    }

    @Override
    public void handleRetrievePwd(CommonResponse response) {
        ToastUtils2.show(getString(R.string.string_setting_success));
        // Posted to the default EventBus before finish, so subscribers hear of the change even
        // though this screen closes.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ModifyPwdEvent());
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editablePwd = newPwdEdit.getText();
        Editable editablePwdAgain = confirmPwdEdit.getText();
        Editable editableCode = codeEdit.getText();

        // The button is on only when the new password and the confirmation each have at least 6
        // characters and the code at least 4. For example, lengths 6, 5 and 4 keep it off. Whether
        // the passwords match is checked only on submit.
        if (editablePwd == null || editablePwdAgain == null || editableCode == null || editablePwd.length() < 6 || editablePwdAgain.length() < 6 || editableCode.length() < 4) {
            submitButton.setEnabled(false);
            // A new rounded background is built on every change: the unselected colour when off,
            // the theme colour when on.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(getResources().getColor(R.color.login_btn_unselect));
            gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.dimen50));
            submitButton.setBackground(gradientDrawable);
        } else {
            submitButton.setEnabled(true);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(AppThemeInstance.getInstance().getThemeColor());
            gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.dimen50));
            submitButton.setBackground(gradientDrawable);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 10000 that carries data sends the code. A cancelled
        // verification sends nothing.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            if (data != null) {
                String captchaId = data.getStringExtra("slidingVerifyId");
                SendCodeParams params = new SendCodeParams();
                params.setPhone(UserManager.getInstance().getUserInfo().getPhone());
                // The captcha id returned by the sliding check goes along with the phone number.
                params.setCaptchaId(captchaId);
                presenter.sendCode(params);
            }
        }
    }
}
