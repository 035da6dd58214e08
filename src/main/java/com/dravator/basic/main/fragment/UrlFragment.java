/*
 * Shows one web page in the fragment's WebView and builds the native controls around it: a title
 * bar whose buttons depend on the WebBean type and on query parameters in the URL, an optional
 * floating back button, a loading and error overlay and, for mini-program pages, a capsule
 * navigation bar. ARouter creates the fragment with the WebBean in its arguments. initBundle reads
 * the bean, and initWidget binds the views, runs setupTitleBar (which ends by parsing the URL in
 * applyUrlParams) and then loadPageUrl. WebView callbacks from the base class drive the progress
 * bar, overlay and title, and onToolbarClick builds share data from stored data, page JavaScript
 * or the page itself. EventBus subscribers reload, replace or defer URLs and handle account
 * cancellation, while the resume and pause hooks send share-title data to AnalyticsManager.
 */
package com.dravator.basic.main.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.NetWorkUtil;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.core.widget.web.miniprogram.AppBean;
import com.dravator.basic.core.widget.web.miniprogram.MiniProgramNavBar;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.CancellationEvent;
import com.dravator.basic.dao.model.events.LoadUrlEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.events.RefreshUrlEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.user.ReporterUploadParams;
import com.dravator.basic.dao.model.response.user.TokenInfoBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.basic.main.activity.NewsActivity;
import com.dravator.basic.main.guide.UrlActivity;

import app.alert.AlertDialogBuilder;
import api.ApiService;
import app.config.AppConfig;
import app.config.AppFeatureConfig;
import app.login.UserManager;
import app.util.ClickUtils2;
import app.util.ToastUtils2;
import app.util2.AnalyticsManager;
import app.util2.KeyboardUtils2;
import app.util2.RouteNavigator;
import app.util2.ShareHelper;
import app.util2.StatisticsDispatcher;
import app.util2.StatusBarUtils;
import app.util2.UrlChecker;
import app.util2.UrlParamUtils;
import app.zip.FeatureFlags;
import comment.ui.ColorClickSpan;
import kotlin.Unit;
import location.LocationHelper;
import app.navigation.ActivityNavigationCallback;
import app.store.LiveOrderStore;
import helper.MicroAppPaths;

import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under the same path that both newInstance factories build, so ARouter returns this
 * fragment with the WebBean and the optional getHtmlTitle flag in its arguments.
 */
@Route(path = "/main/UrlFragment")
public class UrlFragment extends BaseWebViewFragment {


    /**
     * Set on ShareHelper before each share dialog and direct link share made here. Only a
     * completed share to WEIXIN or WEIXIN_CIRCLE reaches the page, through its
     * shareSuccessCallback function. Start, error and cancel are ignored. onDestroyView sets the
     * field to null.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                // The page only needs the call, so the JavaScript return value goes to onJsResult,
                // which does nothing with it.
                webView.evaluateJavascript("javascript:shareSuccessCallback()", this::onJsResult);
            }
        }

        private void onJsResult(String value) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * Read once when the fragment is constructed. When true, the capsule right layout (share icon,
     * divider, close icon) is shown instead of the separate share and close buttons;
     * updateRightLayout, hideCloseButton and hideShareButton all branch on it.
     */
    public boolean useNewLayout = AppFeatureConfig.isTopNavRightCapsule();
    public RelativeLayout rootContainer;
    public ProgressBar progressBar;
    public EmptyLayout emptyLayout;
    public ImageButton leftButton;
    public TextView titleView;
    public ImageButton rightButton;
    public FrameLayout titleBarLayout;
    public ImageButton shareButton;
    public LinearLayout rightLayoutCapsule;
    public LinearLayout rightLayout;
    public ImageView shareButtonCapsule;
    public View rightLineCapsule;
    public ImageView rightButtonCapsule;
    /**
     * Page title from onTitleReceived. It is stored only while the WebBean has no title of its
     * own, and updateShareTitle falls back to it.
     */
    public String webTitle = "";
    public WebBean webBean;
    /**
     * When true, each title the page reports replaces the text of titleView and of the
     * mini-program bar.
     */
    public boolean getHtmlTitle;
    /**
     * Guards the one-time part of initWidget so the WebView is set up and loaded once per view.
     * onDestroyView resets it.
     */
    public boolean initialized;
    /**
     * Last URL reported by onWebViewPageFinished.
     */
    public String pageUrl = "";
    public MiniProgramNavBar miniProgramNavBar;
    /**
     * The four mini-program capsule switches come from URL query parameters in applyUrlParams or
     * from page JSON in configNavigationCapsule, and MiniProgramNavBar.applyStyle receives them.
     */
    public boolean hideMiniCapsule;
    public boolean hideMiniClose;
    public boolean hideMiniShare;
    public boolean disableMiniShare;
    public FrameLayout videoContainer;
    /**
     * Share title and image taken from the hgWebShareTitle and xhWebShareImage query parameters.
     * The title is used in onToolbarClick when no stored shareInfo exists.
     */
    public String shareTitleOverride;
    public String shareImageOverride;
    /**
     * Share data from the mini-program bar, passed in through updateShareData. When set,
     * onToolbarClick uses it instead of building share data from the page.
     */
    public ShareInfo shareInfo;
    /**
     * Optional callback, run at the start of every onWebViewPageFinished.
     */
    public kotlin.jvm.functions.Function0<Unit> onLoadFinished;
    /**
     * URL received through LoadUrlEvent and held until onResume can load it.
     */
    public String eventUrl;
    /**
     * Taken from the SHOW_LEFT_BACK bundle flag. It adds the floating back button in initWidget
     * unless the URL carries the -ykb marker.
     */
    public boolean showLeftBack;
    //支持返回按钮
    public ImageView backButton;
    public AlertDialogBuilder dialog;
    /**
     * Set when updateShareTitle found no bean title, so that a page title arriving later in
     * onTitleReceived sends the analytics call again with a share channel of true.
     */
    public boolean pendingTitleShare;

    /**
     * Builds the fragment through the ARouter route and casts the result. getHtmlTitle is absent
     * from the arguments here and so reads as false in initBundle.
     */
    public static UrlFragment newInstance(WebBean webBean) {
        return (UrlFragment) ARouter.getInstance().build("/main/UrlFragment")
                .withParcelable("web_bean", webBean)
                .navigation();
    }

