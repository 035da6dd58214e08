/*
 * Unfollows a media account at the back end and then mirrors that locally. The task's call sends
 * the request through DataApi.execute, and only when that response reports success removes the row
 * for params.getMediaId from AppDataBase's media follow DAO, so a failed request leaves the local
 * table as it was.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.db.AppDataBase;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Unfollows a media account.
 */
public class DelFollowMediaLogic extends BaseLogic {

    private FollowMediaParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The request runs first because the local delete depends on its result; the
                // response is returned either way.
                BaseResponse response = DataApi.execute(api.logic().delFollowMedia(params.getMapNotNull()));
                // the local follow table follows the back end's answer
                if (response.isSuccess())
                    AppDataBase.getInstance(context).getMediaFollowDao().deleteById(params.getMediaId());
                return response;
            }
        });
    }

    public DelFollowMediaLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (FollowMediaParams) getCommonParams();
    }

    public DelFollowMediaLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (FollowMediaParams) getCommonParams();
    }
}
