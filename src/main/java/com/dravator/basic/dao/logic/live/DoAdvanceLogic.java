/*
 * Builds the booking request from the DoAdvanceParams map, sends it through api.news().doAdvance
 * and passes the result through DataApi.execute. invokeLogic puts this call in a LogicTask built
 * on defaultCallBack and starts it with fireConcurrenceTask.
 */
package com.dravator.basic.dao.logic.live;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.live.DoAdvanceParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Books a scene live for the signed-in user.
 */
public class DoAdvanceLogic extends BaseLogic {

    /**
     * Each constructor sets this once, and the task reads the same object when it runs.
     */
    private DoAdvanceParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                return DataApi.execute(api.news().doAdvance(params.getMap()));
            }
        });
    }

    public DoAdvanceLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        // The cast throws ClassCastException unless the common params are DoAdvanceParams.
        params = (DoAdvanceParams) getCommonParams();
    }

    public DoAdvanceLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (DoAdvanceParams) getCommonParams();
    }
}
