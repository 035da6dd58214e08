/*
 * Searches media lives through the logic API's searchMediaLives stream as a concurrent task. The
 * first reply is parsed by NewsResponseParser.parseContentResponse and then delivered to
 * defaultCallBack. Parameters are cast from the bundle in either constructor.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.SearchLiveTypeParams;

import app.config.NewsResponseParser;
import data.DataApi;
import data.DataManager;
import task.LogicTask;

/**
 * One page of the media accounts' lives (matching the keyword).
 */
public class SearchLiveTypeLogic extends BaseLogic {

    private SearchLiveTypeParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // blockingFirst waits for the stream's first item and rethrows any error it
                // signals. As in RequestMediaContentDetailLogic, the map comes from getMap rather
                // than getMapNotNull.
                return NewsResponseParser.parseContentResponse(api.logic().searchMediaLives(params.getMap()).blockingFirst());
            }
        });
    }

    public SearchLiveTypeLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (SearchLiveTypeParams) getCommonParams();
    }

    public SearchLiveTypeLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (SearchLiveTypeParams) getCommonParams();
    }
}
