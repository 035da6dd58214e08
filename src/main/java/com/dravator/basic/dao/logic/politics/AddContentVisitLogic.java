/*
 * Records a content visit: invokeLogic hands fireConcurrenceTask a LogicTask bound to
 * defaultCallBack, whose call sends the params map to the logic endpoint and returns the response
 * as DataApi.execute hands it back.
 */
package com.dravator.basic.dao.logic.politics;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.politics.AddContentVisitParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Records a visit of a content.
 */
public class AddContentVisitLogic extends BaseLogic {

    /**
     * Cast from getCommonParams in each constructor and read only inside call, so it is always set
     * before invokeLogic can run.
     */
    private AddContentVisitParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The params map is built when the task runs, not when it is queued.
                return DataApi.execute(api.logic().addContentVisit(params.getMap()));
            }
        });
    }

    public AddContentVisitLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (AddContentVisitParams) getCommonParams();
    }

    public AddContentVisitLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (AddContentVisitParams) getCommonParams();
    }
}
