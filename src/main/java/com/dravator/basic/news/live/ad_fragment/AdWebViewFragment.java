/*
 * Shows an ad passed in through the fragment arguments inside a WebView. When the ad type is 2 it
 * renders the ad's HTML text inline; for any other type it loads the ad's link URL. getInstance
 * stores the ad as a Parcelable keyed by the ADDetailResponse class name. onPresenterStarted binds
 * the views, reads the ad back, configures the WebView and its two clients, and picks the load
 * path. The clients then drive the empty layout, the progress bar and the title while the page
 * loads. Back presses first step through WebView history, then tear the WebView down.
 */
package com.dravator.basic.news.live.ad_fragment;

import app.config.AppFeatureConfig;
import app.config.AppIdUtil;
import app.login.UserManager;
import app.util.DisplayUtils;
import app.util.LogUtils;
import app.util.StringUtils2;
import app.util2.ShareHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.news.R;

import web.jsbridge.JsBridge;

public class AdWebViewFragment extends BasePresenterFragment {

    public EmptyLayout emptyLayout;
    public ProgressBar progressBar;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public ImageButton shareButton;
    public TextView titleView;
    public View leftView;
    public View rightView;
    public View shareView;
    /**
     * Assigned from the arguments in onPresenterStarted before any load is started, because the
     * page-finished callback reads its ad type.
     */
    public ADDetailResponse adResponse;
    public WebView webView;

    /**
     * Every other method here relies on these fields, so this must run first. The left, right and
     * share IDs are each looked up twice, as ImageButton and as plain View, so each pair of fields
     * refers to the same widget.
     */
    private void bindViews(View view) {
        emptyLayout = view.findViewById(R.id.empty_view);
        progressBar = view.findViewById(R.id.progress_bar);
        leftButton = view.findViewById(R.id.left_btn);
        rightButton = view.findViewById(R.id.right_btn);
        webView = view.findViewById(R.id.web_view);
        shareButton = view.findViewById(R.id.share_btn);
        titleView = view.findViewById(R.id.tv_title);
        leftView = view.findViewById(R.id.left_btn);
        rightView = view.findViewById(R.id.right_btn);
        shareView = view.findViewById(R.id.share_btn);
        leftView.setOnClickListener(this::onLeftClick);
        rightView.setOnClickListener(this::onRightClick);
        shareView.setOnClickListener(this::onShareClick);
    }


    /**
     * The left and right buttons both close the hosting activity. Share builds its ShareInfo from
     * the URL and title the WebView currently shows, which after navigation can differ from the
     * ad's own link. It returns without sharing once onBackPressed has destroyed and nulled the
     * WebView, or when hostActivity is null.
     */
    private void handleClick(View v) {
        if (R.id.left_btn == v.getId() || R.id.right_btn == v.getId()) {
            getActivity().finish();
        } else if (R.id.share_btn == v.getId()) {
            if (webView == null || hostActivity == null) {
                return;
            }
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setShareUrl(webView.getUrl());
            shareInfo.setShareTitle(webView.getTitle());
            ShareHelper.getInstance().showSimpleShareDialog(hostActivity, shareInfo, false);
        }
    }

    private void onLeftClick(View v) {
        handleClick(v);
    }

    private void onRightClick(View v) {
        handleClick(v);
    }

    private void onShareClick(View v) {
        handleClick(v);
    }

