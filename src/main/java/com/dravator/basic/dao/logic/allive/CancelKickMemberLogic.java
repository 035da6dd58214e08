/*
 * Sends KickMemberParams, the same params type a kick would take, to the API's cancelKickMember
 * call. The constructor extracts the params, and invokeLogic runs the request in a LogicTask tied
 * to defaultCallBack via fireConcurrenceTask.
 */
package com.dravator.basic.dao.logic.allive;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.allive.KickMemberParams;

import data.DataManager;

import task.LogicTask;

public class CancelKickMemberLogic extends BaseLogic {
    private KickMemberParams params;
    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<CommonResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return DataManager.getInstance(context).getApi().cancelKickMember(params);
            }
        });
    }

    /**
     * Either constructor throws ClassCastException if the Bundle's common params are not
     * KickMemberParams.
     */
    public CancelKickMemberLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (KickMemberParams) getCommonParams();
    }

    public CancelKickMemberLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (KickMemberParams) getCommonParams();
    }
}
