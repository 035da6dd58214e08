/*
 * Shows a plain-text or HTML introduction in a web view. newInstance stores the text under
 * "KEY_INTRO". initWidget turns JavaScript and image loading on and zoom, wide viewport and
 * scrollbars off, then prepends a small style block and loads the result.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.util.ThemeHelper;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.dravator.basic.core.base.BaseWebViewFragment;
import com.dravator.basic.main.R;

public class LeaderIntroFragment extends BaseWebViewFragment {

    public String introText;

    public static LeaderIntroFragment newInstance(String intro) {
        LeaderIntroFragment fragment = new LeaderIntroFragment();
        Bundle args = new Bundle();
        args.putString("KEY_INTRO", intro);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_leader_intro;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        webView = rootView.findViewById(R.id.webView);
        webView.setBackgroundColor(ContextCompat.getColor(context, R.color.login_register_bg));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Without arguments introText stays null; with arguments but no key it becomes the empty
        // string. In both cases nothing is loaded.
        if (getArguments() != null) {
            introText = getArguments().getString("KEY_INTRO", "");
        }
        // Every element gets 16px text with a 20px line height; paragraph text is white in dark
        // mode and black otherwise.
        String css = "<style>* {font-size:16px;line-height:20px;}p {color:" + (ThemeHelper.getInstance().isDarkMode() ? "#ffffff" : "#000000")
                + ";}</style>";
        if (!TextUtils.isEmpty(introText)) {
            // The asset base URL makes relative paths in the intro resolve against the app's
            // assets folder.
            webView.loadDataWithBaseURL("file:///android_asset/", css + introText, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onWebViewPageFinished(WebView view, String url) {

    }
}
