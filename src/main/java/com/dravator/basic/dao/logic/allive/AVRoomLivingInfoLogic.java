/*
 * Sends RoomLiveINfoParams to the API's avRoomLivingInfo call. The constructor extracts the params
 * from the common params, and invokeLogic passes fireConcurrenceTask a LogicTask built with
 * defaultCallBack whose call() performs the request through the DataManager singleton.
 */
package com.dravator.basic.dao.logic.allive;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.allive.RoomLiveINfoParams;

import data.DataManager;

import task.LogicTask;

public class AVRoomLivingInfoLogic extends BaseLogic {
    private RoomLiveINfoParams params;
    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<CommonResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return DataManager.getInstance(context).getApi().avRoomLivingInfo(params);
            }
        });
    }

    /**
     * Both constructors cast getCommonParams() to RoomLiveINfoParams, so a Bundle carrying another
     * params type fails here with a ClassCastException.
     */
    public AVRoomLivingInfoLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (RoomLiveINfoParams) getCommonParams();
    }

    public AVRoomLivingInfoLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (RoomLiveINfoParams) getCommonParams();
    }
}
