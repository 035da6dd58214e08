/*
 * Asks an already signed-in user to re-enter their password, then reports the result to the rest
 * of the app. initData2 binds the views and wires the password field to a custom keyboard and to a
 * length check that enables the login button. It also fills in the avatar and a masked phone
 * number from UserManager. submitLogin sends the signed password through Retrofit; on success it
 * posts an event, stores a flag and closes the screen. Leaving by back, or a 20001 status reply,
 * calls onCheckLoginCancel on the routed service, and shouldNavigateOnBack keeps the back path
 * from repeating that call.
 */
package com.dravator.basic.me.activity;

import app.util.ImageLoader;
import app.util.SpUtils;

import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.service.XuanChengService;
import com.dravator.basic.common.widget.ClearableEditText;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.WDXCCheckLoginEvent;
import com.dravator.basic.dao.model.params.user.CheckPassParam;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.widget.safekeyboard.SafeKeyboard;

import api.ApiService;

import app.config.AppFeatureConfig;
import app.config.RxLifecycleUtils;
import app.keyboard.SafeKeyboardTouchListener;
import app.login.UserManager;
import app.util2.RouteNavigator;

import io.reactivex.rxjava3.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

@Route(path = "/me/CHECK_USER_LOGIN")
public class CheckUserLoginActivity extends BaseActivity {

    public ImageView headImageView;
    public TextView phoneTextView;
    public TextView findPwdTextView;
    public ClearableEditText passwordInput;
    public Button loginButton;
    public UserInfoBean userInfo;
    public ImageButton backButton;
    /**
     * Cleared only after a 20001 reply, which has already reported the cancel, so a back press
     * during the 300 ms close delay does not report it a second time.
     */
    public boolean shouldNavigateOnBack = true;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_check_user_login;
    }

    @Override
    public void initData2() {
        // FLAG_SECURE keeps this password screen out of screenshots, screen recordings and the
        // recent-apps thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        headImageView = floatWindowView.findViewById(R.id.iv_user_head);
        phoneTextView = floatWindowView.findViewById(R.id.tv_phone);
        findPwdTextView = floatWindowView.findViewById(R.id.find_pwd);
        passwordInput = floatWindowView.findViewById(R.id.et_user_pwd);
        loginButton = floatWindowView.findViewById(R.id.btn_login);
        // Must run after the lookups above, because the text watcher it installs reads both
        // passwordInput and loginButton.
        setupListeners();

        SafeKeyboard keyboard = SafeKeyboard
                .builder(this)
                .setShuffleKeys(false)
                .setShowPreview(false)
                .setEditText(passwordInput)
                .setKeyMode(6)
                .setStyle(2)
                .build();
        // Touches on the field go through a listener that holds the keyboard built above, given
        // the same mode value 6 that the keyboard was built with.
        passwordInput.setOnTouchListener(new SafeKeyboardTouchListener(keyboard, 6));

        loginButton.setOnClickListener(v -> submitLogin());
        findPwdTextView.setOnClickListener(v -> RouteNavigator.navigate("/me/FindPwdActivity"));
        
        userInfo = UserManager.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(userInfo.getHeadimg())) {
            ImageLoader.loadWithPlaceholder(3, this, headImageView, userInfo.getHeadimg(),
                    R.drawable.ic_circle_replace, R.drawable.ic_circle_replace);
        }
        // A user with no phone number gets an empty phone field.
        String phone = userInfo.getPhone();
        // Masks the middle four digits of each run of eleven digits, e.g. 13812345678 becomes
        // 138****5678; shorter numbers match nothing and are shown unchanged.
        if (phone != null) phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        phoneTextView.setText(phone);
    }

    private void setupListeners() {
        backButton = floatWindowView.findViewById(R.id.left_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = passwordInput.getText().toString().trim();
                // The trimmed text must be 6 to 14 characters long: "abc12" (5) keeps the button
                // disabled and grey, while "abc123" (6) enables it in the theme colour. The cast
                // assumes the button's background is a GradientDrawable.
                if (TextUtils.isEmpty(pwd) || pwd.length() < 6 || pwd.length() > 14) {
                    loginButton.setEnabled(false);
                    ((GradientDrawable) loginButton.getBackground()).setColor(
                            getResources().getColor(R.color.login_btn_unselect_check_pass));
                } else {
                    loginButton.setEnabled(true);
                    ((GradientDrawable) loginButton.getBackground())
                            .setColor(AppThemeInstance.getInstance().getThemeColor());
                }
            }
        });
    }

    public void submitLogin() {
        String password = passwordInput.getText().toString();
        CheckPassParam param = new CheckPassParam();
        // The request carries the result of AppFeatureConfig.signString instead of the typed text.
        param.setPassword(AppFeatureConfig.signString(password));
        RetrofitManager.getInstance()
                .create(ApiService.class)
                .checkPassword(param.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindActivity(this))
                .subscribe(new Observer<CommonResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonResponse data) {
                        if (data.isSuccess()) {
                            // Subscribers are notified before the screen closes, and the
                            // XcESSCIsAuthenticated preference is set to true.
                            EventBus.getDefault().post(new WDXCCheckLoginEvent());
                            SpUtils.putBoolean(getApplicationContext(), "XcESSCIsAuthenticated", true);
                            finish();
                        } else {
                            HToast.show(data.msg);
                            // Status 20001 also cancels the check and closes the screen after 300
                            // ms; any other failure shows the message and leaves the user here to
                            // try again.
                            if (data.status==20001){
                                ARouter.getInstance().navigation(XuanChengService.class).onCheckLoginCancel();
                                shouldNavigateOnBack=false;
                                passwordInput.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },300);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures are only logged, and the user stays on the screen with
                        // no message.
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Reports the cancel unless a 20001 reply already did, then lets the default back handling
        // finish the activity.
        if( shouldNavigateOnBack){
            ARouter.getInstance().navigation(XuanChengService.class).onCheckLoginCancel();
        }
        super.onBackPressed();

    }
}
