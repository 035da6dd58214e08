/*
 * Loads the page named by the "web_url" argument into the base fragment's web view once its
 * widgets are set up. Without arguments, or with a null or empty URL, nothing is loaded. Progress
 * and page-finished events are ignored.
 */
package com.dravator.basic.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.core.base.BaseWebViewFragment;

/**
 * The web page of a live event (LiveActivity shows it in its content frame): loads "web_url".
 */
@Route(path = "/news/WebLiveDetailFragment")
public class WebLiveDetailFragment extends BaseWebViewFragment {

    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public void initWidget(Bundle state) {
        super.initWidget(state);
        String url = getArguments() == null ? null : getArguments().getString("web_url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
    }

    @Override
    public void onWebViewPageFinished(WebView webView, String url) {
    }
}
