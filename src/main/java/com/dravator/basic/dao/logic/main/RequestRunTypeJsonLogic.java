/*
 * Reads the run type in a LogicTask built on defaultCallBack and started by fireConcurrenceTask.
 * No params are needed, so both constructors only pass their arguments to BaseLogic.
 */
package com.dravator.basic.dao.logic.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Reads the site run type; the reply counts as success only for "high".
 */
public class RequestRunTypeJsonLogic extends BaseLogic {

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The result of runTypeJson is returned directly, without DataApi.execute, so any
                // check on its value happens inside that api method.
                return api.runTypeJson();
            }
        });
    }

    public RequestRunTypeJsonLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
    }

    public RequestRunTypeJsonLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
    }
}
