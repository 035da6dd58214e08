/*
 * Sends ALCanLiveParams to the API's canLive call. invokeLogic hands fireConcurrenceTask a
 * LogicTask built with defaultCallBack whose call() uses the params captured by the constructor.
 */
package com.dravator.basic.dao.logic.allive;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.allive.ALCanLiveParams;

import data.DataManager;

import task.LogicTask;

public class CanLiveLogic extends BaseLogic {

    private ALCanLiveParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<CommonResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return DataManager.getInstance(context).getApi().canLive(params);
            }
        });
    }

    /**
     * Both constructors cast getCommonParams() to ALCanLiveParams, so a mismatched params type
     * fails at construction, not when invokeLogic runs.
     */
    public CanLiveLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (ALCanLiveParams) getCommonParams();
    }

    public CanLiveLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (ALCanLiveParams) getCommonParams();
    }
}
