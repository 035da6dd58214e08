/*
 * A bridge web view that, on every loadUrl, writes app, user, site and theme details into the user
 * agent and, for portal pages, adds the current night-mode flag as a query parameter. Both
 * constructors make the view clickable, transparent and hardware-layered.
 */
package com.dravator.basic.core.widget.web;

import app.util.AppContextHolder;
import app.util.LogUtils;
import app.util.SignUtils;
import app.util2.StatusBarUtils;
import app.util.ThemeHelper;
import app.util.ToastUtils2;
import app.login.UserManager;
import app.config.AppFeatureConfig;
import app.config.AppIdUtil;
import comment.ui.StatusBarUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.WebSettings;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.client.ClientUtils;

public class X5WebView extends X5BridgeWebView {

    /**
     * User agent captured from the settings on first use, so each rebuild starts from it instead
     * of appending to an already extended string.
     */
    private String baseUserAgent;

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        getView().setClickable(true);

        setBackgroundColor(Color.TRANSPARENT);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public X5WebView(Context context) {
        super(context);
        getView().setClickable(true);

        setBackgroundColor(Color.TRANSPARENT);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public final void updateUserAgent(String url) {
        WebSettings settings = getSettings();
        if (baseUserAgent == null) {
            baseUserAgent = settings.getUserAgentString();
        }
        // Nothing is changed if the captured base already contains the app's user-agent marker.
        if (!baseUserAgent.contains(AppFeatureConfig.getUserAgentBase())) {
            LogUtils.debug(settings.getUserAgentString());
            String ver = "";
            // For integral-client URLs, a timestamp, the open id and a signature over both are
            // added.
            if (ClientUtils.isClientIntegralUrl(url)) {
                long currentTimeMillis = System.currentTimeMillis();
                ver = " timesTamp/" + currentTimeMillis + " openId/" + UserManager.getInstance().getOpenId() + " sign/" +
                        SignUtils.sign(currentTimeMillis, UserManager.getInstance().getOpenId());
            }
            String userId = "";
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                userId = UserManager.getInstance().getUserId();
            }
            // The status bar height is sent in dp, not pixels.
            int statusBarHeight = StatusBarUtil.px2dp(StatusBarUtils.getStatusBarHeight(getContext()));
            settings.setUserAgent(baseUserAgent + ver + " " + AppFeatureConfig.getUserAgentBase() +
                    " appId/" + AppIdUtil.getAppId() + " userId/" + userId + " DV/8" + " currentSiteId/" + AppThemeInstance.getInstance().getSiteId() +
                    " currentSiteVersion/" + AppContextHolder.getSiteVersion(getContext()) + " statusBarHeight/" + statusBarHeight +
                    " subjectColor/" + AppThemeInstance.getInstance().getThemeColorHex());
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        // A null or empty name falls back to the fixed interface name jsInterface.
        super.addJavascriptInterface(object, TextUtils.isEmpty(name) ? "jsInterface" : name);
    }

    /**
     * The user agent is updated before the empty check, so an empty URL still changes it, shows a
     * toast and loads nothing.
     */
    public void loadUrlWithTheme(String url, boolean needUpdateUserAgent) {
        if (needUpdateUserAgent) {
            updateUserAgent(url);
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtils2.show("链接有误");
            return;
        }
        // Portal pages get setTheme=1 in night mode and 0 otherwise; '?' starts the query if there
        // is none, '&' is used when one exists, and a URL that already contains setTheme is left
        // alone. E.g. a URL without a query loaded at night ends with '?setTheme=1'.
        if (url.contains("https://portal.example/")) {
            if (url.contains("?")) {
                if (!url.contains("setTheme")) {
                    url = url + "&setTheme=" + (ThemeHelper.getInstance().isNightMode() ? 1 : 0);
                }
            } else {
                url = url + "?setTheme=" + (ThemeHelper.getInstance().isNightMode() ? 1 : 0);
            }
        }
        // Calls the parent loadUrl directly, because this class's own loadUrl would call back into
        // this method.
        super.loadUrl(url);
    }


    @Override
    public void loadUrl(String url) {
        loadUrlWithTheme(url, true);
    }

}
