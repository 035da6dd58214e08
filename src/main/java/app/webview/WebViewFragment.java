/*
 * Hosts a web page in a WebView fragment and answers the page's requests for native work.
 * newInstance and newInstanceWithLazy pack the URL and two flags into arguments, which
 * onCreateView reads while also registering with EventBus. onViewCreated then installs a JsBridge,
 * may show a loading overlay and, when lazy loading is off, loads at once; lazy mode loads in
 * onLazyLoadResume instead. Overridden AbsClientFragment hooks send sharing, login, scanning, task
 * jumps and new pages to app navigators and helpers. A login event reloads the page, and a back
 * step in instance mode can finish the host activity once the blank page is reached.
 */
package app.webview;

import app.util.SpUtils;

import app.util.AppContextHolder;

import app.login.UserManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.core.js.XhJsCallback2;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.client.ClientUtils;
import com.dravator.client.auto.AutoLoginParams;
import com.dravator.client.auto.SignInAddIntegral;
import com.dravator.client.bridge.data.ShareData;
import com.dravator.client.callback.O2OAsyncUIDCallback;
import com.dravator.client.callback.O2OPostImageCallback;
import com.dravator.client.ui.fragment.AbsClientFragment;
import com.dravator.xinhuasdk.utils.DeviceUtils;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import java.net.URLDecoder;

import web.jsbridge.JsBridge;

import app.melsano.MelsaNo;

import net.dravator.jssdk.JsDefaultCallback;

import app.config.AppConfig;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.duiba.DuibaNavigator;

import app.util2.ShareHelper;
import app.util2.WalletPayHandler;
import app.util2.ScanHandler;
import app.util2.TextZoomHelper;
import app.util2.RouteNavigator;
import app.util2.FontManager;
import app.config.AppFeatureConfig;
import kotlin.jvm.functions.Function0;
import org.greenrobot.eventbus.Subscribe;

public class WebViewFragment extends AbsClientFragment {

    /**
     * Decides whether a logged-in user gets the checked load in onLazyLoadResume and a reload on
     * LoginSuccessEvent; it is overwritten from "KEY_JUDGE", which reads as false when the bundle
     * lacks it.
     */
    public boolean judgeEnabled = true;
    /**
     * When false, onViewCreated loads right away and onLazyLoadResume returns without doing
     * anything.
     */
    public boolean lazyLoad = true;
    public String url;
    /**
     * Overlay that showLoadingView adds to rootView; it is null whenever no overlay is shown,
     * which makes repeated hides harmless.
     */
    public FrameLayout loadingView;

    /**
     * One-shot guard: initFontSize clears it before applying the zoom, so the zoom is tried at
     * most once while the flag stays false.
     */
    public boolean fontSizeApplied = true;

    /**
     * Lazy loading defaults to true here.
     */
    public static WebViewFragment newInstance(String url, boolean judgeEnabled) {
        return newInstanceWithLazy(url, judgeEnabled, true);
    }

    public static WebViewFragment newInstanceWithLazy(String url, boolean judgeEnabled, boolean lazyLoad) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_URL", url);
        bundle.putBoolean("KEY_JUDGE", judgeEnabled);
        bundle.putBoolean("KEY_LAZY_LOAD", lazyLoad);
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    @Override
    public void onLazyLoadResume() {
        // Non-lazy fragments already loaded from onViewCreated, so this returns early to avoid a
        // second load; initFontSize is then not reached from here.
        if (!lazyLoad) {
            return;
        }
        // Logged-in users with judging enabled get the URL through loadUrlChecked; everyone else
        // gets the base class's lazy load.
        if (judgeEnabled && UserManager.getInstance().isLoggedIn()) {
            loadUrlChecked(getUrl());
        } else {
            super.onLazyLoadResume();
        }
        initFontSize();
    }

    public void initFontSize() {
        // Needs aging support in AppConfig, the stored "KEY_AGING_VERSION" preference and the
        // guard still set; WORD_SIZE falls back to 2 when unstored, and the guard is cleared even
        // when the brand check then skips TextZoomHelper.
        if (AppConfig.isAgingSupported() && SpUtils.getBoolean(context, "KEY_AGING_VERSION", false) && fontSizeApplied) {
            fontSizeApplied = false;
            int wordSize = SpUtils.getInt(getContext(), "WORD_SIZE", 2);
            if (AppFeatureConfig.isNotHonorBrand()) {
                TextZoomHelper.applyTextZoom(wordSize, webView, context);
            }
        }
    }

