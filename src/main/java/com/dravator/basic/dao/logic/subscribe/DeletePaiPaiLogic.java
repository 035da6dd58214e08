/*
 * Deletes a paipai post at the back end: the task's call waits on the logic endpoint's
 * deletePaipai with blockingFirst, marks the reply successful and returns it. No local store is
 * touched.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.DeletePaiPaiParams;

import data.DataApi;
import data.DataManager;
import task.LogicTask;

/**
 * Deletes one of the user's paipai posts at the back end.
 */
public class DeletePaiPaiLogic extends BaseLogic {

    private DeletePaiPaiParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // blockingFirst takes the first reply; an error or empty stream is thrown rather
                // than returned.
                BaseResponse response = api.logic().deletePaipai(params.getMapNotNull()).blockingFirst();
                // Set whatever the reply says, because the response skips DataApi.execute.
                response._success = true;
                return response;
            }
        });
    }

    public DeletePaiPaiLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (DeletePaiPaiParams) getCommonParams();
    }

    public DeletePaiPaiLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (DeletePaiPaiParams) getCommonParams();
    }
}