    /**
     * Same as the other factory, but also passes getHtmlTitle so that the title bar follows the
     * page's own HTML title.
     */
    public static UrlFragment newInstance(WebBean webBean, boolean getHtmlTitle) {
        return (UrlFragment) ARouter.getInstance().build("/main/UrlFragment")
                .withParcelable("web_bean", webBean)
                .withBoolean("getHtmlTitle", getHtmlTitle)
                .navigation();
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long press is allowed only when the bean has a URL that lacks the live app-path marker
        // that getShareUrl also checks. With no bean or no URL it is disabled.
        if (webBean != null && webBean.getUrl() != null && !webBean.getUrl().contains("MediaConvergenceXinhua-LIVE")) {
            return true;
        }
        return false;
    }

    @Override
    public void onReceivedErrorCode(int errorCode) {
        super.onReceivedErrorCode(errorCode);
        // Only DNS lookup and connection failures swap the page for the network-error overlay and
        // hide the progress bar. The base class handles every other code alone.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_CONNECT) {
            webView.setVisibility(View.GONE);
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTitleReceived(final String title) {
        super.onTitleReceived(title);
        // The title views are updated only while the fragment is attached to an activity.
        if (getHtmlTitle) {
            if (getActivity() == null) return;
            titleView.setText(title);
            if (miniProgramNavBar != null) {
                miniProgramNavBar.setTitle(title);
            }
        }
        // The page title is stored only when the bean has none, because updateShareTitle prefers
        // the bean title. If an earlier updateShareTitle call found no title at all, the analytics
        // call is repeated now with true.
        if (isTitleEmpty() && !TextUtils.isEmpty(title)) {
            webTitle = title;
            if (pendingTitleShare) {
                updateShareTitle(true);
            }
        }
    }

    @Override
    public void onNavigationStateChanged(boolean canGoBackward) {
        super.onNavigationStateChanged(canGoBackward);
        // Both back controls follow WebView history and are shown only when there is a page to go
        // back to.
        if (backButton != null) {
            backButton.setVisibility(canGoBackward ? View.VISIBLE : View.GONE);
        }
        if (miniProgramNavBar != null) {
            miniProgramNavBar.setBackVisibility(canGoBackward ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Creates the floating back button at most once. It is placed 16dp from the left and 20dp
     * above the bottom of rootContainer and starts hidden until onNavigationStateChanged reports
     * history.
     */
    public void addBackButton() {
        if (backButton != null) {
            return;
        }
        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.ic_back_link_channel);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If history is empty when the button is tapped, the tap only hides the button.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (backButton != null) {
                    backButton.setVisibility(View.GONE);
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(SizeUtils.dp2px(16.0F), 0, 0, SizeUtils.dp2px(20.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rootContainer.addView(backButton, layoutParams);
        backButton.setVisibility(View.GONE);
    }

    /*
     * 解析url参数
     * */
    public void applyUrlParams(String url) {
        // An empty or null URL carries no settings, so the controls keep what setupTitleBar chose
        // from the bean type.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // App-path URLs get no share button or progress bar. Those containing -LIVE also get a
        // black page and overlay with a 220dp-wide animated GIF loader, shown as overlay state 24.
        // onWebViewPageFinished hides that loader 2 seconds after the load ends.
        if (MicroAppPaths.INSTANCE.isAppPath(url)) {
            shareButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (url.contains("-LIVE")) {
                //直播使用黑色背景
                webView.setBackgroundColor(0xff000000);
                emptyLayout.setBackgroundColor(0xff000000);
                ImageView img = emptyLayout.getImg();
                ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(220.0F);
                img.setLayoutParams(layoutParams);
                Glide.with(context).asGif().load(R.drawable.client_loading_new_live).into(img);
                emptyLayout.setErrorType(24);
            }
        }
        // Mini-program URLs hide the title bar, progress bar and overlay. They also register a
        // listener so that when the page starts a mini program, openMiniProgram builds the capsule
        // bar from its AppBean.
        if (FeatureFlags.INSTANCE.isMiniProgramUrl(url)) {
            titleBarLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            webView.setMiniProgramPageStartListener(new kotlin.jvm.functions.Function1<AppBean, Unit>() {
                @Override
                public Unit invoke(AppBean appBean) {
                    openMiniProgram(appBean);
                    return null;
                }
            });
        }
        // Each query parameter is handled on its own, in HashMap iteration order, which is not the
        // order in the URL, and keys that match no branch are ignored. For example
        // '?hideTopView=1&showOutlinkMenu=0' hides both the title bar and the share button.
        HashMap<String, String> paramsMap = parseQueryParams(url);
        Iterator<String> iterator = paramsMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = paramsMap.get(key);
            if (TextUtils.equals(key, "hideTopView")) {
                // Only this key trims its value before comparing, so 'hideTopView= 1 ' still hides
                // the bar. All other keys need exactly '1'.
                value = value == null ? "" : value.trim();
                if (TextUtils.equals("1", value)) {
                    hideTitleBar(false);
                } else {
                    showTitleBar();
                }
                // The status-bar checks search the raw URL, not the parsed map, and run only when
                // a hideTopView key is present. Lowercase showstatusbar=1 counts only when
                // AppConfig says the parameter is not case sensitive. A URL containing
                // statusBarStyle=2 selects light mode, and any other statusBarStyle selects dark
                // mode.
                if (url.contains("showStatusBar=1") ||
                        (!AppConfig.isStatusBarParamCaseSensitive() && url.contains("showstatusbar=1"))) {
                    StatusBarUtils.offsetViewDownByStatusBar(context, rootContainer);
                }
                if (url.contains("statusBarStyle")) {
                    if (url.contains("statusBarStyle=2")) {
                        StatusBarUtils.setLightStatusBarMode(getActivity());
                    } else {
                        StatusBarUtils.setDarkStatusBarMode(getActivity());
                    }
                }
            } else if (TextUtils.equals(key, "showOutlinkMenu")) {
                // The share button stays only for the exact value 1. Any other value, including an
                // empty one, hides it.
                if (!TextUtils.equals("1", value)) {
                    hideShareButton();
                }
            } else if (AppConfig.isGazeControlEnabled() && TextUtils.equals(key, "gaze_control")) {
                // gaze_control counts only when AppConfig enables it. Its value is a string of
                // digits decoded position by position in applyStatusBarFlags.
                applyStatusBarFlags(value);
            } else if (TextUtils.equals(key, "showXHBack")) {
                // showXHBack=1 creates the floating back button, and any other value clears the
                // field that refers to it.
                if (TextUtils.equals("1", value)) {
                    //显示左侧返回按钮
                    addBackButton();
                } else {
                    //不显示左侧返回按钮
                    backButton = null;
                }
                // The three one-shot keys are stripped from the bean URL by removeUrlParam when
                // AppConfig allows it. The loop continues on its own url argument, so the
                // remaining keys are still read.
                removeUrlParam(key);
            } else if (TextUtils.equals(key, "hgWebShareTitle")) {
                // An empty value leaves any earlier override in place.
                if (!TextUtils.isEmpty(value)) {
                    shareTitleOverride = value;
                }
                removeUrlParam(key);
            } else if (TextUtils.equals(key, "xhWebShareImage")) {
                if (!TextUtils.isEmpty(value)) {
                    shareImageOverride = value;
                }
                removeUrlParam(key);
            } else if (TextUtils.equals(key, "hideCloseButton")) {
                if (TextUtils.equals("1", value)) {
                    hideCloseButton();
                }
            } else if (TextUtils.equals(key, "hideProgressBar")) {
                if (TextUtils.equals("1", value)) {
                    hideProgressBar();
                }
            } else if (TextUtils.equals(key, "show_attention")) {
                if (TextUtils.equals("1", value)) {
                    // The notice dialog is keyed by the full URL, so it comes back for this URL
                    // until the user agrees once.
                    showPrivacyDialog(url);
                }
            } else if (TextUtils.equals(key, "hideMiniCapsule")) {
                // Unlike the flags above, these four are always overwritten: any value other than
                // 1, including an empty one, sets false.
                hideMiniCapsule = TextUtils.equals("1", value);
            } else if (TextUtils.equals(key, "hideMiniClose")) {
                hideMiniClose = TextUtils.equals("1", value);
            } else if (TextUtils.equals(key, "hideMiniShare")) {
                hideMiniShare = TextUtils.equals("1", value);
            } else if (TextUtils.equals(key, "disableMiniShare")) {
                disableMiniShare = TextUtils.equals("1", value);
            }
        }
    }

    public final void reportLocation() {
        // Runs only when at least one of the two location features is on. The request carries the
        // push client id, the current coordinates and, when token info exists, the user's token.
        if (AppConfig.isReporterLocationEnabled() || AppConfig.isMeetLocationEnabled()) {
            ReporterUploadParams params = new ReporterUploadParams();
            params.setDeviceToken(PushManager.getInstance().getClientid(context));
            params.setLatitude(String.valueOf(LocationHelper.INSTANCE.getLatitude()));
            params.setLongitude(String.valueOf(LocationHelper.INSTANCE.getLongitude()));
            TokenInfoBean tokenInfo = UserManager.getInstance().getUserInfo().getTokenInfo();
            if (tokenInfo != null) {
                params.setToken(tokenInfo.getToken());
            }
            // The reporter request is built first. When the meet feature is on, address and lessee
            // id are added to the params and the meet request replaces it, so only the subscribed
            // observable is sent. Its getMap() call happens after the extra fields are set.
            io.reactivex.rxjava3.core.Observable observable = RetrofitManager.getInstance().create(ApiService.class).cancelReporterLocation(params.getMap());
            if (AppConfig.isMeetLocationEnabled()) {
                params.setAddress(LocationHelper.INSTANCE.getAddress());
                params.setLesseeId(AppThemeInstance.getInstance().getLesseeId());
                observable = RetrofitManager.getInstance().create(ApiService.class).cancelMeetLocation(params.getMap());
            }
            // The request runs on the io scheduler and results arrive on the main thread. The
            // response body is ignored and errors are only printed.
            observable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .doFinally(UrlFragment::emptyAction)
                    .subscribe(new io.reactivex.rxjava3.core.Observer<CommonResponse>() {
                        @Override
                        public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable d) {
                        }

                        @Override
                        public void onNext(CommonResponse commonResponse) {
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
    }

    /**
     * One click handler for the classic, capsule and mini-program buttons, chosen by view id.
     * Close finishes the host activity directly, left steps back through goBackUntilFinish, and
     * share picks one of three share sources.
     */
    public final void onToolbarClick(View view) {
        int id = view.getId();
        if (id == R.id.right_btn || id == R.id.right_btn_capsule) {
            //关闭webView
            hostActivity.finish();
        } else if (id == R.id.left_btn) {
            //返回键
            goBackUntilFinish();
        } else if (id == R.id.share_btn || id == R.id.rightMore || id == R.id.share_btn_capsule) {
            //分享
            if (AppConfig.isGazeControlEnabled() && nativeBridge != null && nativeBridge.getShareInfo() != null) {
                // With gaze control on, share data already held by the native bridge wins over
                // every other source, and it is shown without setting shareListener.
                ShareHelper.getInstance().showSimpleShareDialog(hostActivity, nativeBridge.getShareInfo(), false);
            } else {
                // For URLs that AppFeatureConfig marks as JS-shared, the page's getShareParams()
                // must return a JSON object with shareLink, shareTitle, description and
                // shareImage, and the dialog is built from it on the UI thread. An empty result
                // shows nothing, malformed JSON is only printed, and missing keys become empty
                // strings through optString.
                if (AppFeatureConfig.isJsShareUrl(webBean.getUrl())) {
                    if (hostActivity != null) {
                        webView.evaluateJavascript("javascript:getShareParams()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                hostActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(value)) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(value);
                                                String shareLink = jsonObject.optString("shareLink");
                                                String shareTitle = jsonObject.optString("shareTitle");
                                                String description = jsonObject.optString("description");
                                                String shareImage = jsonObject.optString("shareImage");
                                                ShareInfo shareInfo = new ShareInfo();
                                                shareInfo.setShareUrl(shareLink);
                                                shareInfo.setShareTitle(shareTitle);
                                                shareInfo.setShareSummary(description);
                                                shareInfo.setSharePic(shareImage);
                                                ShareHelper.getInstance().setShareListener(shareListener);
                                                ShareHelper.getInstance().showSimpleShareDialog(hostActivity, shareInfo, false);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                } else {
                    // Fallback source: use the stored shareInfo if there is one, otherwise build a
                    // new one from getShareUrl and the best available title.
                    if (webBean == null || hostActivity == null) {
                        return;
                    }

                    ShareInfo shareInfo = this.shareInfo;
                    if (shareInfo == null) {
                        shareInfo = new ShareInfo();
                        String sharePageUrl = getShareUrl();
                        shareInfo.setShareUrl(sharePageUrl);
                        if (TextUtils.isEmpty(shareTitleOverride)) {
                            String webViewTitle = webView.getTitle();
                            // The WebView title is rejected when it is empty or when the share URL
                            // contains it, as happens when a page uses its own address as its
                            // title. In those cases the bean title is used.
                            if (TextUtils.isEmpty(webViewTitle) || sharePageUrl.contains(webViewTitle)) {
                                shareInfo.setShareTitle(webBean.getTitle());
                            } else {
                                shareInfo.setShareTitle(webViewTitle);
                            }
                        } else {
                            shareInfo.setShareTitle(shareTitleOverride);
                        }
                    } else if (TextUtils.isEmpty(shareInfo.getShareUrl())) {
                        // A stored shareInfo with no URL gets the bean URL written into the stored
                        // object itself, so later shares keep it.
                        this.shareInfo.setShareUrl(webBean.getUrl());
                    }
                    ShareHelper.getInstance().setShareListener(shareListener);
                    ShareHelper.getInstance().showSimpleShareDialog(hostActivity, shareInfo, false);
                }
            }

        }
    }

    public final void removeUrlParam(String key) {
        // Rewrites the bean URL without the key, only when AppConfig enables it, and then tidies
        // what removal leaves. If the result contains '?&', as in 'p?&a=2', it becomes 'p?a=2'.
        if (webBean != null && AppConfig.isRemoveUrlParamsEnabled()) {
            String url = UrlParamUtils.removeParams(webBean.getUrl(), key);
            int index = url.indexOf("?&");
            if (index > 0) {
                url = url.replace("?&", "?");
            }
            index = url.indexOf("?");
            // indexOf finds the first '?'. Only when that is the last character, as in 'p?' after
            // the last parameter is removed, is it cut off to give 'p'.
            if (index == url.length() - 1) {
                url = url.substring(0, url.length() - 1);
            }
            webBean.setUrl(url);
        }
    }

    public final void updateShareTitle(boolean shareChannel) {
        // Sends a title and the share-channel flag to AnalyticsManager, preferring the bean title
        // and falling back to webTitle. In the fallback, pendingTitleShare is set even when
        // webTitle is still empty, so onTitleReceived can send the page title once it arrives.
        if (webBean != null && !TextUtils.isEmpty(webBean.getTitle())) {
            String title = webBean.getTitle();
            AnalyticsManager.getInstance().applyPageOrMiniAppWhenReady(title, shareChannel);
        } else {
            pendingTitleShare = true;
            String title = webTitle;
            if (!TextUtils.isEmpty(title)) {
                AnalyticsManager.getInstance().applyPageOrMiniAppWhenReady(title, shareChannel);
            }
        }
    }

    public final String getOriginalOrCurrentUrl() {
        // Prefers the bean's original URL, because getUrl can be changed by removeUrlParam and
        // RefreshUrlEvent. It returns null only when there is no bean.
        if (webBean == null) {
            return null;
        }
        if (TextUtils.isEmpty(webBean.getOriginalUrl())) {
            return webBean.getUrl();
        }
        return webBean.getOriginalUrl();
    }

    public final String getShareUrl() {
        // Uses the address the WebView currently shows and falls back to the bean URL before
        // anything has loaded. An app-path URL that starts with the live marker has that prefix
        // replaced by an https page address, so the shared link is a normal web link.
        String pageUrl = webView.getUrl();
        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = webBean.getUrl();
        }
        if (MicroAppPaths.INSTANCE.isAppPath(pageUrl) && pageUrl.startsWith("MediaConvergenceXinhua-LIVE")) {
            return pageUrl.replace("MediaConvergenceXinhua-LIVE", "https://portal.example/statics/live-h5/index.html");
        }
        return pageUrl;
    }

    /**
     * Runs on the main thread for any non-null CancellationEvent: it reports location, clears the
     * stored user, and returns to the main page one second later.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void cancellation(CancellationEvent msg) {
        if (msg != null) {
            reportLocation();
            //删除用户信息
            UserManager.getInstance().saveUserInfo(null);
            // The 1000 ms delay is posted through the WebView's handler and then calls
            // returnToMainPage.
            webView.postDelayed(UrlFragment.this::returnToMainPage, 1000);
        }
    }

    /*
     * 解析小程序json
     * */
    @Override
    public void configNavigationCapsule(final JSONObject miniProgramJson) {
        super.configNavigationCapsule(miniProgramJson);
        // No bar exists until openMiniProgram has run, so there is nothing to configure before
        // that.
        if (miniProgramNavBar == null) {
            return;
        }
        // The bar is detached first because a view can have only one parent, and it is added again
        // below into the title bar or rootContainer.
        ViewGroup parent = (ViewGroup) miniProgramNavBar.getParent();
        if (parent != null) {
            parent.removeView(miniProgramNavBar);
        }
        // The capsule flags are read again only when capsuleStyle is present. Absent keys read as
        // empty strings and so as false, overwriting values taken from the URL.
        if (miniProgramJson.has("capsuleStyle")) {
            hideMiniCapsule = TextUtils.equals("1", miniProgramJson.optString("hideMiniCapsule"));
            hideMiniClose = TextUtils.equals("1", miniProgramJson.optString("hideMiniClose"));
            hideMiniShare = TextUtils.equals("1", miniProgramJson.optString("hideMiniShare"));
            disableMiniShare = TextUtils.equals("1", miniProgramJson.optString("disableMiniShare"));
            miniProgramNavBar.applyStyle(miniProgramJson.optInt("capsuleStyle"), hideMiniCapsule, hideMiniClose, hideMiniShare, disableMiniShare);
        }
        if (miniProgramJson.has("showNav") && miniProgramJson.optInt("showNav") == 1) {
            int bgColor = 0;
            try {
                // An empty or invalid bgColor makes parseColor throw, so the colour stays 0 and
                // the title bar keeps its background. A parsed fully transparent black also equals
                // 0 and is skipped in the same way.
                bgColor = Color.parseColor(miniProgramJson.optString("bgColor"));
            } catch (Exception ignored) {
            }
            if (bgColor != 0) {
                titleBarLayout.setBackgroundColor(bgColor);
            }
            //导航条可见 miniProgramNavBar添加到 titleBarLayout 里面
            //使用沉浸式状态栏的 miniProgramNavBar高度会自动增加状态栏高度 所以要减去状态栏高度
            if (miniProgramNavBar.getHeight() > SizeUtils.dp2px(44.0F)) {
                // titleBarLayout was already moved down by the status bar height in setupTitleBar,
                // so a bar taller than 44dp is moved up to avoid counting that height twice.
                StatusBarUtils.offsetViewUpByStatusBar(context, miniProgramNavBar);
            }
            titleBarLayout.addView(miniProgramNavBar);
            titleBarLayout.setVisibility(View.VISIBLE);
        } else {
            //导航条不可见 miniProgramNavBar添加到 rootContainer 里面
            titleBarLayout.setVisibility(View.GONE);
            //非沉浸式状态栏的 miniProgramNavBar高度为固定高度 所以要加上状态栏高度
            if (miniProgramNavBar.getHeight() == SizeUtils.dp2px(44.0F)) {
                // A bar of exactly 44dp is pushed down, and other heights are left as they are.
                // getHeight is 0 before the bar's first layout, so at that point neither offset
                // applies.
                StatusBarUtils.offsetViewDownByStatusBar(context, miniProgramNavBar);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootContainer.addView(miniProgramNavBar, params);
        }

    }

    public final void openMiniProgram(AppBean appBean) {
        // Builds a new MiniProgramNavBar for the mini program the page started, connects its back,
        // home and share actions, and places it according to the AppBean. It is called from the
        // listener set in applyUrlParams.
        if (appBean == null || context == null) {
            return;
        }
        miniProgramNavBar = new MiniProgramNavBar(context);

        miniProgramNavBar.setBackClickListener(new kotlin.jvm.functions.Function0<Unit>() {
            @Override
            public Unit invoke() {
                goBackUntilFinish();
                return null;
            }
        });

        // Home clears history before loading the given URL, so back navigation cannot return to
        // pages opened before it.
        miniProgramNavBar.setHomeClickListener(new kotlin.jvm.functions.Function1<String, Unit>() {
            @Override
            public Unit invoke(String url) {
                webView.clearHistory();
                webView.loadUrl(url);
                return null;
            }
        });
        miniProgramNavBar.setAppBean(appBean);
        // The bar's share data becomes or updates this.shareInfo, which onToolbarClick then uses
        // in its fallback branch.
        updateShareData(miniProgramNavBar.getShareInfo());
        // The bar's share view is routed through onToolbarClick, which acts on the view's id.
        miniProgramNavBar.setShareClickListener(new kotlin.jvm.functions.Function1<View, Unit>() {
            @Override
            public Unit invoke(View v) {
                onToolbarClick(v);
                return null;
            }
        });
        // Applies the capsule flags parsed earlier from URL parameters together with the AppBean's
        // capsule style.
        miniProgramNavBar.applyStyle(appBean.getCapsuleStyle(), hideMiniCapsule, hideMiniClose, hideMiniShare, disableMiniShare);
        if (appBean.getShowNav() == 1) {
            int bgColor = 0;
            try {
                bgColor = Color.parseColor(appBean.getBgColor());
            } catch (Exception ignored) {
            }
            if (bgColor != 0) {
                titleBarLayout.setBackgroundColor(bgColor);
            }
            // Existing children are removed so the bar takes the place of the normal title row.
            titleBarLayout.removeAllViews();
            titleBarLayout.addView(miniProgramNavBar);
            titleBarLayout.setVisibility(View.VISIBLE);
        } else {
            // Without a navigation row, the bar sits over the page in rootContainer, pushed below
            // the status bar.
            StatusBarUtils.offsetViewDownByStatusBar(context, miniProgramNavBar);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootContainer.addView(miniProgramNavBar, params);
        }
    }

    /**
     * Runs on every initWidget call, before the initialized check. It binds both the classic and
     * the capsule right-side buttons to onToolbarClick, and updateRightLayout then shows only the
     * set that matches useNewLayout.
     */
    private void bindViews(View root) {
        rootContainer = root.findViewById(R.id.container);
        leftButton = root.findViewById(R.id.left_btn);
        titleView = root.findViewById(R.id.title_tv);
        rightButton = root.findViewById(R.id.right_btn);
        progressBar = root.findViewById(R.id.progress_bar);
        titleBarLayout = root.findViewById(R.id.ll_top_title);
        shareButton = root.findViewById(R.id.share_btn);
        rightLayout = root.findViewById(R.id.right_layout);

        rightLayoutCapsule = root.findViewById(R.id.right_layout_capsule);
        rightLineCapsule = root.findViewById(R.id.right_line_capsule);
        shareButtonCapsule = root.findViewById(R.id.share_btn_capsule);
        rightButtonCapsule = root.findViewById(R.id.right_btn_capsule);
        videoContainer = root.findViewById(R.id.fl_video);

        rightButton.setOnClickListener(this::onToolbarClick);
        leftButton.setOnClickListener(this::onToolbarClick);
        shareButton.setOnClickListener(this::onToolbarClick);
        shareButtonCapsule.setOnClickListener(this::onToolbarClick);
        rightButtonCapsule.setOnClickListener(this::onToolbarClick);
        updateRightLayout();
    }

    /**
     * Hides the close control in whichever right layout is active. In capsule mode the divider is
     * hidden as well.
     */
    public final void hideCloseButton() {
        if (useNewLayout) {
            //处理关闭按钮
            rightButtonCapsule.setVisibility(View.GONE);
            rightLineCapsule.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as hideCloseButton, for the share control.
     */
    public final void hideShareButton() {
        if (useNewLayout) {
            shareButtonCapsule.setVisibility(View.GONE);
            rightLineCapsule.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Skips the base finish when the host is MainActivity, so declining the notice dialog there
     * does not close the main screen.
     */
    @Override
    public void finishActivity() {
        if (!(hostActivity instanceof MainActivity)) {
            super.finishActivity();
        }
    }


    /**
     * Sets up the title bar from the bean type, then the bean title, then the URL parameters, in
     * that order, so applyUrlParams can override the type defaults. For example type 4 shows the
     * share button, but '?showOutlinkMenu=0' hides it again.
     */
    public void setupTitleBar() {
        StatusBarUtils.offsetViewDownByStatusBar(context, titleBarLayout);
        // The left button starts INVISIBLE so it still takes space. In this switch only types 1,
        // 4, 18 and 20 make it visible, and type 14 removes it with GONE.
        leftButton.setVisibility(View.INVISIBLE);
        leftButton.setImageResource(R.drawable.ic_back_black);
        switch (webBean.getType()) {
            case 1:
                leftButton.setVisibility(View.VISIBLE);
                hideCloseButton();
                break;
            case 4:
            case 20:
                //左开右开
                leftButton.setVisibility(View.VISIBLE);
                // These cases set the classic right and share buttons directly, whichever right
                // layout useNewLayout has selected.
                rightButton.setImageResource(R.drawable.icon_close_black);
                rightButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
                break;
            case 18:
                //左开右开
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setImageResource(R.drawable.icon_close_black);
                rightButton.setVisibility(View.VISIBLE);
                hideShareButton();
                break;
            case 3:
            case 19:
            case 21:
                //隐藏标题栏
                titleBarLayout.setVisibility(View.GONE);
                break;
            // Type 13 shows close only and widens the title to 320dp.
            case 13:
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setImageResource(R.drawable.icon_close_black);
                rightButton.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(320.0F);
                titleView.setLayoutParams(layoutParams);
                //隐藏分享按钮
                hideShareButton();
                break;
            case 14:
                //左关右关
                leftButton.setVisibility(View.GONE);
                //隐藏右侧关闭按钮
                hideCloseButton();
                hideShareButton();
                break;
        }

        if (!TextUtils.isEmpty(webBean.getTitle())) {
            titleView.setText(webBean.getTitle());
            titleView.setVisibility(View.VISIBLE);
            // Pages with either of these two fixed titles hide the classic share button after the
            // type switch.
            if (TextUtils.equals(webBean.getTitle(), "安全中心") || TextUtils.equals(webBean.getTitle(), "积分排行")) {
                shareButton.setVisibility(View.GONE);
            }
        }
        // URL parameters are applied last, so they win over the type and title settings above.
        applyUrlParams(webBean.getUrl());
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_url;
    }

    @Override
    public JSONObject getMenuButtonBoundingClientRect() {
        // Reports the capsule's right container to the page in dp. Top and bottom add the status
        // bar height because getTop and getBottom are relative to the parent, while left and right
        // are not shifted. Without a bar, the base class answers.
        if (miniProgramNavBar != null) {
            View rightContainer = miniProgramNavBar.getRightContainer();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("width", SizeUtils.px2dp(rightContainer.getWidth()));
                jsonObject.put("height", SizeUtils.px2dp(rightContainer.getHeight()));
                jsonObject.put("top", SizeUtils.px2dp(rightContainer.getTop() + StatusBarUtils.getStatusBarHeight(context)));
                jsonObject.put("right", SizeUtils.px2dp(rightContainer.getRight()));
                jsonObject.put("bottom", SizeUtils.px2dp(rightContainer.getBottom() + StatusBarUtils.getStatusBarHeight(context)));
                jsonObject.put("left", SizeUtils.px2dp(rightContainer.getLeft()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        } else {
            return super.getMenuButtonBoundingClientRect();
        }
    }

    @Override
    public Object getMiniProgramInfo() {
        // Null until openMiniProgram has created a bar.
        return miniProgramNavBar != null ? miniProgramNavBar.getAppBean() : null;
    }

    @Override
    public void hideLoadingView() {
        super.hideLoadingView();
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgressBar() {
        super.hideProgressBar();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void hideTitleBar(boolean animate) {
        super.hideTitleBar(animate);
        // Only hideTitleBar(false) sets GONE. With true, the bar stays visible here after the base
        // class has handled the flag.
        titleBarLayout.setVisibility(animate ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts a LoginSuccessEvent with a null payload, then routes to the main screen with the
     * cancellation flag and a fade transition, passing the host activity to the callback.
     */
    public final void returnToMainPage() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginSuccessEvent(null));
        Postcard postcard = ARouter.getInstance().build("/main/main")
                .withBoolean("cancellation", true)
                .withTransition(R.anim.fade_in, R.anim.fade_out);
        Activity activity = hostActivity;
        postcard.navigation(activity, new ActivityNavigationCallback(activity));
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        showLeftBack = bundle.getBoolean("SHOW_LEFT_BACK", false);
        webBean = getArguments().getParcelable("web_bean");
        getHtmlTitle = getArguments().getBoolean("getHtmlTitle");
        pendingUrl = webBean.getUrl();
    }

    /**
     * 初始化组件
     */
    @Override
    public void initWidget(Bundle savedInstanceState) {
        // The views are bound on every call, but the WebView lookup, retry handler, title setup
        // and first load run once, until onDestroyView clears initialized.
        super.initWidget(savedInstanceState);
        bindViews(rootView);
        if (initialized) {
            return;
        }
        initialized = true;
        webView = rootView.findViewById(R.id.webView);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        // Tapping the overlay retries the load. Offline it shows the network error again; online
        // it shows the WebView, hides the overlay and loads the bean URL again.
        emptyLayout.setOnLayoutClickListener(v -> {
            if (webView != null && !TextUtils.isEmpty(webBean.getUrl())) {

                if (NetWorkUtil.getNetType(hostActivity) == NetWorkUtil.NetType.NONE) {
                    //网络链接
                    webView.setVisibility(View.GONE);
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    progressBar.setVisibility(View.GONE);
                    return;
                } else {
                    webView.setVisibility(View.VISIBLE);
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
                removeMapJsInterface();
                webView.loadUrlWithTheme(webBean.getUrl(), true);
            }
        });
        // The back button requested through SHOW_LEFT_BACK is skipped for URLs with the -ykb
        // marker.
        if (showLeftBack && webBean != null && !TextUtils.isEmpty(webBean.getUrl()) && !webBean.getUrl().contains("MediaConvergenceXinhua-ykb")) {
            addBackButton();
        }
        setupTitleBar();
        // The progress drawable follows the theme: blue when AppThemeInstance reports the blue
        // theme, red otherwise.
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, AppThemeInstance.getInstance().isBlueTheme() ? R.drawable.layer_web_color_progressbar_blue : R.drawable.layer_web_color_progressbar_red));
        initFontSize();
        loadPageUrl();
        if (hostActivity instanceof UrlActivity ||
                hostActivity instanceof NewsActivity) {
            KeyboardUtils2.assistActivity(hostActivity);
        }
    }

    public void loadPageUrl() {
        // An empty URL shows a toast and finishes the host, unless the host is MainActivity.
        String openUrl = webBean.getUrl();
        if (TextUtils.isEmpty(openUrl)) {
            ToastUtils2.showShort(R.string.url_empty);
            if (!(hostActivity instanceof MainActivity)) {
                hostActivity.finish();
            }
        } else {
            if (NetWorkUtil.getNetType(hostActivity) == NetWorkUtil.NetType.NONE) {
                //网络链接
                webView.setVisibility(View.GONE);
                emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                progressBar.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
                removeMapJsInterface();
                webView.loadUrlWithTheme(openUrl, true);

                // The white mask (overlay state 25) is shown only when the mask feature is on, the
                // URL is not a mini program, the type is not 21 and the overlay is not already
                // visible. onWebViewPageFinished removes it.
                if (AppFeatureConfig.isWebLoadingMaskEnabled() && !FeatureFlags.INSTANCE.isMiniProgramUrl(openUrl) && webBean.getType() != 21 &&
                        emptyLayout.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.GONE);
                    emptyLayout.setErrorType(25);
                    emptyLayout.setBackgroundColor(Color.WHITE);
                }

                // Newspaper pages, matched by their address or the bhrbbaozhi=1 flag, log an
                // article view with a fixed id and channel name plus the bean title and URL.
                if (openUrl.contains("https://epaper.example/h5") || openUrl.contains("bhrbbaozhi=1")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", "beihaidubaozhi");
                    map.put("title", webBean.getTitle());
                    map.put("url", openUrl);
                    map.put("channel_name", "读报纸");
                    StatisticsDispatcher.getInstance().onArticleView(map);
                }
            }
        }
    }

    @Override
    public void jsBridgeShareNeedPoster(kotlin.jvm.functions.Function1<Boolean, Unit> jsCallback) {
        // Always tells the page that no poster is needed.
        jsCallback.invoke(false);
    }

    @Override
    public void jsBridgeSharePoster() {
        super.jsBridgeSharePoster();
    }

    @Override
    public void jsBridgeSingleShare(ShareInfo shareInfo, SHARE_MEDIA mShareMedia) {
        // Shares straight to the requested platform, with shareListener set so that a success on
        // WEIXIN targets is reported back to the page.
        super.jsBridgeSingleShare(shareInfo, mShareMedia);
        //分享链接
        ShareHelper.getInstance().setShareListener(shareListener);
        ShareHelper.getInstance().shareWebLink(hostActivity, shareInfo, mShareMedia);
    }

    /**
     * No-op used as the doFinally action in reportLocation.
     */
    public static void emptyAction() throws Exception {

    }

    public final void removeMapJsInterface() {
        // Only URLs containing the map-link host lose the jsInterface bridge. Every load path in
        // this class calls this method first.
        if (webBean != null && !TextUtils.isEmpty(webBean.getUrl()) && webBean.getUrl().contains("t1.a-map.link")) {
            webView.removeJavascriptInterface("jsInterface");
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void loadNewUrl(LoadUrlEvent loadUrlEvent) {
        if (loadUrlEvent != null) {
            eventUrl = loadUrlEvent.getUrl();
        }
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        // Pause reports to analytics with false, and both resume hooks report with true.
        syncWebState(false);
    }

    @Override
    public void onProgressChanged(int progress) {
        // Progress is ignored when offline or once the bar is hidden, so a bar hidden by a URL
        // flag, a mask or a finished load is not shown again. At 100 the bar hides.
        if (NetWorkUtil.getNetType(hostActivity) == NetWorkUtil.NetType.NONE || progressBar.getVisibility() != View.VISIBLE) {
            return;
        }
        progressBar.setProgress(progress);
        //设置进度
        progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        syncWebState(true);
    }

    public void syncWebState(boolean isAdd) {
        // After 100 ms, asks AnalyticsManager for a target matching the original URL and applies
        // it if one is found. Otherwise, or when there is no URL, updateShareTitle falls back to
        // the bean or page title. isAdd is passed through unchanged.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {

                String url = getOriginalOrCurrentUrl();
                if (!TextUtils.isEmpty(url)) {
                    AnalyticsManager.getInstance().findTargetAsync(url, target -> {
                        if (target == null) {
                            updateShareTitle(isAdd);
                        } else {
                            //使用网页url解析分享配置
                            AnalyticsManager.getInstance().applyParsedTarget(target, isAdd);
                        }
                    });
                } else {
                    //解析不到用网页title
                    updateShareTitle(isAdd);
                }
            }
        }, 100);
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        syncWebState(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        resetTextZoom();
        // A URL delivered by LoadUrlEvent is loaded only for a logged-in user with phone and id.
        // It is cleared once loaded, so it loads only once.
        if (!TextUtils.isEmpty(eventUrl) && webView != null) {
            // A failed check opens login and leaves eventUrl set, so the next onResume tries again
            // after the user signs in.
            if (!UserManager.getInstance().isLoggedIn()) {
                RouteNavigator.openLogin(hostActivity);
                return;
            }
            if (!UserManager.getInstance().hasPhoneAndId()) {
                RouteNavigator.openLogin(hostActivity);
                return;
            }
            webView.loadUrl(eventUrl);
            eventUrl = null;
        }
    }

    @Override
    public void onWebViewPageFinished(WebView webView, String url) {
        // Runs the optional callback first, then hides the progress bar whether the load succeeded
        // or not.
        if (onLoadFinished != null) {
            onLoadFinished.invoke();
        }
        progressBar.setVisibility(View.GONE);
        if (NetWorkUtil.getNetType(hostActivity) != NetWorkUtil.NetType.NONE) {
            // The overlay is handled only when online. The live loader (24) waits 2 seconds and
            // then hides if still visible, the mask (25) hides at once, and any other state is
            // hidden. Offline, the network error stays visible.
            if (emptyLayout.getErrorState() == 24) {
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (emptyLayout.getVisibility() == View.VISIBLE) {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                }, 2000);
            } else if (emptyLayout.getErrorState() == 25) {
                if (emptyLayout.getVisibility() == View.VISIBLE) {
                    emptyLayout.setVisibility(View.GONE);
                }
            } else {
                emptyLayout.setVisibility(View.GONE);
            }
        }
        if (hostActivity instanceof UrlActivity) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
        pageUrl = url;
    }

    public final void showPrivacyDialog(String url) {
        // The key includes the full URL, so agreeing for one URL does not cover another, even one
        // that differs only in its query string.
        final String key = "openPage-" + url;
        LiveOrderStore spUtils = new LiveOrderStore();
        if (!spUtils.getBoolean(key, false)) {
            String message = String.format("信息共享：当您使用服务板块里面的第三方链接时，%sapp仅提供第三方服务功能，不会收集您的相关信息，但不排除第三方服务链接存在收集个人信息的行为，您可以拒绝访问。 详见《隐私政策》。", getString(R.string.app_name));
            dialog = new AlertDialogBuilder.AlertDialogBuilderImpl(hostActivity)
                    .setTitle("温馨提示")
                    .setMessage(message)
                    .setPositiveText("同意")
                    .setListener(new AlertDialogBuilder.AlertDialogListener() {
                        @Override
                        public void onConfirm() {
                            // Only confirming stores the flag. Cancelling calls finishActivity,
                            // and the dialog appears again on the next visit.
                            new LiveOrderStore().putBoolean(key, true);
                        }

                        @Override
                        public void onCancel() {
                            finishActivity();
                        }

                        @Override
                        public void onInput(String editText) {
                        }
                    })
                    .setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            // dialog is read here, when the dialog is shown, because it is
                            // assigned only after build() returns.
                            TextView messageTv = dialog.messageView;
                            SpannableString spannableString = new SpannableString(message);
                            // lastIndexOf finds the policy name in the message. The span from
                            // start-1 to start+5 covers the four-character name plus the bracket
                            // on each side, six characters in total.
                            int start = message.lastIndexOf("隐私政策");
                            spannableString.setSpan(new ColorClickSpan(context, v -> {
                                // Rapid repeat taps are dropped.
                                if (ClickUtils2.isFastClick()) {
                                    return;
                                }
                                // The privacy page opens from the primary address if it is
                                // reachable and from the fallback address otherwise. It opens in a
                                // type-13 WebBean with getHtmlTitle true, so the new page shows
                                // the page's own title.
                                UrlChecker.checkUrlAsync("https://portal.example/html/privacyStatement.html", reachable -> {
                                    String privacyUrl = reachable ? "https://portal.example/html/privacyStatement.html"
                                            : "https://vendor.example/html/privacyStatement.html?siteId=YOUR_SITE_ID";
                                    ARouter.getInstance().build("/main/url")
                                            .withParcelable("web_bean", new WebBean(13, null, privacyUrl))
                                            .withBoolean("getHtmlTitle", true)
                                            .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                                            .navigation(getContext());
                                });
                            }), start - 1, start + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            messageTv.setText(spannableString);
                            messageTv.setMovementMethod(LinkMovementMethod.getInstance());
                            // A transparent highlight colour means tapping the link draws no
                            // background.
                            messageTv.setHighlightColor(0x00000000);
                        }
                    })
                    .build();
            dialog.show();
        }
    }

    public final void resetTextZoom() {
        webView.getSettings().setTextZoom(100);
    }

    public boolean isTitleEmpty() {
        // True when there is no bean or the bean title is empty. onTitleReceived uses it to decide
        // whether to keep the page title.
        return webBean == null || TextUtils.isEmpty(webBean.getTitle());
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void reload(RefreshEvent event) {
        // The event names a target fragment, and only that instance reloads.
        if (event != null && event.getFragment() == this) {
            webView.reload();
        }
    }

    public void setOnLoadFinished(kotlin.jvm.functions.Function0<Unit> onLoadFinished) {
        this.onLoadFinished = onLoadFinished;
    }


    public void onRefresh(WebBean webBean) {
        // Loads the given bean's URL without storing the bean. A null bean or empty URL returns
        // silently.
        if (webBean != null && !TextUtils.isEmpty(webBean.getUrl())) {
            webView.loadUrlWithTheme(webBean.getUrl(), true);
        }
    }

    @Override
    public void showShareButton(boolean show) {
        super.showShareButton(show);
        shareButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void updateShareData(ShareInfo shareInfo) {
        // The first call adopts the given object. Later calls copy its fields into the existing
        // one, so holders of this.shareInfo see the update. The mini icon and introduction are
        // copied only when the new type is 55; other types keep the old values.
        if (this.shareInfo == null) {
            this.shareInfo = shareInfo;
        } else {
            this.shareInfo.sharePic = shareInfo.sharePic;
            this.shareInfo.shareTitle = shareInfo.shareTitle;
            this.shareInfo.shareSummary = shareInfo.shareSummary;
            this.shareInfo.shareUrl = shareInfo.shareUrl;
            if (shareInfo.type == 55) {
                this.shareInfo.miniIcon = shareInfo.miniIcon;
                this.shareInfo.miniIntroduction = shareInfo.miniIntroduction;
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void loadNewUrl(RefreshUrlEvent loadUrlEvent) {
        // Only for the targeted fragment: replaces the bean URL and reloads it.
        // getOriginalOrCurrentUrl still prefers the original URL.
        if (loadUrlEvent != null && loadUrlEvent.getFragment() == this) {
            webBean.setUrl(loadUrlEvent.getUrl());
            onRefresh(webBean);
        }
    }

    public final void applyStatusBarFlags(String flags) {
        // Reads up to three digit positions. First: 0 hides share, anything else shows it. Second:
        // 2 hides the title bar, anything else shows it. Third: 2 gives a transparent status bar
        // in light mode, 3 a transparent one without light mode, anything else colour -1 (opaque
        // white) in light mode. For example '012' hides share, shows the bar and makes it
        // transparent in light mode. Exceptions are only printed.
        try {
            if (!TextUtils.isEmpty(flags)) {
                if (String.valueOf(flags.charAt(0)).equals("0")) {
                    shareButton.setVisibility(View.GONE);
                } else {
                    shareButton.setVisibility(View.VISIBLE);
                }
                if (flags.length() > 1) {
                    if (String.valueOf(flags.charAt(1)).equals("2")) {
                        hideTitleBar(false);
                    } else {
                        showTitleBar();
                    }
                }
                if (flags.length() > 2) {
                    String statu = String.valueOf(flags.charAt(2));
                    if (statu.equals("2")) {
                        BarUtils.setStatusBarColor(requireActivity(), 0);
                        BarUtils.setStatusBarLightMode(requireActivity(), true);
                    } else if (statu.equals("3")) {
                        BarUtils.setStatusBarColor(requireActivity(), 0);
                        BarUtils.setStatusBarLightMode(requireActivity(), false);
                    } else {
                        BarUtils.setStatusBarColor(requireActivity(), -1);
                        BarUtils.setStatusBarLightMode(requireActivity(), true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateRightLayout() {
        // Exactly one of the two right layouts is visible after this call.
        if (useNewLayout) {
            //使用胶囊菜单
            rightLayout.setVisibility(View.GONE);
            rightLayoutCapsule.setVisibility(View.VISIBLE);
        } else {
            rightLayout.setVisibility(View.VISIBLE);
            rightLayoutCapsule.setVisibility(View.GONE);
        }
    }

    public final void showTitleBar() {
        titleBarLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onBackPressed() {
        // Back first steps through WebView history. Returning false lets the host handle the back
        // press.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a recreated view runs the one-time setup in initWidget again. The share
        // listener field is set to null as the view goes away.
        initialized = false;
        shareListener = null;
    }
}