    @Override
    public String getThemeColor() {
        return BaseApplication.instance().getString(R.string.o2o_theme_color);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoadingIfNeeded();
        // Page scripts reach the JsBridge under the name "jsInterface".
        webView.addJavascriptInterface(new JsBridge(this, context, null), "jsInterface");
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        WebView.setWebContentsDebuggingEnabled(false);
        // Non-lazy mode loads here, because onLazyLoadResume returns early for it.
        if (!lazyLoad) {
            super.onLazyLoadResume();
        }
    }

    @Override
    public void jsCallNative(String action, String params) {
        // The base class handles the action first; this override adds three more actions.
        super.jsCallNative(action, params);
        JSONObject jsonObject;
        JSONObject data;
        // params must be JSON, and malformed text ends handling silently; "parameters" is
        // optional, so data may be null and is passed on as is, while the full request object goes
        // to JsDefaultCallback.
        try {
            jsonObject = new JSONObject(params);
            data = jsonObject.optJSONObject("parameters");
        } catch (JSONException e) {
            return;
        }
        // Action names other than these three have no further effect here.
        switch (action) {
            case "cloudGetToken":
                XhJsCallback2.instance.cloudGetToken(webView, data, new JsDefaultCallback(jsonObject));
                break;
            case "getUserInfo":
                XhJsCallback2.instance.getUserInfo(this, webView, data, new JsDefaultCallback(jsonObject));
                break;
            case "payOrderByWallet":
                WalletPayHandler.INSTANCE.openWithPayload(context, data);
                break;
        }
    }

    @Override
    public String getUserAgent() {
        // The base agent A becomes A followed by a fixed token, " currentSiteId/<siteId>" and "
        // currentSiteVersion/<versionName>".
        return AppFeatureConfig.getUserAgent() + " MediaConvergenceXinhua"
                + " currentSiteId/" + AppThemeInstance.getInstance().getSiteId()
                + " currentSiteVersion/" + AppContextHolder.getVersionName(getContext());
    }

    public boolean closeOnBlankPage = false;


    /**
     * Opens route "/main/main" at navigation position 0; skipSignInTask falls back to this.
     */
    public final void navigateToMain() {
        Bundle bundle = new Bundle();
        bundle.putInt("first_navigation_position", 0);
        ARouter.getInstance().build("/main/main")
                .with(bundle)
                .navigation();
    }

    @Override
    public void loadingFinished() {
        // Removes the overlay at once, so the delayed hide queued by onPageFinished later finds
        // loadingView null and does nothing.
        super.loadingFinished();
        hideLoadingView();
    }

    @Override
    public void openNewPage(String url) {
        // The MelsaNo dispatcher gets the first chance; only when openUrl returns false is the URL
        // opened as a plain web page.
        if (!MelsaNo.Dispatcher.openUrl(context, url)) {
            RouteNavigator.openWebUrlSimple(context, url);
        }
    }

    @Override
    public boolean isUseInstanceMode() {
        // Each call sets the base class's instanceEmptyUrl as a side effect while returning false.
        instanceEmptyUrl = "https://market.platform.example/statics/cloud-application-o2o-user-h5/pages/blank/blank";
        return false;
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        // The overlay goes 2 seconds after a page finishes unless loadingFinished removed it
        // earlier.
        hideLoadingViewDelayed();
        // The flag is cleared on the first finished page whether or not it matches, so only the
        // page reached right after a back step can finish the activity, and only if its URL holds
        // the blank-page path and an activity is attached.
        if (closeOnBlankPage) {
            closeOnBlankPage = false;
            if (url.contains("/pages/blank/blank")) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the WebView used the back press to go back in history; false leaves
        // the press to the caller.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            // In instance mode this arms closeOnBlankPage, so landing on the blank page closes the
            // host activity.
            if (isUseInstanceMode) {
                closeOnBlankPage = true;
            }
            return true;
        }
        return false;
    }

