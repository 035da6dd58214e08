package web.jsbridge;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The object a web container adds to its web view for pages to reach the app. It holds its host
 * (page fragment, context, web view) until destroy; pause marks it paused while the page is not
 * shown.
 */
public class JsBridge {

    public Fragment host;
    public Context context;
    public Object webView;
    public boolean paused;

    public JsBridge(Context context, Object webView) {
        this(null, context, webView);
    }

    public JsBridge(Fragment host, Context context, Object webView) {
        this.host = host;
        this.context = context;
        this.webView = webView;
    }

    public void pause() {
        paused = true;
    }

    public void destroy() {
        host = null;
        context = null;
        webView = null;
    }
}
