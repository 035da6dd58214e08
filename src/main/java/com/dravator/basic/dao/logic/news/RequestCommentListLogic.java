/*
 * Fetches one page of a content item's first-level comments. The task sends the
 * GetFirstCommentListParams map to the news API's getFirstCommentList. It returns
 * DataApi.execute's result, not DataApi.contents, through a LogicTask fired with defaultCallBack.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches one page of a content item's first-level comments.
 */
public class RequestCommentListLogic extends BaseLogic {

    private GetFirstCommentListParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // Which page is returned depends only on what the params' map holds; this call
                // adds no paging of its own.
                return DataApi.execute(api.news().getFirstCommentList(params.getMap()));
            }
        });
    }

    public RequestCommentListLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (GetFirstCommentListParams) getCommonParams();
    }

    public RequestCommentListLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        // Differs from the Messenger constructor only in its reply target.
        params = (GetFirstCommentListParams) getCommonParams();
    }
}
