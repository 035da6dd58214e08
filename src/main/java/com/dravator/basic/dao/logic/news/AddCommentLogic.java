/*
 * Posts a comment or reply to a content item in one background request. invokeLogic fires a
 * LogicTask tied to defaultCallBack. The task's call() sends the params' map to the news API's
 * addComment and returns what DataApi.execute gives back. A constructor must have filled params
 * before invokeLogic runs.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.AddCommentParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Posts a comment (or a reply) on a content item.
 */
public class AddCommentLogic extends BaseLogic {

    /**
     * Set once in each constructor from getCommonParams and read only when the task's call() runs.
     */
    private AddCommentParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                return DataApi.execute(api.news().addComment(params.getMap()));
            }
        });
    }

    public AddCommentLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        // The cast throws ClassCastException if the bundle holds another params type; a null
        // passes the cast and fails later with NullPointerException at getMap().
        params = (AddCommentParams) getCommonParams();
    }

    public AddCommentLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (AddCommentParams) getCommonParams();
    }
}
