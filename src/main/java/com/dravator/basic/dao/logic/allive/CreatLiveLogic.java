/*
 * Sends CreatLiveParams to the API's creatLive call inside a LogicTask typed for
 * CreateLiveResponse and built with defaultCallBack. The constructor supplies the params from
 * getCommonParams before invokeLogic can use them.
 */
package com.dravator.basic.dao.logic.allive;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.allive.CreatLiveParams;
import com.dravator.basic.dao.model.response.allive.CreateLiveResponse;

import data.DataManager;

import task.LogicTask;

public class CreatLiveLogic extends BaseLogic {

    private CreatLiveParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<CreateLiveResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return DataManager.getInstance(context).getApi().creatLive(params);
            }
        });
    }

    /**
     * Both constructors cast the common params to CreatLiveParams; a different params type fails
     * here with a ClassCastException.
     */
    public CreatLiveLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (CreatLiveParams) getCommonParams();
    }

    public CreatLiveLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (CreatLiveParams) getCommonParams();
    }
}
