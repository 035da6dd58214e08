/*
 * Loads a media account's content lists, its live list and a push address. Three of these go
 * through request and return via handleSuccessReply, which checks the reply's success flag before
 * it picks a view callback by logic name. The category and related lists use call with a Retrofit
 * observable mapped through NewsResponseParser.parseContentResponse. All three list variants end
 * in the same handleMediaNewsList.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.subscribe.GetMediaNewsListByTypeLogic;
import com.dravator.basic.dao.logic.subscribe.RequestPushUrlLogic;
import com.dravator.basic.dao.logic.subscribe.SearchLiveTypeLogic;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByCategoryParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByRelativeParams;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByTypeParams;
import com.dravator.basic.dao.model.params.subscribe.RequestPushUrlParams;
import com.dravator.basic.dao.model.params.subscribe.SearchLiveTypeParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.subscribe.GetPushUrlResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.subscribe.MediaNewsListWrapper;

import app.config.NewsResponseParser;
import data.LogicApi;

/**
 * A media account's content lists and lives: the list by content type, the live search and the
 * push address go through their logics (whose class names the views' handleError compares); the
 * lists by category and about the account go straight to the back end under the by-type name.
 */
public class MediaNewsListPresenter extends BasePresenter<MediaNewsListWrapper.View> implements MediaNewsListWrapper.Presenter {

    public MediaNewsListPresenter(Context context, MediaNewsListWrapper.View view) {
        super(context, view);
    }

    private static LogicApi api() {
        return RetrofitManager.getInstance().create(LogicApi.class);
    }

    @Override
    public void requestMediaNewsList(GetContentListByTypeParams params) {
        request(params, GetMediaNewsListByTypeLogic.class);
    }

    @Override
    public void requestMediaNewsList(GetContentListByCategoryParams params) {
        // The raw response is converted by NewsResponseParser.parseContentResponse inside the
        // stream, so the view receives the same type the by-type reply is cast to.
        call(api().getMediaContentListByCategory(params.getMap()).map(NewsResponseParser::parseContentResponse),
                GetMediaNewsListByTypeLogic.class.getName(), result -> mView.handleMediaNewsList(result));
    }

    @Override
    public void requestMediaNewsList(GetContentListByRelativeParams params) {
        // This works like the category overload, and only the endpoint differs; Java picks among
        // the three requestMediaNewsList overloads by the params type at compile time.
        call(api().getMediaRelativeContentList(params.getMap()).map(NewsResponseParser::parseContentResponse),
                GetMediaNewsListByTypeLogic.class.getName(), result -> mView.handleMediaNewsList(result));
    }

    @Override
    public void requestLiveList(SearchLiveTypeParams params) {
        request(params, SearchLiveTypeLogic.class);
    }

    @Override
    public void requestPushUrl(RequestPushUrlParams params) {
        request(params, RequestPushUrlLogic.class);
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        if (mView == null) {
            return;
        }
        // A reply whose isSuccess is false goes to handleError with true as its first argument,
        // the reply's status and msg, and the same logic name, and no view callback runs.
        if (!reply.isSuccess()) {
            handleError(true, requestLogic, reply.status, reply.msg);
        } else if (SearchLiveTypeLogic.class.getName().equals(requestLogic)) {
            mView.handleLiveList((NewsContentResult) reply);
        } else if (RequestPushUrlLogic.class.getName().equals(requestLogic)) {
            // The push address handler also receives the original RequestPushUrlParams, recovered
            // from paramsData.
            mView.handlePushUrl((RequestPushUrlParams) paramsData, (GetPushUrlResult) reply);
        } else {
            // The by-type list reply reaches this default branch; any logic name not matched above
            // also lands here and is cast to NewsContentResult.
            mView.handleMediaNewsList((NewsContentResult) reply);
        }
    }
}
