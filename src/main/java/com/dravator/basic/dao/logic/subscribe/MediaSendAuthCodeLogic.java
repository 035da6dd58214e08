/*
 * Asks the back end, through the logic API's sendMediaAuthCode call, to send a media-account SMS
 * code. invokeLogic runs the request as a concurrent task whose outcome goes to defaultCallBack.
 * Either constructor stores the parameters taken from the bundle, and call() reads them only when
 * the task runs.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.model.params.subscribe.MediaSendAuthCodeParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Sends the SMS code of a media account application to a phone.
 */
public class MediaSendAuthCodeLogic extends BaseLogic {

    /**
     * Set once by either constructor and read later inside call().
     */
    private MediaSendAuthCodeParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<CommonResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // DataApi.execute runs the wrapped call, and what it returns becomes the task
                // result, typed here as CommonResponse rather than BaseResponse.
                return DataApi.execute(api.logic().sendMediaAuthCode(params.getMapNotNull()));
            }
        });
    }

    public MediaSendAuthCodeLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (MediaSendAuthCodeParams) getCommonParams();
    }

    public MediaSendAuthCodeLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (MediaSendAuthCodeParams) getCommonParams();
    }
}
