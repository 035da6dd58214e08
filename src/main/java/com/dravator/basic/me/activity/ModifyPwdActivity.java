/*
 * Lets the user change a password through three masked fields. A TextWatcher enables the submit
 * button only when the new and confirm fields have acceptable lengths. A tap on submit runs
 * submitModify, which validates the fields, encrypts the old and new passwords, and sends them
 * through ModifyPwdPresenter. The presenter answers through the View callbacks, where success
 * shows a toast, posts a ModifyPwdEvent and closes the screen. initData2 must call bindViews
 * before any view field is used, and the SafeKeyboard is built after the edit fields exist so
 * their touch listeners can share it.
 */
package com.dravator.basic.me.activity;

import app.util.ToastUtils2;
import app.util.StringUtils2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.widget.ClearableEditText;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.ModifyPwdEvent;
import com.dravator.basic.dao.model.params.user.ModifyPwdParams;
import com.dravator.basic.dao.presenter.user.ModifyPwdPresenter;
import com.dravator.basic.dao.wrapper.user.ModifyPwdWrappper;
import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.widget.safekeyboard.SafeKeyboard;

import app.config.AppFeatureConfig;

import app.keyboard.SafeKeyboardTouchListener;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/me/ModifyPwdActivity")
public class ModifyPwdActivity extends BaseActivity<ModifyPwdPresenter> implements ModifyPwdWrappper.View, TextWatcher {

    /**
     * These are the characters DigitsKeyListener lets through once a visibility toggle has run:
     * ASCII digits plus lower- and upper-case letters. Any other character cannot be typed into
     * that field afterwards.
     */
    public static final String digits = "0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
    public SafeKeyboard keyboard;
    public View registView;
    public View oldPwdEyeView;
    public View newPwdEyeView;
    public View confirmPwdEyeView;
    public View closeView;
    public ImageButton closeButton;
    public ClearableEditText oldPwdEdit;
    public ClearableEditText newPwdEdit;
    public ClearableEditText confirmPwdEdit;
    public Button registButton;
    public ImageView oldPwdEye;
    public ImageView newPwdEye;
    public ImageView confirmPwdEye;
    public TextView titleText;

