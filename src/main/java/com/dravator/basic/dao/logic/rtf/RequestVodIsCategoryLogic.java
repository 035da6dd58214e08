/*
 * Sends the same LiveListParams the live list uses to RftApiService.getVodIsCategory inside a
 * LogicTask queued by fireConcurrenceTask, and returns the DataApi.execute result as the task's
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
 * Asks whether the on-demand programmes of one kind come in categories.
 */
public class RequestVodIsCategoryLogic extends BaseLogic {

    /**
     * Cast from getCommonParams in both constructors; a bundle with another params type throws
     * there.
     */
    private LiveListParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                // The map is read when call runs, after construction has already checked the
                // params type.
                return DataApi.execute(RetrofitManager.getInstance().create(RftApiService.class).getVodIsCategory(params.getMap()));
            }
        });
    }

    public RequestVodIsCategoryLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (LiveListParams) getCommonParams();
    }

    public RequestVodIsCategoryLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (LiveListParams) getCommonParams();
    }
}
