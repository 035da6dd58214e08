/*
 * Fetches the praised-video list in a LogicTask: invokeLogic hands fireConcurrenceTask a LogicTask
 * bound to defaultCallBack, whose call reads the DataApi held by DataManager and unwraps the news
 * endpoint's reply with DataApi.contents. The params are taken from the bundle once, at
 * construction, and are read only when the task runs.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches the videos the user has praised.
 */
public class RequestPraiseVideoListResultLogic extends BaseLogic {

    /**
     * Filled by both constructors; if the bundle carries another params type, the cast throws
     * there, before any request.
     */
    private AlreadyPraiseVideoListParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                return DataApi.contents(api.news().getPraiseList(params.getMap()));
            }
        });
    }

    public RequestPraiseVideoListResultLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (AlreadyPraiseVideoListParams) getCommonParams();
    }

    public RequestPraiseVideoListResultLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (AlreadyPraiseVideoListParams) getCommonParams();
    }
}
