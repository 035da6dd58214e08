/*
 * Asks the back end to send an auth code through the service API's sendAuthCode call. It runs as a
 * concurrent task whose DataApi.execute result reaches defaultCallBack as a BaseResponse. The
 * SendCodeParams are cast from the bundle in either constructor.
 */
package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.user.SendCodeParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Sends a code to the phone, e.g. before the password is set.
 */
public class SendCodeLogic extends BaseLogic {

    private SendCodeParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The request map comes from getMapNotNull when the task runs.
                return DataApi.execute(api.service().sendAuthCode(params.getMapNotNull()));
            }
        });
    }

    public SendCodeLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (SendCodeParams) getCommonParams();
    }

    public SendCodeLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (SendCodeParams) getCommonParams();
    }
}
