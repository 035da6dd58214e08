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

    /**
     * Asks the back end for the user's platform token of one application (params' "application",
     * e.g. "cloud" for the sign-in activities) and hands the answer to onToken on the main thread;
     * a failed request calls nothing.
     */
    public static void requestToken(com.dravator.basic.dao.model.params.user.O2OBaseParams params,
                                    kotlin.jvm.functions.Function1<com.dravator.basic.dao.model.response.user.O2oTokenResponse, kotlin.Unit> onToken) {
        io.reactivex.rxjava3.core.Observable.fromCallable(() -> data.DataApi.execute(com.dravator.basic.common.http.RetrofitManager.getInstance()
                        .create(api.ApiService.class).getO2oLoginToken(params.getMap())))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(onToken::invoke, e -> { });
    }

    public static void requestCloudToken(com.dravator.basic.dao.model.params.user.O2OBaseParams params,
                                         kotlin.jvm.functions.Function1<com.dravator.basic.dao.model.response.user.O2oTokenResponse, kotlin.Unit> onToken) {
        requestToken(params, onToken);
    }

    public static void getCloudToken(com.dravator.basic.dao.model.params.user.O2OBaseParams params,
                                     kotlin.jvm.functions.Function1<com.dravator.basic.dao.model.response.user.O2oTokenResponse, kotlin.Unit> onToken) {
        requestToken(params, onToken);
    }
}
