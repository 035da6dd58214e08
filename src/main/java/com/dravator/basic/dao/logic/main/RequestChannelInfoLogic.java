/*
 * Sends the ChannelInfoParams map through api.logic().getChannelInfo and passes the call through
 * DataApi.execute. invokeLogic wraps this in a LogicTask built on defaultCallBack and hands it to
 * fireConcurrenceTask, which runs it as a concurrent task.
 */
package com.dravator.basic.dao.logic.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.main.ChannelInfoParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches one channel's info.
 */
public class RequestChannelInfoLogic extends BaseLogic {

    /**
     * Each constructor sets this once, and the task reads this same object when it runs.
     */
    private ChannelInfoParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                return DataApi.execute(api.logic().getChannelInfo(params.getMap()));
            }
        });
    }

    public RequestChannelInfoLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        // The cast needs the common params to be ChannelInfoParams; any other type throws
        // ClassCastException.
        params = (ChannelInfoParams) getCommonParams();
    }

    public RequestChannelInfoLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (ChannelInfoParams) getCommonParams();
    }
}
