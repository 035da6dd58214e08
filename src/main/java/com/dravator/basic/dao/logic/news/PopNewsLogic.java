/*
 * Fetches the pop-up news from the URL the params carry. The task passes params.getJsonUrl() to
 * DataApi.popNews and returns its result unchanged, through a LogicTask fired with
 * defaultCallBack.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.main.PopNewsParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches the pop-up news JSON at the params' URL.
 */
public class PopNewsLogic extends BaseLogic {

    private PopNewsParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // Only the JSON URL is used; no map of request fields is built, so other values in
                // PopNewsParams never reach this call.
                return api.popNews(params.getJsonUrl());
            }
        });
    }

    public PopNewsLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        // The cast fails with ClassCastException if the bundle holds another params type.
        params = (PopNewsParams) getCommonParams();
    }

    public PopNewsLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (PopNewsParams) getCommonParams();
    }
}
