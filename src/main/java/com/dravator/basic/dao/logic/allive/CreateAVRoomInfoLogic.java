/*
 * Sends CreateAVRoomParams to the API's createAVRoomInfo call. The constructor casts the common
 * params to that type, and invokeLogic passes fireConcurrenceTask a LogicTask typed for
 * CreateAVRoomResponse and tied to defaultCallBack.
 */
package com.dravator.basic.dao.logic.allive;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.allive.CreateAVRoomParams;
import com.dravator.basic.dao.model.response.allive.CreateAVRoomResponse;

import data.DataManager;

import task.LogicTask;

public class CreateAVRoomInfoLogic extends BaseLogic {
    private CreateAVRoomParams params;
    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<CreateAVRoomResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return DataManager.getInstance(context).getApi().createAVRoomInfo(params);
            }
        });
    }

    /**
     * The two constructors differ only in the reply channel given to super. Each assigns params
     * afterwards, and invokeLogic relies on that assignment.
     */
    public CreateAVRoomInfoLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (CreateAVRoomParams) getCommonParams();
    }

    public CreateAVRoomInfoLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (CreateAVRoomParams) getCommonParams();
    }

}
