/*
 * Sits between an X5 WebView and the view's own event handling. Each callback forwards to the
 * matching super_ method of the web view given at construction. An optional TouchEventListener can
 * claim touch and intercept events before the view handles them.
 */
package webview;

import android.view.MotionEvent;
import android.view.View;

import com.dravator.basic.core.base.TouchEventListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;

/**
 * X5 web view callback client: passes every call to the web view's own handling and lets a
 * listener see the touches first.
 */
public class CallbackClient implements WebViewCallbackClient {

    private final WebView webView;
    private TouchEventListener touchEventListener;

    public CallbackClient(WebView webView) {
        this.webView = webView;
    }

    public void setTouchEventListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        // When the listener returns true, the event counts as handled and the web view's own touch
        // handling is skipped for it. With no listener set, every event goes straight through.
        if (touchEventListener != null && touchEventListener.onTouchEvent(event)) {
            return true;
        }
        return webView.super_onTouchEvent(event);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return webView.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        return webView.super_dispatchTouchEvent(event);
    }

    @Override
    public void computeScroll(View view) {
        webView.super_computeScroll();
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        webView.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        // The same rule applies to interception: a true from onInterceptTouch makes the web view
        // take the gesture without running its own intercept logic.
        if (touchEventListener != null && touchEventListener.onInterceptTouch(event)) {
            return true;
        }
        return webView.super_onInterceptTouchEvent(event);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        webView.super_onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Left empty, so invalidate calls that arrive through this client do nothing here.
     */
    @Override
    public void invalidate() {
    }
}
