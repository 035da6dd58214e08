/*
 * Sends the same AlLiveAppraiseParams type used for appraising, but to the API's cancelAppraise
 * call. invokeLogic wraps that request in a LogicTask tied to defaultCallBack and gives it to
 * fireConcurrenceTask.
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

public class AlLiveCancelAppraiseLogic extends BaseLogic {
    private AlLiveAppraiseParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<CommonResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return DataManager.getInstance(context).getApi().cancelAppraise(params);
            }
        });
    }

    /**
     * params is assigned after super(...) returns. invokeLogic depends on it, so it must run only
     * after construction has finished.
     */
    public AlLiveCancelAppraiseLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (AlLiveAppraiseParams) getCommonParams();
    }

    public AlLiveCancelAppraiseLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (AlLiveAppraiseParams) getCommonParams();
    }
}
