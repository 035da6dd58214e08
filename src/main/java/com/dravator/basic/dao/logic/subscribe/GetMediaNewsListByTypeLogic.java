/*
 * Fetches a page of a media account's contents of chosen types: the task's call waits on
 * getMediaContentListByType with blockingFirst and passes the raw reply to
 * NewsResponseParser.parseContentResponse, whose result is returned. No DataApi wrapper is used,
 * so the parser sees the response as the endpoint emitted it.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.GetContentListByTypeParams;

import app.config.NewsResponseParser;
import data.DataApi;
import data.DataManager;
import task.LogicTask;

/**
 * One page of a media account's contents of the given types.
 */
public class GetMediaNewsListByTypeLogic extends BaseLogic {

    private GetContentListByTypeParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // blockingFirst blocks until the first item and throws on a stream error or empty
                // stream; nothing here catches it.
                return NewsResponseParser.parseContentResponse(api.logic().getMediaContentListByType(params.getMap()).blockingFirst());
            }
        });
    }

    public GetMediaNewsListByTypeLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (GetContentListByTypeParams) getCommonParams();
    }

    public GetMediaNewsListByTypeLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (GetContentListByTypeParams) getCommonParams();
    }
}
