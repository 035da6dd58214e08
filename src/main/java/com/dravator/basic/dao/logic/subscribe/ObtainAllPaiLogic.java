/*
 * Requests one page of posts through the logic API's obtainAllPai call as a concurrent task. The
 * raw reply is parsed by NewsResponseParser.parseContentResponse before it reaches
 * defaultCallBack. Parameters come from the bundle in the constructor and are read when the task
 * runs.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.ObtainAllPaiParams;

import java.io.IOException;

import app.config.NewsResponseParser;
import data.DataApi;
import data.DataManager;
import task.LogicTask;

/**
 * One page of all published paipai posts, those matching the keyword when one is given.
 */
public class ObtainAllPaiLogic extends BaseLogic {

    private ObtainAllPaiParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The call is executed directly instead of through DataApi.execute, so the
                // IOException that execute() declares has to be caught here.
                try {
                    return NewsResponseParser.parseContentResponse(api.logic().obtainAllPai(params.getMapNotNull()).execute());
                } catch (IOException e) {
                    // Because call() returns Object, the caught IOException is handed back as the
                    // task result in place of a parsed response.
                    return e;
                }
            }
        });
    }

    public ObtainAllPaiLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (ObtainAllPaiParams) getCommonParams();
    }

    public ObtainAllPaiLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (ObtainAllPaiParams) getCommonParams();
    }
}
