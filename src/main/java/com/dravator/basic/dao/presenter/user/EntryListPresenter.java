package com.dravator.basic.dao.presenter.user;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.news.EntryListParams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.user.EntryListWrapper;

import api.NewsApi;
import data.DataApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * Presenter of the user's entries: asks the entry host for a page and hands it to the view; a
 * failed request goes to handleError.
 */
public class EntryListPresenter extends BasePresenter<EntryListWrapper.View> implements EntryListWrapper.Presenter {

    /** The host of the entry service, as the app's other entry calls name it. */
    public static final String ENTRY_HOST = "https://ryapi.portal.example/";

    public EntryListPresenter(Context context, EntryListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestEntryList(EntryListParams params) {
        NewsApi api = RetrofitManager.getInstance().create(NewsApi.class);
        // the params' own apiSign hides the theme's that BaseParam holds
        params.setApiSign(AppThemeInstance.getInstance().getAppTheme().getApiSign());
        call(Observable.fromCallable(() -> DataApi.execute(api.getUserEntryList(ENTRY_HOST, params.getMap()))),
                "requestEntryList", result -> mView.handleEntryListResult(result));
    }
}
