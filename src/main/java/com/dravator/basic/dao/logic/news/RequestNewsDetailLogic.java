/*
 * Fetches a news item's detail. The task hands the whole NewsDetailParams object to
 * DataApi.newsDetail and returns that method's result unchanged, through a LogicTask fired with
 * defaultCallBack. Request building is therefore inside DataApi, not here.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches a news item's detail.
 */
public class RequestNewsDetailLogic extends BaseLogic {

    private NewsDetailParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // No getMap() call here: the params object itself is passed on.
                return api.newsDetail(params);
            }
        });
    }

    public RequestNewsDetailLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        // Cast from the bundle's common params; any other type throws ClassCastException.
        params = (NewsDetailParams) getCommonParams();
    }

    public RequestNewsDetailLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (NewsDetailParams) getCommonParams();
    }
}
