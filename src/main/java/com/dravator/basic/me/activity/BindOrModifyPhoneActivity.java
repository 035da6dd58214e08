/*
 * Lets a user bind a phone number to the account or replace the bound one, checked by an SMS code
 * and, in some builds, a password. The BIND_PHONE extra picks the flow. When it is false, submit
 * first asks the presenter whether the number needs merging and binds from
 * handleIsNeedMergeResult; when it is true, submit goes straight to a phone change.
 * afterTextChanged keeps submit enabled only while the inputs are complete. sendCode either
 * requests a code or detours through a sliding verification screen whose result comes back in
 * onActivityResult. The presenter answers through the handle callbacks, and the overridden finish
 * runs on every exit.
 */
package com.dravator.basic.me.activity;

import app.util.ColorParser;
import app.util.SendCodeTimer;
import app.util.ClickUtils;
import app.util.StringUtils2;
import app.util.ToastUtils2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.widget.ClearableEditText;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.BindPhoneEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.ModifyPhoneEvent;
import com.dravator.basic.dao.model.params.user.BindPhoneParams;
import com.dravator.basic.dao.model.params.user.ChangePhoneParams;
import com.dravator.basic.dao.model.params.user.IsNeedMergeParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.response.user.BindPhoneResult;
import com.dravator.basic.dao.model.response.user.IsNeedMergeResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.user.BindOrModifyPhonePresenter;
import com.dravator.basic.dao.wrapper.user.BindOrModifyPhoneWrapper;
import com.dravator.basic.me.R;
import com.dravator.basic.me.activity.jxlogin.JxAuthActivity;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.data.CacheRepository;
import app.login.UserManager;
import app.util2.RouteNavigator;
import app.alert.AlertDialogBuilder;

/**
 * 描述：绑定或修改手机
 */

@Route(path = "/me/bindPhone")
public class BindOrModifyPhoneActivity extends BaseActivity<BindOrModifyPhonePresenter> implements BindOrModifyPhoneWrapper.View, TextWatcher {

    /**
     * Read from the BIND_PHONE extra. False selects the bind path (merge check, then bindPhone)
     * and true the change path (modifyPhone); the title follows the same split.
     */
    public boolean isBindPhone;
    /**
     * From the IS_JX_AUTH extra; after a successful bind it sends the user on to JxAuthActivity
     * instead of just closing.
     */
    public boolean isJxAuth;
    /**
     * Created at the end of initData2 as a 60 s countdown with 1 s ticks on sendCodeTv; started
     * only after the presenter reports that a code was sent.
     */
    public SendCodeTimer countDownTimer;
    public LinearLayout passwordLayout;
    public ImageButton closeBtn;
    public ClearableEditText phoneEt;
    public TextView sendCodeTv;
    public ClearableEditText codeEt;
    public ClearableEditText passwordEt;
    public Button submitBtn;
    public TextView passportTv;
    public TextView titleTv;

    /*触发提交事件的入口*/
    public static void submitFromActivity(BindOrModifyPhoneActivity bindPhoneActivity) {
        bindPhoneActivity.submitBinding();
    }

    private void initViews(View contentView) {
        passwordLayout = (LinearLayout) contentView.findViewById(R.id.ll_password);
        closeBtn = (ImageButton) contentView.findViewById(R.id.right_btn);
        phoneEt = (ClearableEditText) contentView.findViewById(R.id.et_user_phone);
        sendCodeTv = (TextView) contentView.findViewById(R.id.tv_send_code);
        codeEt = (ClearableEditText) contentView.findViewById(R.id.et_user_code);
        passwordEt = (ClearableEditText) contentView.findViewById(R.id.et_password);
        submitBtn = (Button) contentView.findViewById(R.id.btn_register);
        passportTv = (TextView) contentView.findViewById(R.id.tv_passport);
        titleTv = (TextView) contentView.findViewById(R.id.tv_title);

        contentView.findViewById(R.id.tv_forgot_password).setOnClickListener(view -> onForgotPasswordClick(view));
        closeBtn.setOnClickListener(view -> onClick(view));
        sendCodeTv.setOnClickListener(view -> onClick(view));
        submitBtn.setOnClickListener(view -> onClick(view));
    }

