/*
 * Builds the cancel request from the DoAdvanceParams map, calls api.news().cancelAdvance and
 * passes the result through DataApi.execute. invokeLogic wraps that work in a LogicTask built on
 * defaultCallBack and hands it to fireConcurrenceTask.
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
 * Cancels the signed-in user's booking of a scene live.
 */
public class CancelAdvanceLogic extends BaseLogic {

    /**
     * This has the same type DoAdvanceLogic uses; only the endpoint called differs.
     */
    private DoAdvanceParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                return DataApi.execute(api.news().cancelAdvance(params.getMap()));
            }
        });
    }

    public CancelAdvanceLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        // The cast needs the common params to be DoAdvanceParams; any other type throws
        // ClassCastException.
        params = (DoAdvanceParams) getCommonParams();
    }

    public CancelAdvanceLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (DoAdvanceParams) getCommonParams();
    }
}
