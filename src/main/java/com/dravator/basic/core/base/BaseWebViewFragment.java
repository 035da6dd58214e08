/*
 * Hosts an X5 web page inside a fragment and wires it to native code: initWidget resolves the web
 * view, registers the JavaScript bridges and installs viewClient and chromeClient. Each navigation
 * goes through parseUrl, which either consumes the URL or lets the web view load it. Full-screen
 * video works by adding the engine's custom view to the activity's content container. A hierarchy
 * listener on that container then switches window flags, navigation keys and orientation as the
 * view is added and removed. Lifecycle callbacks pause and resume the web view and shared video
 * players, and report page states 0, 1 and 2 to pageBridge. Subclasses supply the layout, the
 * progress hook and the page-finished hook.
 */
package com.dravator.basic.core.base;

import app.util.LogUtils;
import app.util.SpUtils;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.dravator.basic.core.R;
import com.dravator.basic.core.js.XhJsCallback2;
import com.dravator.basic.core.widget.web.X5WebView;
import com.dravator.basic.dao.model.events.ChangeTextSizeEvent;
import com.dravator.basic.dao.model.events.EntryUserIdEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.client.ClientUtils;
import com.dravator.client.bridge.data.ShareData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.net.URI;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import jsbridge.AppJsBridge;
import web.jsbridge.JsBridge;
import web.jsbridge.JsBridge3;
import jsbridge.PageLifecycleBridge;

import app.melsano.PlaybackController;
import app.melsano.LocalResourceInterceptor;
import app.melsano.MelsaNo;

import net.dravator.jssdk.JsBridge2;

import app.config.AppConfig;
import app.config.AppFeatureConfig;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.FontManager;
import app.util2.OrientationHelper;
import app.util2.RouteNavigator;
import app.util2.ScanHandler;
import app.util2.ShareHelper;
import app.util2.StatusBarUtils;
import app.util2.TextZoomHelper;
import helper.WebChromeHelper;

import imagemenu.ImageLongClickDialog;
import imagemenu.LongClickOptions;
import imagemenu.WebImageUtils;

import app.video.VideoPlayerManager;

import app.alert.AlertDialogBuilder;

import intercept.InterceptCallbackClient;
import intercept.InterceptClientExtension;

import extension.ExtensionCallbackClient;
import extension.ExtensionClient;

public abstract class BaseWebViewFragment extends BaseFragment {

    /**
     * Taken from the layout's R.id.webView view in initWidget, or created new when the layout has
     * no such view.
     */
    public X5WebView webView; // 替代 WebView
    /**
     * Guards the progress-based page-finished hook so it fires once per load; it is reset below 99
     * percent and on each request-based navigation.
     */
    public boolean pageFinished = false;
    public JsBridge jsObject;
    public AppJsBridge appJsBridge;
    public XhJsCallback2 jsCallback;
    public JsBridge2 xhJsBridge;
    public PageLifecycleBridge pageBridge;
    public JsBridge3 nativeBridge;
    public AlertDialogBuilder backDialog;
    /**
     * Set by the geolocation helper's success callback; after that, prompts go straight to the
     * engine's default handling.
     */
    public boolean geoPermissionAllowed;
    public ViewGroup contentContainer;
    public OrientationHelper orientationHelper;
    /**
     * Captured when the full-screen view is added and handed back to the navigation-key restore
     * when it is removed.
     */
    public int savedSystemUiVisibility;
    /**
     * One-shot guard for initFontSize; nothing shown sets it back to true.
     */
    public boolean fontSizeInitPending = true;
    public boolean needTouchIntercept = true;
    /**
     * Cached by getHierarchyChangeListener and cleared by exitFullScreenVideo, so the next
     * full-screen session builds a fresh listener.
     */
    public ViewGroup.OnHierarchyChangeListener hierarchyListener;
    /**
     * applyResize changes the web view's size only while this is true.
     */
    public boolean newPaperReset;
    public String pendingUrl;
    public LongClickOptions longClickOptions;

    @Override
    public int getLayoutId() {
        // A subclass returning 0 gets the default layout; any other value must still contain a
        // view with id webView.
        return getContentView() == 0 ? R.layout.fragment_base_webview : getContentView();
    }

    /**
     * 如果要自定义 WebView ，必须要给 WebView 命名 ID 为 webView
     */
    public abstract int getContentView();

    public boolean isNeedTouchIntercept() {
        return needTouchIntercept;
    }

