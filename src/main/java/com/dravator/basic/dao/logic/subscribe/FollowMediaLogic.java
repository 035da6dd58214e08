/*
 * Follows a media account and, on success, records it locally. The task's call sends the params
 * through DataApi.execute; only when the response reports success does it insert a MediaFollowData
 * built from params.getMediaId into AppDataBase's media follow DAO. A failed request adds nothing
 * locally, and the response is returned either way.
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
import com.dravator.basic.dao.model.response.user.MediaFollowData;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Follows a media account; once the back end has it, the local follow table holds it too.
 */
public class FollowMediaLogic extends BaseLogic {

    /**
     * Both constructors cast the bundle's params to this type; the same type serves the unfollow
     * logic.
     */
    private FollowMediaParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The back-end call comes first because the insert depends on its outcome.
                BaseResponse response = DataApi.execute(api.logic().followMedia(params.getMapNotNull()));
                // the local follow table follows the back end's answer
                if (response.isSuccess())
                    AppDataBase.getInstance(context).getMediaFollowDao().insert(new MediaFollowData(params.getMediaId()));
                return response;
            }
        });
    }

    public FollowMediaLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (FollowMediaParams) getCommonParams();
    }

    public FollowMediaLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (FollowMediaParams) getCommonParams();
    }
}