    /**
     * The argument key is the ADDetailResponse class name, and onPresenterStarted reads it back
     * with the same key, so the two must stay in step.
     */
    public static AdWebViewFragment getInstance(ADDetailResponse adResponse) {
        AdWebViewFragment fragment = new AdWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ADDetailResponse.class.getName(), adResponse);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onPresenterStarted() {
        super.onPresenterStarted();
        // Views are bound here rather than in the empty initViews, so rootView must already be
        // inflated when the presenter starts.
        bindViews(rootView);
        // Without an ad argument, the code skips WebView setup entirely and only shows the error
        // state in the final else branch.
        if (getArguments() != null && getArguments().getParcelable(ADDetailResponse.class.getName()) != null) {
            // The loading state lasts until the page finishes, progress passes 95, or a
            // missing-content check below switches to the error state.
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            adResponse = getArguments().getParcelable(ADDetailResponse.class.getName());
            webView.getSettings().setJavaScriptEnabled(true);
            // Page scripts can reach a JsBridge under the name App; this only works because
            // JavaScript was enabled on the line above.
            webView.addJavascriptInterface(new JsBridge(hostActivity, null), "App");
            webView.getSettings().setBlockNetworkImage(false);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setUseWideViewPort(false);
            webView.getSettings().setLoadWithOverviewMode(false);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // A callback can arrive after the fragment has been detached; a null activity
                    // means the views should not be touched.
                    if (getActivity() == null) {
                        return;
                    }
                    // For inline HTML ads, this script caps every img at the view width and scales
                    // its height. For example, a 1200px-wide image in a 360px-wide view is drawn
                    // 360px wide, keeping its aspect ratio. Both branches then hide the empty
                    // layout.
                    if (adResponse.getAdType() == 2) {
                        webView.loadUrl("javascript:(function(){" +
                                "var objs = document.getElementsByTagName('img'); " +
                                "for(var i=0;i<objs.length;i++) " +
                                " {" +
                                "var img = objs[i];       " +
                                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                                "}" +
                                "})()");
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    }

                    super.onPageFinished(view, url);

                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (getActivity() == null) {
                        return;
                    }
                    // Progress from 0 to 95 shows the bar at that value. From 96 to 100 the bar is
                    // hidden and the empty layout cleared, which can reveal content before
                    // onPageFinished runs.
                    if (newProgress <= 95) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        {
                            if (emptyLayout != null) {
                                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            }
                        }
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (TextUtils.isEmpty(title)) {
                    }
                    // The title is set as received, so an empty title blanks the header text.
                    titleView.setText(title);

                }

            });
            if (adResponse != null) {
                // Type 2 renders getImgText as HTML; every other type loads getLinkUrl.
                if (adResponse.getAdType() == 2) {
                    rightButton.setVisibility(View.VISIBLE);
                    // With no ad text there is nothing to render, so the error state is shown and
                    // the user-agent setup and load are skipped.
                    if (TextUtils.isEmpty(adResponse.getImgText())) {
                        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                        return;
                    }
                    String userId = UserManager.getInstance().getUserId();
                    WebSettings wSet = webView.getSettings();
                    // Appends the app tag, app id, current user id and site id to the user agent
                    // only when the marker is not already present, so reusing the same WebView
                    // does not append them twice. When the configured user agent differs from the
                    // marker, it is appended as well.
                    if (!wSet.getUserAgentString().contains("dravator MediaConvergenceXinhua xyApp")) {
                        LogUtils.log(wSet.getUserAgentString());
                        //加 UA  xyApp
                        String sUserAgent = "dravator MediaConvergenceXinhua xyApp appId/" + AppIdUtil.getAppId() + " userId/" + userId + " currentSiteId/" + AppThemeInstance.getInstance().getSiteId();
                        wSet.setUserAgentString(wSet.getUserAgentString() + " " + sUserAgent);
                        if (!TextUtils.equals(AppFeatureConfig.getUserAgent(), "dravator MediaConvergenceXinhua xyApp")) {
                            wSet.setUserAgentString(
                                    wSet.getUserAgentString() + " " + AppFeatureConfig.getUserAgent());
                        }
                    }
                    String weightStyle = "<style type=\"text/css\"> img" +
                            " {width:100%;height:auto;}" +
                            "body {margin-top:15px;" +
                            "margin-left:25px;" +
                            "margin-right:25px;" +
                            "font-size:" + DisplayUtils.dpToPx(12.0F) + "px;" +
                            "word-wrap:break-word;" +
                            "}" +
                            "</style>";
                    StringBuffer sb = new StringBuffer();
                    sb.append("<html><head><meta http-equiv='content-type' content='text/html; charset=utf-8'>")
                            .append("<meta charset='utf-8' content='1'>" + weightStyle + "</head>")
                            .append("<body style='color: black'>" +
                                    "<p></p>")
                            .append(adResponse.getImgText())
                            .append("</body></html>");
                    webView.getSettings().setSupportZoom(false);
                    // The ad text is loaded as-is with a null base URL, and its encoding is given
                    // explicitly as utf-8.
                    webView.loadDataWithBaseURL(null, adResponse.getImgText(), "text/html", "utf-8", null);
                } else {
                    // The share button appears only when StringUtils2.isUrl accepts the link; the
                    // close button is always shown for link ads.
                    shareButton.setVisibility(StringUtils2.isUrl(adResponse.getLinkUrl()) ? View.VISIBLE : View.GONE);
                    rightButton.setVisibility(View.VISIBLE);
                    // An empty link shows the error state instead of starting a load.
                    if (TextUtils.isEmpty(adResponse.getLinkUrl())) {
                        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                        return;
                    }
                    webView.loadUrl(adResponse.getLinkUrl());
                }
            }
        } else {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ad_web;
    }

    @Override
    public boolean onBackPressed() {
        // While the WebView has history, back navigates within it and returns true so the host
        // ignores the press.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // With no history left, the WebView is detached from its parent, blanked, stripped of its
        // clients and destroyed, and the field is nulled. Returning false then lets the host
        // handle the back press. After this point handleClick's share branch returns early because
        // webView is null.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }

            webView.clearFormData();
            // Loading empty HTML before stopping and destroying replaces the current page, so its
            // content no longer runs.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.stopLoading();
            webView.clearHistory();
            webView.setWebChromeClient(null);
            webView.setDownloadListener(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        return false;
    }
}
