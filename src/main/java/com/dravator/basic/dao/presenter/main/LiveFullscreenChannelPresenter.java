/*
 * Makes two independent requests through call: the live channel list from LogicApi with only the
 * common parameters, and one column's lives from NewsApi using the given params. Each whole
 * response goes to its own view callback.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.ChannelLiveListparams;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.wrapper.main.LiveFullscreenChannelWrapper;

import api.NewsApi;
import data.LogicApi;

/**
 * Live channels and the lives of one column.
 */
public class LiveFullscreenChannelPresenter extends BasePresenter<LiveFullscreenChannelWrapper.View> implements LiveFullscreenChannelWrapper.Presenter {

    public LiveFullscreenChannelPresenter(Context context, LiveFullscreenChannelWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestChannelList() {
        // The two requests use different services, LogicApi here and NewsApi below, both created
        // from the shared RetrofitManager.
        call(RetrofitManager.getInstance().create(LogicApi.class).getLiveChannelList(new BaseParam().getMap()),
                "requestChannelList", result -> mView.handleChannelList(result));
    }

    @Override
    public void requestColumnLiveList(ChannelLiveListparams channelLiveListparams) {
        call(RetrofitManager.getInstance().create(NewsApi.class).getColumnLiveListByCode(channelLiveListparams.getMap()),
                "requestColumnLiveList", result -> mView.handleChannelListById(result));
    }
}
