package app.duiba;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.module_uar.bean.param.PageInfoBean;

import app.login.UserManager;
import app.util2.RouteNavigator;

/**
 * Links of the points mall (Duiba). A mall link opens in the app's web page; the mall needs the
 * user, so a logged-out user is sent to login instead.
 */
public class DuibaNavigator {

    public interface UrlLoader {
        void loadUrl(String url);
    }

    public static boolean isDuibaUrl(String url) {
        return !TextUtils.isEmpty(url) && url.contains("duiba");
    }

    /**
     * Opens a mall link; false when the link is not the mall's.
     */
    public static boolean open(Context context, String url, String title, PageInfoBean pageInfoBean) {
        if (!isDuibaUrl(url)) {
            return false;
        }
        openDuiba(context, url);
        return true;
    }

    public static boolean openLink(Context context, String url) {
        return open(context, url, null, null);
    }

    public static void openDuiba(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RouteNavigator.requireLogin(context, () -> RouteNavigator.openWebUrlSimple(context, url));
    }

    /**
     * Loads the link in the calling web view; a mall link needs login first.
     */
    public static void checkAndLoad(Context context, String url, UrlLoader loader) {
        if (isDuibaUrl(url) && !UserManager.getInstance().isLoggedIn()) {
            RouteNavigator.requireLogin(context, () -> loader.loadUrl(url));
        } else {
            loader.loadUrl(url);
        }
    }
}
