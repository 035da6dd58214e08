/*
 * Fetches the splash advert in a LogicTask built on defaultCallBack and started by
 * fireConcurrenceTask. Unlike the map-based logics, this one passes a single url string, taken
 * from the params, to the api's splashAD and returns that result directly.
 */
package com.dravator.basic.dao.logic.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.main.RequestSplashADParam;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches the splash advert JSON at the params' URL.
 */
public class RequestSplashADLogic extends BaseLogic {

    /**
     * Each constructor sets this once, and the task reads getJsonUrl from this object only when it
     * runs.
     */
    private RequestSplashADParam params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                return api.splashAD(params.getJsonUrl());
            }
        });
    }

    public RequestSplashADLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        // The cast requires the common params to be RequestSplashADParam; any other type throws
        // ClassCastException.
        params = (RequestSplashADParam) getCommonParams();
    }

    public RequestSplashADLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (RequestSplashADParam) getCommonParams();
    }
}
