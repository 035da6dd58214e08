/*
 * Builds the other site's config address from the app theme's base URL and the site code in the
 * params, then fetches it and passes the result to the view's handleOtherSiteInfo.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.OtherSiteWrapper;

import api.NewsApi;
import data.DataApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * Loads the site config of another site (its name, logo and download address).
 */
public class OtherSitePersenter extends BasePresenter<OtherSiteWrapper.View> implements OtherSiteWrapper.Presenter {

    public OtherSitePersenter(Context context, OtherSiteWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestOtherSiteInfo(OtherSiteParams params) {
        // For a site code abc, the path is /json/config/abc/site.sitejson under the theme's base
        // URL. The address is fixed when this method runs, not when call subscribes.
        String url = AppThemeInstance.getInstance().getAppTheme().getBaseUrl() + "/json/config/" + params.getOtherSite() + "/site.sitejson";
        call(Observable.fromCallable(() -> DataApi.execute(RetrofitManager.getInstance().create(NewsApi.class).getOtherSite(url))),
                "requestOtherSiteInfo", result -> mView.handleOtherSiteInfo(result));
    }
}
