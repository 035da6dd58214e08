/*
 * Loads a video channel's info and its news list through request logics, whose replies return in
 * handleSuccessReply and are matched by logic class name. Read counts for a batch of news ids are
 * fetched with a direct API call whose result goes straight to the view.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.os.Parcelable;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.main.RequestChannelInfoLogic;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.model.params.IdsParam;
import com.dravator.basic.dao.model.params.main.ChannelInfoParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.news.ChannelInfoWrapper;

import api.NewsApi;

/**
 * A video channel's home: channel info, its news and their read counts.
 */
public class VideoChannelPresenter extends BasePresenter<ChannelInfoWrapper.View> implements ChannelInfoWrapper.Presenter {

    public VideoChannelPresenter(Context context, ChannelInfoWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestChannelInfo(ChannelInfoParams params) {
        // The reply is not delivered here; it arrives in handleSuccessReply under
        // RequestChannelInfoLogic's class name.
        request(params, RequestChannelInfoLogic.class);
    }

    @Override
    public void requestNewsList(NewsContentListParams params) {
        request(params, RequestNewsListResultLogic.class);
    }

    @Override
    public void requestNewsProperties(String ids) {
        // The ids come as one string into IdsParam, which builds the request map; the reply goes
        // to handleNewsProperties without a success check.
        call(RetrofitManager.getInstance().create(NewsApi.class).getReadCountBatch(new IdsParam(ids).getMap()),
                "requestNewsProperties", result -> mView.handleNewsProperties(result));
    }

    @Override
    public <T extends BaseResponse, P extends Parcelable> void handleSuccessReply(String requestLogic, T reply, P paramsData) {
        // With no view attached the reply is dropped.
        if (mView == null) {
            return;
        }
        // Replies are told apart by the logic's fully qualified class name, which must match the
        // class passed to request; a name matching neither branch is ignored, and neither branch
        // checks the reply's success flag.
        if (RequestChannelInfoLogic.class.getName().equals(requestLogic)) {
            mView.handleChannelInfo((ChannelInfoResponse) reply);
        } else if (RequestNewsListResultLogic.class.getName().equals(requestLogic)) {
            mView.handleNewsListResponse((NewsContentResult) reply);
        }
    }
}
