/*
 * Loads one page of a group's media accounts through the logic API's getGroupMediaList call. It
 * runs as a concurrent task typed to SubscribeRecommendListResult, and its outcome goes to
 * defaultCallBack. Parameters cast from the bundle in the constructor are read when the task runs.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.MediaItemListParams;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Loads one page of the media accounts of a group code.
 */
public class RequestGroupMediaListByCodeLogic extends BaseLogic {

    private MediaItemListParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<SubscribeRecommendListResult>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The result of DataApi.execute is returned unchanged as the task result.
                return DataApi.execute(api.logic().getGroupMediaList(params.getMapNotNull()));
            }
        });
    }

    public RequestGroupMediaListByCodeLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        // Java requires super(...) to run first, so getCommonParams is read only after the base
        // class has received the bundle.
        params = (MediaItemListParams) getCommonParams();
    }

    public RequestGroupMediaListByCodeLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (MediaItemListParams) getCommonParams();
    }
}
