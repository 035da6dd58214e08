/*
 * Shows the user settings screen and applies each change as it is made. initData2 binds the views
 * in a fixed order: look up the views, set the title, then restore the switch states. The switches
 * save most settings to shared preferences through SpUtils. Push, night mode, small video and
 * recommendation also act right away. Logout goes through ModifyUserInfoPresenter, and the result
 * comes back through the ModifyUserInfoWrapper.View callbacks. Both the success callback and a
 * logout error run the same local sign-out: clear cookies, drop the user, post a login event and
 * open the login screen.
 */
package com.dravator.basic.me.activity;

import utils.CacheUtils;
import app.util.SpUtils;
import app.util.ToastUtils2;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import api.ApiService;

import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.config.RxLifecycleUtils;
import app.login.UserManager;
import app.util2.MiniAppLauncher;
import app.util2.RouteNavigator;
import app.util2.StatisticsDispatcher;
import app.util2.UrlChecker;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.widget.LoadingDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.widget.MyToggleButton;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.user.LoginOutLogic;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.user.ModifyUserInfoParams;
import com.dravator.basic.dao.model.params.user.RecommendSwitchParam;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;
import com.dravator.basic.dao.presenter.user.ModifyUserInfoPresenter;
import com.dravator.basic.dao.wrapper.user.ModifyUserInfoWrapper;
import com.dravator.basic.me.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.rxjava3.core.Observer;

import nightmode.NightModeUtils;
import nightmode.NightModeController;

import app.video.VideoPlayerManager;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import app.floatwindow.FloatWindowManager;

@Route(path = "/me/activity/SettingActivity")
public class SettingActivity extends BaseActivity implements MyToggleButton.OnCheckedChangeListener, ModifyUserInfoWrapper.View {

