/*
 * Fetches the related contents for an article with one call that defers DataApi.contents over the
 * NewsApi request and passes its result straight to the view's handleResult.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.RelatedRecomListWrapper;
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams;

import api.NewsApi;
import data.DataApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * Loads the contents related to an article (the same call as the article screen's related list).
 */
public class RelatedRecomListPresenter extends BasePresenter<RelatedRecomListWrapper.View> implements RelatedRecomListWrapper.Presenter {

    public RelatedRecomListPresenter(Context context, RelatedRecomListWrapper.View view) {
        super(context, view);
    }

    @Override
    public void getRecommendList(GetRelatedRecomListParams params) {
        NewsApi api = RetrofitManager.getInstance().create(NewsApi.class);
        // Observable.fromCallable runs DataApi.contents only when call subscribes, so the request
        // is made then, not when this method builds the stream.
        call(Observable.fromCallable(() -> DataApi.contents(api.getRelatedContent(params.getMap()))),
                "getRecommendList", result -> mView.handleResult(result));
    }
}
