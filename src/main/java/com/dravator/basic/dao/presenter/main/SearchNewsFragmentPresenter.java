/*
 * Runs the searches behind the results screen: a channel's contents, on-demand programs, media by
 * keyword and news by type. requestChannelAllContents goes through request() with a logic class,
 * and its reply comes back through handleSuccessReply. The other three go through call() with a
 * tag and a lambda that passes the result straight to the view. Channel contents and news by type
 * end in the same view method.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.GetChannelAllContentsLogic;
import com.dravator.basic.dao.model.params.news.ClassifySearchNewsParam;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;

import api.NewsApi;
import data.DataApi;
import data.LogicApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * Search results: a channel's contents for the keyword, programs, media and news by type.
 */
public class SearchNewsFragmentPresenter extends BasePresenter<SearchNewsFragmentWrapper.View> implements SearchNewsFragmentWrapper.Presenter {

    public SearchNewsFragmentPresenter(Context context, SearchNewsFragmentWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestChannelAllContents(GetChannelAllContentsParams params) {
        request(params, GetChannelAllContentsLogic.class);
    }

    @Override
    public void requestSearchVod(GetChannelAllContentsParams params) {
        call(RetrofitManager.getInstance().create(NewsApi.class).searchVodPrograms(params.getMap()),
                "requestSearchVod", result -> mView.handleSearchVodResult(result));
    }

    @Override
    public void getMediaListByKeyword(SearchMediaItemParams params) {
        call(RetrofitManager.getInstance().create(LogicApi.class).searchMediaList(params.getMap()),
                "getMediaListByKeyword", result -> mView.handleSearchDgMediaResult(result));
    }

    @Override
    public void requestNewsListByType(ClassifySearchNewsParam param) {
        // fromCallable holds back the searchContentsV2 request and its conversion by
        // DataApi.contents until the observable is subscribed; the converted result reaches the
        // same view method as the channel contents.
        call(Observable.fromCallable(() -> DataApi.contents(RetrofitManager.getInstance().create(NewsApi.class).searchContentsV2(param.getMap()))),
                "requestNewsListByType", result -> mView.handleChannelAllContentsResult(result));
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // Only GetChannelAllContentsLogic replies are matched; any other reply, or one that
        // arrives after the view is gone, is ignored.
        if (mView != null && GetChannelAllContentsLogic.class.getName().equals(requestLogic)) {
            mView.handleChannelAllContentsResult((NewsContentResult) reply);
        }
    }
}
