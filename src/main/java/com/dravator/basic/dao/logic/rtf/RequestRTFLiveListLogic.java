/*
 * Fetches the live channels of one kind: the task's call creates an RftApiService with
 * RetrofitManager, sends the LiveListParams map to getLiveList and returns the DataApi.execute
 * result.
 */
package com.dravator.basic.dao.logic.rtf;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.rft.LiveListParams;

import api.RftApiService;
import data.DataApi;
import task.LogicTask;

/**
 * Fetches the live radio/TV channels of one kind.
 */
public class RequestRTFLiveListLogic extends BaseLogic {

    /**
     * Narrowed to LiveListParams, so the bundle must carry that type or a subclass; anything else
     * makes the constructor's cast throw.
     */
    private LiveListParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                // The service is created anew on each run, not held in a field.
                return DataApi.execute(RetrofitManager.getInstance().create(RftApiService.class).getLiveList(params.getMap()));
            }
        });
    }

    public RequestRTFLiveListLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (LiveListParams) getCommonParams();
    }

    public RequestRTFLiveListLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (LiveListParams) getCommonParams();
    }
}
