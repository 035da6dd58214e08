/*
 * Loads one page of the user's paipai posts: the task's call runs the Retrofit call synchronously
 * with execute and hands the raw response to NewsResponseParser.parseContentResponse, whose result
 * becomes the task's result.
 */
package com.dravator.basic.dao.logic.record;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.alrecord.GetMyPaipaiParams;

import java.io.IOException;

import app.config.NewsResponseParser;
import data.DataApi;
import data.DataManager;
import task.LogicTask;

/**
 * One page of the user's own paipai posts.
 */
public class GetMyPaipaiListLogic extends BaseLogic {

    private GetMyPaipaiParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // execute blocks until the reply arrives; a network or I/O failure is not thrown
                // out of call but returned as the IOException object itself, so whatever receives
                // the result gets an exception in place of a response.
                try {
                    return NewsResponseParser.parseContentResponse(api.logic().getMyPaipaiList(params.getMapNotNull()).execute());
                } catch (IOException e) {
                    return e;
                }
            }
        });
    }

    public GetMyPaipaiListLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (GetMyPaipaiParams) getCommonParams();
    }

    public GetMyPaipaiListLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (GetMyPaipaiParams) getCommonParams();
    }
}
