/*
 * Hosts the app's home screen: a pager of bottom-navigation tabs built from the cached site theme,
 * with a MagicIndicator tab bar bound to it. Startup runs from initData2 through loadSiteInfo and
 * initView. A chain of posted delays then initialises push, the share SDKs, analytics and the
 * notification-permission prompt. The activity also routes push payloads and deep links, answers
 * presenter callbacks for popups, updates, user info and points, and subscribes to EventBus events
 * for login changes, black tab styling, counts and sharing. footList, blackModePositions and the
 * pager are shared by the page listener, the back handler and the nested tab click listener.
 */
package com.dravator.basic.main.activity;

import api.ApiService;
import auth.LoginNotAuthEvent;
import app.behavior.BehaviorTracker;
import kotlin.jvm.functions.Function0;
import app.util.AppConfig;
import app.config.AppFeatureConfig;
import app.util.ImageLoader;
import app.config.IntegralReporter;
import app.config.RxLifecycleUtils;
import app.config.SiteConfigUtils;
import config.SubscribeCount;
import app.data.CacheRepository;
import dialog.NoticeDialog;
import io.reactivex.rxjava3.disposables.Disposable;
import app.home.entry.ElderGuideDialog;
import app.home.entry.OlderEntranceDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.home.MainFragmentPagerAdapter;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import app.device.IntegralManager;
import app.json.JsonUtils;
import app.login.UserManager;
import io.reactivex.rxjava3.core.Observer;
import permission.DialogHelper;
import app.video.VideoPlayerManager;
import push.PushTracker;
import kotlin.Unit;
import app.melsano.MelsaNo;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import statistic.StatisticEvent;
import app.stats.StatsReporter;
import support.TimerUtils;
import app.util2.DebugDetector;
import app.util2.MiniAppLauncher;
import app.util2.PageStatsHelper;
import app.tracker.PageTracker;
import app.util2.PermissionHelper;
import app.util2.RouteNavigator;
import app.util2.ShareHelper;
import app.util2.StatisticsDispatcher;
import app.util2.StatusBarUtils;
import app.analytics.AccountProvider;
import app.analytics.AnalyticsManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.UpdateCheckListener;
import app.util.AppContextHolder;
import util.AssetUtils;
import app.util.ClickUtils2;
import app.util.DeviceUtils2;
import app.util.LogUtils;
import util.MetaDataUtils;
import app.util.SpUtils;
import app.util.ThemeHelper;
import app.util.ToastUtils2;
import app.util.UiStyleManager;
import util.WeChatApiHolder;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.github.jdsjlzx.view.CustomRefreshHeader;
import com.igexin.sdk.PushManager;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.vector.update_app.UpdateAppBean;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.common.http.logic.ALogicService;
import com.dravator.basic.common.service.AliRtcService;
import com.dravator.basic.common.service.CollaborativeService;
import com.dravator.basic.common.service.PoliticsService;
import com.dravator.basic.common.service.ReporterConnectService;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.NoScrollViewPager;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.web.microapp.MicroAppManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.PopNewsLogic;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.AppBackFromSystemSettingEvent;
import com.dravator.basic.dao.model.events.FloatEvent;
import com.dravator.basic.dao.model.events.FollowListChangeEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.MainActivityBlackModeSetEvent;
import com.dravator.basic.dao.model.events.MediaCheckEvent;
import com.dravator.basic.dao.model.events.NightModeEvent;
import com.dravator.basic.dao.model.events.PopEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.events.VideoShareEvent;
import com.dravator.basic.dao.model.events.WDXCCheckLoginEvent;
import com.dravator.basic.dao.model.notification.PushBean;
import com.dravator.basic.dao.model.notification.PushCustomBean;
import com.dravator.basic.dao.model.others.NotifyMessage;
import com.dravator.basic.dao.model.others.OpenAppBean;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.main.PopNewsParams;
import com.dravator.basic.dao.model.params.news.AddIntegralParam;
import com.dravator.basic.dao.model.params.news.AddReadCountParams;
import com.dravator.basic.dao.model.params.news.AddShareCountParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.AppTheme.ToolType;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.user.BindRankModilarConfig;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.main.MainActivityPresenter;
import com.dravator.basic.dao.wrapper.main.MainActivityWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.fragment.MainBeiHaiFragment;
import com.dravator.basic.main.fragment.MainCanKaoFragment;
import com.dravator.basic.main.fragment.MainFragment;
import com.dravator.basic.main.fragment.MainHuiZhouFragment;
import com.dravator.basic.main.fragment.MainQinLaiFragment;
import com.dravator.basic.main.fragment.MainYiWuFragment;
import com.dravator.basic.main.fragment.ReadNewsFragment;
import com.dravator.basic.main.fragment.SecondFloorFragment;
import com.dravator.basic.main.utils.StackCardsMainUtil;
import com.dravator.basic.main.utils.UpdateAppUtil;
import com.dravator.client.ClientUtils;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/main")
public class MainActivity extends BaseActivity<MainActivityPresenter> implements MainActivityWrapper.View {

    /**
     * Static, so every instance shares it; only initData2 changes it here, setting it false after
     * asking the presenter to record the app open, and checkUserBinding reads it before that
     * happens.
     */
    public static boolean isFirstEnterApp;
    /**
     * Tabs actually shown, in pager order; filled once in initView from the theme's list after
     * filtering and then indexed by pager position in the page listener, onResume, back handling
     * and tab clicks, so its order must match the adapter built from it.
     */
    public final List<FootListBean> footList = new ArrayList<>();
    /**
     * Created during field initialisation with a weak reference to this activity and handed to the
     * foot adapter in applyFootLayout.
     */
    public final app.home.FootNavAdapter.OnTabClickListener footClickListener = new FootTabClickListener(this);

    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity; it is
     * used only to schedule loginCheckRunnable.
     */
    public Handler handler = new Handler();
    /**
     * Built on the first WDXCCheckLoginEvent and reused afterwards, so removeCallbacks can cancel
     * a pending run before it is rescheduled.
     */
    public Runnable loginCheckRunnable;

