/*
 * Raises a content's praise count. A LogicTask bound to defaultCallBack sends the
 * AddPraiseCountParams map to the news API's addPraiseCount. It returns the result of
 * DataApi.execute.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.AddPraiseCountParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Adds one to a content's praise count.
 */
public class AddPraiseCountLogic extends BaseLogic {

    private AddPraiseCountParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // params.getMap() supplies every request field, so a key missing from the params
                // is missing from the request.
                return DataApi.execute(api.news().addPraiseCount(params.getMap()));
            }
        });
    }

    public AddPraiseCountLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (AddPraiseCountParams) getCommonParams();
    }

    public AddPraiseCountLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        // Same setup as the Messenger constructor; only the reply target passed to BaseLogic
        // differs.
        params = (AddPraiseCountParams) getCommonParams();
    }
}
