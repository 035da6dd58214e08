/*
 * Sends FinishLiveParams to the API's finishLive call. invokeLogic runs the request in a LogicTask
 * typed for ALLiveFinishResponse and built with defaultCallBack, using params captured in the
 * constructor.
 */
package com.dravator.basic.dao.logic.allive;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.allive.FinishLiveParams;
import com.dravator.basic.dao.model.response.allive.ALLiveFinishResponse;

import data.DataManager;

import task.LogicTask;

public class FinishLivelLogic extends BaseLogic {

    private FinishLiveParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<ALLiveFinishResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return DataManager.getInstance(context).getApi().finishLive(params);
            }
        });
    }

    /**
     * Either constructor throws ClassCastException if the Bundle's common params are not
     * FinishLiveParams.
     */
    public FinishLivelLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (FinishLiveParams) getCommonParams();
    }

    public FinishLivelLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (FinishLiveParams) getCommonParams();
    }
}
