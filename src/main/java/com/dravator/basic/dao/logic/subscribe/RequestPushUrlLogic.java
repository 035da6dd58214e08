/*
 * Requests a media push URL through the logic API's getMediaPushUrl call, run as a concurrent
 * task. DataApi.execute's result reaches defaultCallBack typed as BaseResponse. Parameters come
 * from the bundle in either constructor.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.RequestPushUrlParams;

import data.DataApi;
import data.DataManager;
import task.LogicTask;

/**
 * The stream address that resumes one's own suspended live.
 */
public class RequestPushUrlLogic extends BaseLogic {

    /**
     * Assigned once in a constructor and read later inside call().
     */
    private RequestPushUrlParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The map is taken from getMapNotNull only when the task runs, so the params'
                // state at that moment is what gets sent.
                return DataApi.execute(api.logic().getMediaPushUrl(params.getMapNotNull()));
            }
        });
    }

    public RequestPushUrlLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (RequestPushUrlParams) getCommonParams();
    }

    public RequestPushUrlLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (RequestPushUrlParams) getCommonParams();
    }
}