    private void initCloseBtn() {
        closeBtn.setVisibility(View.VISIBLE);
        closeBtn.setImageResource(R.drawable.icon_close_black);
    }

    /**
     * Passes the phone from the cached current user info to the find-password screen, opened with
     * request code 1; onActivityResult here acts only on 10000.
     */
    private void onForgotPasswordClick(View view) {
        String phone = new CacheRepository(this).getCurrentUserInfo().getPhone();
        ARouter.getInstance().build("/me/FindPwdActivity")
                .withString("USER_PHONE", phone)
                .navigation(this, 1);
    }

    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_btn) {
            finish();
        } else if (id == R.id.tv_send_code) {
            // The format check runs on the raw text, while the request gets the trimmed text.
            if (!StringUtils2.isPhoneNumber(phoneEt.getText())) {
                ToastUtils2.show(getString(R.string.me_input_right_phone));
                return;
            }
          sendCode(StringUtils2.getTrimmedText(phoneEt));
        } else if (id == R.id.btn_register) {
            // The bind path checks for a merge first; submitBinding is then reached from
            // handleIsNeedMergeResult.
            if (!isBindPhone) {
                checkNeedMerge();
            } else {
                submitBinding();
            }
        }
    }

    /**
     * Only sets BIND_PHONE, so screens started this way have isJxAuth false and no
     * GHOST_REQUEST_FLAG.
     */
    public static void startAction(Context context, boolean bindPhone) {
        Intent intent = new Intent(context, BindOrModifyPhoneActivity.class);
        intent.putExtra("BIND_PHONE", bindPhone);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initData2() {
        // 注入到ARouter
        ARouter.getInstance().inject(this);
        // anti-capture
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        initViews(floatWindowView);
        initCloseBtn();

        isBindPhone = getIntent().getBooleanExtra("BIND_PHONE", false);
        isJxAuth = getIntent().getBooleanExtra("IS_JX_AUTH", false);
        // The button starts disabled with the unselected colour; only afterTextChanged enables it.
        submitBtn.setEnabled(false);
        ((GradientDrawable) submitBtn.getBackground()).setColor(ContextCompat.getColor(this, R.color.login_btn_unselect));
        submitBtn.setText(R.string.me_binding);
        titleTv.setText(!isBindPhone ? R.string.me_binding_phone : R.string.me_chang_phone);
        if (AppConfig.isExtendedBuild()) {
            passportTv.setVisibility(View.VISIBLE);
        }
        // The password row and its watcher are set up only when a phone change needs a password;
        // isPasswordValid and submitBinding check the same config.
        if (AppConfig.isPhoneChangeNeedPassword()) {
            passwordLayout.setVisibility(View.VISIBLE);
            passwordEt.addTextChangedListener(this);
        }
        phoneEt.addTextChangedListener(this);
        codeEt.addTextChangedListener(this);
        countDownTimer = new SendCodeTimer(this, sendCodeTv, 60000L, 1000L);
    }

    /*绑定或更改手机号*/
    public final void submitBinding() {
        // Both branches send the trimmed code as the nonce and the trimmed phone. Only the change
        // path may add a password, encrypted by AppFeatureConfig before it is set on the params.
        if (!isBindPhone) {
            BindPhoneParams Params = new BindPhoneParams();
            Params.setNonce(codeEt.getText().toString().trim());
            Params.setPhone(phoneEt.getText().toString().trim());
            presenter.bindPhone(Params);
        } else {
            ChangePhoneParams changePhoneParams = new ChangePhoneParams();
            changePhoneParams.setNonce(codeEt.getText().toString().trim());
            changePhoneParams.setPhone(phoneEt.getText().toString().trim());
            if (AppConfig.isPhoneChangeNeedPassword()) {
                changePhoneParams.setPassword(AppFeatureConfig.encryptPassword(passwordEt.getText().toString().trim()));
            }
            presenter.modifyPhone(changePhoneParams);
        }
    }

    /*需要密码时，密码不能为空*/
    public final boolean isPasswordValid() {
        // Without the password requirement the field stays hidden and is ignored, so this returns
        // true.
        if (AppConfig.isPhoneChangeNeedPassword()) {
            return !TextUtils.isEmpty(StringUtils2.getTrimmedText(passwordEt));
        }
        return true;
    }

    /*判断是否需要合并   是否已经被注册  并已经绑定了手机号*/
    public final void checkNeedMerge() {
        IsNeedMergeParams params = new IsNeedMergeParams();
        params.setPhone(StringUtils2.getTrimmedText(phoneEt));
        presenter.isNeedMerge(params);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String phone = StringUtils2.getTrimmedText(phoneEt);
        String code = StringUtils2.getTrimmedText(codeEt);
        // All watched fields share this check. After trimming, the phone must be exactly 11
        // characters and the code non-empty, so a 10-character phone keeps the button disabled.
        // The enabled colour comes from the theme's personal login button style.
        if (phone.length() == 11 && !TextUtils.isEmpty(code) && isPasswordValid()) {
            submitBtn.setEnabled(true);
            ((GradientDrawable)submitBtn.getBackground()).setColor(ColorParser.parseColor(AppThemeInstance.getInstance().getAppTheme().getStyle().getPersonal().getLoginBtn()));
        } else {
            submitBtn.setEnabled(false);
            ((GradientDrawable)submitBtn.getBackground()).setColor(ContextCompat.getColor(this, R.color.login_btn_unselect));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void setPresenter(BindOrModifyPhoneWrapper.Presenter presenter) {
        this.presenter = (BindOrModifyPhonePresenter) presenter;
    }

    /**
     * Every presenter error becomes a toast of errorMsg; the other arguments are not used here.
     */
    @Override
    public void handleError(boolean showMultiStatusView, String multiErrorMsg, int errorCode, String errorMsg) {
        ToastUtils2.show(errorMsg);
    }

    /*点击倒计时的时候*/
    public final void sendCode(String phoneStr) {
        // A rapid repeat tap is dropped before any request is made.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // With sliding verification on, the keyboard is hidden and the verify screen opens with
        // request code 10000. The code request itself is sent from onActivityResult with the
        // returned captcha id.
        if (AppFeatureConfig.isSlideVerifyEnabled()) {
            KeyboardUtils.hideSoftInput(BindOrModifyPhoneActivity.this);
            RouteNavigator.navigateForResult(BindOrModifyPhoneActivity.this, "/me/activity/SlidingVerifyActivity", null,10000);
        } else {
            SendCodeParams params = new SendCodeParams();
            params.setPhone(phoneStr);
            // The password requirement also selects the change-phone code request, both here and
            // on the verified path.
            if (AppConfig.isPhoneChangeNeedPassword()) {
                presenter.sendChangePhoneCode(params);
            } else {
                presenter.sendCode(params);
            }
        }
    }

    @Override
    public void handleSendCodeResult(CommonResponse sendCodeResult) {
        // The countdown starts only after a send is reported as successful.
        ToastUtils2.show(getString(R.string.string_code_send_success));
        countDownTimer.start();
    }

    public final void goJxAuth() {
        // Forwards this screen's extras to JxAuthActivity, then finishes this one, so the
        // overridden finish still runs.
        Intent intent = new Intent(this, JxAuthActivity.class);
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
        finish();
    }

    /*finish activity*/
    @Override
    public void finish() {
        // In forced-bind mode, any exit through finish while logged in without a phone and id
        // drops the saved user and posts LoginSuccessEvent with null. This includes the close
        // button.
        if (AppFeatureConfig.shouldForceBindPhone()) {
            if (UserManager.getInstance().isLoggedIn() && !UserManager.getInstance().hasPhoneAndId()) {
                UserManager.getInstance().saveUserInfo(null);
                org.greenrobot.eventbus.EventBus.getDefault().post(new LoginSuccessEvent(null));
            }
        }
        // Callers that set GHOST_REQUEST_FLAG get RESULT_OK whether or not a phone was bound.
        if (getIntent().getBooleanExtra("GHOST_REQUEST_FLAG", false)) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful verification with data is handled; a cancelled one sends nothing. The
        // phone field is read again at this point.
        if (requestCode == 10000 && resultCode == RESULT_OK && data != null) {
            final String captchaId = data.getStringExtra("slidingVerifyId");
            SendCodeParams params = new SendCodeParams();
            params.setPhone(StringUtils2.getTrimmedText(phoneEt));
            params.setCaptchaId(captchaId);
            if (AppConfig.isPhoneChangeNeedPassword()) {
                presenter.sendChangePhoneCode(params);
            } else {
                presenter.sendCode(params);
            }
        }
    }

    @Override
    public void onDestroy() {
        // setColor changes the button's background drawable in place, so it is put back to the
        // unselected colour. The null check covers an activity torn down before initViews ran.
        if (submitBtn != null) {
            ((GradientDrawable)submitBtn.getBackground()).setColor(ContextCompat.getColor(this, R.color.login_btn_unselect));
        }
        super.onDestroy();
        // Cancelling stops further ticks from updating sendCodeTv after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void handleModifyPhoneResult(CommonResponse commonResult) {
        ToastUtils2.show(commonResult.msg);
        // The event carries the trimmed new phone, and finish follows.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ModifyPhoneEvent(StringUtils2.getTrimmedText(phoneEt)));
        finish();
    }

    @Override
    public void handleBindPhoneResult(BindPhoneResult bindPhoneResult) {
        // Success needs status 200 and a user object. The bound phone is written into that object
        // before UserManager saves it, then BindPhoneEvent is posted. Any other reply only shows
        // its message.
        if (bindPhoneResult.status == 200 && bindPhoneResult.getUserInfo() != null) {
            bindPhoneResult.getUserInfo().setPhone(StringUtils2.getTrimmedText(phoneEt));
            UserInfoBean userInfoBean = bindPhoneResult.getUserInfo();
            userInfoBean.setUs(bindPhoneResult.getUs());
            UserManager.getInstance().saveUserInfo(userInfoBean);
            ToastUtils2.show(bindPhoneResult.msg);
            org.greenrobot.eventbus.EventBus.getDefault().post(new BindPhoneEvent(StringUtils2.getTrimmedText(phoneEt)));
            if (isJxAuth) {
                goJxAuth();
            } else {
                finish();
            }
        } else {
            ToastUtils2.show(bindPhoneResult.msg);
        }
    }

    @Override
    public void handleIsNeedMergeResult(IsNeedMergeResult result) {
        // Only status 200 is acted on. isReg 0 binds at once. isReg 1 means the number is already
        // registered: custom editions just show a notice, others ask in a dialog and bind on
        // confirm. Other values do nothing.
        if (result.status == 200) {
            if (result.getIsReg() == 0) {
                submitBinding();
            } else if (result.getIsReg() == 1) {
                if (AppConfig.isCustomEdition()) {
                    ToastUtils2.showNotice("该号码已注册过，可用此号码登录");
                } else {
                    // The message masks the middle four digits of an 11-digit number, so
                    // 12345678901 shows as 123****8901.
                    new AlertDialogBuilder.AlertDialogBuilderImpl(activity)
                            .setMessage(String.format(getResources().getString(R.string.me_phone_binded_msg), phoneEt.getText().toString().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")))
                            .setMessagePadding(SizeUtils.dp2px(10.0F), SizeUtils.dp2px(25.0F), SizeUtils.dp2px(10.0F), SizeUtils.dp2px(25.0F))
                            .setPositiveText("是").setNegativeText("否")
                            .setListener(new AlertDialogBuilder.AlertDialogListener() {
                                @Override
                                public void onConfirm() {
                                    submitFromActivity(BindOrModifyPhoneActivity.this);
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onInput(String mainContent) {
                                }
                            }).setCancelable(true).build().show();
                }
            }
        }
    }
}
