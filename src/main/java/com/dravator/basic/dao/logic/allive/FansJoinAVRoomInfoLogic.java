/*
 * Sends FansJoinAVRoomParams to the API's fansJoinAVRoomInfo call. The constructor casts the
 * common params to that type, and invokeLogic hands fireConcurrenceTask a LogicTask tied to
 * defaultCallBack that performs the request.
 */
package com.dravator.basic.dao.logic.allive;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.allive.FansJoinAVRoomParams;

import data.DataManager;

import task.LogicTask;

public class FansJoinAVRoomInfoLogic extends BaseLogic {
    private FansJoinAVRoomParams params;
    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<CommonResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return DataManager.getInstance(context).getApi().fansJoinAVRoomInfo(params);
            }
        });
    }

    /**
     * params is assigned only after super(...) returns. It stays null until then, and invokeLogic
     * reads it, so invokeLogic must follow construction.
     */
    public FansJoinAVRoomInfoLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (FansJoinAVRoomParams) getCommonParams();
    }

    public FansJoinAVRoomInfoLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (FansJoinAVRoomParams) getCommonParams();
    }
}