    @Override
    public void skipSignInTask(String data) {
        // Expects {"parameters":{"id":...}}: an empty id opens the news tool tab, and a non-empty
        // id such as "42" calls openChannelById(context, "42"); empty data or a missing
        // "parameters" or "id" ends in navigateToMain.
        if (!TextUtils.isEmpty(data)) {
            JsonObject obj = JsonParser.parseString(data).getAsJsonObject();
            if (obj.has("parameters")) {
                obj = obj.getAsJsonObject("parameters");
                if (obj.has("id")) {
                    String id = obj.get("id").getAsString();
                    if (TextUtils.isEmpty(id)) {
                        RouteNavigator.openToolTab(context, AppTheme.ToolType.news);
                    } else {
                        RouteNavigator.openChannelById(context, id);
                    }
                    return;
                }
            }
        }
        navigateToMain();
    }

    private void hideLoadingView() {
        // Nulling loadingView lets a later showLoadingView build a new overlay and turns repeat
        // calls into no-ops.
        if (rootView != null && loadingView != null) {
            rootView.removeView(loadingView);
            loadingView = null;
        }
    }

    public final void hideLoadingViewDelayed() {
        if (loadingView != null) {
            // Queued on the overlay view itself with a 2000 ms delay; if loadingFinished already
            // removed it, the check above skips queuing.
            loadingView.postDelayed(this::hideLoadingView, 2000);
        }
    }

