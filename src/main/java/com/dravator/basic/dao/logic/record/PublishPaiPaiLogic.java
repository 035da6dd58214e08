/*
 * Publishes an uploaded paipai post: invokeLogic queues a LogicTask typed to CommonResponse rather
 * than BaseResponse, and its call sends the getMapNotNull map to the logic endpoint and returns
 * what DataApi.execute yields.
 */
package com.dravator.basic.dao.logic.record;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.alrecord.PublishPaipaiParams;

import data.DataApi;
import data.DataManager;
import task.LogicTask;

/**
 * Publishes an uploaded paipai post.
 */
public class PublishPaiPaiLogic extends BaseLogic {

    /**
     * Assigned in both constructors from the bundle's common params; a different params type
     * throws ClassCastException there.
     */
    private PublishPaipaiParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<CommonResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // getMapNotNull is read inside call, at run time, not when the task is queued.
                return DataApi.execute(api.logic().publishPaipai(params.getMapNotNull()));
            }
        });
    }

    public PublishPaiPaiLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (PublishPaipaiParams) getCommonParams();
    }

    public PublishPaiPaiLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (PublishPaipaiParams) getCommonParams();
    }
}
