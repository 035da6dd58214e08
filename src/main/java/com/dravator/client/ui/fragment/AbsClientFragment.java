package com.dravator.client.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravator.client.auto.AutoLoginParams;
import com.dravator.client.bridge.data.ShareData;
import com.dravator.client.callback.O2OAsyncUIDCallback;
import com.dravator.client.callback.O2OPostImageCallback;
import com.blankj.utilcode.util.ImageUtils;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web page of the local-life (O2O) client: a full-size X5 web view that loads getUrl() the first
 * time the page is resumed (onLazyLoadResume). Pages talk to it through the "o2oJsInterface"
 * object: callNative(action, json) with the action names below; the rest go to jsCallNative.
 * Links that are not http(s) go to openNewPage. In instance mode going back ends on
 * instanceEmptyUrl, the blank page.
 */
public abstract class AbsClientFragment extends Fragment {

    public Context context;
    public FrameLayout rootView;
    public WebView webView;
    public O2OJsInterface o2OJsInterface;
    public boolean isUseInstanceMode;
    public String instanceEmptyUrl;
    public boolean lazyLoaded;

    public abstract String getUrl();

    public abstract String getThemeColor();

    public String getUserAgent() {
        return webView.getSettings().getUserAgentString();
    }

    public boolean isUseInstanceMode() {
        return false;
    }

    public void jsCallNative(String action, String params) {
    }

    public void openNewPage(String url) {
    }

    public void loadingFinished() {
    }

    public void onPageFinished(String url) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public WebResourceResponse shouldInterceptWebViewRequest(WebView view, String url, WebResourceResponse resp) {
        return resp;
    }

    public void skipSignInTask(String data) {
    }

    public void skipFinishTask(String params) {
    }

    public void skipDuiBa(String url) {
    }

    public void scanQRCode() {
    }

    public void getUserId(O2OAsyncUIDCallback callback) {
    }

    public void doLogin(AutoLoginParams params) {
    }

    public void share(ShareData data, O2OPostImageCallback callback) {
    }

    public void sharePostImage(Bitmap bitmap) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = new FrameLayout(context);
        webView = new WebView(context);
        rootView.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        isUseInstanceMode = isUseInstanceMode();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(getUserAgent());
        o2OJsInterface = new O2OJsInterface();
        webView.addJavascriptInterface(o2OJsInterface, "o2oJsInterface");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                openNewPage(url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return shouldInterceptWebViewRequest(view, request.getUrl().toString(), null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AbsClientFragment.this.onPageFinished(url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    loadingFinished();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoadResume();
        }
    }

    public void onLazyLoadResume() {
        loadUrl(getUrl());
    }

    public void loadUrl(String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        lazyLoaded = false;
    }

    /**
     * The object pages call. Calls arrive off the main thread and are handed to it.
     */
    public class O2OJsInterface {

        /** Answers a call of the page through the named JS function. */
        public interface BridgeCallback extends jsbridge.JsCallback {
        }

        @JavascriptInterface
        public void callNative(String action, String params) {
            if (webView != null) {
                webView.post(() -> dispatch(action, params));
            }
        }

        public void dispatch(String action, String params) {
            JSONObject parameters = parameters(params);
            switch (action) {
                case "skipSignInTask":
                    skipSignInTask(params);
                    break;
                case "skipFinishTask":
                    skipFinishTask(params);
                    break;
                case "skipDuiBa":
                    skipDuiBa(parameters.optString("url"));
                    break;
                case "scanQRCode":
                    scanQRCode();
                    break;
                case "getUserId":
                    getUserId(userId -> callJs("getUserIdCallback", userId));
                    break;
                case "doLogin":
                    doLogin(new AutoLoginParams(parameters.optString("ryredirect")));
                    break;
                case "share":
                    share(new Gson().fromJson(parameters.toString(), ShareData.class), () -> sharePostImage(ImageUtils.view2Bitmap(webView)));
                    break;
                default:
                    jsCallNative(action, params);
                    break;
            }
        }

        public JSONObject parameters(String params) {
            try {
                JSONObject json = new JSONObject(TextUtils.isEmpty(params) ? "{}" : params);
                JSONObject inner = json.optJSONObject("parameters");
                return inner != null ? inner : json;
            } catch (JSONException e) {
                return new JSONObject();
            }
        }

        public void callGetScanResultJs(String result) {
            callJs("getScanResult", result);
        }

        public void callJs(String function, String value) {
            if (webView != null) {
                webView.evaluateJavascript("javascript:" + function + "(" + JSONObject.quote(value == null ? "" : value) + ")", null);
            }
        }
    }
}
