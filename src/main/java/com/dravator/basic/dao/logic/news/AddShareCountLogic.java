/*
 * Raises a content's share count. invokeLogic fires a LogicTask with defaultCallBack. Its call()
 * sends the AddShareCountParams map to the news API's addShareCount and returns DataApi.execute's
 * result.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.AddShareCountParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Adds one to a content's share count.
 */
public class AddShareCountLogic extends BaseLogic {

    private AddShareCountParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The map is read when call() runs, so it reflects params as they stand then, not
                // at construction.
                return DataApi.execute(api.news().addShareCount(params.getMap()));
            }
        });
    }

    public AddShareCountLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (AddShareCountParams) getCommonParams();
    }

    public AddShareCountLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        // Differs from the other constructor only in the RemoteCallbackList reply target.
        params = (AddShareCountParams) getCommonParams();
    }
}
