/*
 * Fetches one page of a channel's programme list from RftApiService and reports it as a success.
 * The service call yields an Observable that call waits on with blockingFirst, so the request runs
 * synchronously inside the task.
 */
package com.dravator.basic.dao.logic.rtf;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.BaseParam;

import api.RftApiService;
import task.LogicTask;

/**
 * Fetches one page of a channel's programmes (ProgramListParams).
 */
public class RequestAllProgramListLogic extends BaseLogic {

    private BaseParam params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                // blockingFirst returns the first emitted item, or throws if the stream errors or
                // completes empty; nothing here catches that.
                BaseResponse result = RetrofitManager.getInstance().create(RftApiService.class)
                        .getChoiceList(params.getMap()).blockingFirst();
                // The raw response never passes through DataApi, so its success flag is set here
                // for any reply that arrives.
                result._success = true;
                return result;
            }
        });
    }

    public RequestAllProgramListLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (BaseParam) getCommonParams();
    }

    public RequestAllProgramListLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (BaseParam) getCommonParams();
    }
}
