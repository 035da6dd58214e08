/*
 * Fetches the IM address for a channel's chat room: the task's call builds a NewsApi service from
 * the RetrofitManager singleton rather than going through DataManager, sends the params map and
 * returns what DataApi.execute gives back.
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

import api.NewsApi;
import data.DataApi;
import task.LogicTask;

/**
 * Fetches the chat room's IM address (by its template) for a radio/TV channel.
 */
public class GetRftImAddrLogic extends BaseLogic {

    /**
     * Typed as the base BaseParam, so any BaseParam subclass the bundle carries passes the cast;
     * only its getMap is used.
     */
    private BaseParam params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return DataApi.execute(RetrofitManager.getInstance().create(NewsApi.class).getIMRequestAddr(params.getMap()));
            }
        });
    }

    public GetRftImAddrLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (BaseParam) getCommonParams();
    }

    public GetRftImAddrLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (BaseParam) getCommonParams();
    }
}
