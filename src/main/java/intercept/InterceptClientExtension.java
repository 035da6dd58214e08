/*
 * Connects the touch logic of InterceptCallbackClient to the X5 kernel. The kernel calls this
 * extension, and each override here hands the event and view straight to the client and returns
 * the client's answer unchanged. Calls not overridden here keep the behaviour of
 * ProxyWebViewClientExtension.
 */
package intercept;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

/** X5 client extension that passes the kernel's touch and scroll calls to an InterceptCallbackClient. */
public class InterceptClientExtension extends ProxyWebViewClientExtension {

    /**
     * All work is delegated to this client. Its own web view field decides which view receives the
     * default super_ calls.
     */
    public final InterceptCallbackClient client;

    public InterceptClientExtension(InterceptCallbackClient client) {
        this.client = client;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        // Forwarding onTouchEvent is what lets the client block parent interception at
        // ACTION_DOWN.
        return client.onTouchEvent(event, view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        return client.onInterceptTouchEvent(event, view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        return client.dispatchTouchEvent(event, view);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return client.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent, view);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        client.onScrollChanged(l, t, oldl, oldt, view);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        // Passing onOverScrolled on is what releases the parent at a horizontal edge. Without this
        // override the parent would stay blocked for the rest of the gesture.
        client.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
    }

    @Override
    public void computeScroll(View view) {
        client.computeScroll(view);
    }
}
