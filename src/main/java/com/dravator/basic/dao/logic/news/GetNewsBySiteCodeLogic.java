/*
 * Fetches the news tied to a site code. The task sends the GetNewsBySiteCodeParams map and returns
 * what DataApi.contents yields, through a LogicTask fired with defaultCallBack.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches the news shared by a site code.
 */
public class GetNewsBySiteCodeLogic extends BaseLogic {

    private GetNewsBySiteCodeParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // This request comes from the API's logic() group, not news(), so its endpoint is
                // declared there.
                return DataApi.contents(api.logic().getNewsBySiteCode(params.getMap()));
            }
        });
    }

    public GetNewsBySiteCodeLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (GetNewsBySiteCodeParams) getCommonParams();
    }

    public GetNewsBySiteCodeLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        // Only the reply target differs from the Messenger constructor.
        params = (GetNewsBySiteCodeParams) getCommonParams();
    }
}
