/*
 * Builds the request from the AddCollectParams map, calls api.news().collect and passes the call
 * through DataApi.execute. invokeLogic wraps that work in a LogicTask built on defaultCallBack and
 * hands it to fireConcurrenceTask.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.AddCollectParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Collects a news item.
 */
public class AddCollectLogic extends BaseLogic {

    /**
     * Each constructor sets this once, and the task reads this same object when it runs.
     */
    private AddCollectParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                return DataApi.execute(api.news().collect(params.getMap()));
            }
        });
    }

    public AddCollectLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        // The cast needs the common params to be AddCollectParams; any other type throws
        // ClassCastException.
        params = (AddCollectParams) getCommonParams();
    }

    public AddCollectLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (AddCollectParams) getCommonParams();
    }
}
