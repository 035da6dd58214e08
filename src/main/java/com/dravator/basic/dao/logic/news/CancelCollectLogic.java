/*
 * Removes a news item from the user's collection. The task sends the CancelCollectParams map to
 * the news API's deleteCollect, wraps the call in DataApi.execute, and returns that result through
 * a LogicTask fired with defaultCallBack.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Removes a news item from the collection.
 */
public class CancelCollectLogic extends BaseLogic {

    private CancelCollectParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The endpoint is named deleteCollect although this class is named for cancelling.
                return DataApi.execute(api.news().deleteCollect(params.getMap()));
            }
        });
    }

    public CancelCollectLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        // A ClassCastException here means the bundle carried params built for another logic.
        params = (CancelCollectParams) getCommonParams();
    }

    public CancelCollectLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (CancelCollectParams) getCommonParams();
    }
}