    // Shows the loading animation when the page URL (raw or decoded) asks for it
    public final void showLoadingIfNeeded() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains("loadingAnimation=1")) {
            showLoadingView();
        } else {
            // A percent-encoded flag is found after decoding, e.g.
            // "a?next=b%3FloadingAnimation%3D1" decodes to text containing "loadingAnimation=1"; a
            // decoding failure leaves realUrl empty, so no overlay is shown.
            String realUrl = "";
            try {
                realUrl = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(realUrl) && realUrl.contains("loadingAnimation=1")) {
                showLoadingView();
            }
        }
    }

    public final void showLoadingView() {
        // Allows only one overlay at a time and does nothing before rootView exists.
        if (loadingView == null && rootView != null) {
            loadingView = new FrameLayout(context);
            loadingView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            final ImageView imageView = new ImageView(context);
            // Glide plays ic_empty as a GIF in an image 220dp wide, centred in a white frame.
            Glide.with(context).asGif().load(R.drawable.ic_empty).into(imageView);
            int width = (int) DeviceUtils.dpToPx(context, 220);
            final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            loadingView.addView(imageView, lp);
            // Added last to rootView at full size, so it covers the page until removed.
            rootView.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments overwrite the field defaults; a missing boolean reads as false and a missing
        // URL as null.
        if (getArguments() != null) {
            judgeEnabled = getArguments().getBoolean("KEY_JUDGE");
            lazyLoad = getArguments().getBoolean("KEY_LAZY_LOAD");
            url = getArguments().getString("KEY_URL");
        }
        // EventBus throws when one object registers twice, and onCreateView can run again for a
        // recreated view, so registration is checked first; unregistration waits for onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptWebViewRequest(WebView view, String url, WebResourceResponse resp) {
        // Every WebView resource request goes to FontManager, and its returned response is used in
        // place of resp.
        return FontManager.getInstance().interceptFontRequest(context, resp, url);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared SignInAddIntegral.activityId on each resume, so an id stored by
        // skipFinishTask lasts only until the fragment resumes again.
        SignInAddIntegral.activityId = null;
    }

    @Override
    public void skipFinishTask(String params) {
        // Expects {"parameters":{"finishType":n,...}}; finishId is stored before the type is
        // checked, even when navigation then falls back. Type 1 with a non-empty finishChannelCode
        // opens that channel; type 2 with a non-empty finishLabel opens "/main/LabelNewsActivity",
        // e.g. {"finishType":2,"finishLabel":"sports"} opens the label page with KEY_NEWS_LABEL
        // "sports". Any other type or missing field ends at the news tool tab.
        if (!TextUtils.isEmpty(params)) {
            JsonObject obj = JsonParser.parseString(params).getAsJsonObject();
            if (obj.has("parameters")) {
                obj = obj.getAsJsonObject("parameters");
                if (obj.has("finishType")) {
                    if (obj.has("finishId")) {
                        SignInAddIntegral.activityId = obj.get("finishId").getAsString();
                    }
                    int type = obj.get("finishType").getAsInt();
                    switch (type) {
                        case 1:
                            if (obj.has("finishChannelCode")) {
                                String channelCode = obj.get("finishChannelCode").getAsString();
                                if (!TextUtils.isEmpty(channelCode)) {
                                    RouteNavigator.openChannelInfo(context, null, null, channelCode);
                                    return;
                                }
                            }
                            break;
                        case 2:
                            if (obj.has("finishLabel")) {
                                String finishLabel = obj.get("finishLabel").getAsString();
                                if (!TextUtils.isEmpty(finishLabel)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("KEY_NEWS_LABEL", finishLabel);
                                    RouteNavigator.openRouteWithBundle("/main/LabelNewsActivity", bundle);
                                    return;
                                }
                            }
                            break;
                    }
                }
            }
        }
        RouteNavigator.openToolTab(context, AppTheme.ToolType.news);
    }

    @Override
    public void skipDuiBa(String url) {
        DuibaNavigator.openDuiba(context, url);
    }

    @Override
    public void scanQRCode() {
        // scanWithPermission is handed callScanResult as the receiver of the scanned text.
        ScanHandler.ScanActions.scanWithPermission(requireActivity(),this::callScanResult);
    }

    /**
     * Fits the Kotlin callback shape: it forwards the scanned text to the page through
     * o2OJsInterface when that exists and returns null in place of Unit.
     */
    public final Unit callScanResult(String s) {
        if (o2OJsInterface != null) {
            o2OJsInterface.callGetScanResultJs(s);
        }
        return null;
    }

    /**
     * Kept from the last share so that sharePostImage can attach a poster bitmap to the same info.
     */
    public ShareInfo shareInfo;
    public final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Only WEIXIN and WEIXIN_CIRCLE results notify the page, by calling its
            // shareSuccessCallback(); the script's return value is discarded.
            if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                getWebView().evaluateJavascript("javascript:shareSuccessCallback()", value -> ignoreResult(value));
            }
        }

        public static void ignoreResult(String value) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public void getUserId(O2OAsyncUIDCallback callback) {
        // Hands the page's callback the user id from UserManager.
        String token = UserManager.getInstance().getUserId();
        callback.setUserId(token);
    }

    @Override
    public void doLogin(AutoLoginParams params) {
        // Logged-out users go through RouteNavigator.requireLogin, whose callback loads the
        // ryredirect URL; logged-in users load it at once, and both paths use loadUrlChecked.
        if (!UserManager.getInstance().isLoggedIn()) {
            RouteNavigator.requireLogin(context, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    loadUrlOn(WebViewFragment.this, params.getRyredirect());
                    return null;
                }
            }::invoke);
        } else {
            String ryredirect = params.getRyredirect();
            loadUrlChecked(ryredirect);
        }
    }

    public static void loadUrlOn(WebViewFragment webViewFragment, String url) {
        webViewFragment.loadUrlChecked(url);
    }

    /**
     * Each checked load goes through DuibaNavigator.checkAndLoad, which is given loadUrl to carry
     * out the load.
     */
    public final void loadUrlChecked(String ryredirect) {
        DuibaNavigator.checkAndLoad(context, ryredirect, this::loadUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ryLoginSuccess(LoginSuccessEvent loginSuccessEvent) {
        // Runs on the main thread; only fragments with judging enabled reload their page after a
        // login.
        if (!judgeEnabled) {
            return;
        }
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void share(ShareData data, O2OPostImageCallback callback) {
        // Pages at client O2O URLs get a ShareInfo tied to callback and the basic dialog; other
        // pages get the simple dialog with shareListener, so only they report WEIXIN successes
        // back. Both casts need context to be an Activity.
        if (ClientUtils.isClientO2OUrl(getUrl())) {
            shareInfo = ShareInfo.getShareInfo(data, callback);
            ShareHelper.getInstance().showBasicShareDialog((Activity) context, shareInfo);
        } else {
            shareInfo = ShareInfo.getShareInfo(data);
            ShareHelper.getInstance().setShareListener(shareListener);
            ShareHelper.getInstance().showSimpleShareDialog((Activity) context, shareInfo, false);
        }
    }

    @Override
    public void sharePostImage(Bitmap bitmap) {
        // With no earlier share, a new ShareInfo of type 1004 is made; otherwise the bitmap joins
        // the info from the last share call.
        if (shareInfo == null) {
            shareInfo = new ShareInfo();
            shareInfo.setType(1004);
        }
        shareInfo.setBitmap(bitmap);
        ShareHelper.getInstance().showLocalLifePoster(requireActivity(), shareInfo);
    }
}
