/*
 * Shows a media article in a web view. The URL comes from the "media_bean" argument, and the page
 * is loaded once the widgets are initialised. Page-finished, error and visit-count events are
 * passed on to the host only when it is a MediaNewsDetailActivity; under any other host they are
 * dropped. The host can also ask how much of the page has been scrolled through with
 * getScrollProp.
 */
package com.dravator.basic.subscribe.fragment;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.activity.MediaNewsDetailActivity;

import com.tencent.smtt.sdk.WebView;

/**
 * The web page of a media account's article, built through ARouter with the "media_bean"
 * argument and hosted by MediaNewsDetailActivity, which it tells when the page finishes or fails.
 */
@Route(path = "/subscribe/fragment/MediaNewsDetailFragment")
public class MediaNewsDetailFragment extends BaseWebViewFragment {

    public MediaBean mediaBean;

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, or without a bean, nothing is loaded, and mediaBean stays null for
        // the host to check.
        mediaBean = arguments == null ? null : arguments.getParcelable("media_bean");
        if (mediaBean != null) {
            loadUrl(mediaBean.getUrl());
        }
    }

    /**
     * Does nothing while the web view is not yet created or when no URL is given, so calling it
     * early or with null is harmless.
     */
    public void loadUrl(String url) {
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_news_detail;
    }

    @Override
    public void onProgressChanged(int newProgress) {
    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {
        if (getActivity() instanceof MediaNewsDetailActivity) {
            ((MediaNewsDetailActivity) getActivity()).onWebViewPageFinished();
        }
    }

    @Override
    public void onReceivedErrorCode(int errorCode) {
        // Runs the base error handling first, then tells the host so that it can show its error
        // state.
        super.onReceivedErrorCode(errorCode);
        if (getActivity() instanceof MediaNewsDetailActivity) {
            ((MediaNewsDetailActivity) getActivity()).onWebViewPageError();
        }
    }

    @Override
    public void jsBridgeUpdateVisitCount(String vId, int msgType) {
        if (getActivity() instanceof MediaNewsDetailActivity) {
            ((MediaNewsDetailActivity) getActivity()).jsBridgeUpdateVisitCount(vId, msgType);
        }
    }

    /** The share of the page that has been seen, from 0 to 1. */
    public double getScrollProp() {
        if (webView != null) {
            // Seen is the scroll offset plus one screen of web view. For example, offset 500 with
            // height 1000 gives 1500. A range of 3000 then gives 0.5. Once the seen part reaches
            // the range, the method returns 1.
            long seen = webView.computeVerticalScrollOffset() + getWebViewHeight();
            long total = webView.computeVerticalScrollRange();
            if (total - seen > 0) {
                return (double) seen / total;
            }
        }
        return 1;
    }

    public int getWebViewHeight() {
        // Uses at least 1 so that an unmeasured web view still counts as one pixel tall.
        return webView != null ? Math.max(webView.getMeasuredHeight(), 1) : 1;
    }
}
