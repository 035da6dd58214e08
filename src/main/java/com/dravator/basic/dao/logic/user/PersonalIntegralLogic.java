/*
 * Fetches the user's points through the service API's getPersonalIntegral call as a concurrent
 * task. DataApi.execute's result reaches defaultCallBack typed as BaseResponse. The
 * PersonalIntegralParams come from the bundle in either constructor and are read when the task
 * runs.
 */
package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.user.PersonalIntegralParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches the signed-in user's points account (available points).
 */
public class PersonalIntegralLogic extends BaseLogic {

    private PersonalIntegralParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The map comes from getMap rather than getMapNotNull and is built only when the
                // task runs.
                return DataApi.execute(api.service().getPersonalIntegral(params.getMap()));
            }
        });
    }

    public PersonalIntegralLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (PersonalIntegralParams) getCommonParams();
    }

    public PersonalIntegralLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (PersonalIntegralParams) getCommonParams();
    }
}
