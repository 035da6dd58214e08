package jsbridge;

import android.webkit.JavascriptInterface;

import com.dravator.basic.core.base.BaseWebViewFragment;

/**
 * Tells a page when its screen is hidden (0), shown again (1) or closed (2): the page registers
 * the names of its show and hide functions; closing calls the hide function.
 */
public class PageLifecycleBridge {

    public final BaseWebViewFragment fragment;
    public String showCallback;
    public String hideCallback;

    public PageLifecycleBridge(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void setCallbacks(String showCallback, String hideCallback) {
        this.showCallback = showCallback;
        this.hideCallback = hideCallback;
    }

    public void dispatchPageState(int state) {
        String function = state == 1 ? showCallback : hideCallback;
        if (function != null && !function.isEmpty()) {
            fragment.evaluateJavascript("javascript:" + function + "()");
        }
    }
}
