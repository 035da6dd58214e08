/*
 * Sends DeleteLiveParams to the API's deleteLive call. invokeLogic wraps the request in a
 * LogicTask built with defaultCallBack and hands it to fireConcurrenceTask, using params set by
 * the constructor.
 */
package com.dravator.basic.dao.logic.allive;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.allive.DeleteLiveParams;

import data.DataManager;

import task.LogicTask;

public class DeleteLiveLogic extends BaseLogic {

    private DeleteLiveParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<CommonResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return DataManager.getInstance(context).getApi().deleteLive(params);
            }
        });
    }

    /**
     * The cast throws ClassCastException if the Bundle's common params are of any type other than
     * DeleteLiveParams.
     */
    public DeleteLiveLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (DeleteLiveParams) getCommonParams();
    }

    public DeleteLiveLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (DeleteLiveParams) getCommonParams();
    }
}
