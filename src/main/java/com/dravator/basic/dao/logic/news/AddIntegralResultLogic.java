/*
 * Reports an integral event and hands back the outcome. invokeLogic queues a LogicTask whose
 * callback is defaultCallBack. The task's call() gets the DataApi for this context, sends the
 * params' map to the news API's addIntegralEvent, and returns DataApi.execute's result.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.AddIntegralParam;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Adds an integral event and returns the integral result.
 */
public class AddIntegralResultLogic extends BaseLogic {

    private AddIntegralParam params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                return DataApi.execute(api.news().addIntegralEvent(params.getMap()));
            }
        });
    }

    /**
     * The two constructors differ only in the reply target given to BaseLogic, a Messenger here
     * and a RemoteCallbackList below; each casts the same common params to AddIntegralParam.
     */
    public AddIntegralResultLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (AddIntegralParam) getCommonParams();
    }

    public AddIntegralResultLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (AddIntegralParam) getCommonParams();
    }
}
