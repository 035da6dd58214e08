/*
 * Wraps whatever WebViewClient a caller sets in an inner client and keeps the caller's client in
 * outerClient, so that two callbacks pass through methods of the view that a subclass can
 * override. Url loads, whether given as a string or as a request, go to
 * onShouldOverrideUrlLoading, and page ends go to onPageFinished. By default both of these just
 * pass on to outerClient, so a subclass can act first and still call super. Page starts, errors
 * and request interception go straight to outerClient. Any other callback keeps the base
 * WebViewClient behaviour and never reaches outerClient.
 */
package com.dravator.basic.core.widget.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Base of the app's X5 web views: the WebViewClient a screen sets is wrapped so that subclasses
 * see the url loads (onShouldOverrideUrlLoading) and page ends (onPageFinished) first.
 */
public class X5AdvancedWebView extends WebView {

    /**
     * Holds the client the caller set. It is null until setWebViewClient runs, or after that
     * method is given null; then the forwarding methods answer false, do nothing or return null.
     */
    public WebViewClient outerClient;

    public X5AdvancedWebView(Context context) {
        super(context);
    }

    public X5AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X5AdvancedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    public boolean onShouldOverrideUrlLoading(WebView view, String url) {
        // With no outer client this returns false, so the view loads the url itself.
        return outerClient != null && outerClient.shouldOverrideUrlLoading(view, url);
    }

    public void onPageFinished(WebView view, String url) {
        if (outerClient != null) {
            outerClient.onPageFinished(view, url);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        outerClient = client;
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onShouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A request that has a url is reduced to its string, so both load paths meet in
                // onShouldOverrideUrlLoading. Only a null request or a null url goes to the outer
                // client's request overload.
                if (request != null && request.getUrl() != null) {
                    return onShouldOverrideUrlLoading(view, request.getUrl().toString());
                }
                return outerClient != null && outerClient.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (outerClient != null) outerClient.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This goes through the view's own method rather than outerClient, so a subclass
                // override sees every page finish.
                X5AdvancedWebView.this.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (outerClient != null) outerClient.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return outerClient != null ? outerClient.shouldInterceptRequest(view, url) : null;
            }
        });
    }
}
