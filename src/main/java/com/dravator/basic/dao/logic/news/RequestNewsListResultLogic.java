/*
 * Fetches one page of a news list. A LogicTask with defaultCallBack sends the
 * NewsContentListParams map to the news API's getContentList. It returns what DataApi.contents
 * yields.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches one page of a news list.
 */
public class RequestNewsListResultLogic extends BaseLogic {

    private NewsContentListParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // The page and list selection come wholly from the params' map, read when call()
                // runs.
                return DataApi.contents(api.news().getContentList(params.getMap()));
            }
        });
    }

    public RequestNewsListResultLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (NewsContentListParams) getCommonParams();
    }

    public RequestNewsListResultLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        // Only the reply target differs from the Messenger constructor.
        params = (NewsContentListParams) getCommonParams();
    }
}
