/*
 * Sends AlLiveAppraiseParams to the API's alLiveAppraise call. The constructor takes the params
 * from getCommonParams, and invokeLogic runs the request in a LogicTask built with defaultCallBack
 * through fireConcurrenceTask.
 */
package com.dravator.basic.dao.logic.allive;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.allive.AlLiveAppraiseParams;

import data.DataManager;

import task.LogicTask;

public class AlLiveAppraiseLogic extends BaseLogic {
    private AlLiveAppraiseParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<CommonResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return DataManager.getInstance(context).getApi().alLiveAppraise(params);
            }
        });
    }

    /**
     * The Messenger and RemoteCallbackList constructors differ only in the reply channel passed to
     * super. Both cast the params the same way, so either fails on a mismatched type.
     */
    public AlLiveAppraiseLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (AlLiveAppraiseParams) getCommonParams();
    }

    public AlLiveAppraiseLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (AlLiveAppraiseParams) getCommonParams();
    }

}