    public void setNeedTouchIntercept(boolean needTouchIntercept) {
        this.needTouchIntercept = needTouchIntercept;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        webView = rootView.findViewById(R.id.webView);
        if (webView == null) {
            webView = new X5WebView(getContext());
        }

        // Each bridge is created only when still null, so a subclass that assigns one before
        // calling this keeps its own instance.
        if (jsObject == null) {
            jsObject = new JsBridge(getContext(), webView);
        }
        webView.addJavascriptInterface(jsObject, "");
        if (appJsBridge == null) {
            appJsBridge = new AppJsBridge(this);
        }
        if (pageBridge == null) {
            pageBridge = new PageLifecycleBridge(this);
        }
        if (xhJsBridge == null) {
            // The callback is built only together with a missing xhJsBridge; a preassigned bridge
            // leaves jsCallback untouched.
            if (jsCallback == null) {
                jsCallback = new XhJsCallback2(this);
            }
            xhJsBridge = new JsBridge2(hostActivity, jsCallback);
        }
        // These names are what page scripts call: "Resize" is used by notifyContentHeight, and
        // "_VideoEnabledWebView" is used by the script that hookVideoPlayer injects.
        webView.addJavascriptInterface(appJsBridge, "appJSBridge");
        webView.addJavascriptInterface(new ResizeBridge(), "Resize");
        webView.addJavascriptInterface(xhJsBridge, "xhAppJSBridge");
        webView.addJavascriptInterface(new VideoEndBridge(), "_VideoEnabledWebView");
        // nativeBridge stays null when the config flag is off, and onDestroy releases it only when
        // it was created.
        if (AppConfig.isJsBridgeNativeEnabled()) {
            nativeBridge = new JsBridge3(requireContext(), this, webView);
            webView.addJavascriptInterface(nativeBridge, "JSBridgeNative");
        }

        configureVideoParams();

        webView.setGeolocationEnabled(true);

        webView.setWebViewClient(viewClient);
        webView.setWebChromeClient(chromeClient);
        // Touch interception takes precedence; the other client extension is installed only when
        // interception is off and useYhClientExtension() returns true, otherwise no extension is
        // set.
        if (isNeedTouchIntercept()) {
            InterceptCallbackClient callbackClient = new InterceptCallbackClient(webView);
            webView.setWebViewCallbackClient(callbackClient);
            webView.setWebViewClientExtension(new InterceptClientExtension(callbackClient));
        } else if (useYhClientExtension()) {
            ExtensionCallbackClient serviceCallback = new ExtensionCallbackClient(webView.getView(), webView);
            webView.setWebViewClientExtension(new ExtensionClient(serviceCallback));
            webView.setWebViewCallbackClient(serviceCallback);
        }

        // The full-screen methods return early while this container is null, so video full screen
        // needs the fragment attached to an activity here.
        if (getActivity() != null && isAdded()) {
            contentContainer = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        }

        // Subclasses may supply options; the default enables the image menu with save and share,
        // and sends menu URLs through parseUrl.
        longClickOptions = createLongClickOptions();
        if (longClickOptions == null) {
            longClickOptions = LongClickOptions.builder()
                    .setEnabled(true)
                    .setSaveEnabled(true)
                    .setShareEnabled(true)
                    .setUrlHandler(this::handleNavigationUrl)
                    .build();
        }
        webView.setDownloadListener(this::onDownloadStart);
        // Overriding isLongClickEnabled() to false leaves the web view without the image
        // long-click menu.
        if (isLongClickEnabled()) {
            webView.setOnLongClickListener(this::onImageLongClick);
        }
    }

    public boolean isLongClickEnabled() {
        return true;
    }

    public boolean useYhClientExtension() {
        return false;
    }

    public LongClickOptions createLongClickOptions() {
        return null;
    }

    private void handleNavigationUrl(String url) {
        parseUrl(webView, url);
    }

