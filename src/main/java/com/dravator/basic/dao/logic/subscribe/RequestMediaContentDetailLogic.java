/*
 * Fetches a media post's detail through the logic API's getMediaContentDetail stream and turns the
 * first reply into a response with NewsResponseParser.parseMedia. The request runs as a concurrent
 * task reporting to defaultCallBack. The parameters come from the bundle at construction.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;

import app.config.NewsResponseParser;
import data.DataApi;
import data.DataManager;
import task.LogicTask;

/**
 * Fetches the detail of a media post.
 */
public class RequestMediaContentDetailLogic extends BaseLogic {

    private MediaContentDetailParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // blockingFirst waits on the task's thread for the first item the RxJava stream
                // emits and rethrows any error it signals. The map comes from getMap here, not
                // getMapNotNull as in most sibling classes.
                return NewsResponseParser.parseMedia(api.logic().getMediaContentDetail(params.getMap()).blockingFirst());
            }
        });
    }

    public RequestMediaContentDetailLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (MediaContentDetailParams) getCommonParams();
    }

    public RequestMediaContentDetailLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (MediaContentDetailParams) getCommonParams();
    }
}
