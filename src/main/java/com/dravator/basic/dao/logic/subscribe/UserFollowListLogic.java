/*
 * Fetches the user's follow list through the logic API's getUserFollowList call as a concurrent
 * task. DataApi.execute's result reaches defaultCallBack typed as BaseResponse. The CommonParams
 * instance is taken from the bundle in either constructor and read when the task runs.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.CommonParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches the codes of the media the user follows.
 */
public class UserFollowListLogic extends BaseLogic {

    private CommonParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The map comes from getMapNotNull at run time. The result is returned unchanged.
                return DataApi.execute(api.logic().getUserFollowList(params.getMapNotNull()));
            }
        });
    }

    public UserFollowListLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (CommonParams) getCommonParams();
    }

    public UserFollowListLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (CommonParams) getCommonParams();
    }
}