    /**
     * 文件下载回调
     */
    private void onDownloadStart(String url, String userAgent,
                                 String contentDisposition, String mimetype, long contentLength) {
        // Downloads are handed to whatever external app handles the URL; the user agent,
        // disposition, MIME type and length are not used, and a failed start is only printed.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reused across long presses; each press reconfigures the same dialog for the new image.
     */
    public ImageLongClickDialog longClickDialog = null;

    public boolean isNewPaperReset() {
        return newPaperReset;
    }

    public void setNewPaperReset(boolean newPaperReset) {
        this.newPaperReset = newPaperReset;
    }


    /**
     * 代理监听
     */
    private boolean onImageLongClick(View v) {
        // Acts only when options are enabled, the hit test lands on an image and its URL is
        // non-empty; it always returns false, so the long click is not reported as consumed.
        if (null != webView) {
            if (null != longClickOptions && null != longClickOptions.getConfig() && longClickOptions.getConfig().isEnabled()) {
                if (WebImageUtils.isImageHit(webView)) {
                    final String url = webView.getHitTestResult().getExtra();
                    boolean enableSave = longClickOptions.getConfig().isSaveEnabled();
                    boolean enableShare = longClickOptions.getConfig().isShareEnabled();
                    if (!TextUtils.isEmpty(url)) {
                        if (longClickDialog == null) {
                            longClickDialog = new ImageLongClickDialog(getContext());
                        }
                        longClickDialog.setCancelable(true);
                        longClickDialog.setCanceledOnTouchOutside(true);
                        longClickDialog.setWebView(webView);
                        longClickDialog.setImageUrl(url);
                        longClickDialog.setShareEnabled(enableShare);
                        longClickDialog.setSaveEnabled(enableSave);
                        longClickDialog.setExtraOptions(longClickOptions.getConfig().getExtraOptions());

                        // The listener captures this press's URL, so the save acts on the image
                        // that was pressed.
                        longClickDialog.setOnActionListener((dialog, which) -> onSaveImageConfirm(url, dialog, which));

                        longClickDialog.showDialog();
                    }
                }
            }
        }
        return false;
    }

    private void onSaveImageConfirm(String url, Dialog dialog, int which) {
        /**
         保存图片
         **/
        dialog.dismiss();
        // The dialog is dismissed for every action, but only action 1 loads the image as a bitmap;
        // the listener shows a toast on failure and the target writes the bitmap to the album.
        if (which == 1) {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .listener(new SaveImageListener(this))
                    .into(new BitmapSaveTarget(this));
        }
    }

    public final WebViewClient viewClient = new WebCacheClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            if (view == null) {
                return;
            }
            // Focus and enabled state are set before any hook runs, so a subclass hook sees an
            // interactive view.
            view.requestFocus(View.FOCUS_DOWN);
            view.setEnabled(true);
            LogUtils.logTag(TAG, "onPageFinished: " + url);

            // 注入自定义字体CSS
            FontManager.getInstance().injectFontStyle(webView);

            // The font style is injected before the parent handling and the subclass hook; after
            // the hook, notifyContentHeight re-measures the page so the resize bridge can size the
            // view to the final content.
            super.onPageFinished(view, url);
            onWebViewPageFinished(webView, url);
            notifyContentHeight();
            onNavigationStateChanged(webView.canGoBack());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.logTag(TAG, "onPageStarted: " + url);
            // Back navigation state is reported at the start of each load, and the shared playback
            // controller is released so audio from the previous page stops.
            onNavigationStateChanged(view.canGoBack());

            PlaybackController.getInstance().release();

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The code is forwarded to onReceivedErrorCode, which does nothing unless a subclass
            // overrides it.
            onReceivedErrorCode(errorCode);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.logTag(TAG, "shouldOverrideUrlLoading: " + url);
            // A network URL reports back navigation as possible before it loads; whether the web
            // view loads it is decided by parseUrl.
            if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
                onNavigationStateChanged(true);
            }
            return parseUrl(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Only this request-based overload resets pageFinished, so the progress hook can fire
            // again for the new load.
            pageFinished = false;
            // A null request or URL returns false, which lets the web view load on its own.
            if (request != null) {
                Uri uri = request.getUrl();
                if (uri != null) {
                    if (!TextUtils.isEmpty(uri.toString()) && URLUtil.isNetworkUrl(uri.toString())) {
                        onNavigationStateChanged(true);
                    }
                    return parseUrl(view, uri.toString());
                }
            }
            return false;
        }

        // Interception is chained: the parent's response goes to the local resource interceptor,
        // and that result goes to the font interceptor, which produces the final response.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // 处理资源拦截
            WebResourceResponse response = super.shouldInterceptRequest(view, url);

