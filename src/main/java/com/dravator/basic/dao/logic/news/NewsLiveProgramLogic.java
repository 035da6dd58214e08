/*
 * Fetches the program a channel is broadcasting. invokeLogic fires a LogicTask with
 * defaultCallBack. Its call() sends the NewsLiveProgramParams map to the news API's
 * getChannelLivingProgram and returns DataApi.execute's result.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches the program a channel is broadcasting.
 */
public class NewsLiveProgramLogic extends BaseLogic {

    private NewsLiveProgramParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // Every key the endpoint needs must already be in the params' map; nothing is
                // added here.
                return DataApi.execute(api.news().getChannelLivingProgram(params.getMap()));
            }
        });
    }

    public NewsLiveProgramLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (NewsLiveProgramParams) getCommonParams();
    }

    public NewsLiveProgramLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        // Only the reply target handed to BaseLogic differs from the other constructor.
        params = (NewsLiveProgramParams) getCommonParams();
    }
}
