/*
 * Loads a media account's profile by its code: invokeLogic queues a LogicTask typed to MediaBean
 * whose call sends the params map to getMediaInfoByCode and returns what DataApi.execute yields.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.GetMediaInfoByCodeParams;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Loads a media account's profile by its code.
 */
public class GetMediaInfoByCodeLogic extends BaseLogic {

    /**
     * Set in both constructors from getCommonParams; a bundle with another params type throws
     * ClassCastException there, before any request.
     */
    private GetMediaInfoByCodeParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<MediaBean>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The map is built when call runs, not when the task is queued.
                return DataApi.execute(api.logic().getMediaInfoByCode(params.getMapNotNull()));
            }
        });
    }

    public GetMediaInfoByCodeLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (GetMediaInfoByCodeParams) getCommonParams();
    }

    public GetMediaInfoByCodeLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (GetMediaInfoByCodeParams) getCommonParams();
    }
}
