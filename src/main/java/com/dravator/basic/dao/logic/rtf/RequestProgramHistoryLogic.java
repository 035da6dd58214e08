/*
 * Fetches a page of a radio/TV chat room's message history: the task's call creates an
 * RftApiService through RetrofitManager, asks getMessageList with the params map and returns the
 * DataApi.execute result.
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
import data.DataApi;
import task.LogicTask;

/**
 * Fetches one page of a radio/TV chat room's messages, counting back from a fixed moment.
 */
public class RequestProgramHistoryLogic extends BaseLogic {

    /**
     * Cast to BaseParam only; whatever subclass the bundle holds supplies the map.
     */
    private BaseParam params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                // Unlike the RftApiService loaders here that wait with blockingFirst and force
                // _success, this one leaves the success decision to DataApi.execute.
                return DataApi.execute(RetrofitManager.getInstance().create(RftApiService.class).getMessageList(params.getMap()));
            }
        });
    }

    public RequestProgramHistoryLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (BaseParam) getCommonParams();
    }

    public RequestProgramHistoryLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (BaseParam) getCommonParams();
    }
}
