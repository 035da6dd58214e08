/*
 * Signs the user out through the service API's signOut call, run as a concurrent task whose
 * DataApi.execute result reaches defaultCallBack as a BaseResponse. The plain BaseParam instance
 * is taken from the bundle in either constructor.
 */
package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.BaseParam;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Signs the user out at the back end (ends the session "us").
 */
public class LoginOutLogic extends BaseLogic {

    private BaseParam params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The request map is built from getMap when the task runs, not at construction.
                return DataApi.execute(api.service().signOut(params.getMap()));
            }
        });
    }

    public LoginOutLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (BaseParam) getCommonParams();
    }

    public LoginOutLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (BaseParam) getCommonParams();
    }
}
