/*
 * Shows the signed-in user's profile and lets each part be changed: head image, nickname, sex,
 * bound phone, password and bound street. Row clicks go through handleClick by view id, and the
 * sex picker buttons go through onClick. Edits are written into userInfo and sent with
 * presenter.modifyUserInfo. handleModifyUserInfoResult then saves the user to UserManager,
 * re-renders through refreshUserInfo and posts ModifyUserInfoEvent. When content audit is enabled,
 * a nickname passes a server word check and the scanner before saving, and a head image is
 * uploaded to a temporary address and scanned before the real upload. Logout, and a password
 * change reported over EventBus, clear cookies and the stored user and go to the login screen.
 */
package com.dravator.basic.me.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.UserManager;
import app.util.AppContextHolder;
import app.util.ImageLoader;
import app.util.StringUtils2;
import app.util.ToastUtils2;
import app.util2.MiniAppLauncher;
import app.util2.RouteNavigator;
import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.ContentScanner;
import app.config.ResultListener;
import app.config.RxLifecycleUtils;
import app.data.CacheRepository;

import app.widget.LoadingDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.MultipartBodies;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.widget.CommonDialogFragment;
import com.dravator.basic.common.widget.CustomDialog;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.user.LoginOutLogic;
import com.dravator.basic.dao.logic.user.SendCodeLogic;
import com.dravator.basic.dao.model.events.BindStreetEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.ModifyPhoneEvent;
import com.dravator.basic.dao.model.events.ModifyPwdEvent;
import com.dravator.basic.dao.model.events.ModifyUserInfoEvent;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.user.ModifyUserInfoParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.params.user.UploadHeadImgParams;
import com.dravator.basic.dao.model.response.user.BindRankModilarConfig;
import com.dravator.basic.dao.model.response.user.BindRankModularData;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.presenter.user.ModifyUserInfoPresenter;
import com.dravator.basic.dao.wrapper.user.ModifyUserInfoWrapper;
import com.dravator.basic.me.R;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.config.PictureConfig;
import com.dravator.luck.picture.lib.config.PictureMimeType;
import com.dravator.luck.picture.lib.entity.LocalMedia;

import io.reactivex.rxjava3.schedulers.Schedulers;

import api.ApiService;

import bindrank.BindRankSelectDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import location.LocationHelper;

import io.reactivex.rxjava3.core.Observer;

import okhttp3.RequestBody;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Reachable by this router path. The class also receives the presenter's View callbacks and acts
 * as the click listener, though only for the sex picker's buttons.
 */
@Route(path = "/me/ModifyInfoActivity")
public class ModifyInfoActivity extends BaseActivity<ModifyUserInfoPresenter> implements ModifyUserInfoWrapper.View, View.OnClickListener {

    /**
     * Request code passed in fetchBindingTemplate, so a result arriving under 1 reloads the bound
     * street.
     */
    public static final int REQUEST_CODE_BINDING_STREET = 1;
    /**
     * Template code compared with a lone template in fetchBindingTemplate: an exact match picks
     * the street title, and any other code picks the department title.
     */
    public static final String T_COLOMN_BINDING_STREET = "TCOM018";
    public static final String T_COLOMN_BINDING_DEPT = "TCOM019";

    /**
     * View references filled by initViews from the layout root. They stay null until initData2 has
     * run, so no method that touches them may run earlier.
     */
    public ImageButton backButton;
    public TextView titleText;
    public ImageView headImage;
    public TextView nickText;
    public TextView sexText;
    public TextView bindText;
    public TextView modifyPwdText;
    public TextView modifyPwdTitleText;
    public Button logoutButton;
    public TextView warningText;
    public LinearLayout bindingStreetLayout;
    public TextView bindingStreetText;

    /**
     * Built on the first showSexDialog and reused after that. Its three option buttons and its
     * cancel button all report to onClick.
     */
    public CommonDialogFragment sexDialog;
    public Button maleButton;
    public Button femaleButton;
    public Button secretButton;

    /**
     * Index equals the sex code stored on userInfo, as onClick sets it: 0 for the first entry, 1
     * for the second and 2 for the third.
     */
    public static final String[] SEX_OPTIONS = {"保密", "男", "女"};

    /**
     * A new instance is made on every showRenameDialog, and the audit callbacks and saveNickname
     * dismiss whichever instance is current.
     */
    public CommonDialogFragment renameDialog;
    /**
     * Kept so that showNicknameTip can close a tip that is still shown before it opens the next
     * one.
     */
    public CommonDialogFragment tipDialog;
    /**
     * Replaced from UserManager on every refreshUserInfo. Edits are written into this object
     * before it is sent or saved, so any reference held elsewhere goes stale after the next
     * refresh.
     */
    public UserInfoBean userInfo;
    /**
     * Set only by a loadBindingStreet response with a non-empty name. While it is null, a street
     * click fetches the template directly, and an empty id and template are passed on.
     */
    public BindRankModularData bindRankData;