    /**
     * Starts this screen with a plain intent that carries no extras.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initData2() {
        // FLAG_SECURE keeps the window out of screenshots and screen recordings while passwords
        // are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        bindViews(floatWindowView);
        titleText.setText(getString(R.string.me_modify_password));
        // Only the old-password field gets a length cap of 14 characters here; the new and confirm
        // fields have no filter set in this class.
        oldPwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The button starts disabled with the unselected color until afterTextChanged finds valid
        // lengths.
        registButton.setEnabled(false);
        GradientDrawable gra = (GradientDrawable) registButton.getBackground();
        gra.setColor(getResources().getColor(R.color.login_btn_unselect));
        ARouter.getInstance().inject(this);
        setupWidgets();

        // The keyboard is bound to oldPwdEdit at build time. The three touch listeners below share
        // this one instance for all three fields.
        keyboard = SafeKeyboard.builder(this)
                .setShuffleKeys(false)
                .setShowPreview(false)
                .setEditText(oldPwdEdit)
                .setKeyMode(5)
                .setStyle(2)
                .build();
        oldPwdEdit.setOnTouchListener(new SafeKeyboardTouchListener(keyboard, 6));
        newPwdEdit.setOnTouchListener(new SafeKeyboardTouchListener(keyboard, 6));
        confirmPwdEdit.setOnTouchListener(new SafeKeyboardTouchListener(keyboard, 6));
    }

    private void bindViews(View floatWindowView) {
        closeButton = floatWindowView.findViewById(R.id.right_btn);
        oldPwdEdit = floatWindowView.findViewById(R.id.et_user_pwd);
        newPwdEdit = floatWindowView.findViewById(R.id.new_pwd);
        confirmPwdEdit = floatWindowView.findViewById(R.id.confirm_new_pwd);
        registButton = floatWindowView.findViewById(R.id.btn_regist);
        oldPwdEye = floatWindowView.findViewById(R.id.iv_old_pass_control);
        newPwdEye = floatWindowView.findViewById(R.id.iv_pass_control);
        confirmPwdEye = floatWindowView.findViewById(R.id.iv_pass_control_again);
        titleText = floatWindowView.findViewById(R.id.tv_title);

        // closeView and closeButton are the same right_btn view, and the same is true for each eye
        // icon and its View field. Clicks are set on the View fields.
        closeView = floatWindowView.findViewById(R.id.right_btn);
        closeView.setOnClickListener(this::onCloseClick);
        registView = floatWindowView.findViewById(R.id.btn_regist);
        registView.setOnClickListener(this::onRegistClick);
        oldPwdEyeView = floatWindowView.findViewById(R.id.iv_old_pass_control);
        oldPwdEyeView.setOnClickListener(this::onOldEyeClick);
        newPwdEyeView = floatWindowView.findViewById(R.id.iv_pass_control);
        newPwdEyeView.setOnClickListener(this::onNewEyeClick);
        confirmPwdEyeView = floatWindowView.findViewById(R.id.iv_pass_control_again);
        confirmPwdEyeView.setOnClickListener(this::onConfirmEyeClick);
    }

    private void setupWidgets() {

        closeButton.setVisibility(View.VISIBLE);
        closeButton.setImageResource(R.drawable.icon_close_black);

        // This activity watches all three fields, so an edit in any of them re-checks the button
        // state. The old-password field does not affect that check.
        oldPwdEdit.addTextChangedListener(this);
        newPwdEdit.addTextChangedListener(this);
        confirmPwdEdit.addTextChangedListener(this);
    }

    private void onCloseClick(View view) {
        handleClick(view);
    }

    private void onRegistClick(View view) {
        handleClick(view);
    }

    private void onOldEyeClick(View view) {
        handleClick(view);
    }

    private void onNewEyeClick(View view) {
        handleClick(view);
    }

    private void onConfirmEyeClick(View view) {
        handleClick(view);
    }

    /**
     * Every click listener goes through here, and the branch is chosen by view id. A view without
     * one of these ids does nothing.
     */
    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.right_btn) {
            finish();
        } else if (id == R.id.btn_regist) {
            submitModify();
        } else if (id == R.id.iv_old_pass_control) {
            togglePwdVisibility(oldPwdEye, oldPwdEdit);
        } else if (id == R.id.iv_pass_control) {
            togglePwdVisibility(newPwdEye, newPwdEdit);
        } else if (id == R.id.iv_pass_control_again) {
            togglePwdVisibility(confirmPwdEye, confirmPwdEdit);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String pwd1 = newPwdEdit.getText().toString().trim();
        String pwd2 = confirmPwdEdit.getText().toString().trim();
        // The button is enabled only when the trimmed new password has 6 to 14 characters and the
        // trimmed confirmation has 6 to 20. For example, "abc123" with "abc1234" enables it; the
        // mismatch is caught later in submitModify.
        if (!TextUtils.isEmpty(pwd1) && pwd1.length() >= 6 && pwd1.length() <= 14) {
            if (!(TextUtils.isEmpty(pwd2) || pwd2.length() < 6 || pwd2.length() > 20)) {
                registButton.setEnabled(true);
                GradientDrawable gra = (GradientDrawable) registButton.getBackground();
                gra.setColor(AppThemeInstance.getInstance().getThemeColor());
                return;
            }
        }
        // Reached whenever either length check fails, so the button returns to disabled with the
        // unselected color.
        registButton.setEnabled(false);
        GradientDrawable gra = (GradientDrawable) registButton.getBackground();
        gra.setColor(getResources().getColor(R.color.login_btn_unselect));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void handleError(boolean isNetError, String errorCode, int type, String error) {
        // Errors of every kind are shown as a toast of the error text; isNetError, errorCode and
        // type are not used here.
        ToastUtils2.show(error);
    }

    @Override
    public void setPresenter(ModifyPwdWrappper.Presenter presenter) {
        this.presenter = (ModifyPwdPresenter) presenter;
    }

    @Override
    public void handleModifyPwdResult(CommonResponse modifyResult) {
        ToastUtils2.show(getString(R.string.string_modify));
        // The event is posted before finish(), so subscribers that are still registered learn that
        // the password changed.
        EventBus.getDefault().post(new ModifyPwdEvent());
        finish();
    }

    @Override
    public void handleSetPwd(CommonResponse setPwdResult) {
        // For the set-password result, the server's own message is shown instead of a fixed
        // string.
        ToastUtils2.show(setPwdResult.msg);
        finish();
    }

    public final void submitModify() {


        // The checks run in order, and the first failure shows its toast and stops: old password
        // missing, then new or confirm missing, then the two differ, then
        // StringUtils2.isValidPassword rejects the value.
        if (TextUtils.isEmpty(oldPwdEdit.getText())) {
            ToastUtils2.show(getResources().getString(R.string.string_input_old_pass));
            return;
        }

        if (TextUtils.isEmpty(newPwdEdit.getText())
                || TextUtils.isEmpty(confirmPwdEdit.getText())) {
            ToastUtils2.show(getResources().getString(R.string.string_input_new_pass));
            return;
        }
        if (!TextUtils.equals(newPwdEdit.getText(), confirmPwdEdit.getText())) {
            ToastUtils2.show(getResources().getString(R.string.string_pwd_no_equals));
            return;
        }
        if (!StringUtils2.isValidPassword(confirmPwdEdit.getText().toString())) {
            ToastUtils2.show(getString(R.string.me_pass_contain_num_ch));
            return;
        }

        ModifyPwdParams modifyPwdParams = new ModifyPwdParams();
        // Both passwords are trimmed and then encrypted. The old one is also encrypted a second
        // way with encryptAppPassword, so the request carries three encrypted values.
        modifyPwdParams.setNewPass(AppFeatureConfig.encryptPassword(newPwdEdit.getText().toString().trim()));
        modifyPwdParams.setOldPass(AppFeatureConfig.encryptPassword(oldPwdEdit.getText().toString().trim()));
        modifyPwdParams.setOldAppPass(AppFeatureConfig.encryptAppPassword(oldPwdEdit.getText().toString().trim()));

        presenter.modifyPwd(modifyPwdParams);

    }


    public final void togglePwdVisibility(ImageView iv, ClearableEditText et) {
        // The icon's selected state records whether the text is currently visible. An unselected
        // icon shows the plain text and becomes selected; a selected icon masks the text again.
        if (!iv.isSelected()) {
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            iv.setImageResource(R.mipmap.ic_eye_open);
            iv.setSelected(true);
        } else {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et.setKeyListener(DigitsKeyListener.getInstance(digits));
            iv.setImageResource(R.mipmap.ic_eye_close);
            iv.setSelected(false);
        }
        // This runs on both paths, so after the first toggle the field accepts only the characters
        // in digits.
        et.setKeyListener(DigitsKeyListener.getInstance(digits));
        et.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Changing the transformation or input type can move the cursor, so it is put back at the
        // end of the text.
        et.setSelection(et.getText().length());
    }
}
