/*
 * Fetches the member profile through the service API's getMemberProfile call as a concurrent task.
 * DataApi.execute's result goes to defaultCallBack typed as BaseResponse. UserInfoParams are cast
 * from the bundle in either constructor and read at run time.
 */
package com.dravator.basic.dao.logic.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.user.UserInfoParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches the signed-in user's profile.
 */
public class UserInfoLogic extends BaseLogic {

    private UserInfoParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The map is built with getMap, not getMapNotNull.
                return DataApi.execute(api.service().getMemberProfile(params.getMap()));
            }
        });
    }

    public UserInfoLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (UserInfoParams) getCommonParams();
    }

    public UserInfoLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (UserInfoParams) getCommonParams();
    }
}