    /**
     * Second set of references to the clickable rows, each wired in initViews to its matching
     * on...Click method.
     */
    public View backButtonView;
    public View headContainer;
    public View nickContainer;
    public View sexContainer;
    public View bindContainer;
    public View modifyPwdContainer;
    public View logoutButtonView;
    public View bindingStreetClickView;

    /**
     * Fixes the order of the options: line_one gets code 0, line_two code 1 and line_three code 2.
     * onClick relies on the same ids when it sets the code.
     */
    private void initSexDialogViews(View view) {
        secretButton = view.findViewById(R.id.line_one);
        maleButton = view.findViewById(R.id.line_two);
        femaleButton = view.findViewById(R.id.line_three);
        secretButton.setText(SEX_OPTIONS[0]);
        maleButton.setText(SEX_OPTIONS[1]);
        femaleButton.setText(SEX_OPTIONS[2]);

        secretButton.setOnClickListener(this);
        maleButton.setOnClickListener(this);
        femaleButton.setOnClickListener(this);

        // Cancel shares the activity listener. There it only dismisses the sheet and leaves the
        // user unchanged.
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    /**
     * Must run after initViews, because it reads titleText and backButton, and applyThemeColor
     * reads logoutButton.
     */
    private void initTitleBar() {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.me_modify_info);
        backButton.setVisibility(View.VISIBLE);

        applyThemeColor();
    }

    /**
     * Cancel callback for the logout loading dialog. It does nothing, so cancelling only closes
     * the dialog.
     */
    public static void onDialogCancel(DialogInterface dialogInterface) {

    }

    public static void dismissCodeDialogClick(CustomDialog dialog, View view) {
        dialog.closeDialog();
    }

    public static void clearText(EditText edit, View view) {
        edit.setText("");
    }

    public static void dismissDialogClick(CustomDialog dialog, View view) {
        dialog.closeDialog();
    }