    public NoScrollViewPager mainViewPager;
    public MagicIndicator magicIndicator;
    public ImageView acrImage;
    public ImageView acrEerduosiImage;
    public View acrShadowEerduosiView;
    public View acrShadowView;
    public CacheRepository cacheRepository;
    public AppTheme appTheme;
    public MainFragmentPagerAdapter pagerAdapter;
    /**
     * Pager positions whose page last asked for the black tab bar; handleBlackMode adds or removes
     * the current position, and selectFootTab re-applies black or normal styling from this set
     * when switching tabs.
     */
    public final HashSet<Integer> blackModePositions = new HashSet<>();
    public app.home.FootNavAdapter footAdapter;
    /**
     * Wall-clock time of the last back press that showed the exit toast; a second press within
     * 2000 ms of it exits.
     */
    public long lastBackPressTime;
    /**
     * Set in onCreate and passed to the behaviour tracker in onDestroy to report how long the
     * activity lived.
     */
    public long createTime;
    public BroadcastReceiver loginExpiredReceiver;
    /**
     * Position of the tab currently being timed; -1 means no tab yet, so a page change in that
     * state reports no leave event.
     */
    public int currentPosition = -1;
    /**
     * elapsedRealtime at which the current tab was entered, or -1 when no timing runs; a leave
     * event then reports 0 seconds.
     */
    public long pageStartTime = -1L;
    /**
     * Set when the first update check starts and never cleared here, so each activity instance
     * launches at most one update check.
     */
    public boolean updateChecking = false;

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean shouldRecheckOnResume() {
        return true;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_main;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public void initData2() {
        // floatWindowView is the root searched for the pager, tab bar and acr views; they must be
        // found before loadSiteInfo, because initView attaches the adapter and listeners to them.
        initViews(floatWindowView);
        StatusBarUtils.setDarkStatusBarMode(this);
        // The repository must exist before loadSiteInfo reads the cached site info from it.
        cacheRepository = new CacheRepository(context);
        // Runs while isFirstEnterApp still holds its incoming value, which its second check
        // depends on; the flag is cleared only after this call.
        checkUserBinding();
        // Builds the tabs from cached site info, then starts the popup, update and float requests
        // for that info.
        loadSiteInfo();
        if (isFirstEnterApp) {
            isFirstEnterApp = false;
            if (presenter != null) {
                presenter.setOpenApp();
            }
        }

        if (presenter != null) {
            // Loads local user data with the false flag; onLoginChangedEvent calls the same method
            // with true after a login change.
            presenter.userLocalData(false);
        }
        if (UserManager.getInstance().isLoggedIn()) {
            analytics.AnalyticsManager.getInstance().setProperty("user_id", "" + UserManager.getInstance().getUserId());
        }
        // The launch intent is handled only after the pager and adapter exist, since push routing
        // and the cancellation flag switch tabs.
        handleIntent();
        // The elder guide dialog shows while its preference reads true, and true is the default
        // passed in; nothing in this activity writes that key.
        if (AppFeatureConfig.isNeedElderMode() && SpUtils.getBoolean(context, "KEY_SHOW_ELDER_GUILD_DIALOG", true) && !AppConfig.isSpecialEdition()) {
            new ElderGuideDialog(this).show();
        }
        // Reports the located address to statistics; onResume repeats the same request on every
        // return to the screen.
        PageTracker.requestLocation(this, addressInfo -> StatisticsDispatcher.getInstance().reportLocation(addressInfo));
    }

    /**
     * Logs the user out locally by saving null user info in two cases: phone binding is forced and
     * the logged-in user lacks a phone or id, or the service edition with one specific app version
     * name is starting for the first time.
     */
    public final void checkUserBinding() {
        if (AppFeatureConfig.shouldForceBindPhone() && UserManager.getInstance().isLoggedIn() && !UserManager.getInstance().hasPhoneAndId()) {
            UserManager.getInstance().saveUserInfo(null);
        }
        if (AppConfig.isServiceEdition() && "2.2.9".equals(com.blankj.utilcode.util.AppUtils.getAppVersionName()) && isFirstEnterApp) {
            UserManager.getInstance().saveUserInfo(null);
        }
    }

    /**
     * Reads the cached site info, saves it to the theme only when no site info is available yet,
     * builds the views, then acts on the same cached result. initView runs first because the
     * result handlers post to the pager and the popup replies check footList.
     */
    public final void loadSiteInfo() {
        RequestSiteInfoResult result = cacheRepository.getSiteInfo();
        if (!AppThemeInstance.getInstance().isSiteInfoAvailable()) {
            SiteConfigUtils.saveSiteInfo(this, result);
        }
        initView();
        handleSiteInfoResult(result);
    }

    /**
     * Builds the tab list and pager: may append a single-channel tab read from an asset, strips
     * tabs that security protection or the market channel hides, copies the rest into footList,
     * lays out the tab bar, attaches the adapter and the page listener that times each tab, and
     * schedules delayed SDK setup.
     */
    private void initView() {
        CustomRefreshHeader.refreshAnimRes = R.drawable.anim_refresh;
        appTheme = AppThemeInstance.getInstance().getAppTheme();
        // 判断是否需要加入单频道模式
        if (AppConfig.hasSingleChannel()) {
            // This local shadows the field and is the theme's own list, so an appended tab stays
            // in the theme and is later copied into footList with the others.
            List<FootListBean> footList = appTheme.getFootList();
            if (footList != null) {
                String json = AssetUtils.readAsset(this, "singleChannel.json");
                if (!TextUtils.isEmpty(json)) {
                    // A parse that yields null leaves the tab list unchanged.
                    FootListBean singleChannel = JsonUtils.fromJson(json, FootListBean.class);
                    if (singleChannel != null) {
                        footList.add(singleChannel);
                    }
                }
            }
        }

        // Filtering walks the theme's own list with an iterator so tabs can be removed during the
        // walk; the removals change the theme's list itself.
        Iterator<FootListBean> iterator = appTheme.getFootList().iterator();
        // The loop runs only when at least one of the two modes is on; otherwise every tab is
        // kept.
        if (AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled() || AppThemeInstance.getInstance().isOpenMarketChannel(activity)) {
            while (iterator.hasNext()) {
                FootListBean item = iterator.next();
                if (item != null) {
                    // under security protection the block below removes every outlink tab, so this one leaves them to it
                    if (!AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled() && AppThemeInstance.getInstance().isOpenMarketChannel(activity) && ToolType.valueOf(item.getToolType()) == ToolType.outlink) {
                        // On the market channel, outlink tabs whose link counts as a client URL go
                        // first; the edition checks form an else-if chain, so each tab meets at
                        // most one edition rule.
                        if (ClientUtils.isClientUrl(item.getOutLinkCode())) {
                            iterator.remove();
                        } else if (AppConfig.isTourBlockedEdition()) {
                            //过滤站点导览
                            String outLinkCode = item.getOutLinkCode();
                            if (!TextUtils.isEmpty(outLinkCode) && (outLinkCode.contains("h5/decoration-h5/index.html#/?code=73a4cb398465409884c0773e6be42fae") || outLinkCode.contains("pages/tour/tour"))) {
                                iterator.remove();
                            }
                        } else if (AppConfig.isServiceEdition() && !TextUtils.isEmpty(item.getOutLinkCode()) && item.getOutLinkCode().startsWith("innerPage:service")) {
                            iterator.remove();
                        } else if (AppConfig.isSmartInfoEdition()) {
                            String outLinkCode = item.getOutLinkCode();
                            if (!TextUtils.isEmpty(outLinkCode) && (outLinkCode.contains("h5-smart-information") || outLinkCode.contains(""))) {
                                iterator.remove();
                            }
                        } else if (AppConfig.isHuishenghuoEdition() && !TextUtils.isEmpty(item.getOutLinkCode()) && item.getOutLinkCode().contains("huishenghuo")) {
                            iterator.remove();
                        } else if (AppConfig.isO2oEdition() && !TextUtils.isEmpty(item.getOutLinkCode()) && (item.getOutLinkCode().contains("cloud-application-o2o-user-h5") || item.getOutLinkCode().contains("bhminsheng"))) {
                            iterator.remove();
                        } else if (AppConfig.isEmptyOutLinkEdition() && !TextUtils.isEmpty(item.getOutLinkCode()) && item.getOutLinkCode().contains("")) {
                            iterator.remove();
                        }
                    }
                    // Under security protection, personal and outlink tabs are removed and every
                    // other tool type stays.
                    if (AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled()) {
                        if (ToolType.valueOf(item.getToolType()) == ToolType.personal) {
                            iterator.remove();
                        } else if (ToolType.valueOf(item.getToolType()) == ToolType.outlink) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
        // footList is filled only here, after all removals, so its indices line up with the
        // adapter built from it below.
        footList.addAll(appTheme.getFootList());
        // Empty-state layouts take the theme colour as an RGB string through a static field.
        EmptyLayout.backgroundColor = ColorUtils.int2RgbString(AppThemeInstance.getInstance().getThemeColor());
        // The tab bar is laid out and bound to the pager before the pager receives its adapter.
        applyFootLayout();
        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), footList);
        if (mainViewPager != null) {
            mainViewPager.setAdapter(pagerAdapter);
        }
        //初始化第一个标签
        if (!footList.isEmpty()) {
            FootListBean footListBean = footList.get(0);
            HashMap<String, String> params = new HashMap<>();
            params.put("is_home", "1");
            params.put("channel_id", footListBean.getChannelId());
            params.put("channel_name", footListBean.getName());
            StatisticsDispatcher.getInstance().onEventWithLabel(params, "1");
            pageStartTime = SystemClock.elapsedRealtime();
            // 初始化当前位置，确保状态一致
            currentPosition = 0;
        }
        // Each selection reports the tab being left with its dwell time, then reports the tab
        // being entered and restarts the timer.
        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                FootListBean footListBean = footList.get(position);
                String itemName = footListBean.getName();
                PageTracker.getInstance().applyModuleWhenReady(itemName, true);
                HashMap<String, String> params = new HashMap<>();
                String isHome = "";

                // 上报离开的标签及停留时长
                if (currentPosition != -1 && currentPosition != position) {
                    FootListBean lastFootListBean = footList.get(currentPosition);
                    params.put("is_home", currentPosition == 0 ? "1" : "0");
                    params.put("channel_id", lastFootListBean.getChannelId());
                    params.put("name", lastFootListBean.getName());
                    // Dwell time is whole seconds by integer division: entered at 10,000 ms and
                    // left at 73,500 ms of elapsed time gives 63,500 / 1000 = 63.
                    long tabTime = pageStartTime == -1 ? 0 : (SystemClock.elapsedRealtime() - pageStartTime) / 1000;
                    params.put("time_length", tabTime + "");
                    StatisticsDispatcher.getInstance().onEventWithLabel(params, "1");
                    pageStartTime = -1;
                    params.remove("time_length");
                }
                // Only pager position 0 counts as home.
                isHome = position == 0 ? "1" : "0";
                params.put("is_home", isHome);
                params.put("channel_id", footListBean.getChannelId());
                params.put("channel_name", footListBean.getName());
                StatisticsDispatcher.getInstance().onEventWithLabel(params, "0");
                pageStartTime = SystemClock.elapsedRealtime();
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Push, share SDK and statistics setup start from here after a posted delay rather than
        // inside this method.
        initPushAndPager();

        initStackCards();

        // With quick entry on, the tab bar is hidden and no keyboard listener is registered;
        // otherwise the keyboard listener hides and restores the tab bar.
        if (AppFeatureConfig.isQuickEntryEnabled()) {
            setMagicIndicatorMainVisibility(View.GONE);
        } else {
            initKeyboardListener();
        }
    }

    /**
     * Shows and sizes the acr views for the configured tab bar style when the theme enables them
     * and the app is not on the market channel, and hides them otherwise. It then creates a
     * CommonNavigator with the foot adapter and binds it to the pager.
     */
    private void applyFootLayout() {
        if (appTheme.getFootAcr() == 1 && !AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
            if (isFootStyleFour()) {
                if (acrImage != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) acrImage.getLayoutParams();
                    if (AppConfig.isO2oEdition()) {
                        // Sizes are converted from dp to pixels: the isO2oEdition build uses a 47
                        // by 35 dp image raised 7 dp, other builds a 37 dp square raised 6 dp.
                        params.width = SizeUtils.dp2px(47.0F);
                        params.height = SizeUtils.dp2px(35.0F);
                        params.bottomMargin = SizeUtils.dp2px(7.0F);
                    } else {
                        params.width = SizeUtils.dp2px(37.0F);
                        params.height = SizeUtils.dp2px(37.0F);
                        params.bottomMargin = SizeUtils.dp2px(6.0F);
                    }
                    acrImage.setLayoutParams(params);
                    acrImage.setBackgroundResource(R.color.trans);
                    acrImage.setVisibility(View.VISIBLE);
                }
            } else if (isFootStyleTwo()) {
                if (acrEerduosiImage != null) {
                    if (AppConfig.isHuishenghuoEdition()) {
                        // In the isHuishenghuoEdition build only the shadow view is shown and the
                        // acr image keeps its layout visibility.
                        acrShadowEerduosiView.setVisibility(View.VISIBLE);
                    } else {
                        acrEerduosiImage.setVisibility(View.VISIBLE);
                        Drawable drawable = acrEerduosiImage.getBackground();
                        if (drawable != null) {
                            // A fully transparent SRC_ATOP filter leaves the background looking
                            // untinted; handleBlackMode swaps it for the color_22 tint and back.
                            drawable.setColorFilter(0x00000000, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
                if (magicIndicator != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) magicIndicator.getLayoutParams();
                    params.height = SizeUtils.dp2px(45.0F);
                    magicIndicator.setLayoutParams(params);
                }
                if (acrImage != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) acrImage.getLayoutParams();
                    params.width = SizeUtils.dp2px(48.0F);
                    params.height = SizeUtils.dp2px(48.0F);
                    // isSpecialEdition builds keep the 48 dp image flush with the bottom; others
                    // raise it 8 dp.
                    params.bottomMargin = AppConfig.isSpecialEdition() ? 0 : SizeUtils.dp2px(8.0F);
                    acrImage.setLayoutParams(params);
                    acrImage.setBackgroundResource(R.color.trans);
                    acrImage.setVisibility(View.VISIBLE);
                }
            } else {
                if (acrImage != null) {
                    acrImage.setVisibility(View.VISIBLE);
                }
                if (acrShadowView != null) {
                    acrShadowView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (acrImage != null) {
                acrImage.setVisibility(View.GONE);
            }
            if (acrShadowView != null) {
                acrShadowView.setVisibility(View.GONE);
            }
        }

        // footAdapter is assigned only here, and only when both the acr image and the tab bar were
        // found.
        if (acrImage != null && magicIndicator != null) {
            CommonNavigator commonNavigator = new CommonNavigator(this);
            // Adjust mode spreads the tabs across the full width of the bar instead of letting
            // them scroll.
            commonNavigator.setAdjustMode(true);
            footAdapter = new app.home.FootNavAdapter(appTheme, acrImage, footClickListener);
            commonNavigator.setAdapter(footAdapter);
            magicIndicator.setNavigator(commonNavigator);
            // Binding keeps the indicator's selection in step with pager swipes and setCurrentItem
            // calls.
            ViewPagerHelper.bind(magicIndicator, mainViewPager);
        }
    }

    public final boolean isFootStyleTwo() {
        return AppFeatureConfig.getTabbarStyle() == 2;
    }

    public final boolean isFootStyleFour() {
        return AppFeatureConfig.getTabbarStyle() == 4;
    }

    public final void initKeyboardListener() {
        // 注册键盘监听
        KeyboardUtils.fixAndroidBug5497(this);
        // The listener receives the keyboard height; 0 means closed, which restores the tab bar.
        KeyboardUtils.registerSoftInputChangedListener(this, height -> setFootViewsVisibility(height));
    }

    public final void initStackCards() {
        if (AppFeatureConfig.isStackCardsEnabled()) {
            // Cards load asynchronously and the callback returns a Kotlin Unit, which is not used.
            StackCardsMainUtil.INSTANCE.loadCards(list -> showStackCards(list));
        }
    }

    /**
     * Second link of the startup chain: 100 ms after runDelayedInit the share SDKs start, and 100
     * ms later analytics and the notification check run, about 1 s after initView (800 + 100 + 100
     * ms). Each step is skipped when the pager is missing.
     */
    public final void initShareSdkDelayed() {
        if (mainViewPager != null) {
            mainViewPager.postDelayed(() -> runShareInit(), 100L);
        }
    }

    public final void runShareInit() {
        initShareSdk();
        initStatisticsDelayed();
    }

    public final void initStatisticsDelayed() {
        if (mainViewPager != null) {
            mainViewPager.postDelayed(() -> runStatisticsInit(), 100L);
        }
    }

    public final void runStatisticsInit() {
        initAnalytics();
        // For a logged-in user two sticky point events are posted, which this activity's
        // addIntegral subscriber turns into presenter requests, and the crash reporter is tagged
        // with the user id.
        if (UserManager.getInstance().isLoggedIn()) {
            EventBus.getDefault().postSticky(new AddIntegralEvent("", 0, 8));
            EventBus.getDefault().postSticky(new AddIntegralEvent("", 0, 12));
            CrashReport.setUserId(UserManager.getInstance().getUserId());
        }
        // 检查通知权限
        if (!areNotificationsEnabled(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !PermissionHelper.shouldShowRationale(this, "android.permission.POST_NOTIFICATIONS") && !isFinishing() && !isDestroyed()) {
                new DialogHelper(this).requestPermission("android.permission.POST_NOTIFICATIONS").observeOn(AndroidSchedulers.mainThread()).subscribe(granted -> onNotificationPermissionResult(granted));
            } else if (!SpUtils.getBoolean(context, "KEY_IS_GUIDE_OPEN_NOTIFICATION")) {
                SpUtils.putBoolean(context, "KEY_IS_GUIDE_OPEN_NOTIFICATION", true);
                showNotifyGuildDialog();
            }
        }
    }

    /**
     * The granted value is not used; the clipboard check is scheduled after any answer.
     */
    public final void onNotificationPermissionResult(Boolean granted) throws Exception {
        scheduleClipboardCheck();
    }

    /**
     * 检查剪切板（邀请码）
     */
    public final void checkClipboardInviteCode() {
        // Reads the clipboard as text; an empty clipboard returns at once.
        String text = com.blankj.utilcode.util.ClipboardUtils.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!text.contains("")) {
            return;
        }
        // The repository is created on demand in case this runs before initData2 has set it.
        if (cacheRepository == null) {
            cacheRepository = new CacheRepository(context);
        }
        // Proceeds only when no invite code is stored yet, and stores the clipboard text after
        // opening the invite page, so later checks return here.
        if (!TextUtils.isEmpty(cacheRepository.getInviteCode())) {
            return;
        }
        // Opens the invite web page through the router with title reading from the page turned
        // off.
        ARouter.getInstance().build("/main/url")
                .withParcelable("web_bean", new WebBean(18, "", "https://media.example/h5/InvitePage/index.html#/"))
                .withBoolean("getHtmlTitle", false).navigation();
        cacheRepository.saveInviteCode(text);
    }

    public final void initPushAndPager() {
        // Posted to the decor view, so push and SDK setup start 800 ms later, after initView has
        // returned.
        getWindow().getDecorView().postDelayed(() -> runDelayedInit(), 800L);
    }

    public final void runDelayedInit() {
        initPush();
        // ViewPager's default off-screen limit is 1; raising it to 5 keeps up to five pages on
        // each side alive, so switching tabs does not rebuild their fragments. A limit already at
        // 2 or more is left as it is.
        if (mainViewPager != null && mainViewPager.getOffscreenPageLimit() < 2) {
            mainViewPager.setOffscreenPageLimit(5);
        }
        initShareSdkDelayed();
        scheduleTimer();
    }

    public final void initPush() {
        PushManager.getInstance().initialize(this);
        // A true value turns push off and false turns it on; scene push, individuation push and
        // link merge are then enabled in every case.
        boolean pushSwitch = SpUtils.getBoolean(AppContextHolder.getContext(), "PUSH_SWITCH");
        if (pushSwitch) {
            PushManager.getInstance().turnOffPush(this);
        } else {
            PushManager.getInstance().turnOnPush(this);
        }
        PushManager.getInstance().setScenePush(this, true);
        PushManager.getInstance().setIndividuationPush(this, true);
        PushManager.getInstance().setLinkMerge(this, true);
    }

    public final void initAnalytics() {
        AnalyticsManager.getInstance().init(getApplication());
        // The analytics manager asks this provider for the account id: the value of getM2oId when
        // isM2oEnabled, otherwise the user id, with null or empty mapped to an empty string.
        AnalyticsManager.getInstance().setAccountProvider(new AccountProvider() {
            @Override
            public String getAccountId() {
                String m2oId;
                if (AppConfig.isM2oEnabled()) {
                    m2oId = UserManager.getInstance().getUserInfo().getM2oId();
                } else {
                    m2oId = UserManager.getInstance().getUserId();
                }
                return TextUtils.isEmpty(m2oId) ? "" : m2oId;
            }
        });
        // Statistics start only after the analytics manager is initialised and has its account
        // provider.
        initStatistics();
    }

    public final void initShareSdk() {
        UMConfigure.setLogEnabled(false);
        // One authority, the package name followed by ".fileProvider", is used by the QQ, WeChat
        // and Weibo file providers.
        String fileProvider = getPackageName() + ".fileProvider";
        UMConfigure.init(this, MetaDataUtils.getString("UMENG_APPKEY"), MetaDataUtils.getString("UMENG_CHANNEL"), 1, "");
        String qqAppId = MetaDataUtils.getString("QQ_APPID");
        String qqAppKey = MetaDataUtils.getString("QQ_APPKEY");
        // Each platform is configured only when its keys are present in the manifest meta-data;
        // its file provider is set either way.
        if (!TextUtils.isEmpty(qqAppId) && !TextUtils.isEmpty(qqAppKey)) {
            Tencent.setIsPermissionGranted(true);
            PlatformConfig.setQQZone(qqAppId, qqAppKey);
        }
        PlatformConfig.setQQFileProvider(fileProvider);
        String wxAppId = MetaDataUtils.getString("WECHAT_APPID");
        String wxAppKey = MetaDataUtils.getString("WECHAT_APPKEY");
        if (!TextUtils.isEmpty(wxAppId)) {
            // 注册微信，否则收不到回调
            registerWeixinApi(wxAppId);
            // Registration needs only the app id; the share configuration also requires the app
            // key.
            if (!TextUtils.isEmpty(wxAppKey)) {
                PlatformConfig.setWeixin(wxAppId, wxAppKey);
            }
        }
        PlatformConfig.setWXFileProvider(fileProvider);
        String weiboAppKey = MetaDataUtils.getString("WEIBO_APPKEY");
        String weiboAppSecret = MetaDataUtils.getString("WEIBO_APPSECRET");
        if (!TextUtils.isEmpty(weiboAppKey) && !TextUtils.isEmpty(weiboAppSecret)) {
            PlatformConfig.setSinaWeibo(weiboAppKey, weiboAppSecret, MetaDataUtils.getString("WEIBO_REDIRECTURL"));
        }
        PlatformConfig.setSinaFileProvider(fileProvider);
    }

    /**
     * Asks the presenter for the current user's info; the reply arrives in handleUserInfo.
     */
    public final void requestUserInfo() {
        UserInfoParams params = new UserInfoParams();
        params.userId = UserManager.getInstance().getUserId();
        presenter.userInfo(params);
    }

    /**
     * With a version path and no check started yet, runs the update manager once, using the theme
     * colour unless an account is logged in or solemn home mode is on, in which case color_22 is
     * used. Whenever the theme's hasUpdate flag is set, app config is requested again and the flag
     * cleared, either directly below or from the check callbacks.
     */
    public final void checkAppUpdate(String versionJsonPath) {
        if (!TextUtils.isEmpty(versionJsonPath) && !updateChecking) {
            updateChecking = true;
            new com.vector.update_app.UpdateAppManager.Builder().setActivity(this).setHttpManager(new UpdateAppUtil()).setUpdateUrl(versionJsonPath).setThemeColor(!AppThemeInstance.getInstance().isAccountLoggedIn() && !AppThemeInstance.getInstance().isSolemnHomeMode() ? AppThemeInstance.getInstance().getThemeColor() : ContextCompat.getColor(context, R.color.color_22)).hideDialogOnDownloading().setUpdateCheckListener(new UpdateCheckListener() {
                @Override
                public void onChecked(UpdateAppBean updateAppBean) {
                    // When a new version exists, the config refresh is left to onFinished; since
                    // both callbacks clear the flag after use, one set flag leads to at most one
                    // refresh.
                    if (updateAppBean.isUpdate()) {
                        return;
                    }
                    if (presenter == null) {
                        return;
                    }
                    if (appTheme.hasUpdate) {
                        presenter.requestAppConfig();
                        appTheme.hasUpdate = false;
                    }
                }
            }).build().checkNewApp(new UpdateCallback() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    if (presenter == null) {
                        return;
                    }
                    if (appTheme.hasUpdate) {
                        presenter.requestAppConfig();
                        appTheme.hasUpdate = false;
                    }
                }
            });
        } else if (appTheme.hasUpdate) {
            presenter.requestAppConfig();
            appTheme.hasUpdate = false;
        }
    }

    /**
     * Switches the tab bar between the black and the normal look for the current page: adapter
     * night mode, tab bar and acr backgrounds, the acr image tint, navigation bar colour and
     * status bar icons. The current pager position is added to or removed from blackModePositions
     * so later tab switches can restore the look.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBlackMode(MainActivityBlackModeSetEvent mainActivityBlackModeSetEvent) {
        footAdapter.setNightMode(mainActivityBlackModeSetEvent.isMainActivityBlackMode());
        // The re-selection is posted so the indicator redraws its tabs with the new night mode
        // after the adapter has changed.
        magicIndicator.post(new Runnable() {
            @Override
            public void run() {
                magicIndicator.onPageSelected(mainViewPager.getCurrentItem());
            }
        });
        if (mainActivityBlackModeSetEvent.isMainActivityBlackMode()) {
            blackModePositions.add(mainViewPager.getCurrentItem());
            magicIndicator.setBackgroundResource(R.color.color_22);
            if (isFootStyleTwo()) {
                // In tab bar style 2 the item at holder index 2 takes the background instead of
                // the acr image.
                footAdapter.getHolder(2).itemView.setBackgroundResource(R.color.color_22);
            } else {
                acrImage.setBackgroundResource(R.drawable.shape_foot_acr_bg_black);
            }
            if (acrEerduosiImage.getVisibility() == View.VISIBLE) {
                Drawable drawable = acrEerduosiImage.getBackground();
                if (drawable != null) {
                    drawable.setColorFilter(ContextCompat.getColor(this, R.color.color_22), PorterDuff.Mode.SRC_ATOP);
                }
            }
            StatusBarUtils.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.color_22));
            StatusBarUtils.clearStatusBarLightIcons(this);
            StatusBarUtils.setLightStatusBarMode(this);
        } else {
            blackModePositions.remove(mainViewPager.getCurrentItem());
            magicIndicator.setBackgroundResource(R.color.login_register_bg);
            if (isFootStyleTwo()) {
                footAdapter.getHolder(2).itemView.setBackgroundResource(R.color.login_register_bg);
            } else {
                acrImage.setBackgroundResource(R.drawable.shape_foot_acr_bg);
            }
            if (acrEerduosiImage.getVisibility() == View.VISIBLE) {
                Drawable drawable = acrEerduosiImage.getBackground();
                if (drawable != null) {
                    drawable.setColorFilter(0x00000000, PorterDuff.Mode.SRC_ATOP);
                }
            }
            StatusBarUtils.setNavigationBarColor(this, ContextCompat.getColor(this, R.color.color_ef));
            StatusBarUtils.setStatusBarLightIcons(this);
            StatusBarUtils.setDarkStatusBarMode(this);
        }
    }

    /**
     * A night mode change recreates the activity so every view reloads its themed resources.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightModeEvent nightModeEvent) {
        recreate();
    }

    // 键盘弹出时隐藏底部导航，收起时恢复之前隐藏的视图
    public final void setFootViewsVisibility(int height) {
        // Tag 100 marks a view that this method or setMagicIndicatorMainVisibility hid, so only
        // those acr views come back when the keyboard closes; views hidden for other reasons keep
        // their state, while the tab bar itself is always shown again.
        if (height == 0) {
            if (magicIndicator != null) {
                magicIndicator.setVisibility(View.VISIBLE);
            }
            if (acrImage != null && acrImage.getTag() != null && (int) acrImage.getTag() == 100) {
                acrImage.setVisibility(View.VISIBLE);
            }
            if (acrEerduosiImage != null && acrEerduosiImage.getTag() != null && (int) acrEerduosiImage.getTag() == 100) {
                acrEerduosiImage.setVisibility(View.VISIBLE);
            }
            if (acrShadowView != null && acrShadowView.getTag() != null && (int) acrShadowView.getTag() == 100) {
                acrShadowView.setVisibility(View.VISIBLE);
            }
            if (acrShadowEerduosiView != null && acrShadowEerduosiView.getTag() != null && (int) acrShadowEerduosiView.getTag() == 100) {
                acrShadowEerduosiView.setVisibility(View.VISIBLE);
            }
        } else {
            if (magicIndicator != null) {
                magicIndicator.setVisibility(View.GONE);
            }
            if (acrImage != null && acrImage.getVisibility() == View.VISIBLE) {
                acrImage.setVisibility(View.GONE);
                acrImage.setTag(100);
            }
            if (acrEerduosiImage != null && acrEerduosiImage.getVisibility() == View.VISIBLE) {
                acrEerduosiImage.setVisibility(View.GONE);
                acrEerduosiImage.setTag(100);
            }
            if (acrShadowView != null && acrShadowView.getVisibility() == View.VISIBLE) {
                acrShadowView.setVisibility(View.GONE);
                acrShadowView.setTag(100);
            }
            if (acrShadowEerduosiView != null && acrShadowEerduosiView.getVisibility() == View.VISIBLE) {
                acrShadowEerduosiView.setVisibility(View.GONE);
                acrShadowEerduosiView.setTag(100);
            }
        }
    }

    public final void handleIntent() {
        //处理推送
        String pushMessage = getIntent().getStringExtra("PushMessage");
        // A PushMessage extra is parsed as JSON and routed by its custom part: RTC meeting pushes,
        // reporter connections, or push types 301 and 302; unparsable JSON or a missing custom
        // part stops here. Without the extra, openLink handles notification and deep-link
        // launches.
        if (!TextUtils.isEmpty(pushMessage)) {
            PushBean message = JsonUtils.fromJson(pushMessage, PushBean.class);
            if (message == null) return;
            PushCustomBean custom = message.getCustom();
            if (custom == null) return;
            // 检查是否是创建会议的推送
            if (custom.isXWMRTCPush()) {
                // In the isXWMRtcEdition build the meeting opens only for a user with a phone
                // number; other builds join through the RTC service.
                if (AppConfig.isXWMRtcEdition()) {
                    if (TextUtils.isEmpty(UserManager.getInstance().getPhone())) return;
                    PoliticsService service = ARouter.getInstance().navigation(PoliticsService.class);
                    // Each router-provided service is null-checked, and the call is skipped when
                    // none is found.
                    if (service != null) {
                        runOnUiThread(() -> openPoliticsMeeting(service, pushMessage));
                    }
                } else {
                    AliRtcService service = ARouter.getInstance().navigation(AliRtcService.class);
                    if (service != null) {
                        runOnUiThread(() -> openAliRtcCall(service, pushMessage));
                    }
                }
            } else if (custom.isReporterConnection()) {
                ReporterConnectService reporterConnect = ARouter.getInstance().navigation(ReporterConnectService.class);
                if (reporterConnect != null) {
                    runOnUiThread(() -> openReporterConnect(reporterConnect, custom, message));
                }
            } else {
                switch (custom.getPushType()) {
                    case 301:
                        CollaborativeService collaboService = ARouter.getInstance().navigation(CollaborativeService.class);
                        if (collaboService != null) {
                            runOnUiThread(() -> invokeCollaborativeService(collaboService));
                        }
                        break;
                    case 302:
                        CollaborativeService service = ARouter.getInstance().navigation(CollaborativeService.class);
                        if (service != null) {
                            runOnUiThread(() -> openCollaborativeDetail(service, pushMessage));
                        }
                        break;
                    default:
                        break;
                }
            }
        } else {
            openLink();
        }
    }

    public static void invokeCollaborativeService(CollaborativeService collaboService) {
        collaboService.showPendingList(3);
    }

    public final void openCollaborativeDetail(CollaborativeService service, String pushMessage) {
        service.openDetail(activity, pushMessage);
    }

    public final void openReporterConnect(ReporterConnectService reporterConnect, PushCustomBean custom, PushBean message) {
        reporterConnect.openConnect(activity, custom.getId(), custom.getConnectionId(), custom.getPhone(), message.getTitle(), false);
    }

    public final void openAliRtcCall(AliRtcService aliRtcService, String pushMessage) {
        aliRtcService.joinCall(activity, pushMessage);
    }

    public final void openPoliticsMeeting(PoliticsService politicsService, String pushMessage) {
        politicsService.openPoliticsPage(this, pushMessage);
    }

    /**
     * Only failures of the popup request are handled: with tabs present, error 0 posts an empty
     * popup event after 300 ms and error 1 an empty float event, so popup and float subscribers
     * still get an event. The update check then runs, as it does after a successful empty popup.
     */
    @Override
    public void handleError(boolean isShowLoading, String requestLogic, int error, String msg) {
        if (PopNewsLogic.class.getName().equals(requestLogic)) {
            if (footList.size() > 0) {
                if (error == 0) {
                    floatWindowView.postDelayed(() -> postEmptyPopEvent(), 300L);
                } else if (error == 1) {
                    EventBus.getDefault().post(new FloatEvent(null));
                }
            }
            if (!TextUtils.isEmpty(AppThemeInstance.getInstance().getVersionJsonPath())) {
                checkAppUpdate(AppThemeInstance.getInstance().getVersionJsonPath());
            }
        }
    }

    /**
     * Saves the fetched user and posts RELOAD_USER_UI sticky; refreshUserInfo reacts only to
     * RELOAD_USER_INFO, so this does not start another fetch.
     */
    @Override
    public void handleUserInfo(UserInfoBean userInfo) {
        UserManager.getInstance().saveUserInfo(userInfo);
        EventBus.getDefault().postSticky(new MediaCheckEvent(MediaCheckEvent.RELOAD_USER_UI));
    }

    /**
     * Service edition only: schedules a check that opens the login-check route if the activity
     * with the class name below is still in the activity list. Each event cancels the pending
     * check and reschedules it, after 5 × 60 × 1000 = 300,000 ms when the app name equals the test
     * name, else after 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWDXCCheckLogin(WDXCCheckLoginEvent event) {
        if (AppConfig.isServiceEdition()) {
            if (loginCheckRunnable == null) {
                loginCheckRunnable = new Runnable() {
                    @Override
                    public void run() {
                        List<Activity> activities = com.blankj.utilcode.util.ActivityUtils.getActivityList();
                        if (!activities.isEmpty()) {
                            for (Activity ac : activities) {
                                if (ac.getLocalClassName().equals("hc.mhis.paic.com.essclibrary.activity.ESSCMainActivity")) {
                                    RouteNavigator.openRoute("/me/CHECK_USER_LOGIN");
                                    break;
                                }
                            }
                        }
                    }
                };
            } else {
                handler.removeCallbacks(loginCheckRunnable);
            }
            String name = getString(R.string.app_name);
            String testAppName = getString(R.string.wdxc_test);
            if (name != null && testAppName != null && name.equals(testAppName)) {
                handler.postDelayed(loginCheckRunnable, 5 * 60 * 1000);
            } else {
                handler.postDelayed(loginCheckRunnable, 24 * 60 * 60 * 1000);
            }
        }
    }

    @Override
    public void handleWebStyle(boolean webStyle) {

    }

    /**
     * Runs on login and on logout alike, since the logout paths post LoginSuccessEvent with a null
     * payload. It reloads local user data, starts point recording, tags the crash and behaviour
     * trackers with the current id, refreshes user properties and login statistics, and leaves the
     * statistics dispatcher paused when logged out or resumed when logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent loginSuccessEvent) {
        if (loginSuccessEvent != null) {
            if (presenter != null) {
                presenter.userLocalData(true);
            }
            IntegralManager.getInstance().startRecording();
        }
        CrashReport.setUserId(UserManager.getInstance().getUserId());
        BehaviorTracker.getInstance().setUserId(UserManager.getInstance().getUserId());
        // updateUserProperty first turns the dispatcher the opposite way, so the call at the end
        // of this method decides its final state.
        updateUserProperty();
        openNotificationStatistic(null);
        userPerDayLoginStatistic();
        if (!UserManager.getInstance().isLoggedIn()) {
            IntegralManager.getInstance().dispose();
            StatisticsDispatcher.getInstance().onPause();
        } else {
            StatisticsDispatcher.getInstance().onResume(context);
        }
    }

    /**
     * Caches the response and adds its points to the stored user's total, for example 120 + 5 =
     * 125, showing a toast only for a positive award. A keepOnLine response with power 0 stops the
     * online-time recorder.
     */
    @Override
    public void handleAddIntegral(AddIntegralResponse addIntegralResponse) {
        if (cacheRepository == null) {
            cacheRepository = new CacheRepository(context);
        }
        cacheRepository.saveIntegralResponse(addIntegralResponse);
        UserInfoBean userInfoBean = UserManager.getInstance().getUserInfo();
        userInfoBean.setIntegral(userInfoBean.getIntegral() + addIntegralResponse.getIntegral());
        UserManager.getInstance().saveUserInfo(userInfoBean);
        if (addIntegralResponse.getIntegral() > 0) {
            ToastUtils2.showShort("" + addIntegralResponse.getIntegral() + "");
        }
        if (TextUtils.equals("keepOnLine", addIntegralResponse.getCode()) && addIntegralResponse.getPower() == 0) {
            IntegralManager.getInstance().dispose();
        }
    }

    @Override
    public void handleUserFollowList() {
        if (mainViewPager != null) {
            // Posted 100 ms later as a sticky event, so subscribers that register with sticky
            // delivery after the post still receive it.
            mainViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().postSticky(new FollowListChangeEvent());
                }
            }, 100L);
        }
    }

