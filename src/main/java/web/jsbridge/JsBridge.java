package web.jsbridge;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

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
    public NewsItemBean newsItemBean;
    public String siteId;

    public JsBridge(Context context, Object webView) {
        this(null, context, webView);
    }

    public JsBridge(Fragment host, Context context, Object webView) {
        this.host = host;
        this.context = context;
        this.webView = webView;
    }

    public void setNewsItemBean(NewsItemBean newsItemBean) {
        this.newsItemBean = newsItemBean;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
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
