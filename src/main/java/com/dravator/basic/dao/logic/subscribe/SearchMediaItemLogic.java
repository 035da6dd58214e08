/*
 * Searches media accounts through the logic API's searchMediaList stream. It takes the first reply
 * as a SubscribeRecommendListResult, flags it successful and returns it from a concurrent task
 * that reports to defaultCallBack. Parameters come from the bundle at construction.
 */
package com.dravator.basic.dao.logic.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.subscribe.SearchMediaItemParams;
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult;

import data.DataManager;
import task.LogicTask;

/**
 * The media accounts whose names match a keyword.
 */
public class SearchMediaItemLogic extends BaseLogic {

    private SearchMediaItemParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<SubscribeRecommendListResult>(defaultCallBack) {
            @Override
            public Object call() {
                // The stream's first item is taken with blockingFirst and does not pass through
                // DataApi.execute as in the sibling classes.
                SubscribeRecommendListResult result = DataManager.getInstance(context).getApi().logic()
                        .searchMediaList(params.getMapNotNull()).blockingFirst();
                // Instead, the result's _success flag is set to true here before the result is
                // returned.
                result._success = true;
                return result;
            }
        });
    }

    public SearchMediaItemLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (SearchMediaItemParams) getCommonParams();
    }

    public SearchMediaItemLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (SearchMediaItemParams) getCommonParams();
    }
}
