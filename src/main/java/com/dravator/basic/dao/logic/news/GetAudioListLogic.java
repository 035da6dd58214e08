/*
 * Loads a channel's audio list through the news API's getAudioListBySort. The task builds the
 * request from params.getMapNotNull() and runs it at once with execute(). It hands the raw
 * response to NewsResponseParser.parseContentResponse, whose result becomes the task's value for
 * defaultCallBack. DataApi.execute and DataApi.contents are not used on this path.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.GetAudioListParams;

import java.io.IOException;

import app.config.NewsResponseParser;
import data.DataApi;
import data.DataManager;
import task.LogicTask;

/**
 * Fetches the audio list of a channel around one audio, in the channel's order.
 */
public class GetAudioListLogic extends BaseLogic {

    private GetAudioListParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                try {
                    // getMapNotNull is used where the other logics call getMap, so how empty
                    // fields are treated can differ from theirs.
                    return NewsResponseParser.parseContentResponse(api.news().getAudioListBySort(params.getMapNotNull()).execute());
                } catch (IOException e) {
                    // call() declares no checked exceptions, so the IOException from execute() is
                    // rethrown wrapped in an unchecked IllegalStateException that keeps the
                    // original as its cause.
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public GetAudioListLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (GetAudioListParams) getCommonParams();
    }

    public GetAudioListLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (GetAudioListParams) getCommonParams();
    }
}
