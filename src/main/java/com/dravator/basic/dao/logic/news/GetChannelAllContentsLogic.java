/*
 * Fetches one page of a channel's contents. A LogicTask with defaultCallBack sends the
 * GetChannelAllContentsParams map to the news API's getChannelAllContents. It returns the value of
 * DataApi.contents.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches one page of a channel's contents.
 */
public class GetChannelAllContentsLogic extends BaseLogic {

    private GetChannelAllContentsParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // Wrapped by DataApi.contents instead of DataApi.execute, as the banner and
                // news-list fetches are, so the result handling matches theirs.
                return DataApi.contents(api.news().getChannelAllContents(params.getMap()));
            }
        });
    }

    public GetChannelAllContentsLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (GetChannelAllContentsParams) getCommonParams();
    }

    public GetChannelAllContentsLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (GetChannelAllContentsParams) getCommonParams();
    }
}
