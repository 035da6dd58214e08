/*
 * Sends EnterIMRoomParams to the API's enterIMRoom call. The constructor extracts the params, and
 * invokeLogic runs the request in a LogicTask typed for EnterIMRoomResponse and built with
 * defaultCallBack.
 */
package com.dravator.basic.dao.logic.allive;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.allive.EnterIMRoomParams;
import com.dravator.basic.dao.model.response.allive.EnterIMRoomResponse;

import data.DataManager;

import task.LogicTask;

public class EnterIMRoomLogic extends BaseLogic {
    private EnterIMRoomParams params;
    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<EnterIMRoomResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return DataManager.getInstance(context).getApi().enterIMRoom(params);
            }
        });
    }

    /**
     * Both constructors cast getCommonParams() to EnterIMRoomParams, so a mismatched Bundle fails
     * at construction with a ClassCastException.
     */
    public EnterIMRoomLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (EnterIMRoomParams) getCommonParams();
    }

    public EnterIMRoomLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (EnterIMRoomParams) getCommonParams();
    }

}
