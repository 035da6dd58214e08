/*
 * Fetches media groups through the logic API's getMediaGroupListByCode call. The request runs as a
 * concurrent task typed to MediaGroupListResult, and defaultCallBack receives the outcome. The
 * params cast in either constructor are turned into a map only when the task runs.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.GetGroupListByCodeParams;
import com.dravator.basic.dao.model.response.subscribe.MediaGroupListResult;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Loads the media groups of a channel code.
 */
public class RequestGroupListByCodeLogic extends BaseLogic {

    private GetGroupListByCodeParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<MediaGroupListResult>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // DataApi.execute runs the call. RequestMediaGroupListLogic issues this same
                // request with the same parameter type.
                return DataApi.execute(api.logic().getMediaGroupListByCode(params.getMapNotNull()));
            }
        });
    }

    public RequestGroupListByCodeLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        // The cast throws ClassCastException if the bundle's common params are of any other type.
        params = (GetGroupListByCodeParams) getCommonParams();
    }

    public RequestGroupListByCodeLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (GetGroupListByCodeParams) getCommonParams();
    }
}
