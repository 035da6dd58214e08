/*
 * Drives a media content detail screen over two request paths. The detail, follow and unfollow go
 * through request with a logic class and return through handleSuccessReply, which matches on the
 * logic's class name. Praise, collect and the article text info go through call with a fixed
 * string tag and a lambda that hands the result straight to the view. Each such call builds a
 * fresh LogicApi or NewsApi proxy from the RetrofitManager singleton, and no proxy is kept in a
 * field.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.subscribe.DelFollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.FollowMediaLogic;
import com.dravator.basic.dao.logic.subscribe.RequestMediaContentDetailLogic;
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaContentDetailWrapper;

import api.NewsApi;
import data.DataApi;
import data.LogicApi;
import io.reactivex.rxjava3.core.Observable;

/**
 * A media account's content detail: the detail, praise, collect, following the account and the
 * text read aloud.
 */
public class MediaContentDetailPresenter extends BasePresenter<MediaContentDetailWrapper.View> implements MediaContentDetailWrapper.Presenter {

    public MediaContentDetailPresenter(Context context, MediaContentDetailWrapper.View view) {
        super(context, view);
    }

    /**
     * Builds a new LogicApi proxy on every use from the shared RetrofitManager; the presenter
     * caches none.
     */
    private LogicApi api() {
        return RetrofitManager.getInstance().create(LogicApi.class);
    }

    @Override
    public void requestContentDetail(MediaContentDetailParams params) {
        request(params, RequestMediaContentDetailLogic.class);
    }

    @Override
    public void requestFollowMedia(FollowMediaParams params) {
        request(params, FollowMediaLogic.class);
    }

    @Override
    public void requestDelMedia(FollowMediaParams params) {
        request(params, DelFollowMediaLogic.class);
    }

    @Override
    public void mediaAddPraise(AddPraiseParams params) {
        // Praise skips the logic classes: the LogicApi observable goes straight to call under the
        // tag "mediaAddPraise", and its result is handed to handleAddPraise unchanged.
        call(api().mediaAddPraise(params.getMap()), "mediaAddPraise", result -> mView.handleAddPraise(result));
    }

    @Override
    public void mediaDelPraise(AddPraiseParams params) {
        // Same path as adding praise, with its own tag and view callback.
        call(api().mediaDelPraise(params.getMap()), "mediaDelPraise", result -> mView.handleDelPraise(result));
    }

    /**
     * The media collect calls answer a plain response, so the view gets no collect bean.
     */
    @Override
    public void mediaAddCollect(MediaAddCollectParams params) {
        call(api().mediaAddCollect(params.getMap()), "mediaAddCollect", result -> mView.handleAddCollect(null));
    }

    @Override
    public void mediaDelCollect(MediaAddCollectParams params) {
        call(api().mediaDelCollect(params.getMap()), "mediaDelCollect", result -> mView.handleDelCollect(null));
    }

    @Override
    public void requestArticlesTxtInfo(GetArticlesTxtInfoParams params) {
        NewsApi api = RetrofitManager.getInstance().create(NewsApi.class);
        // Observable.fromCallable defers DataApi.execute until call subscribes, turning its plain
        // return value into a one-item stream that call handles like the Retrofit observables
        // above.
        call(Observable.fromCallable(() -> DataApi.execute(api.getArticlesTxtInfo(params.getMap()))),
                "requestArticlesTxtInfo", result -> mView.handleArticlesTxtInfo(result));
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        if (mView == null) {
            return;
        }
        // The three logics sent through request are matched by class name, and each cast assumes
        // the reply type that logic produces; any other name reaches no view callback.
        if (RequestMediaContentDetailLogic.class.getName().equals(requestLogic)) {
            mView.handleContentDetail((MediaBean) reply);
        } else if (FollowMediaLogic.class.getName().equals(requestLogic)) {
            mView.handleFollowMedia((CommonResponse) reply);
        } else if (DelFollowMediaLogic.class.getName().equals(requestLogic)) {
            mView.handleDelMedia((CommonResponse) reply);
        }
    }
}
