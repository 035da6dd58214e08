/*
 * Loads an audio list around one audio: the task's call reads DataApi from DataManager, waits on
 * getSubscribeAudioAround with blockingFirst and returns what
 * NewsResponseParser.parseContentResponse makes of the reply.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.GetSubscribeAudioAroundParams;

import app.config.NewsResponseParser;
import data.DataApi;
import data.DataManager;
import task.LogicTask;

/**
 * Fetches the latest audio list of the media accounts around one audio.
 */
public class GetSubscribeAudioAroundLogic extends BaseLogic {

    /**
     * Cast from getCommonParams in both constructors; only its getMap is read, inside call.
     */
    private GetSubscribeAudioAroundParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // blockingFirst throws on a stream error or an empty stream, so such failures
                // leave call by exception, unlike the paipai list loader that returns its
                // IOException.
                return NewsResponseParser.parseContentResponse(api.logic().getSubscribeAudioAround(params.getMap()).blockingFirst());
            }
        });
    }

    public GetSubscribeAudioAroundLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (GetSubscribeAudioAroundParams) getCommonParams();
    }

    public GetSubscribeAudioAroundLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (GetSubscribeAudioAroundParams) getCommonParams();
    }
}