    /**
     * Looks up the pager, tab bar and the four acr views from the given root; in the
     * isHuishenghuoEdition build the tab bar's background image is loaded from an asset file name.
     */
    private void initViews(View rootView) {
        mainViewPager = rootView.findViewById(R.id.view_pager_main);
        magicIndicator = rootView.findViewById(R.id.magic_indicator_main);
        acrImage = rootView.findViewById(R.id.view_acr);
        acrEerduosiImage = rootView.findViewById(R.id.view_acr_eerduosi);
        acrShadowEerduosiView = rootView.findViewById(R.id.view_acr_shadow_eerduosi);
        acrShadowView = rootView.findViewById(R.id.view_acr_shadow);
        if (AppConfig.isHuishenghuoEdition()) {
            ImageLoader.loadImage(magicIndicator, "icon_foot_nav.png");
        }
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    /**
     * Back is consumed, in order, by the video player, by the current tab's page (an epaper tab
     * asks the ReadNewsFragment at index 0 of its MainFragment, an outlink tab asks its cached
     * MainFragment), by closing the second floor, and by the exit toast. Only a second press
     * within 2000 ms releases the players and finishes. A failing cast or lookup in the tab step
     * is logged and falls through to the next step.
     */
    @Override
    public void onBackPressed() {
        if (VideoPlayerManager.handleBackPressed(this)) {
            return;
        }
        try {
            FootListBean footListBean = footList.get(mainViewPager.getCurrentItem());
            String toolTypeStr = footListBean.getToolType();
            if (toolTypeStr.equalsIgnoreCase(ToolType.epaper.toString())) {
                MainFragment mainFragment = (MainFragment) pagerAdapter.getItem(mainViewPager.getCurrentItem());
                ReadNewsFragment readNewsFragment = (ReadNewsFragment) mainFragment.getFragmentList().get(0);
                if (readNewsFragment.onBackPressed()) {
                    return;
                }
            } else if (toolTypeStr.equalsIgnoreCase(ToolType.outlink.toString())) {
                MainFragment fragment = (MainFragment) pagerAdapter.getCachedFragment(mainViewPager.getCurrentItem());
                if (fragment.onBackPressed()) {
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }

        if (AppConfig.isSecondFloorEnabled() && closeSecondFloor()) {
            return;
        } else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils2.showShortRes(R.string.main_string_exit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ListAudioPlayer currentPlayer = VideoPlayerManager.getInstance().getCurrentPlayer();
            if (currentPlayer != null) {
                currentPlayer.stopPlayback();
            }
            VideoPlayerManager.releaseAll();
            // Clears the theme's site-info flag before finishing; onDestroy clears it as well.
            AppThemeInstance.getInstance().setHasSiteInfo(false);
            super.onBackPressed();
        }
    }

    /**
     * Collapses the second floor only when tab 0 is showing and its cached fragment is a
     * SecondFloorFragment in the TwoLevel refresh state, returning true when it did; back presses
     * and push navigation call this first.
     */
    public final boolean closeSecondFloor() {
        if (mainViewPager.getCurrentItem() == 0) {
            MainFragment fragment = (MainFragment) pagerAdapter.getCachedFragment(mainViewPager.getCurrentItem());
            if (fragment instanceof SecondFloorFragment) {
                SecondFloorFragment secFloorFragment = (SecondFloorFragment) fragment;
                RefreshState refreshState = secFloorFragment.getRefreshLayoutState();
                if (refreshState == RefreshState.TwoLevel) {
                    secFloorFragment.finishTwoLevel();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //回调监听
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Share SDK results are forwarded above for every code; only request 57 with RESULT_OK
        // opens the route.
        if (resultCode == RESULT_OK && requestCode == 57) {
            RouteNavigator.openRoute("/me/ModifyInfoActivity");
        }
    }

    @Override
    public void onResume() {
        // The page tracker is reset to the current tab's module before super.onResume; the lookup
        // assumes footList has an entry for the pager's current position.
        if (mainViewPager != null) {
            int position = mainViewPager.getCurrentItem();
            FootListBean footListBean = footList.get(position);
            String itemName = footListBean.getName();
            PageTracker.getInstance().clearCurrent();
            PageTracker.getInstance().applyModuleWhenReady(itemName, true);
        }
        super.onResume();
        //下拉刷新头使用主题色
        SmartRefreshHeaderView.themeColor = CustomRefreshHeader.themeColor = AppThemeInstance.getInstance().getThemeColor();
        StackCardsMainUtil.INSTANCE.resume();
        //埋点定位
        PageTracker.requestLocation(this, addressInfo -> StatisticsDispatcher.getInstance().reportLocation(addressInfo));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The refresh header colour is synced again on pause, and the stack cards pause to match
        // the resume call.
        SmartRefreshHeaderView.themeColor = CustomRefreshHeader.themeColor = AppThemeInstance.getInstance().getThemeColor();
        StackCardsMainUtil.INSTANCE.pause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wall-clock creation time; onDestroy reports the activity's lifetime from it.
        createTime = System.currentTimeMillis();
        new DebugDetector(this).check();
        initLogoutReceiver();
        // -1 is the int value of 0xFFFFFFFF, opaque white.
        StatusBarUtils.setNavigationBarColor(this, -1);
        StatisticsDispatcher.getInstance().onSearchEvent(new HashMap<>());
    }

    /**
     * Service edition only: listens for the login-expired broadcast and, when its
     * LOGIN_EXPIRED_MESSAGE extra equals LOGIN_EXPIRED, clears cookies, drops the user, posts the
     * logout LoginSuccessEvent and opens login, the same steps as onLoginNotAuthEvent.
     * unregisterLogoutReceiver repeats the edition check.
     */
    public final void initLogoutReceiver() {
        if (AppConfig.isServiceEdition()) {

            // 动态注册广播接收器
            loginExpiredReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getStringExtra("LOGIN_EXPIRED_MESSAGE");
                    if (action != null && action.equals("LOGIN_EXPIRED")) {
                        ToastUtils2.showLong("登录已过期，请重新登录！");
                        MainActivity.this.clearCookies(activity);
                        UserManager.getInstance().saveUserInfo(null);
                        EventBus.getDefault().postSticky(new LoginSuccessEvent(null));
                        RouteNavigator.openLogin(activity);
                    }
                }
            };

            // 设置意图过滤器
            IntentFilter filter = new IntentFilter("com.dravator.basic.LOGIN_EXPIRED");

            // 兼容 Android 13 及以上版本注册广播接收器
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and later, RECEIVER_NOT_EXPORTED means only this app and the
                // system can deliver the broadcast to the receiver.
                registerReceiver(loginExpiredReceiver, filter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(loginExpiredReceiver, filter);
            }
        }
    }

    /**
     * Works on the com.tencent.smtt cookie store, not the platform WebView one, removing session
     * cookies and then all remaining cookies.
     */
    public void clearCookies(Context context) {
        CookieSyncManager.createInstance(this.context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent comes first because handleIntent and openLink read getIntent; then the
        // position extras, the payload routing and the clipboard check run in that order.
        super.onNewIntent(intent);
        setIntent(intent);
        handlePushMessage(intent);
        handleIntent();
        scheduleClipboardCheck();
    }

    /**
     * Only the service edition or builds with home notify enabled check the clipboard, 1000 ms
     * after the call.
     */
    public final void scheduleClipboardCheck() {
        if (AppConfig.isServiceEdition() || AppConfig.isHomeNotifyEnabled()) {
            floatWindowView.postDelayed(() -> checkClipboardInviteCode(), 1000L);
        }
    }

    /**
     * 根据推送参数跳转到指定的一、二、三级频道
     */
    public final void handlePushMessage(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // first_navigation_position selects a tab only within 0 to count - 1 (with 5 tabs, 4 is
        // accepted and 5 ignored); second and third navigation indices then go to that tab's
        // cached fragment. The status bar mode is set even for out-of-range positions.
        if (extras.containsKey("first_navigation_position") && mainViewPager != null && pagerAdapter != null) {
            int position = extras.getInt("first_navigation_position");
            StatusBarUtils.setDarkStatusBarMode(this);
            if (position >= 0 && position < pagerAdapter.getCount()) {
                // 收起二楼
                if (AppConfig.isSecondFloorEnabled()) {
                    closeSecondFloor();
                }
                mainViewPager.setCurrentItem(position);
                // 二级导航
                if (extras.containsKey("second_navigation")) {
                    int secondNavigation = extras.getInt("second_navigation");
                    // The cached fragment may be null; null fails every instanceof check, and the
                    // inner indices are then skipped. Only MainFragment accepts a third level.
                    Fragment fragment = pagerAdapter.getCachedFragment(position);
                    if (fragment instanceof MainFragment) {
                        MainFragment mainFragment = (MainFragment) fragment;
                        mainFragment.setCurrentPosition(secondNavigation);
                        if (extras.containsKey("third_navigation")) {
                            int thirdNavigation = extras.getInt("third_navigation");
                            mainFragment.setThirdChannelCurrentPosition(secondNavigation, thirdNavigation);
                        }
                    } else if (fragment instanceof MainHuiZhouFragment) {
                        MainHuiZhouFragment mainFragment = (MainHuiZhouFragment) fragment;
                        mainFragment.setCurrentPosition(secondNavigation);
                    } else if (fragment instanceof MainBeiHaiFragment) {
                        MainBeiHaiFragment mainFragment = (MainBeiHaiFragment) fragment;
                        mainFragment.setCurrentPosition(secondNavigation);
                    } else if (fragment instanceof MainQinLaiFragment) {
                        MainQinLaiFragment mainFragment = (MainQinLaiFragment) fragment;
                        mainFragment.setCurrentPosition(secondNavigation);
                    }
                }
            }
        }
    }

    /**
     * Routes a launch without a push payload: a NotifyMessage extra opens its target and is
     * tracked; otherwise a schemeUri extra, or failing that the intent's data string, is parsed as
     * a deep link. The cancellation flag is read up front because the intent may be cleared below.
     */
    public final void openLink() {
        NotifyMessage notifyMessage = getIntent().getParcelableExtra("NotifyMessage");
        boolean cancellation = getIntent().getBooleanExtra("cancellation", false);
        // 优先使用回调的schemeUri，否则使用原始Intent的dataString
        String schemeUri = getIntent().getStringExtra("schemeUri");
        if (TextUtils.isEmpty(schemeUri)) {
            schemeUri = getIntent().getDataString();
        }

        if (notifyMessage != null) {
            // 处理通知消息跳转
            RouteNavigator.openNotifyMessage(context, notifyMessage);
            // After routing, the stored intent is replaced with null, so later reads of getIntent
            // do not see this notification again.
            setIntent(null);

            PushTracker.trackPushClick(true, notifyMessage.getId(), notifyMessage.getTitle());
            AnalyticsManager.getInstance().trackPushOpened(notifyMessage.getId(), notifyMessage.getTitle());

            HashMap<String, String> params = new HashMap<>();
            params.put("", notifyMessage.getId());
            params.put("title", notifyMessage.getTitle());
            params.put("content_type", "" + notifyMessage.getContentType());
            params.put("push_operation_type", "2");
            StatisticsDispatcher.getInstance().onCommentPost(params);

        } else if (!TextUtils.isEmpty(schemeUri)) {
            // 处理schemeUri跳转
            try {
                Uri uri = Uri.parse(schemeUri);
                String host = uri.getHost();
                // A URI without a host carries its target in the query, read into OpenAppBean; a
                // video conference entry with a meeting id opens the meeting, and anything else
                // goes to the app-link router.
                if (TextUtils.isEmpty(host)) {
                    OpenAppBean openAppBean = JsonUtils.fromUri(uri, OpenAppBean.class);
                    if (openAppBean != null && openAppBean.getIsVideoConfer() == 1 && !TextUtils.isEmpty(openAppBean.getMeetingId())) {
                        CollaborativeService collaborativeService = ARouter.getInstance().navigation(CollaborativeService.class);
                        if (null != collaborativeService) {
                            collaborativeService.openMeeting(context, openAppBean.getMeetingId());
                        }
                    } else {
                        // host为空时，按参数解析跳转
                        RouteNavigator.openAppLink(context, openAppBean);
                    }
                } else if (TextUtils.equals(host, "")) {
                    if (TextUtils.equals(uri.getScheme(), "timedg")
                            && TextUtils.equals(uri.getPath(), "")) {
                        String url = URLDecoder.decode(uri.getQueryParameter("url"), "UTF-8");
                        RouteNavigator.openUrlByClient(activity, url);
                    }
                } else if (TextUtils.equals(host, "")) {
                    String url = getDecodedRedirectUrl(uri);
                    RouteNavigator.openUrlByClient(activity, url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cancellation returns the user to the first tab, telling the indicator directly as well
        // as the pager.
        if (cancellation) {
            magicIndicator.onPageSelected(0);
            mainViewPager.setCurrentItem(0);
        }
    }

    /**
     * Subscribed to the return-from-settings event and also called directly with null; sends
     * open_app_push when notifications are enabled at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openNotificationStatistic(AppBackFromSystemSettingEvent event) {
        if (NotificationUtils.areNotificationsEnabled()) {
            IntegralReporter.sendCountEvent("open_app_push", null);
        }
    }

    /**
     * Unregisters the receiver and flushes statistics before super.onDestroy, then releases
     * players, stops ALogicService, resets theme data unless KEY_AGING_VERSION is set, removes the
     * activity registered for the XyCallActivity route, and cancels any pending login check.
     */
    @Override
    public void onDestroy() {
        unregisterLogoutReceiver();
        PageStatsHelper.trackAppStart();
        BehaviorTracker.getInstance().trackAppDuration(createTime);
        StatsReporter.getInstance().flush();
        super.onDestroy();
        VideoPlayerManager.destroyAll();
        AppContextHolder.getContext().stopService(new Intent(this, ALogicService.class));
        AppThemeInstance.getInstance().setHasSiteInfo(false);
        if (!SpUtils.getBoolean(context, "KEY_AGING_VERSION", false)) {
            AppThemeInstance.getInstance().initData();
        }
        // The route is resolved to a class at destroy time; nothing is removed when the route or
        // the application instance is absent.
        Class<?> destination = RouteNavigator.getDestinationClass("/xiaoyu/XyCallActivity");
        if (destination != null && BaseApplication.instance() != null) {
            BaseApplication.instance().removeActivityByName(destination);
        }

        handler.removeCallbacks(loginCheckRunnable);
    }

    /**
     * Turns point events into presenter requests; the option type picks the point code and which
     * ids are sent. The guard lets an event through when a user is logged in with isM2oEnabled, or
     * when the user has both phone and id: with isM2oEnabled off and no phone the method returns.
     * Unlisted option types send nothing but still reach the behaviour tracker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addIntegral(AddIntegralEvent addIntegralEvent) {
        if ((!AppConfig.isM2oEnabled() || !UserManager.getInstance().isLoggedIn()) && !UserManager.getInstance().hasPhoneAndId()) {
            return;
        }
        if (addIntegralEvent != null) {
            if (presenter != null) {
                AddIntegralParam param = new AddIntegralParam();
                param.setUserId(UserManager.getInstance().getUserId());
                switch (addIntegralEvent.getOptionType()) {
                    // Option 200 keeps the event's own code and goes through onlyAddIntegral
                    // instead of addIntegral.
                    case 200:
                        param.setCode(addIntegralEvent.getCode());
                        param.setContentId(addIntegralEvent.getId());
                        param.setCommentUserId(addIntegralEvent.getCommentUserId());
                        presenter.onlyAddIntegral(param);
                        break;
                    case 0:
                        int type = addIntegralEvent.getType();
                        // With isM2oEnabled, the listed content types earn points under hzVideo;
                        // every other read uses read.
                        if (AppConfig.isM2oEnabled() && (type == 4 || type == 7 || type == 13 || type == 14
                                || type == 22 || type == 23 || type == 25 || type == 24 || type == 27 || type == 26)) {
                            param.setCode("hzVideo");
                            param.setContentId(addIntegralEvent.getId());
                            presenter.addIntegral(param);
                        } else {
                            param.setCode("read");
                            param.setContentId(addIntegralEvent.getId());
                            presenter.addIntegral(param);
                        }
                        break;
                    case 1:
                        param.setCode("share");
                        param.setContentId(addIntegralEvent.getId());
                        presenter.addIntegral(param);
                        break;
                    case 100:
                        param.setCode("follow");
                        param.setContentId(addIntegralEvent.getId());
                        presenter.addIntegral(param);
                        break;
                    case 2:
                        param.setCode("praise");
                        param.setContentId(addIntegralEvent.getId());
                        presenter.addIntegral(param);
                        break;
                    case 3:
                        param.setCode("comment");
                        param.setContentId(addIntegralEvent.getId());
                        presenter.addIntegral(param);
                        break;
                    case 4:
                        param.setCode("vote");
                        param.setContentId(addIntegralEvent.getId());
                        presenter.addIntegral(param);
                        break;
                    case 5:
                        param.setCode("entry");
                        param.setContentId(addIntegralEvent.getId());
                        presenter.addIntegral(param);
                        break;
                    case 6:
                        param.setCode("survey");
                        param.setContentId(addIntegralEvent.getId());
                        presenter.addIntegral(param);
                        break;
                    case 7:
                        param.setCode("politics");
                        presenter.addIntegral(param);
                        break;
                    case 8:
                        param.setCode("login");
                        presenter.addIntegral(param);
                        break;
                    case 9:
                        param.setCode("");
                        presenter.addIntegral(param);
                        break;
                    case 10:
                        param.setCode("");
                        presenter.addIntegral(param);
                        break;
                    case 11:
                        param.setCode("register");
                        // For registration the event's id replaces the user id set above.
                        param.setUserId(addIntegralEvent.getId());
                        presenter.addIntegral(param);
                        break;
                    case 12:
                        param.setCode("login_continuous");
                        presenter.addIntegral(param);
                        break;
                    case 13:
                        param.setCode("fingerprint");
                        presenter.addIntegral(param);
                        break;
                    case 14:
                        param.setCode("ppup");
                        presenter.addIntegral(param);
                        break;
                    case 15:
                        // In the isO2oEdition build, option 15 sends a day_online_time count event
                        // and stops the recorder instead of calling the presenter.
                        if (AppConfig.isO2oEdition()) {
                            IntegralReporter.sendCountEvent("day_online_time", null);
                            IntegralManager.getInstance().dispose();
                        } else {
                            param.setCode("keepOnLine");
                            presenter.addIntegral(param);
                        }
                        break;
                    case 16:
                        param.setCode("hzCollect");
                        param.setContentId(addIntegralEvent.getId());
                        presenter.addIntegral(param);
                        break;
                    case 17:
                        param.setCode("inviteCode");
                        presenter.addIntegral(param);
                        break;
                    case 18:
                        param.setCode("commentSupport");
                        param.setContentId(addIntegralEvent.getId());
                        param.setCommentUserId(addIntegralEvent.getCommentUserId());
                        presenter.addIntegral(param);
                        break;
                    case 101:
                        param.setCode("hzVideo");
                        param.setContentId(addIntegralEvent.getId());
                        presenter.addIntegral(param);
                        break;
                    case 102:
                        param.setCode("view_video");
                        param.setContentId(addIntegralEvent.getId());
                        presenter.addIntegral(param);
                        break;
                    default:
                        break;
                }
                BehaviorTracker.getInstance().trackAction(addIntegralEvent.getType(), addIntegralEvent.getOptionType(), addIntegralEvent.getId());
            }
        }
    }

    /**
     * Option 0 sends a read count and option 1 a share count, each with the type as its decimal
     * string; other options, or a missing presenter, send nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddCountEvent addCountEvent) {
        if (addCountEvent != null) {
            switch (addCountEvent.getOptionType()) {
                case 0:
                    AddReadCountParams readParams = new AddReadCountParams();
                    readParams.setId(addCountEvent.getId());
                    readParams.setType(String.valueOf(addCountEvent.getType()));
                    if (presenter != null) {
                        presenter.addReadCount(readParams);
                    }
                    break;
                case 1:
                    AddShareCountParams shareParams = new AddShareCountParams();
                    shareParams.setId(addCountEvent.getId());
                    shareParams.setType(String.valueOf(addCountEvent.getType()));
                    if (presenter != null) {
                        presenter.addShareCount(shareParams);
                    }
                    break;
            }
        }
    }

    /**
     * Shows the subscription score as the tab bar badge; ignored until footAdapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeUpdateCountEvent(SubscribeCount.ScoreEvent updateCountEvent) {
        if (updateCountEvent != null) {
            app.home.FootNavAdapter footAdapter = this.footAdapter;
            if (footAdapter != null) {
                footAdapter.setBadge(String.valueOf(updateCountEvent.getScore()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openStatistic(StatisticEvent event) {
        if (presenter != null) {
            presenter.openStatistic();
        }
    }

    /**
     * Tracks the launch, sets the push channel from manifest meta-data, and reports the current
     * user when the stored install_flag differs from the package name joined to the version name
     * with no separator; the flag is not written here.
     */
    public final void initStatistics() {
        AnalyticsManager.getInstance().trackAppLaunch();
        PageStatsHelper.trackDelayedInit();
        String version = DeviceUtils2.getPackageName(context) + DeviceUtils2.getVersionName(context);
        PushTracker.setChannel(MetaDataUtils.getString("UMENG_CHANNEL"));
        if (!TextUtils.equals(SpUtils.getString(context, "install_flag"), version) && UserManager.getInstance().isLoggedIn()) {
            PageStatsHelper.trackCurrentUser();
        }
        openNotificationStatistic(null);
        userPerDayLoginStatistic();
    }

    /**
     * Sends the user_login count event for a logged-in user; called at startup and on each login
     * change.
     */
    public void userPerDayLoginStatistic() {
        if (UserManager.getInstance().isLoggedIn()) {
            IntegralReporter.sendCountEvent("user_login", null);
        }
    }

    @Override
    public void setPresenter(MainActivityWrapper.Presenter presenter) {
        this.presenter = (MainActivityPresenter) presenter;
    }

    /**
     * The bean's content decides its kind: with no float title and no float URL it is a startup
     * popup, posted as PopEvent after 300 ms and preceded by the update check; otherwise it is a
     * float sent at once as FloatEvent. Either event is posted only when footList has tabs.
     */
    @Override
    public void handlePopNews(PopDataBean popDataBean) {
        if (popDataBean == null) return;
        if (TextUtils.isEmpty(popDataBean.getFloatTitle()) && TextUtils.isEmpty(popDataBean.getFloatUrl())) {
            if (!TextUtils.isEmpty(AppThemeInstance.getInstance().getVersionJsonPath())) {
                checkAppUpdate(AppThemeInstance.getInstance().getVersionJsonPath());
            }
            if (footList.size() > 0) {
                floatWindowView.postDelayed(() -> postPopEvent(popDataBean), 300L);
            }
        } else {
            if (footList.size() > 0) {
                EventBus.getDefault().post(new FloatEvent(popDataBean));
            }
        }
    }

    /**
     * With an eject path the popup request runs and the update check waits for its reply in
     * handlePopNews or handleError; without one, an empty popup event is posted after 300 ms and
     * the update check runs now. A float path requests the float; otherwise an empty FloatEvent is
     * posted.
     */
    @Override
    public void handleSiteInfoResult(RequestSiteInfoResult result) {
        if (result == null) return;
        //app 首次启动弹窗
        if (!TextUtils.isEmpty(result.getEjectJsonPath())) {
            requestPopNews(result.getEjectJsonPath(), false);
        } else {
            floatWindowView.postDelayed(() -> postEmptyPopEventOnStartup(), 300L);
            if (!TextUtils.isEmpty(result.getVersionJsonPath())) {
                checkAppUpdate(result.getVersionJsonPath());
            }
        }
        // app悬浮弹框配置
        if (!TextUtils.isEmpty(result.getFloatJsonPath())) {
            requestPopNews(result.getFloatJsonPath(), true);
        } else {
            EventBus.getDefault().post(new FloatEvent(null));
        }
        if (AppConfig.shouldLoadBindStreet()) {
            requestBindStreetConfig();
        }
        // 延迟加载微应用列表
        if (mainViewPager != null) {
            // post waits for the pager's message queue and postDelayed adds 3000 ms more, so micro
            // apps update about 3 s after site info is handled.
            mainViewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (mainViewPager != null) {
                        mainViewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MicroAppManager.INSTANCE.updateMicroApps(MainActivity.this, AppThemeInstance.getInstance().getMicroAppList());
                            }
                        }, 3000L);
                    }
                }
            });
        }
    }

    public final void requestBindStreetConfig() {
        // Runs while the binding-street preference reads true, its default; the config is fetched
        // on an IO thread, observed on the main thread and bound to the activity lifecycle. The
        // dialog shows only when enabled equals 1 and a cover image is set; errors are ignored.
        boolean showBindingDialog = SpUtils.getBoolean(activity, "KEY_SHOW_BINDING_STREET_GUILD_DIALOG", true);
        if (showBindingDialog) {
            RetrofitManager.getInstance()
                    .create(ApiService.class)
                    .getBindRankConfig("https://config.example/json/yw-template.json")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindLifecycle(activity))
                    .subscribe(new Observer<BindRankModilarConfig>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BindRankModilarConfig bindRankModilarConfig) {
                            if (bindRankModilarConfig != null) {
                                if (bindRankModilarConfig.getEnabled() == 1 && !TextUtils.isEmpty(bindRankModilarConfig.getCoverLayerImage())) {
                                    String coverLayerImage = bindRankModilarConfig.getCoverLayerImage();
                                    new OlderEntranceDialog(MainActivity.this, coverLayerImage).show();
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

    public final void requestPopNews(String popupsEjectJsonUrl, boolean isFloat) {
        // Skipped on the market channel; isFloat tells the presenter which kind of popup data to
        // fetch.
        if (!AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
            PopNewsParams param = new PopNewsParams();
            param.setJsonUrl(popupsEjectJsonUrl);
            if (presenter != null) {
                presenter.requestPopupsNews(param, isFloat);
            }
        }
    }

    public final void scheduleTimer() {
        TimerUtils.schedule(this, 500L);
    }

    /**
     * Same logout steps as the login-expired receiver but for every edition; the null-payload
     * LoginSuccessEvent makes onLoginChangedEvent pause statistics and stop point recording.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginNotAuthEvent(LoginNotAuthEvent event) {
        com.blankj.utilcode.util.LogUtils.d("onLoginNotAuthEvent");
        ToastUtils2.showLong("登录已过期，请重新登录！");
        clearCookies(activity);
        UserManager.getInstance().saveUserInfo(null);
        EventBus.getDefault().postSticky(new LoginSuccessEvent(null));
        RouteNavigator.openLogin(activity);
    }

    /**
     * Without a user id, analytics gets a user_id screen report and the dispatcher resumes; with
     * one, the id is set as a user property and the dispatcher pauses.
     */
    public final void updateUserProperty() {
        if (TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            analytics.AnalyticsManager.getInstance().reportScreen("user_id");
            StatisticsDispatcher.getInstance().onResume(getApplicationContext());
        } else {
            analytics.AnalyticsManager.getInstance().setProperty("user_id", "" + UserManager.getInstance().getUserId());
            StatisticsDispatcher.getInstance().onPause();
        }
    }

    public final void showNotifyGuildDialog() {
        // The dialog cannot be dismissed by back or outside touch; confirm opens the app's system
        // settings and cancel does nothing.
        new NoticeDialog.Builder(activity)
                .setTitle("")
                .setTitleSize(18)
                .setTitleMargins(0, 40, 0, 20)
                .setConfirmText("")
                .setConfirmTextSize(15)
                .setConfirmTextColor(R.color.black)
                .setCancelText("")
                .setCancelTextSize(15)
                .setCornerRadius(4f)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitleColor(R.color.black)
                .setMessage("第一时间了解最新资讯")
                .setMessageTextSize(14)
                .setMessageMargins(0, 10, 0, 50)
                .setMessageColor(ContextCompat.getColor(context, R.color.gray))
                .setListener(new NoticeDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        RouteNavigator.openAppSettings(context);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onExtra(String content) {
                    }
                })
                .build().show();
    }

    public final void unregisterLogoutReceiver() {
        // Repeats initLogoutReceiver's edition check; the null check covers the case where
        // registration never ran.
        if (AppConfig.isServiceEdition() && loginExpiredReceiver != null) {
            unregisterReceiver(loginExpiredReceiver);
        }
    }

    /**
     * Shows or hides the tab bar and takes the acr image along, using the same tag-100 marker as
     * setFootViewsVisibility; values other than VISIBLE and GONE only change the tab bar.
     */
    public void setMagicIndicatorMainVisibility(int visibility) {
        magicIndicator.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (acrImage != null && acrImage.getTag() != null && (int) acrImage.getTag() == 100) {
                acrImage.setVisibility(View.VISIBLE);
            }
        }

        if (visibility == View.GONE) {
            if (acrImage != null && acrImage.getVisibility() == View.VISIBLE) {
                acrImage.setVisibility(View.GONE);
                acrImage.setTag(100);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(MediaCheckEvent mediaCheckEvent) {
        // Only RELOAD_USER_INFO from a logged-in user starts a fetch; the RELOAD_USER_UI event
        // posted after the fetch is ignored.
        if (UserManager.getInstance().isLoggedIn()) {
            if (mediaCheckEvent.getType() == MediaCheckEvent.RELOAD_USER_INFO) {
                requestUserInfo();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoShareEvent event) {
        // Only type 101 events are shared, with share info built from the event bean's article.
        if (event != null && event.getType() == 101) {
            ShareInfo shareInfo = ShareInfo.getShareInfo(event.getBean().getArticleBean());
            ShareHelper.getInstance().share(activity, shareInfo, false);
        }
    }

    /**
     * A Kotlin callback that returns null as Unit; a call caught by the fast-click guard is
     * dropped. The cards are added to floatWindowView, which must be a ViewGroup.
     */
    public final Unit showStackCards(List cards) {
        if (ClickUtils2.isFastClick()) {
            return null;
        }
        StackCardsMainUtil.INSTANCE.show(context, (ViewGroup) floatWindowView, cards);
        return null;
    }

    /**
     * Tab-click listener that reaches the activity through a WeakReference, so holding the
     * listener does not keep a destroyed activity reachable; onTabClick returns early once the
     * activity is gone.
     */
    public static class FootTabClickListener implements app.home.FootNavAdapter.OnTabClickListener {
        public final WeakReference<MainActivity> activityRef;

        public FootTabClickListener(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * Static bridge used by the login callback to run selectFootTab with the values captured
         * at click time.
         */
        public static void invokeDelayedSelect(FootTabClickListener listener, int targetIndex, FootListBean targetItem, MainActivity activity) {
            listener.selectFootTab(targetIndex, targetItem, activity);
        }

        @Override
        public void onTabClick(int index) {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            List footList = activity.footList;
            // The index is clamped into the list: with 5 tabs, -1 becomes 0 and 7 becomes 4.
            int clampedIndex = index < 0 ? 0 : (index >= footList.size() ? footList.size() - 1 : index);
            final int targetIndex = clampedIndex;
            FootListBean targetItem = (FootListBean) footList.get(targetIndex);

            // 仅针对 OutLink 检查登录状态
            if (TextUtils.equals(targetItem.getToolType(), ToolType.outlink.name())) {
                String outLinkCode = targetItem.getOutLinkCode();
                // Outlink tabs whose code contains login=1 need a logged-in user; otherwise login
                // is requested and the tab is selected only in the success callback, so the
                // current tab stays until then.
                if (!TextUtils.isEmpty(outLinkCode) && outLinkCode.contains("login=1")) {
                    if (!UserManager.getInstance().isLoggedIn()) {
                        // 登录成功后再切换标签
                        RouteNavigator.requireLogin(activity, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                invokeDelayedSelect(FootTabClickListener.this, targetIndex, targetItem, activity);
                                return null;
                            }
                        });
                        return;
                    }
                }
            }

            selectFootTab(targetIndex, targetItem, activity);
        }

        /**
         * Records the selection, then handles special tabs that open something else instead of
         * switching. Otherwise it switches the pager or, when the tab is already current, posts a
         * sticky RefreshEvent; it then sets status bar icons for the theme and re-applies black or
         * normal styling from blackModePositions. Each ToolType.valueOf needs the tool type to be
         * an exact constant name.
         */
        public final void selectFootTab(int index, FootListBean footListBean, MainActivity activity) {
            int position = index;
            CoreApplication.getGsInstance().setMainPageSelectPos(position);
            AnalyticsManager.getInstance().trackNavClick(footListBean.getName());
            BehaviorTracker.getInstance().trackChannelSelected(footListBean.getName());

            if (ToolType.outlink == ToolType.valueOf(footListBean.getToolType())) {
                String outLinkCode = footListBean.getOutLinkCode();
                // The service page tab switches the pager but always takes the normal tab bar look
                // and skips the refresh and status bar steps below.
                if (AppConfig.isServiceEdition() && TextUtils.equals(outLinkCode, "innerPage:service")) {
                    activity.mainViewPager.setCurrentItem(position);
                    activity.handleBlackMode(new MainActivityBlackModeSetEvent(false));
                    return;
                }
                if (AppConfig.isSpecialEdition() && AppThemeInstance.getInstance().isOpenMarketChannel(activity) && !TextUtils.isEmpty(outLinkCode) && outLinkCode.contains("https://assets.example/wgt/__UNI_APP_ID__.wgt")) {
                    ARouter.getInstance()
                            .build("/main/activity/ServiceActivity")
                            .withBoolean("isAnimation", true)
                            .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                            .navigation();
                    return;
                }

                // Links carrying one of these markers go to the dispatcher; the method returns
                // only when the dispatcher reports true, otherwise the tab switches as usual.
                if (!TextUtils.isEmpty(outLinkCode) && (outLinkCode.contains("_xhOutLink=xh") || outLinkCode.contains("xhOpenNewWindow=1") || outLinkCode.contains("openMini://")) && MelsaNo.Dispatcher.openUrl(activity.context, outLinkCode)) {
                    return;
                }
            }

            if (ToolType.livehood == ToolType.valueOf(footListBean.getToolType())) {
                MiniAppLauncher.INSTANCE.startApp(activity, "");
                return;
            }

            if (ToolType.wish == ToolType.valueOf(footListBean.getToolType())) {
                MiniAppLauncher.INSTANCE.startApp(activity, "");
                return;
            }

            // Tapping the tab already shown asks subscribers to refresh instead of switching.
            if (activity.mainViewPager.getCurrentItem() == position) {
                EventBus.getDefault().postSticky(new RefreshEvent());
            } else {
                activity.mainViewPager.setCurrentItem(position);
                // In the isYiWuEdition build, switching to tab 0 resets its inner channel
                // position.
                if (AppConfig.isYiWuEdition() && position == 0) {
                    Fragment fragment = activity.pagerAdapter.getCachedFragment(position);
                    if (fragment instanceof MainYiWuFragment) {
                        ((MainYiWuFragment) fragment).resetChannelPosition();
                    }
                }
            }

            if (ToolType.news == ToolType.valueOf(footListBean.getToolType())) {
                Fragment fragment = activity.pagerAdapter.getCachedFragment(position);
                // MainCanKaoFragment sets its own status bar mode; other pages get
                // setLightStatusBarMode in dark theme and setDarkStatusBarMode otherwise.
                if (fragment instanceof MainCanKaoFragment) {
                    ((MainCanKaoFragment) fragment).setStatusMode();
                } else if (ThemeHelper.getInstance().isDarkMode()) {
                    StatusBarUtils.setLightStatusBarMode(activity);
                } else {
                    StatusBarUtils.setDarkStatusBarMode(activity);
                }
            } else {
                if (ThemeHelper.getInstance().isDarkMode()) {
                    StatusBarUtils.setLightStatusBarMode(activity);
                } else {
                    StatusBarUtils.setDarkStatusBarMode(activity);
                }
            }
            HashSet<Integer> blackModePositions = activity.blackModePositions;
            // Styling is re-applied only once some page has requested black mode; until then tab
            // switches leave the tab bar as it is.
            if (!blackModePositions.isEmpty()) {
                if (blackModePositions.contains(position)) {
                    activity.handleBlackMode(new MainActivityBlackModeSetEvent(true));
                } else {
                    activity.handleBlackMode(new MainActivityBlackModeSetEvent(false));
                }
            }
        }
    }

    /**
     * Posts a PopEvent with no data after a failed popup request.
     */
    public static void postEmptyPopEvent() {
        EventBus.getDefault().post(new PopEvent(null));
    }

    /**
     * Posts the same empty PopEvent when site info has no eject path.
     */
    public static void postEmptyPopEventOnStartup() {
        EventBus.getDefault().post(new PopEvent(null));
    }

    public static void postPopEvent(PopDataBean popDataBean) {
        EventBus.getDefault().post(new PopEvent(popDataBean));
    }

    /**
     * Android 13 and later check the POST_NOTIFICATIONS runtime grant; Android 8 to 12 ask the
     * NotificationManager, treating a missing manager as disabled; older versions use the compat
     * helper.
     */
    public static boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return manager != null && manager.areNotificationsEnabled();
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * getQueryParameter has already decoded redirect_url once; this decodes the part before the
     * first '?' again and keeps the query as it is, so a%2Fb?k=v%26w becomes a/b?k=v%26w. Returns
     * null when the parameter is missing or decoding throws.
     */
    public String getDecodedRedirectUrl(Uri uri) {
        String rawRedirectUrl = uri.getQueryParameter("redirect_url");
        if (rawRedirectUrl != null) {
            try {
                int indexOfQuestionMark = rawRedirectUrl.indexOf('?');
                if (indexOfQuestionMark != -1) {
                    String urlPart = rawRedirectUrl.substring(0, indexOfQuestionMark);
                    String paramsPart = rawRedirectUrl.substring(indexOfQuestionMark + 1);
                    String decodedUrlPart = URLDecoder.decode(urlPart, StandardCharsets.UTF_8.name());
                    return decodedUrlPart + "?" + paramsPart;
                } else {
                    return URLDecoder.decode(rawRedirectUrl, StandardCharsets.UTF_8.name());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public final void registerWeixinApi(String wxAppId) {
        // The API is created on the application context and stored in WeChatApiHolder before the
        // app id is registered.
        final IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), wxAppId, true);
        WeChatApiHolder.getInstance().setApi(api);
        WeChatApiHolder.getInstance().getApi().registerApp(wxAppId);
    }

    @Override
    public boolean isImmersive() {
        // Immersive when the base class says so or when a custom UI style is active.
        return super.isImmersive() || UiStyleManager.getInstance().isCustomStyle();
    }

}