            // 1. 先处理普通资源拦截
            response = LocalResourceInterceptor.Companion.interceptResponse(response, url);
            // 2. 字体拦截
            return FontManager.getInstance().interceptFontRequest(context, response, url);
        }
    };

    /**
     * Returns true when the URL is handled here and false to let the web view load it; branches
     * are tested in order, so a client URL containing "payment" returns false before any other
     * rule is checked.
     */
    public boolean parseUrl(WebView webView, String url) {
        if (ClientUtils.isClientUrl(url) && url.contains("payment")) {
            return false;
        } else if (url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
            // The payment page is reloaded with an explicit Referer only when the current page is
            // a local file; otherwise false lets the web view load it normally.
            String currentUrl = webView.getUrl();
            if (!TextUtils.isEmpty(currentUrl) && currentUrl.startsWith("file://")) {
                String referrer = "";
                HashMap<String, String> query = MelsaNo.Dispatcher.parseQueryParams(url);
                if (query.containsKey("redirect_url")) {
                    String redirectUrl = query.get("redirect_url");
                    if (!TextUtils.isEmpty(redirectUrl)
                            && URLUtil.isNetworkUrl(redirectUrl)) {
                        try {
                            URI uri = new URI(URLDecoder.decode(redirectUrl, "UTF-8"));
                            // scheme => http(s)
                            referrer = uri.getScheme() + "://" + uri.getHost();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A network-URL appReferer overrides the referrer taken from redirect_url, because
                // it is checked second.
                if (query.containsKey("appReferer")) {
                    String appReferer = query.get("appReferer");
                    if (!TextUtils.isEmpty(appReferer)
                            && URLUtil.isNetworkUrl(appReferer)) {
                        referrer = query.get("appReferer");
                    }
                }
                // When neither parameter qualifies, the header is sent with the referrer's initial
                // value.
                Map<String, String> header = new HashMap<>();
                header.put("Referer", referrer);
                webView.loadUrl(url, header);
                return true;
            } else {
                return false;
            }
        } else if (url.contains("/safeCenter/cancellationAccount")) {
            // These two pages are loaded in this same web view, and true stops a second load by
            // the engine.
            webView.loadUrl(url);
            return true;
        } else if (url.contains("https://cdn.xylink.com/h5/meeting/mobile-members/mobile-members.html")) {
            webView.loadUrl(url);
            return true;
        } else if (url.contains("/ugc/html/media/orgDisclaimer")) {
            // This page opens through the route navigator instead of the current web view.
            RouteNavigator.openWebUrlSimple(context, url);
            return true;
        } else {
            // All other URLs go to the dispatcher, and its boolean becomes the result.
            return MelsaNo.Dispatcher.openUrl(context, url);
        }
    }

    public String[] parseWeappUrl(String url) {
        if (url != null && url.startsWith("weapp://")) {
            String path = url.substring(8);
            int index = path.indexOf('/');
            if (index == -1) {
                return null;
            }
            return new String[]{path.substring(0, index), path.substring(index)};
        }
        return null;
    }

    /**
     * Non-null while a full-screen video view sits in the content container; the hierarchy
     * listener clears it when that view is removed.
     */
    public View customView = null;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;

    // 监听视频播放结束以退出全屏
    public final void hookVideoPlayer(View customView) {

        // A VideoView exposes its player directly, so both completion and error leave full screen;
        // the error listener returns false, so the error is not reported as handled.
        if (customView instanceof VideoView) {
            VideoView videoView = (VideoView) customView;
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    exitFullScreenVideo();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    exitFullScreenVideo();
                    return false;
                }
            });
        } else if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
            if (customView instanceof SurfaceView) {
                String js = "javascript:";
                js += "var _ytrp_html5_video_last;";
                js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                {
                    js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                    js += "function _ytrp_html5_video_ended() {";
                    {
                        js += "_VideoEnabledWebView.notifyVideoEnd();"; // Must match Javascript
                        // interface name and method of
                        // VideoEnableWebView
                    }
                    js += "}";
                    js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                }
                js += "}";

                webView.loadUrl(js);
            }
        }

    }

    /**
     * The argument is rendered as HTML markup, not fetched, and with a null base URL.
     */
    public void loadHtmlData(String url) {
        webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
    }

    /**
     * Recorded in onPause and checked in onResume to decide whether to resume the shared player.
     */
    public boolean videoWasPlaying = false;

    public WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        // The chooser is always claimed, and the helper answers the callback with the chosen
        // files.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<android.net.Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            if (webView == null) {
                return true;
            }
            WebChromeHelper.Companion.openFileChooser(BaseWebViewFragment.this, valueCallback, fileChooserParams);
            return true;
        }


        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            // The parent runs first; enterFullScreenVideo then places the engine's view over the
            // activity content.
            super.onShowCustomView(view, customViewCallback);
            enterFullScreenVideo(view, customViewCallback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            exitFullScreenVideo();
        }


        //配置权限（同样在WebChromeClient中）
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // After one successful grant, later prompts skip the helper for the rest of this
            // fragment's life.
            if (geoPermissionAllowed) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                return;
            }
            WebChromeHelper.Companion.requestGeolocation(BaseWebViewFragment.this, origin, callback,
                    () -> {
                        geoPermissionAllowed = true;
                        return null;
                    });
        }

        // For URLs containing either marker, a blank 10x10 bitmap replaces the engine's default
        // video poster; other pages keep the default.
        @Override
        public android.graphics.Bitmap getDefaultVideoPoster() {
            String url = webView.getUrl();
            if (url.contains("files/mapps/") || url.contains("xhmm-live-h5")) {
                return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            }
            return super.getDefaultVideoPoster();
        }

        // The origin and the requested camera or microphone are shown in a dialog that cannot be
        // cancelled, so the user has to pick an answer; agreeing runs the runtime permission
        // request and refusing denies the web request.
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            String[] resources = request.getResources();
            List<String> resourceList = Arrays.asList(resources);
            boolean requestVideo = resourceList.contains("android.webkit.resource.VIDEO_CAPTURE");
            boolean requestAudio = resourceList.contains("android.webkit.resource.AUDIO_CAPTURE");

            Uri uri = request.getOrigin();
            String source = uri != null ? uri.toString() : "";
            String message = source + "\t\t申请使用你的";
            if (requestVideo && requestAudio) {
                message += "摄像头和麦克风";
            } else if (requestVideo) {
                message += "摄像头";
            } else if (requestAudio) {
                message += "麦克风";
            }
            new AlertDialog.Builder(hostActivity)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("同意", (dialog, which) -> {
                        dialog.dismiss();
                        requestMediaPermissions(requestVideo, requestAudio, request, resources);
                    })
                    .setNegativeButton("拒绝", ((dialog, which) -> {
                        dialog.dismiss();
                        request.deny();
                    }))
                    .show();
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // An empty title, or one that appears inside the page URL, is reported as "", because
            // in that case the engine has no real title to show.
            if (TextUtils.isEmpty(title)) {
                onTitleReceived("");
            } else {
                if (!TextUtils.isEmpty(view.getUrl()) && view.getUrl().contains(title)) {
                    // 没取到标题
                    onTitleReceived("");
                } else {
                    onTitleReceived(title);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress arriving after the fragment has left its activity is dropped.
            if (getActivity() == null) return;
            BaseWebViewFragment.this.onProgressChanged(newProgress);

            // Both 99 and 100 count as finished; the hook gets an empty URL here and can run once
            // from this path and again from onPageFinished for the same load.
            if (newProgress >= 99) {
                if (!pageFinished) {
                    pageFinished = true;
                    onWebViewPageFinished(view, "");
                }
            } else {
                pageFinished = false;
            }
        }
    };

    public void finishActivity() {
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    /**
     * Returns true only when a full-screen view was showing. removeView must run before
     * orientationHelper is cleared, because the removal triggers onChildViewRemoved, which still
     * uses the helper to restore portrait.
     */
    public boolean exitFullScreenVideo() {
        if (customView != null && contentContainer != null) {
            try {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
            } catch (Exception ignored) {
            }
            contentContainer.removeView(customView);
            orientationHelper = null;
            hierarchyListener = null;
            return true;
        }
        return false;
    }

    /**
     * The size is read with a default of 2. When AppFeatureConfig.isNotHonorBrand() is true, zoom
     * is applied natively; otherwise the page's initJs receives size and a 1 or 0 Wi-Fi flag, so
     * size 3 with Wi-Fi on runs initJs(3,1), and the page height is measured after the script
     * returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTextSize(ChangeTextSizeEvent event) {
        if (webView == null) return;
        int size = SpUtils.getInt(getContext(), "WORD_SIZE", 2);
        if (AppFeatureConfig.isNotHonorBrand()) {
            TextZoomHelper.applyTextZoom(size, webView, context);
            notifyContentHeight();
        } else {
            boolean isWifi = SpUtils.getBoolean(getContext(), "WIFI_SWITCH");
            webView.evaluateJavascript("javascript:initJs(" + size + "," + (isWifi ? 1 : 0) + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    LogUtils.logMessage("fontSize=" + webView.getContentHeight() + "js回调成功---" + value);
                    notifyContentHeight();
                }
            });
        }

    }

    /**
     * Runs once per fragment and applies both the native zoom and the page's initJs; later changes
     * come through changeTextSize.
     */
    public void initFontSize() {
        if (fontSizeInitPending) {
            fontSizeInitPending = false;
            int size = SpUtils.getInt(getContext(), "WORD_SIZE", 2);
            TextZoomHelper.applyTextZoom(size, webView, context);
            boolean isWifi = SpUtils.getBoolean(getContext(), "WIFI_SWITCH");
            webView.evaluateJavascript("javascript:initJs(" + size + "," + (isWifi ? 1 : 0) + ")", value -> {
            });
        }
    }

    /**
     * Steps back in the web history when it can, and otherwise closes the host activity.
     */
    public void goBackUntilFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }

    /**
     * While a view is already full screen, the new callback is told to hide at once. Otherwise the
     * helper and listener are set before addView, because adding the view fires onChildViewAdded,
     * which uses the helper. The video hooks and the size check come last.
     */
    public void enterFullScreenVideo(View customView, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        // 全屏时根据正在播放的视频尺寸调整屏幕方向，退出全屏时恢复
        if (contentContainer == null) return;
        if (this.customView != null) {
            customViewCallback.onCustomViewHidden();
        } else {
            if (orientationHelper == null) {
                orientationHelper = new OrientationHelper(hostActivity);
            }
            this.customView = customView;
            this.customViewCallback = customViewCallback;
            customView.setBackgroundColor(Color.BLACK);
            contentContainer.setOnHierarchyChangeListener(getHierarchyChangeListener());
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentContainer.addView(customView, flp);
            hookVideoPlayer(customView);
            detectPlayingVideoSize();
        }
    }

    /**
     * Bridge calls arrive off the main thread, so the exit is posted to the main looper before any
     * view is touched.
     */
    public class VideoEndBridge {
        @JavascriptInterface
        public void notifyVideoEnd() {
            Handler handle = new Handler(Looper.getMainLooper());
            handle.post(new Runnable() {
                @Override
                public void run() {
                    exitFullScreenVideo();
                }
            });
        }
    }

    /**
     * Returns the cached listener when present, so repeated calls install one shared instance.
     */
    public final ViewGroup.OnHierarchyChangeListener getHierarchyChangeListener() {
        if (hierarchyListener != null) {
            return hierarchyListener;
        }
        hierarchyListener = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parentView, View addedView) {
                // The current system UI visibility is saved before navigation keys are hidden, so
                // onChildViewRemoved can restore it.
                savedSystemUiVisibility = hostActivity.getWindow().getDecorView().getSystemUiVisibility();

                WindowManager.LayoutParams attrs = hostActivity.getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                hostActivity.getWindow().setAttributes(attrs);

                CommonUtil.hideSupportActionBar(hostActivity, true, true);
                CommonUtil.hideNavKey(hostActivity);

                orientationHelper.setSensorEnabled(true);
            }

            // The listener removes itself first, so later changes to the content container do not
            // run full-screen teardown; it then clears the window flags, drops customView, turns
            // the sensor off and returns to portrait.
            @Override
            public void onChildViewRemoved(View parent, View child) {
                ((ViewGroup) parent).setOnHierarchyChangeListener(null);
                WindowManager.LayoutParams attrs = hostActivity.getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                hostActivity.getWindow().setAttributes(attrs);

                customView = null;

                orientationHelper.setSensorEnabled(false);
                orientationHelper.restorePortrait();
                CommonUtil.showSupportActionBar(hostActivity, true, true);
                // 退出全屏后将原导航界面显示出来
                CommonUtil.showNavKey(hostActivity, savedSystemUiVisibility);

                StatusBarUtils.setDarkStatusBarMode(hostActivity);
            }
        };
        return hierarchyListener;
    }

    /**
     * Called for every progress change while attached; the 99 percent page-finished check runs
     * after it.
     */
    public abstract void onProgressChanged(int newProgress);

    public abstract void onWebViewPageFinished(WebView webView, String url);

    public void onTitleReceived(String title) {
    }

    /**
     * Called with the current back-navigation state on page start and finish, and with true before
     * a network URL is routed.
     */
    public void onNavigationStateChanged(boolean canBack) {
    }

    /**
     * Back handling in priority order: the shared player's full screen, an open back dialog, the
     * web full-screen view, then web history; false lets the host handle back.
     */
    @Override
    public boolean onBackPressed() {
        if (VideoPlayerManager.backFromFullScreen(context)) {
            return true;
        } else if (backDialog != null) {
            backDialog.dismissDialog();
            return true;
        } else if (exitFullScreenVideo()) {
            return true;
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Shared players are released only when the active tag is this fragment's tag, so players
        // owned by other screens keep running.
        if (VideoPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.releaseAll();
        }
        PlaybackController.getInstance().release();

        if (jsObject != null) {
            jsObject.destroy();
            jsObject = null;
        }
        if (xhJsBridge != null) {
            xhJsBridge = null;
        }
        if (jsCallback != null) {
            jsCallback.stopTtsIfPlaying();
            jsCallback = null;
        }
        if (pageBridge != null) {
            // State 2 is sent before the callbacks are cleared, so the page can still be told it
            // is being destroyed.
            pageBridge.dispatchPageState(2);
            pageBridge.setCallbacks(null, null);
            pageBridge = null;
        }
        if (webView != null) {
            // Every child of the web view's parent is removed, not only the web view, before the
            // web view is destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }
            webView.removeAllViews();
            webView.destroy();
        }
        if (nativeBridge != null) {
            nativeBridge.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unregisters only when registered, so the call holds whether or not this fragment was
        // subscribed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Tag that marks shared players as belonging to this fragment; subclasses with their own
     * player can override it.
     */
    public String getVideoPlayerTag() {
        return "Js-Video";
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager videoPlayerManager = VideoPlayerManager.getInstance();
        // The flag records whether any video was playing, but pausing applies only to a player
        // tagged for this fragment.
        videoWasPlaying = videoPlayerManager.isPlaying();
        if (videoWasPlaying && videoPlayerManager.getPlayTag().equals(getVideoPlayerTag())) {
            VideoPlayerManager.pauseVideo();
        }
        if (webView != null) {
            webView.onPause();
        }
        if (pageBridge != null) {
            // State 0 marks the page as paused; onWebViewResumed sends 1 and onDestroy sends 2.
            pageBridge.dispatchPageState(0);
        }
        if (jsObject != null) {
            jsObject.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a player that was playing at pause and still carries this fragment's tag.
        if (videoWasPlaying && VideoPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag()))
            VideoPlayerManager.resumeVideo();
        if (webView != null) {
            webView.onResume();
            // State 1 is sent 100 ms after the web view resumes, through onWebViewResumed.
            webView.postDelayed(this::onWebViewResumed, 100);
        }
    }

    private void onWebViewResumed() {
        if (pageBridge != null) {
            pageBridge.dispatchPageState(1);
        }
    }

    /**
     * Chooses the combined, camera-only or microphone-only runtime request, then grants every
     * originally requested resource or denies the web request; with neither flag set no request is
     * made. Each lambda returns null to fill the Kotlin Unit return.
     */
    public final void requestMediaPermissions(boolean isVideo, boolean isAudio, PermissionRequest request, String[] resources) {
        if (isVideo && isAudio) {
            PermissionUtilsKt.requestCameraAndAudioPermission(context, granted -> {
                if (granted) {
                    request.grant(resources);
                } else {
                    request.deny();
                }
                return null;
            });
        } else if (isVideo) {
            PermissionUtilsKt.requestCameraPermission(context, granted -> {
                if (granted) {
                    request.grant(resources);
                } else {
                    request.deny();
                }
                return null;
            });
        } else if (isAudio) {
            PermissionUtilsKt.requestAudioPermission(context, granted -> {
                if (granted) {
                    request.grant(resources);
                } else {
                    request.deny();
                }
                return null;
            });
        }
    }

    public boolean isResizeDisabled() {
        return false;
    }

    /**
     * The script picks the first video that is playing with readyState of at least 2 and returns
     * its size or an error as a JSON string. The result feeds adjustOrientationForVideo.
     */
    public final void detectPlayingVideoSize() {
        if (webView == null || hostActivity == null) return;
        String js = "(function() { " +
                "const videos = document.querySelectorAll('video');" +
                "let playingVideo = null;" +
                "for (const video of videos) {" +
                "    if (!video.paused && video.readyState >= 2) {" +
                "        playingVideo = video;" +
                "        break;" +
                "    }" +
                "}" +
                "if (playingVideo) {" +
                "    const width = playingVideo.videoWidth;" +
                "    const height = playingVideo.videoHeight;" +
                "    if (width > 0 && height > 0) {" +
                "        return JSON.stringify({ width: width, height: height });" +
                "    } else {" +
                "        return JSON.stringify({ error: 'Playing video found, but dimensions are invalid (<=0).' });" +
                "    }" +
                "} else {" +
                "    return JSON.stringify({ error: 'No actively playing video found.' });" +
                "}" +
                "})();";

        webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {

                // result 是一个字符串，可能包含前后的引号（如果是JSON字符串）
                // 我们需要先去掉这些引号
                LogUtils.logAll("VideoCheck", "JS Result: " + result);
                try {
                    // 移除回调结果中可能存在的外层引号（如果返回的是JSON.stringify的结果，它自身就是一个字符串）
                    if (result != null && result.startsWith("\"") && result.endsWith("\"")) {
                        // The callback delivers the JSON text encoded as a JS string, for example
                        // "{\"width\":1920,\"height\":1080}" wrapped in quotes; dropping the outer
                        // quotes and unescaping \" gives parseable JSON.
                        result = result.substring(1, result.length() - 1);
                        // Unescape JSON 字符串中的引号
                        result = result.replace("\\\"", "\"");
                    }

                    // 解析 JSON 字符串
                    JSONObject jsonResult = new JSONObject(result);

                    // An error entry is only logged; the orientation changes only when both width
                    // and height are present.
                    if (jsonResult.has("error")) {
                        String errorMsg = jsonResult.getString("error");
                        LogUtils.logError("VideoCheck", "Error from JS: " + errorMsg);
                    } else if (jsonResult.has("width") && jsonResult.has("height")) {
                        int width = jsonResult.getInt("width");
                        int height = jsonResult.getInt("height");
                        LogUtils.logAll("VideoCheck", "Received dimensions: " + width + "x" + height);
                        // 调用处理函数
                        adjustOrientationForVideo(width, height);
                    }
                } catch (JSONException e) {
                    // 如果解析JSON失败，记录错误
                    LogUtils.logThrowable("VideoCheck", "Failed to parse JSON result from JS: " + result, e);
                } catch (NullPointerException e) {
                    LogUtils.logThrowable("VideoCheck", "Received null value from JS", e);
                }
            }
        });

    }

    /**
     * A ratio above 1 requests sensor landscape, and anything else, including square, requests
     * sensor portrait. For example, 1920x1080 gives 1.78, which locks landscape with state 1,
     * while 1080x1920 gives 0.5625, which is portrait with state 0. Zero sizes or no activity
     * change nothing, and orientationHelper must already exist from enterFullScreenVideo.
     */
    public final void adjustOrientationForVideo(int videoWidth, int videoHeight) {
        int targetOrientation = -1;

        if (videoWidth > 0 && videoHeight > 0 && hostActivity != null) {
            float aspectRatio = (float) videoWidth / videoHeight;

            if (aspectRatio > 1.0f) {
                // 横向视频
                targetOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            } else {
                // 纵向视频或方形视频
                targetOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            }

            hostActivity.setRequestedOrientation(targetOrientation);
            boolean isFullscreen = targetOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            orientationHelper.setUserLocked(isFullscreen);
            orientationHelper.setOrientationState(isFullscreen ? 1 : 0);
        }
    }

    /**
     * Receives the body height that notifyContentHeight's script measures in CSS pixels.
     */
    public class ResizeBridge {
        // 调用了 resize() 方法将网页的高度传递给了 webView，然后 webView 根据这个高度调整自身的大小
        @JavascriptInterface
        public void resize(final float height) {
            // Subclasses returning true from isResizeDisabled() ignore every page height report.
            if (isResizeDisabled()) return;
            getActivity().runOnUiThread(() -> applyResize(height));
        }

        public final void applyResize(float height) {
            if (newPaperReset && webView != null) {
                float density = webView.getContext().getResources().getDisplayMetrics().density;
                // Converts CSS pixels to device pixels and keeps the larger of the two; height 500
                // at density 3 gives 1500, while at density 0.75 the 375 is not larger, so 500 is
                // used.
                int newWebViewHeight = (int) (height * density);
                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                // The width is pinned to the full screen width in pixels, whatever the earlier
                // layout width was.
                layoutParams.width = webView.getContext().getResources().getDisplayMetrics().widthPixels;
                layoutParams.height = newWebViewHeight > height ? newWebViewHeight : (int) height;
                webView.setLayoutParams(layoutParams);
            }
        }
    }

    public final void configureVideoParams() {
        try {
            // Video settings are passed only when the X5 extension exists; any failure in the call
            // is printed and otherwise ignored.
            if (webView.getX5WebViewExtension() != null) {
                Bundle data = new Bundle();
                data.putBoolean("standardFullScreen", false);
                data.putBoolean("supportLiteWnd", false);
                data.putInt("DefaultVideoScreen", 1);
                webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both overloads do nothing when the web view is null, so callers need no check of their own.
     */
    public void evaluateJavascript(String script) {
        if (webView != null) {
            webView.evaluateJavascript(script, null);
        }
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(script, callback);
        }
    }

    /**
     * Accepts any parameter name and keeps values with all characters allowed except NUL; a null
     * URL is parsed as empty and gives an empty map. Keys are read in sorted order, but the
     * returned HashMap keeps no order.
     */
    public HashMap<String, String> parseQueryParams(String url) {
        // 解析 url 中的 query 参数
        HashMap<String, String> queryParams = new HashMap<>();
        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        sanitizer.setUnregisteredParameterValueSanitizer(UrlQuerySanitizer.getAllButNulLegal());
        sanitizer.parseUrl(url == null ? "" : url);
        Set<String> allKeys = sanitizer.getParameterSet();
        if (!allKeys.isEmpty()) {
            for (String key : new TreeSet<>(allKeys)) {
                queryParams.put(key, sanitizer.getValue(key));
            }
        }
        return queryParams;
    }

    /**
     * Passes the scanned text back to the page through appJsBridge; the null return fills the
     * Kotlin Unit result.
     */
    private Unit scanQrCode(String text) {
        if (appJsBridge != null) {
            appJsBridge.onScanResult(text);
        }
        return null;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * The dialog is stored so onBackPressed can dismiss it, and the dismiss listener sets the
     * field back to null. The callback receives 1 on confirm and 0 on cancel, and text input is
     * ignored.
     */
    public void showBackDialog(String title, String content, String okMsg, Function1<Integer, String> callback) {
        backDialog = new AlertDialogBuilder.Builder(hostActivity)
                .setTitle(title)
                .setContent(content)
                .setConfirmText(okMsg)
                .setEventListener(new AlertDialogBuilder.EventListener() {
                    @Override
                    public void onConfirm() {
                        callback.invoke(1);
                    }

                    @Override
                    public void onCancel() {
                        callback.invoke(0);
                    }

                    @Override
                    public void onInput(String text) {
                    }
                }).setOnDismissListener(dialog -> backDialog = null)
                .build();
    }

    /**
     * Default hooks from here on do nothing or return null; subclasses override the ones their
     * page's bridges need.
     */
    public void onReceivedErrorCode(int errorCode) {

    }

    public void configNavigationCapsule(JSONObject params) {
    }

    /**
     * Converts the bridge data to share info and starts sharing with both helper flags set to
     * false.
     */
    public void jsBridgeShare(ShareData data) {
        ShareInfo shareInfo = ShareInfo.getShareInfo(data);
        ShareHelper.getInstance().share(requireActivity(), shareInfo, false, false);
    }

    public void jsBridgeShareNeedPoster(Function1<Boolean, Unit> callback) {
    }

    public void jsBridgeUpdateVisitCount(String newsId, int visitCount) {
    }

    public void jsBridgeSharePoster() {
    }

    public void jsBridgeSingleShare(ShareInfo shareInfo, SHARE_MEDIA shareMedia) {
    }

    public void jsBridgeScan() {
        // scanQrCode receives the result and forwards it to the page.
        ScanHandler.ScanActions.scanForResultFromFragment(this, this::scanQrCode);
    }

    public JSONObject getMenuButtonBoundingClientRect() {
        return null;
    }

    public void hideLoadingView() {
    }

    public Object getMiniProgramInfo() {
        return null;
    }

    public void showLoading(boolean flag) {
    }

    public void showShareButton(boolean show) {

    }

    public void hideProgressBar() {

    }

    public void hideTitleBar(boolean hide) {

    }

    /**
     * Asks the page for its body height; the script calls back through the Resize bridge, which
     * ends in applyResize.
     */
    public final void notifyContentHeight() {
        if (webView != null) {
            webView.evaluateJavascript("javascript:Resize.resize(document.body.getBoundingClientRect().height)", null);
        }
    }

    public String jsBridgeCopyShareUrl() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTextSize(EntryUserIdEvent event) {
        // Both values go through JSONObject.quote, so they arrive as valid JS string literals;
        // param p and user id 7 give reloadData("p","7").
        String js = "javascript:reloadData(" + JSONObject.quote(String.valueOf(event.getParam())) + ","
                + JSONObject.quote(String.valueOf(event.getUserId())) + ")";
        webView.evaluateJavascript(js, null);
    }
}