    public TextView titleTv;
    public ImageButton leftBtn;
    public MyToggleButton btnPushSwitch;
    public MyToggleButton btnWifiSwitch;
    public MyToggleButton btnNightSwitch;
    public MyToggleButton btnRecommendSwitch;
    public MyToggleButton btnSmallVideoSwitch;
    public RelativeLayout rlSmallVideoSwitch;
    public RelativeLayout rlRecommendSwitch;
    public TextView tvCleanCache;
    public Button btnLogout;
    public TextView tvDefaultMainFragment;
    public RelativeLayout rlPersonalInfo;
    public RelativeLayout rlShareThirdInfo;
    public ModifyUserInfoPresenter presenter;
    // Stored "PUSH_SWITCH" value: true when push is turned off
    public boolean pushOff;
    public boolean wifiSwitch;
    public boolean smallVideoOn;
    public View rlCleanCache;
    public View rlAboutUs;
    public View rlBroadcastSetting;
    public View rlPersonalInfoExport;
    public View rlPrivacy;
    public View tvRelatedAgreements;
    public View rlDefaultMainFragment;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_setting;
    }

    @Override
    public String getStatusBarColor() {
        // Integer.toHexString turns the ARGB int into hex with no padding, so a fully opaque color
        // gives "#ff" followed by the six RGB digits.
        return "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.color_bg_ff_1d1d1e));
    }

    @Override
    public void initData2() {
        // The router injection runs first, and the presenter is built before any click can reach
        // btn_logout, which calls presenter.requestLoginOut.
        ARouter.getInstance().inject(this);
        presenter = new ModifyUserInfoPresenter(context, this);

        // The views are looked up from floatWindowView. setTitle and initView read the view fields
        // without null checks, so this call must come before them.
        initViews(floatWindowView);
        setTitle();
        initView();

        StatisticsDispatcher.getInstance().onStop();
    }
    private void initViews(View view) {
        rlRecommendSwitch = view.findViewById(R.id.rl_recommend_switch);
        btnPushSwitch = view.findViewById(R.id.btn_push_switch);
        btnWifiSwitch = view.findViewById(R.id.btn_wifi_switch);
        btnNightSwitch = view.findViewById(R.id.btn_night_switch);
        btnRecommendSwitch = view.findViewById(R.id.btn_recommend_switch);
        btnSmallVideoSwitch = view.findViewById(R.id.btn_small_video_switch);
        rlSmallVideoSwitch = view.findViewById(R.id.rl_small_video_switch);
        leftBtn = view.findViewById(R.id.left_btn);
        titleTv = view.findViewById(R.id.title_tv);
        tvCleanCache = view.findViewById(R.id.tv_clean_cache);
        btnLogout = view.findViewById(R.id.btn_logout);
        rlCleanCache = view.findViewById(R.id.rl_clean_cache);
        rlDefaultMainFragment = view.findViewById(R.id.rl_default_main_fragment);
        tvDefaultMainFragment = view.findViewById(R.id.tv_default_main_fragment);
        rlAboutUs = view.findViewById(R.id.rl_about_us);
        rlBroadcastSetting = view.findViewById(R.id.rl_broadcast_setting);
        rlPersonalInfoExport = view.findViewById(R.id.rl_personal_info_export);
        rlPrivacy = view.findViewById(R.id.rl_privacy);
        tvRelatedAgreements = view.findViewById(R.id.tv_related_agreements);
        rlPersonalInfo = view.findViewById(R.id.rl_personal_info);
        rlShareThirdInfo = view.findViewById(R.id.rl_share_third_info);
        leftBtn.setOnClickListener(v -> onViewClick(v));
        rlCleanCache.setOnClickListener(v -> onViewClick(v));
        rlAboutUs.setOnClickListener(v -> onViewClick(v));
        rlBroadcastSetting.setOnClickListener(v -> onViewClick(v));
        rlPersonalInfoExport.setOnClickListener(v -> onViewClick(v));
        btnLogout.setOnClickListener(v -> onViewClick(v));
        rlPrivacy.setOnClickListener(v -> onViewClick(v));
        tvRelatedAgreements.setOnClickListener(v -> onViewClick(v));
        rlDefaultMainFragment.setOnClickListener(v -> onViewClick(v));
        tvRelatedAgreements.setOnClickListener(v -> onViewClick(v));
        rlPersonalInfo.setOnClickListener(v -> onViewClick(v));
        rlShareThirdInfo.setOnClickListener(v -> onViewClick(v));
        // The optional rows are only ever made visible here. If the flag is off, each row keeps
        // whatever visibility the layout gives it.
        if (AppConfig.isPersonalInfoExportEnabled()) {
            rlPersonalInfoExport.setVisibility(View.VISIBLE);
        }
        if (AppConfig.isRelatedAgreementsEnabled()){
            tvRelatedAgreements.setVisibility(View.VISIBLE);
        }
        if (AppConfig.isPersonalInfoEnabled()) {
            rlPersonalInfo.setVisibility(View.VISIBLE);
            rlShareThirdInfo.setVisibility(View.VISIBLE);
        }
    }


    private void setTitle() {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.me_setting);
        leftBtn.setVisibility(View.VISIBLE);
    }

    // Nothing to do when the logout loading dialog is cancelled
    private static void onLogoutDialogCancel(DialogInterface dialog) {
    }

    /**
     * Sends every clickable row to its action by view id. Ids that match no branch do nothing.
     */
    private void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.rl_clean_cache) {
            // The size label is read again after clearing, so it shows what is left rather than
            // the old figure.
            CacheUtils.clearCache(this);
            ToastUtils2.showToast("清理完成");
            tvCleanCache.setText(CacheUtils.getCacheSize(this));
        } else if (id == R.id.rl_about_us) {
            RouteNavigator.openWebUrlSimple(this,"MediaConvergenceXinhua-qmtUserCenter#/pages/about/about-us?hideTopView=1");
        } else if (id == R.id.rl_broadcast_setting) {
            RouteNavigator.openRoute("/me/BroadcastSettingActivity");
        }else if (id == R.id.rl_personal_info_export) {
            RouteNavigator.openWebUrlSimple(this,"MediaConvergenceXinhua-QMTexportProfile#/page/index?hideTopView=1&login=1");
        } else if (id == R.id.btn_logout) {
          // The dialog stays up until handleLoginOutResult or handleError dismisses it. Mini-app
          // service release starts at the same time as the request and does not wait for the
          // result.
          LoadingDialog.show(SettingActivity.this, "正在退出", true, SettingActivity::onLogoutDialogCancel);
            presenter.requestLoginOut();
            MiniAppLauncher.INSTANCE.releaseService();
        } else if (id == R.id.rl_privacy) {
            // The availability check runs asynchronously. openPrivacyStatement receives the result
            // later and picks which privacy URL to open.
            UrlChecker.checkUrlAsync("https://portal.example/html/privacyStatement.html", this::openPrivacyStatement);
        }else if (id == R.id.tv_related_agreements) {
            RouteNavigator.openWebUrlSimple(context, "https://agreements.example/html/Relatedagreements.html");
        } else if (id == R.id.rl_default_main_fragment) {
            // The "isSetting" flag tells the selection screen it was opened from settings. The
            // choice comes back through SelectMainPageEvent to setSelectPageName.
            ARouter.getInstance().build("/main/SelectFirstActivity")
                    .withBoolean("isSetting", true)
                    .navigation(context);
        } else if (id == R.id.rl_personal_info) {
            // This page only opens for a logged-in user; everyone else gets a toast.
            if (UserManager.getInstance().isLoggedIn()) {
                RouteNavigator.openWebUrlSimple(context, "https://portal.example/html/informationGathering.html");
            } else {
                ToastUtils2.showToast("请登录后查看");
            }
        } else if (id == R.id.rl_share_third_info) {
            RouteNavigator.openWebUrlSimple(context, "https://portal.example/html/eventList.html");

        }
    }
    /**
     * Called back by UrlChecker. When the first privacy URL is reachable it is used; otherwise the
     * site-specific fallback URL is used.
     */
    public final void openPrivacyStatement(boolean available) {
        String privacyUrl = available
                ? "https://portal.example/html/privacyStatement.html"
                : "https://media-platform.example/html/privacyStatement.html?siteId=YOUR_SITE_ID";
        openWebPage(privacyUrl);
    }
    private void openWebPage(String url) {
        // Opens the shared web route with a WebBean of type 13. getHtmlTitle asks the page to take
        // its title from the loaded HTML.
        ARouter.getInstance().build("/main/url")
                .withParcelable("web_bean", new WebBean(13, null,
                        url))
                .withBoolean("getHtmlTitle", true)
                .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                .navigation(activity);
    }

    private void initView() {

        // The recommendation row is hidden if any of these six config flags is set.
        if (AppConfig.isPersonalInfoExportEnabled() || AppConfig.isHideRecommendEnabled()
                || AppConfig.isSimpleHomeEnabled() || AppConfig.isSingleChannelMode() || AppConfig.isServiceOnlyMode() || AppConfig.isNewsOnlyMode()
        ) {
            rlRecommendSwitch.setVisibility(View.GONE);
        }
        if (AppFeatureConfig.isSmallVideoAllowed()) {
            rlSmallVideoSwitch.setVisibility(View.VISIBLE);
        }
        // The default-page row shows only when (selectable OR about-us hidden) AND the app is not
        // on the open-market channel. For example, selectable but on that channel gives GONE.
        rlDefaultMainFragment.setVisibility((AppConfig.isMainFragmentSelectable() || AppConfig.isAboutUsHidden()) && !AppThemeInstance.getInstance().isOpenMarketChannel(this) ? View.VISIBLE : View.GONE);

        if (AppThemeInstance.getInstance().isBlueTheme()){
            btnWifiSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            btnPushSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            btnNightSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            btnRecommendSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            btnSmallVideoSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
        }else {
            btnWifiSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            btnPushSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            btnNightSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            btnRecommendSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            btnSmallVideoSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
        }
        // Two of the stored flags are inverted. PUSH_SWITCH and SMALL_VIDEO_SWITCH store true for
        // off, so the toggles take the negation. With SMALL_VIDEO_SWITCH unset (false),
        // smallVideoOn is true and the toggle shows checked.
        pushOff = SpUtils.getBoolean(this, "PUSH_SWITCH");
        wifiSwitch = SpUtils.getBoolean(this, "WIFI_SWITCH");
        smallVideoOn = !SpUtils.getBoolean(this, "SMALL_VIDEO_SWITCH");
        btnPushSwitch.setChecked(!pushOff);
        if (wifiSwitch) {
            btnWifiSwitch.setChecked(true);
        } else {
            btnWifiSwitch.setChecked(false);
        }
        findViewById(R.id.rl_night_switch).setVisibility(AppThemeInstance.getInstance().isSolemnOrFestiveMode() ? View.GONE : View.VISIBLE);
        btnNightSwitch.setChecked(NightModeUtils.isNightMode(getApplicationContext()));
        // The recommendation switch defaults to on when no value has been stored yet.
        btnRecommendSwitch.setChecked(SpUtils.getBoolean(this, "RECOMMEND_SWITCH", true));

        // Each toggle's checked state is set before its listener is attached, so restoring saved
        // values does not reach onCheckedChanged and write them back.
        btnNightSwitch.setOnCheckedChangeListener(this);

        btnSmallVideoSwitch.setChecked(smallVideoOn);
        btnSmallVideoSwitch.setOnCheckedChangeListener(this);

        btnPushSwitch.setOnCheckedChangeListener(this);
        btnWifiSwitch.setOnCheckedChangeListener(this);
        btnSmallVideoSwitch.setOnCheckedChangeListener(this);
        btnRecommendSwitch.setOnCheckedChangeListener(this);
        tvCleanCache.setText(CacheUtils.getCacheSize(this));
        // Logout appears only for a logged-in user when personal info or the account center is
        // enabled. The cast assumes the button background is a GradientDrawable, which is then
        // tinted with the theme color.
        if ((AppConfig.isPersonalInfoEnabled() || AppConfig.isAccountCenterEnabled()) && UserManager.getInstance().isLoggedIn()) {
            btnLogout.setVisibility(View.VISIBLE);
            ((GradientDrawable) btnLogout.getBackground()).setColor(AppThemeInstance.getInstance().getThemeColor());
        }
        if (AppThemeInstance.getInstance().isOpenMarketChannel(this)) {
            findViewById(R.id.rl_about_us).setVisibility(View.GONE);
        }
        // Called directly with null to fill the default-page label on first display. The method
        // ignores its argument.
        setSelectPageName(null);
    }


    @Override
    public void onCheckedChanged(MyToggleButton toggleButton, boolean isOpen) {
        // Each branch matches the toggle by id and saves the new state.
        if (toggleButton.getId() == R.id.btn_push_switch) {
            // Push is stored inverted (true means off), matching how initView reads it back.
            SpUtils.putBoolean(this, "PUSH_SWITCH", !isOpen);
            if (isOpen) {
                PushManager.getInstance().turnOnPush(this);
            } else {
                PushManager.getInstance().turnOffPush(this);
            }
        } else if (toggleButton.getId() == R.id.btn_wifi_switch) {
            SpUtils.putBoolean(this, "WIFI_SWITCH", isOpen);
        } else if (toggleButton.getId() == R.id.btn_night_switch) {
            // The night theme is applied first, then saved so that NightModeUtils.isNightMode
            // reports it next time.
            NightModeController.applyNightMode(this, isOpen);
            NightModeUtils.setNightMode(this, isOpen);
        } else if (toggleButton.getId() == R.id.btn_small_video_switch) {
            // Turning small video off also releases the player and hides the floating window, so
            // nothing keeps playing.
            if (!isOpen) {
                VideoPlayerManager.release();
                FloatWindowManager.hide();
            }
            // Small video is stored inverted (true means off).
            SpUtils.putBoolean(this, "SMALL_VIDEO_SWITCH", !isOpen);
        } else if (toggleButton.getId() == R.id.btn_recommend_switch) {
            // The local preference is saved before the server call, so the switch keeps its new
            // state even if the request fails. The server receives 1 for on and 0 for off.
            SpUtils.putBoolean(SettingActivity.this, "RECOMMEND_SWITCH", isOpen);
            RetrofitManager.getInstance()
                    .create(ApiService.class)
                    .toggleRecommend("https://media-platform.example/",new RecommendSwitchParam(isOpen ? 1 : 0).getMapNotNull())
                    .subscribeOn(Schedulers.io())
                    .compose(RxLifecycleUtils.bindLifecycle(context))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();

                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        }
    }

    /**
     * The presenter is created in initData2, so the injected one is not used.
     */
    @Override
    public void setPresenter(ModifyUserInfoWrapper.Presenter presenter) {

    }


    @Override
    public void handleSendCodeResult(CommonResponse result) {

    }


    /**
     * The sync manager instance is created before the cookie manager is used. Session cookies and
     * then all cookies are removed, so web pages lose the logged-out account's session.
     */
    public void clearCookies() {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }


    @Override
    public void handleLoginOutResult(CommonResponse result) {
        LoadingDialog.dismiss();
        clearCookies();
        UserManager.getInstance().saveUserInfo(null);
        EventBus.getDefault().post(new LoginSuccessEvent(null));
        RouteNavigator.openLogin(activity);
        finish();
    }

    @Override
    public void handleModifyUserInfoResult(CommonResponse result, ModifyUserInfoParams modifyUserInfoParams) {

    }

    @Override
    public void handleUploadHeadImgResult(UploadHeadImgResult result) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen with the application's activity list only once, even though
        // onResume runs on every return to the screen.
        if (!BaseApplication.instance().isContains(SettingActivity.class)) {
            BaseApplication.instance().addActivity(this);
        }
    }


    @Override
    public void handleError(boolean showErrorTipView, String orginClassName, int code, String message) {
        // Only errors that come from the logout logic are handled. They get the same local
        // sign-out as a success, so a failed logout request still signs the user out on the
        // device. Other errors are ignored here.
        if (TextUtils.equals(LoginOutLogic.class.getName(), orginClassName)) {
            LoadingDialog.dismiss();
          clearCookies();
            UserManager.getInstance().saveUserInfo(null);
            EventBus.getDefault().post(new LoginSuccessEvent(null));
            RouteNavigator.openLogin(this.activity);
            finish();
        }
    }

    /**
     * Runs on the main thread for each SelectMainPageEvent. It reads "selectFragmentType" with
     * default 0. A value of 0 shows the news label, and any other value shows the service label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectPageName(SelectMainPageEvent event) {
        int currentType = SpUtils.getInt(this, "selectFragmentType", 0);
        if (currentType == 0) {
            tvDefaultMainFragment.setText(getString(R.string.string_news_fragment));
        } else {
            tvDefaultMainFragment.setText(getString(R.string.string_service_fragment));
        }
    }

}
