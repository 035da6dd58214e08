/*
 * Sends AddShowLivePraiseParams to the API's addShowLivePraise call. Each constructor casts the
 * common params to that type, and invokeLogic wraps the request in a LogicTask tied to
 * defaultCallBack and hands it to fireConcurrenceTask.
 */
package com.dravator.basic.dao.logic.allive;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.allive.AddShowLivePraiseParams;

import data.DataManager;

import task.LogicTask;

public class AddShowLivePraiseLogic extends BaseLogic {
    private AddShowLivePraiseParams params;
    @Override
    public void invokeLogic() {
        // call() reads the params field assigned after super(...) returns, so the task is only
        // meaningful once construction has finished.
        fireConcurrenceTask(new LogicTask<CommonResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return DataManager.getInstance(context).getApi().addShowLivePraise(params);
            }
        });
    }

    public AddShowLivePraiseLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (AddShowLivePraiseParams) getCommonParams();
    }

    public AddShowLivePraiseLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (AddShowLivePraiseParams) getCommonParams();
    }
}
