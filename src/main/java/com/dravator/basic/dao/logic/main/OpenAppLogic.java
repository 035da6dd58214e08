/*
 * Builds the request from the OpenAppParams map and calls api.logic().openApp, passing the call
 * through DataApi.execute. That work sits in a LogicTask built on defaultCallBack, which
 * invokeLogic hands to fireConcurrenceTask.
 */
package com.dravator.basic.dao.logic.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.main.OpenAppParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Reports an app open (version, market, brand).
 */
public class OpenAppLogic extends BaseLogic {

    /**
     * Each constructor sets this once, and invokeLogic's task reads this same object later.
     */
    private OpenAppParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                return DataApi.execute(api.logic().openApp(params.getMap()));
            }
        });
    }

    public OpenAppLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        // The cast requires the common params to be OpenAppParams; any other type throws
        // ClassCastException.
        params = (OpenAppParams) getCommonParams();
    }

    public OpenAppLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (OpenAppParams) getCommonParams();
    }
}
