/*
 * Shares the touch handling of an X5 web view with a parent that can also scroll sideways. On each
 * touch down it asks the parent not to intercept, so the web view gets the gesture. When a
 * horizontal scroll is clamped at the content's edge, it lets the parent intercept again, so the
 * gesture can pass on. The other touch and scroll callbacks go straight to the web view's own
 * super_ methods, which keeps its default behaviour.
 */
package intercept;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;

/**
 * X5 callback client of a web view inside a pager: the web view keeps its touch events while it
 * can scroll sideways and gives them back to its parent once it hits a side edge.
 */
public class InterceptCallbackClient implements WebViewCallbackClient {

    public final WebView webView;

    public InterceptCallbackClient(WebView webView) {
        this.webView = webView;
    }

    /**
     * Only the direct parent is asked, and a null parent (a view not attached yet) is skipped. On
     * Android a ViewGroup passes this request on up its own parent chain.
     */
    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = webView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        // The request is made at ACTION_DOWN so that it is already in place before the parent
        // decides whether to intercept the gesture. Without it the parent could take a horizontal
        // drag before the page scrolls.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            disallowParentIntercept(true);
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
        // clampedX is true when the horizontal scroll hit its left or right limit, for example a
        // drag towards the left edge while scrollX is already 0. Only then may the parent
        // intercept, so clamping on the vertical axis alone leaves the web view in charge.
        if (clampedX) {
            disallowParentIntercept(false);
        }
        // The web view still gets the call, so its own over-scroll handling runs after the parent
        // has been released.
        webView.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        return webView.super_onInterceptTouchEvent(event);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        webView.super_onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void invalidate() {
    }
}
