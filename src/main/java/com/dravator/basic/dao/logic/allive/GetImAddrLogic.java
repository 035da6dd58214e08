/*
 * Sends GetImAddrParams to the API's getImAddr call. The constructor extracts the params, and
 * invokeLogic passes fireConcurrenceTask a LogicTask typed for ALImAddrResponse and tied to
 * defaultCallBack.
 */
package com.dravator.basic.dao.logic.allive;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.allive.GetImAddrParams;
import com.dravator.basic.dao.model.response.allive.ALImAddrResponse;

import data.DataManager;

import task.LogicTask;

public class GetImAddrLogic extends BaseLogic {
    private GetImAddrParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<ALImAddrResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return DataManager.getInstance(context).getApi().getImAddr(params);
            }
        });
    }

    /**
     * Both constructors cast getCommonParams() to GetImAddrParams, so a different params type
     * fails here rather than inside the task.
     */
    public GetImAddrLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (GetImAddrParams) getCommonParams();
    }

    public GetImAddrLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (GetImAddrParams) getCommonParams();
    }
}