    /**
     * Opens the screen with a plain Intent and no extras, as an alternative to the router path.
     */
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, ModifyInfoActivity.class));
    }

    // 供头像上传回调访问当前页面的 presenter
    public static BasePresenter getActivityPresenter(ModifyInfoActivity activity) {
        return activity.presenter;
    }

    /**
     * Every row click method forwards to handleClick, which branches on the id of the clicked
     * view.
     */
    private void onHeadClick(View view) {
        handleClick(view);
    }

    public final void onNickClick(View view) {
        handleClick(view);
    }

    public final void onSexClick(View view) {
        handleClick(view);
    }

    public final void onBindClick(View view) {
        handleClick(view);
    }

    public final void onModifyPwdClick(View view) {
        handleClick(view);
    }

    public final void onLogoutClick(View view) {
        handleClick(view);
    }

    private void onBackClick(View view) {
        handleClick(view);
    }

    public final void onBindingStreetClick(View view) {
        handleClick(view);
    }

    public final void onRenameCancelClick(View view) {
        renameDialog.obtainDialog().dismiss();
    }

    public final void onTipConfirmClick(View view) {
        tipDialog.dismissDialog();
    }

    /**
     * Re-reads the user from UserManager and re-renders every row. It runs on each onResume and
     * after each save or phone change, which keeps the screen in step with the stored user.
     */
    private void refreshUserInfo() {
        //获取用户信息、渲染数据
        userInfo = UserManager.getInstance().getUserInfo();

        // An empty URL leaves the image already on screen.
        if (!TextUtils.isEmpty(userInfo.getHeadimg())) {
            ImageLoader.loadWithPlaceholder(3, this, headImage, userInfo.getHeadimg(), R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        }

        nickText.setText(userInfo.getUsername());
        sexText.setText(userInfo.getSexStr());
        if (!TextUtils.isEmpty(userInfo.getPhone())) {
            // Only an 11-character number is masked and shown, for example 12345678901 becomes
            // 123****8901. Any other length leaves bindText as it was.
            if (userInfo.getPhone().length() == 11) {
                String phone = userInfo.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                bindText.setText(phone);
            }
        }

        // A password value of "1" shows the modify title. Any other value, including null, shows
        // the set-password title.
        modifyPwdTitleText.setText(getString(TextUtils.equals(userInfo.getPassword(), "1") ?
                R.string.me_modify_password : R.string.me_setting_password));

        // Status 3 on the head image, the username or both selects one of three warnings. The
        // combined case is checked first, so it wins over the single ones. Any other status hides
        // the warning.
        if (userInfo.getHeadimgStatus() == 3 && userInfo.getUsernameStatus() == 3) {
            warningText.setVisibility(View.VISIBLE);
            warningText.setText(getString(R.string.string_head_name_warning));
        } else if (userInfo.getHeadimgStatus() == 3) {
            warningText.setVisibility(View.VISIBLE);
            warningText.setText(getString(R.string.string_head_warning));
        } else if (userInfo.getUsernameStatus() == 3) {
            warningText.setVisibility(View.VISIBLE);
            warningText.setText(getString(R.string.string_name_warning));
        } else {
            warningText.setVisibility(View.GONE);
        }
    }

    /**
     * Central dispatcher for the screen's rows, keyed on view id. An id that matches no branch is
     * ignored.
     */
    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.left_btn) {
            onBackPressed();
        } else if (id == R.id.rl_head) {
            //打开图片选择器
            openImagePicker();
        } else if (id == R.id.rl_nick) {
            //点击昵称进行修改
            showRenameDialog();
        } else if (id == R.id.rl_sex) {
            //点击性别展示弹出框
            showSexDialog();
        } else if (id == R.id.rl_bind) {
            //点击绑定信息
            if (AppConfig.isBindPhoneDisabled()) return;
            // The flag is true when a phone is already stored, meaning getPhone returns a
            // non-empty value.
            Bundle bundle = new Bundle();
            bundle.putBoolean("BIND_PHONE", !TextUtils.isEmpty(userInfo.getPhone()));
            RouteNavigator.navigateWithBundle("/me/bindPhone", bundle);
        } else if (id == R.id.rl_modify_pwd) {
            //点击修改密码
            if (isPasswordDefault()) {
                //已设置过密码，进入修改密码
                RouteNavigator.navigate("/me/ModifyPwdActivity");
            } else if (UserManager.getInstance().hasPhoneAndId()) {
                // Reached when the password value is not "1" but UserManager reports a phone and
                // id. Without both, the user is asked to bind a phone first.
                showChangePasswordDialog();
            } else {
                //绑定手机号
                showBindPhoneDialog();
            }
        } else if (id == R.id.btn_logout) {
            //退出
            LoadingDialog.show(this, "正在退出", true, ModifyInfoActivity::onDialogCancel);
            // The loading dialog is closed by handleLoginOutResult or by the logout branch of
            // handleError.
            presenter.requestLoginOut();
            // Released at once, without waiting for the logout result.
            MiniAppLauncher.INSTANCE.releaseService();
        } else if (id == R.id.tvBindingStreet) {
            // Without binding data there is no state to check, so this behaves like state 2.
            if (bindRankData == null) {
                fetchBindingTemplate();
                return;
            }

            // State 1 allows a change only after 30 days, state 2 allows it at once, and state 3
            // only shows a pending tip. Any other state does nothing.
            switch (bindRankData.getState()) {
                case 1:
                    //距上次修改满30天才可再次修改
                    long currentTimestamp = System.currentTimeMillis();
                    long bindingTimestamp = bindRankData.getLastModifyTimestamp();
                    // 30 days is 2,592,000,000 ms, which is more than int can hold. The 30L
                    // literal makes the whole product long.
                    long millisPerMonth = 30L * 24 * 60 * 60 * 1000;
                    // Example: a binding changed 31 days ago gives a gap of about 2,678,400,000
                    // ms. That is at least 2,592,000,000, so the template is fetched. A binding
                    // changed 29 days ago shows the tip instead.
                    if (currentTimestamp - bindingTimestamp >= millisPerMonth) {
                        // 上次绑定已过一个月，可以修改
                        fetchBindingTemplate();
                    } else {
                        // 上次绑定未满一个月，显示错误提示
                        ToastUtils2.showTip(getString(R.string.bind_cannot_modify_tip));
                    }
                    break;
                case 2:
                    fetchBindingTemplate();
                    break;
                case 3:
                    //待审核状态，提示用户等待审核
                    ToastUtils2.showTip(getString(R.string.modified_to_be_approved_tip));
                    break;
            }
        }
    }

    private void applyThemeColor() {
        // The cast requires the logout button's background to be a GradientDrawable. Any other
        // drawable throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) logoutButton.getBackground();
        drawable.setColor(AppThemeInstance.getInstance().getThemeColor());
    }

    /**
     * True only when the password field equals "1". handleClick then opens the modify-password
     * screen instead of the code prompt.
     */
    public final boolean isPasswordDefault() {
        return TextUtils.equals(userInfo.getPassword(), "1");
    }

    /**
     * Builds a new dialog for every open and stores it in renameDialog, where the later audit
     * callbacks and saveNickname find it.
     */
    public final void showRenameDialog() {
        renameDialog = new CommonDialogFragment.Builder()
                .setLayoutRes(R.layout.pop_rename)
                .setCancelable(true)
                .setCancelOutside(true)
                .create(this::bindRenameDialogViews);

        renameDialog.showDialog(getSupportFragmentManager());
    }

    public final void bindRenameDialogViews(View view) {
        initRenameDialogViews(view);
    }

    /**
     * The clear icon is visible only while the field holds text. Confirm hands the field itself to
     * onNicknameConfirm, so the text is read at the moment of the click.
     */
    public final void initRenameDialogViews(View view) {
        EditText name = view.findViewById(R.id.name);
        ImageView clear = view.findViewById(R.id.clear);

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        clear.setOnClickListener(aview -> ModifyInfoActivity.clearText(name, aview));
        view.findViewById(R.id.cancel).setOnClickListener(this::onRenameCancelClick);
        view.findViewById(R.id.confirm).setOnClickListener(v -> onNicknameConfirm(name, v));
    }

    public final void initTipDialogViews(String tip, View view) {
        TextView title = view.findViewById(R.id.tv_title);
        TextView ok = view.findViewById(R.id.tv_ok);

        ok.setOnClickListener(this::onTipConfirmClick);
        title.setText(tip);
    }

    /**
     * Empty input shows a prompt. A name equal to the current username, trimmed, shows the
     * unchanged tip. Any other name is audited or saved.
     */
    public final void onNicknameConfirm(EditText etNickName, View v) {
        String nickName = StringUtils2.getText(etNickName);

        if (TextUtils.isEmpty(nickName)) {
            ToastUtils2.showResource(R.string.me_change_nick_name);
        } else {
            if (!TextUtils.equals(nickName, userInfo.getUsername().trim())) {
                // With audit on, the name passes the server word check and then the scanner before
                // saveNickname runs. The rename dialog stays open in the meantime.
                if (AppFeatureConfig.isContentAuditEnabled()) {
                    submitNicknameCheck(nickName);
                } else {
                    saveNickname(nickName);
                }
                return;
            }
            showNicknameTip(getString(R.string.string_nick_name_chang_prompt));
        }
    }

    /**
     * First nickname audit stage, a server sensitive-word check. Success moves on to
     * checkNicknameSensitive. A failed check warns and leaves the dialog open. A network error is
     * only logged, with no message to the user.
     */
    public final void submitNicknameCheck(String nickName) {
        HashMap<String, String> map = new BaseParam().getMapNotNull();
        map.put("txt", nickName);
        // The request runs on the io scheduler and its results arrive on the main thread. It is
        // bound to the activity lifecycle through RxLifecycleUtils.
        RetrofitManager.getInstance().create(ApiService.class).checkSensitiveWords(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(activity))
                .subscribe(new Observer<CommonResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CommonResponse result) {
                        if (result.isSuccess()) {
                            checkNicknameSensitive(nickName);
                        } else {
                            ToastUtils2.showWarning("昵称违规，请更换后再试！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Second audit step. The scanner callbacks may arrive off the main thread, so each one hops to
     * the UI thread. onViolation rejects the name, onError shows the scanner message, and onPass
     * saves the name.
     */
    public final void checkNicknameSensitive(String nickName) {
        // The scanner is given the token cached in CacheRepository along with the name to scan.
        ContentScanner.scanText(new CacheRepository(AppContextHolder.getContext()).getCachedAliToken(), nickName, new ResultListener() {
            @Override
            public void onViolation(String words, String recommend) {
                runOnUiThread(this::showNicknameIllegal);
            }

            @Override
            public void onError(String msg, String detail) {
                runOnUiThread(() -> showError(msg));
            }

            private void showError(String msg) {
                renameDialog.dismissDialog();
                ToastUtils2.showWarning(msg);
            }

            @Override
            public void onPass(String recommend) {
                runOnUiThread(() -> saveNicknameAfterVerify(nickName));
            }

            private void saveNicknameAfterVerify(String nickName) {
                ModifyInfoActivity.this.saveNickname(nickName);
            }

            private void showNicknameIllegal() {
                renameDialog.dismissDialog();
                ToastUtils2.showWarning("昵称违规，请更换后再试！");
            }
        });
    }

    /**
     * Final nickname step. The label and userInfo change before the server replies, and
     * handleModifyUserInfoResult later saves the user and marks the name as unaudited.
     */
    public final void saveNickname(String nickName) {
        //调用保存数据的接口
        nickText.setText(nickName);
        userInfo.setUsername(nickName);
        ModifyUserInfoParams modifyUserInfoParams = new ModifyUserInfoParams();
        modifyUserInfoParams.setUserName(nickName);
        // Sends only the username field, so handleModifyUserInfoResult sees a non-empty name and
        // an empty head image.
        presenter.modifyUserInfo(modifyUserInfoParams);
        renameDialog.dismissDialog();
    }

    /**
     * Same routing as the bind row in handleClick. The dialog closes after navigation starts.
     */
    public final void onBindPhoneConfirm(CustomDialog dialog, View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("BIND_PHONE", !TextUtils.isEmpty(userInfo.getPhone()));
        RouteNavigator.navigateWithBundle("/me/bindPhone", bundle);
        dialog.closeDialog();
    }

    /**
     * With sliding verify on, the keyboard is hidden and the verify screen opens under request
     * code 10000, and onActivityResult sends the code with the returned captcha id. Otherwise the
     * code is sent now without one.
     */
    public final void onSendCodeConfirm(CustomDialog dialog, View view) {
        if (AppFeatureConfig.isSlidingVerifyEnabled()) {
            KeyboardUtils.hideSoftInput(this);
            RouteNavigator.navigateForResult(this, "/me/activity/SlidingVerifyActivity", null, 10000);
        } else {
            SendCodeParams params = new SendCodeParams();
            params.setPhone(userInfo.getPhone());
            presenter.sendCode(params);
        }
        dialog.closeDialog();
    }

    public final void initSexPickerViews(View view) {
        initSexDialogViews(view);
    }

    /**
     * Sends the whole user converted to modify params. Only the sex picker uses this, while
     * nickname and head image changes send a single field.
     */
    public final void saveUserInfo() {
        ModifyUserInfoParams modifyUserInfoParams = userInfo.convert2ModifyUserInfo();
        presenter.modifyUserInfo(modifyUserInfoParams);
    }

    /**
     * The file type is the text after the last dot, for example "a/b/c.jpg" gives "jpg". With no
     * dot, lastIndexOf gives -1, so substring(0) returns the whole path.
     */
    public final void uploadHeadImage(String imagePath) {
        UploadHeadImgParams uploadHeadImgParams = new UploadHeadImgParams();
        uploadHeadImgParams.setFile(new File(imagePath));
        uploadHeadImgParams.setFileType(imagePath.substring(imagePath.lastIndexOf(".") + 1));
        // Audit path: temporary upload, then UploadHeadImgObserver scans the returned URL, then
        // UploadHeadImgCallback calls presenter.uploadHeadImg. handleUploadHeadImgResult finally
        // stores the URL through modifyUserInfo.
        if (AppFeatureConfig.isContentAuditEnabled()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("file", uploadHeadImgParams.getFile());
            RequestBody requestBody = MultipartBodies.build(uploadHeadImgParams.getMapNotNull(), params);
            RetrofitManager.getInstance().create(ApiService.class).uploadTempHeadFile(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(context))
                    .subscribe(new UploadHeadImgObserver(this, uploadHeadImgParams));
        } else {
            presenter.uploadHeadImg(uploadHeadImgParams);
        }
        // Dismissed by handleModifyUserInfoResult, handleError, the audit callbacks or, when the
        // temp upload fails, UploadHeadImgObserver.onError.
        LoadingDialog.show(this, "正在上传头像...", true, null);
    }

    /**
     * Closes a tip that is still attached before building a new one, so tips never stack.
     */
    public final void showNicknameTip(String tipTitle) {
        if (tipDialog != null && tipDialog.isAdded()) {
            tipDialog.dismissDialog();
        }
        tipDialog = new CommonDialogFragment.Builder()
                .setLayoutRes(R.layout.pop_common)
                .setCancelable(true)
                .setCancelOutside(true)
                .create(view -> initTipDialogViews(tipTitle, view));
        tipDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Shown when no password is set and UserManager lacks a phone and id. Confirm opens the
     * bind-phone screen, and cancel only closes the dialog.
     */
    public final void showBindPhoneDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        CustomDialog dialog = builder.create();
        builder.setLayout(R.layout.dialog_change_pass_prompt);
        builder.setText(R.id.title, getString(R.string.string_please_bind_first));
        builder.setClickListener(R.id.tv_confirm, view -> onBindPhoneConfirm(dialog, view));
        builder.setClickListener(R.id.tv_cancel, view -> dismissDialogClick(dialog, view));
        dialog.display(getSupportFragmentManager());
    }

    /**
     * The content reads the send-to text, then the masked phone, then the validation-code text.
     * The same regex masks the first run of 11 digits, for example 12345678901 becomes
     * 123****8901. Confirm goes to onSendCodeConfirm.
     */
    public final void showChangePasswordDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        CustomDialog dialog = builder.create();
        builder.setLayout(R.layout.dialog_change_pass_prompt);
        builder.setText(R.id.title, getString(R.string.string_change_pass_prompt_title));
        builder.setText(R.id.tv_cancel, getString(R.string.cancel));
        builder.setText(R.id.tv_confirm, getString(R.string.sure));
        builder.setText(R.id.content, String.format("%s%s%s", getString(R.string.string_to_phone),
                userInfo.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"),
                getString(R.string.me_send_validate_code)));
        builder.setViewVisibility(R.id.content, View.VISIBLE);
        builder.setClickListener(R.id.tv_confirm, view -> onSendCodeConfirm(dialog, view));
        builder.setClickListener(R.id.tv_cancel, view -> dismissCodeDialogClick(dialog, view));
        dialog.display(getSupportFragmentManager());
    }

    /**
     * Built once and reused. The isVisible check stops a second tap from showing the sheet again
     * while it is open.
     */
    public final void showSexDialog() {
        if (sexDialog == null) {
            sexDialog = new CommonDialogFragment.Builder()
                    .setLayoutRes(R.layout.bottom_choose_image_dialog_layout)
                    .setCancelOutside(true)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.ActionSheetDialogAnimation)
                    .setCancelable(true)
                    .create(this::initSexPickerViews);
        }
        if (!sexDialog.isVisible()) sexDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Picks one image, or takes a photo, and crops it to a 200x200 square with a circular overlay,
     * then compresses it. The result comes back to onActivityResult under CHOOSE_REQUEST, where
     * the cropped path is uploaded.
     */
    public final void openImagePicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(true)
                .enablePreviewAudio(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .withAspectRatio(1.0F, 1.0F)
                .cropWH(200, 200)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(false)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .freeStyleCropEnabled(false)
                .previewEggs(true)
                .minimumCompressSize(100)
                .recordVideoSecond(10)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Removes session and persistent cookies from the WebView SDK's cookie store. Logout, a logout
     * error and a password change all call it before the stored user is cleared.
     */
    public void clearCookies(Context context) {
        CookieSyncManager.createInstance(this.context); //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        cookieManager.setAcceptCookie(true); // Enables accepting cookies
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_modify_info;
    }

    /**
     * The order is needed: views are bound before initTitleBar and loadBindingStreet use them. The
     * isRegistered check avoids the exception EventBus throws on a second register.
     */
    @Override
    public void initData2() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);

        // Binds views from floatWindowView, the root view inherited from the base activity.
        initViews(floatWindowView);
        initTitleBar();
        loadBindingStreet();

        // The logout button is hidden when either config check is true.
        if (AppConfig.shouldHideLogout() || AppConfig.isLogoutRestricted()) {
            logoutButton.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view once. Each clickable row gets a lambda that calls its on...Click method
     * and ends in handleClick.
     */
    private void initViews(View view) {
        backButton = (ImageButton) view.findViewById(R.id.left_btn);
        titleText = (TextView) view.findViewById(R.id.title_tv);
        headImage = (ImageView) view.findViewById(R.id.my_head);
        nickText = (TextView) view.findViewById(R.id.tv_nick);
        sexText = (TextView) view.findViewById(R.id.tv_sex);
        bindText = (TextView) view.findViewById(R.id.tv_bind);
        modifyPwdText = (TextView) view.findViewById(R.id.tv_modify_pwd);
        modifyPwdTitleText = (TextView) view.findViewById(R.id.tv_modify_pwd_title);
        logoutButton = (Button) view.findViewById(R.id.btn_logout);
        warningText = (TextView) view.findViewById(R.id.tv_warning);

        bindingStreetLayout = (LinearLayout) view.findViewById(R.id.llBindingStreet);
        bindingStreetText = (TextView) view.findViewById(R.id.tvBindingStreet);

        backButtonView = view.findViewById(R.id.left_btn);
        headContainer = view.findViewById(R.id.rl_head);
        nickContainer = view.findViewById(R.id.rl_nick);
        sexContainer = view.findViewById(R.id.rl_sex);
        bindContainer = view.findViewById(R.id.rl_bind);
        modifyPwdContainer = view.findViewById(R.id.rl_modify_pwd);
        logoutButtonView = view.findViewById(R.id.btn_logout);
        bindingStreetClickView = view.findViewById(R.id.tvBindingStreet);
        backButtonView.setOnClickListener(aview -> ModifyInfoActivity.this.onBackClick(aview));
        headContainer.setOnClickListener(aview -> ModifyInfoActivity.this.onHeadClick(aview));
        nickContainer.setOnClickListener(aview -> ModifyInfoActivity.this.onNickClick(aview));
        sexContainer.setOnClickListener(aview -> ModifyInfoActivity.this.onSexClick(aview));
        bindContainer.setOnClickListener(aview -> ModifyInfoActivity.this.onBindClick(aview));
        modifyPwdContainer.setOnClickListener(aview -> ModifyInfoActivity.this.onModifyPwdClick(aview));
        logoutButtonView.setOnClickListener(aview -> ModifyInfoActivity.this.onLogoutClick(aview));
        bindingStreetClickView.setOnClickListener(aview -> ModifyInfoActivity.this.onBindingStreetClick(aview));
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker, street binding or verification
     * does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (!selectList.isEmpty()) {
                    if (selectList.get(0).getMimeType() == PictureMimeType.ofImage()) {
                        // The cut path is used because cropping is enabled in openImagePicker.
                        uploadHeadImage(selectList.get(0).getCutPath());
                    }
                }
            } else if (requestCode == REQUEST_CODE_BINDING_STREET) {
                //重新渲染绑定街道
                loadBindingStreet();
            } else if (requestCode == 10000) {
                // Result of the sliding verify screen started with request code 10000. Missing
                // data skips sending the code.
                if (data != null) {
                    String slidingVerifyId = data.getStringExtra("slidingVerifyId");
                    SendCodeParams params = new SendCodeParams();
                    params.setPhone(userInfo.getPhone());
                    params.setCaptchaId(slidingVerifyId);
                    presenter.sendCode(params);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles only the sex picker. Each option dismisses the sheet, updates the label and the code
     * on userInfo, and then sends the whole user through saveUserInfo.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.line_one) {
            sexDialog.dismissDialog();
            sexText.setText(SEX_OPTIONS[0]);
            userInfo.setSex(0);
            saveUserInfo();
        } else if (view.getId() == R.id.line_two) {
            sexDialog.dismissDialog();
            sexText.setText(SEX_OPTIONS[1]);
            userInfo.setSex(1);
            saveUserInfo();
        } else if (view.getId() == R.id.line_three) {
            sexDialog.dismissDialog();
            sexText.setText(SEX_OPTIONS[2]);
            userInfo.setSex(2);
            saveUserInfo();
        } else if (view.getId() == R.id.btnCancel) {
            sexDialog.dismissDialog();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Stores a non-empty new phone into userInfo and UserManager before refreshUserInfo re-reads
     * it, so the masked number appears at once.
     */
    @Subscribe
    public void onModifyPhoneNum(ModifyPhoneEvent bindPhoneEvent) {
        if (bindPhoneEvent != null && !TextUtils.isEmpty(bindPhoneEvent.getPhoneNum())) {
            userInfo.setPhone(bindPhoneEvent.getPhoneNum());
            UserManager.getInstance().saveUserInfo(userInfo);
            refreshUserInfo();
        }
    }

    /**
     * After a password change the session is cleared the same way as on logout: cookies removed,
     * stored user set to null, and a LoginSuccessEvent carrying null posted, before the login
     * route opens.
     */
    @Subscribe
    public void onModifyPwd(ModifyPwdEvent bindPhoneEventt) {
        clearCookies(this);
        UserManager.getInstance().saveUserInfo(null);
        EventBus.getDefault().post(new LoginSuccessEvent(null));
        RouteNavigator.toLogin(this);
    }

    /**
     * Refreshing here also picks up changes made on the bind-phone or password screens while this
     * one was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    /**
     * Casts to the concrete presenter, which the upload callback later needs through
     * getActivityPresenter.
     */
    @Override
    public void setPresenter(ModifyUserInfoWrapper.Presenter presenter) {
        this.presenter = (ModifyUserInfoPresenter) presenter;
    }

    /**
     * Second request of a head image change: the uploaded URL becomes the new head image through
     * modifyUserInfo.
     */
    @Override
    public void handleUploadHeadImgResult(UploadHeadImgResult result) {
        ModifyUserInfoParams modifyUserInfoParams = new ModifyUserInfoParams();
        modifyUserInfoParams.setHeadimg(result.getUrl());
        presenter.modifyUserInfo(modifyUserInfoParams);
    }

    /**
     * Which fields changed is read from non-empty values in the sent params. A username sets
     * status 1 and the unaudited name. A head image URL is shown at once, stored as unaudited and
     * given status 1.
     */
    @Override
    public void handleModifyUserInfoResult(CommonResponse result, ModifyUserInfoParams modifyUserInfoParams) {
        LoadingDialog.dismiss();
        ToastUtils2.showMessage("修改成功");

        if (!TextUtils.isEmpty(modifyUserInfoParams.getUserName())) {
            userInfo.setUsernameStatus(1);
            userInfo.setUsernameUnaudit(modifyUserInfoParams.getUserName());
        }

        if (!TextUtils.isEmpty(modifyUserInfoParams.getHeadimg())) {
            ImageLoader.load(3, context, headImage, modifyUserInfoParams.getHeadimg());
            userInfo.setHeadimgUnaudit(modifyUserInfoParams.getHeadimg());
            userInfo.setHeadimgStatus(1);
        }

        // Saved before refreshUserInfo, because that method re-reads from UserManager and would
        // otherwise render the old values.
        UserManager.getInstance().saveUserInfo(userInfo);
        refreshUserInfo();
        EventBus.getDefault().post(new ModifyUserInfoEvent());
    }

    /**
     * A code sent successfully leads straight to the set-password screen. Failures are handled in
     * handleError.
     */
    @Override
    public void handleSendCodeResult(CommonResponse result) {
        //跳转设置密码界面
        RouteNavigator.navigate("/me/SetPassActivity");
    }

    /**
     * Reports the last known location to cancel it, then clears cookies and the stored user, posts
     * a LoginSuccessEvent carrying null and finishes on the way to the login screen.
     */
    @Override
    public void handleLoginOutResult(CommonResponse result) {
        presenter.cancelReporterLocation(String.valueOf(LocationHelper.INSTANCE.getLatitude()), String.valueOf(LocationHelper.INSTANCE.getLongitude()), LocationHelper.INSTANCE.getAddress());
        LoadingDialog.dismiss();
        clearCookies(activity);
        UserManager.getInstance().saveUserInfo(null);
        EventBus.getDefault().post(new LoginSuccessEvent(null));
        RouteNavigator.toLoginAfterLogout(activity);
        finish();
    }

    /**
     * Chooses by the logic class name. A send-code failure only shows the message. A logout
     * failure still logs out locally, the same as a success. Anything else closes the loading
     * dialog and shows the message.
     */
    @Override
    public void handleError(boolean report, String taskName, int code, String msg) {
        if (TextUtils.equals(taskName, SendCodeLogic.class.getName())) {
            ToastUtils2.showMessage(msg);
        } else if (TextUtils.equals(LoginOutLogic.class.getName(), taskName)) {
            LoadingDialog.dismiss();
            clearCookies(activity);
            UserManager.getInstance().saveUserInfo(null);
            EventBus.getDefault().post(new LoginSuccessEvent(null));
            RouteNavigator.toLoginAfterLogout(activity);
            finish();
        } else {
            LoadingDialog.dismiss();
            ToastUtils2.showMessage(msg);
        }
    }

    /**
     * 加载绑定街道数据
     */
    public final void loadBindingStreet() {
        // With street binding off the row is hidden and no request is made. With it on, the row
        // shows and the binding is fetched.
        if (AppConfig.isBindStreetEnabled()) {
            bindingStreetLayout.setVisibility(View.VISIBLE);

            RetrofitManager.getInstance().create(ApiService.class)
                    .getUserBindInfo(new BaseParam().getMapNotNull())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindToLifecycle(activity))
                    .subscribe(new Observer<BindRankModularData>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(BindRankModularData data) {
                            // A response with an empty name leaves bindRankData and the label
                            // unchanged.
                            if (null != data && !TextUtils.isEmpty(data.getRankModilarName())) {
                                bindRankData = data;

                                //判断当前的绑定小区是否为空
                                if (bindRankData.getCottage() == null || TextUtils.isEmpty(bindRankData.getCottage().getTitle())) {
                                    bindingStreetText.setText(bindRankData.getRankModilarName());
                                } else {
                                    bindingStreetText.setText(getString(R.string.street_cottage, bindRankData.getRankModilarName(), bindRankData.getCottage().getTitle()));
                                }

                                //检查绑定街道是否有更改，有就发布通知
                                CacheRepository repo = new CacheRepository(context);
                                BindRankModularData result = repo.getBoundStreet();
                                // A BindStreetEvent is posted when there is no cached binding, or
                                // when the id or state differs from the cached one. An unchanged
                                // binding is neither saved again nor announced.
                                if (result != null) {
                                    if (!TextUtils.equals(data.getRankModilarId(), result.getRankModilarId()) ||
                                            data.getState() != result.getState()) {
                                        repo.saveBoundStreet(data);
                                        EventBus.getDefault().post(new BindStreetEvent());
                                    }
                                } else {
                                    repo.saveBoundStreet(data);
                                    EventBus.getDefault().post(new BindStreetEvent());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network errors show the exception message as a tip.
                            ToastUtils2.showTip(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            bindingStreetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载绑定街道接口配置返回的配置参数信息
     */
    public final void fetchBindingTemplate() {
        // Fetches the template list. A single template opens the binding screen directly under
        // REQUEST_CODE_BINDING_STREET, so its result reloads the street. More or fewer templates
        // open the selection dialog. Errors are ignored.
        RetrofitManager.getInstance().create(ApiService.class).getBindRankConfig("https://config.example/json/template.json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(activity))
                .subscribe(new Observer<BindRankModilarConfig>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BindRankModilarConfig bindRankModilarConfig) {
                        if (null != bindRankModilarConfig) {
                            List<String> list = bindRankModilarConfig.getTemplate();
                            //如果数据只有1条的话  直接跳转到绑定街道界面 不用弹框选择绑定类型
                            if (null != list && list.size() == 1) {
                                String template = list.get(0);
                                Bundle bundle = new Bundle();
                                // Empty id when no binding has loaded yet.
                                bundle.putString("KEY_ID", bindRankData != null ? bindRankData.getRankModilarConfigId() : ""); //获取当前绑定街道的记录ID
                                // Street title only for an exact match with the street template
                                // code, department title for any other template.
                                bundle.putString("KEY_TITLE", getString(TextUtils.equals(template, T_COLOMN_BINDING_STREET)
                                        ? R.string.select_street : R.string.select_dept));
                                bundle.putString("KEY_TEMPLATE", template);
                                RouteNavigator.navigateForResult(ModifyInfoActivity.this, "/me/activity/BindingStreetActivity", bundle, REQUEST_CODE_BINDING_STREET);
                            } else {
                                new BindRankSelectDialog(ModifyInfoActivity.this,
                                        bindRankData == null ? "" : bindRankData.getTemplate(), bindRankData != null ? bindRankData.getRankModilarConfigId() : "")
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
