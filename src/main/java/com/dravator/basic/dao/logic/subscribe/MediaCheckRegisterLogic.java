/*
 * Runs the media registration check through a LogicTask given to fireConcurrenceTask; call sends
 * the params' getMapNotNull map to checkMediaRegister and returns the DataApi.execute result,
 * typed as CheckRegisterResponse.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.response.subscribe.CheckRegisterResponse;
import com.dravator.basic.dao.model.params.subscribe.MediaCheckRegisterParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Asks whether a phone may apply for a media account.
 */
public class MediaCheckRegisterLogic extends BaseLogic {

    /**
     * Cast from getCommonParams in each constructor; a bundle holding another params type throws
     * there, before any request is made.
     */
    private MediaCheckRegisterParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<CheckRegisterResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The map is taken when call runs, so the request reflects the params as they
                // stand at that moment.
                return DataApi.execute(api.logic().checkMediaRegister(params.getMapNotNull()));
            }
        });
    }

    public MediaCheckRegisterLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (MediaCheckRegisterParams) getCommonParams();
    }

    public MediaCheckRegisterLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (MediaCheckRegisterParams) getCommonParams();
    }
}
