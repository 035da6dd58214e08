/*
 * Sends a chat message to a scene live. The request map comes from AddLiveCommentParams and goes
 * to the news API's doComment, not addComment. The result passes through DataApi.execute inside a
 * LogicTask fired with defaultCallBack.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.live.AddLiveCommentParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Posts a chat message (comment) to a scene live.
 */
public class AddLiveCommentLogic extends BaseLogic {

    /**
     * Only live-comment params are accepted; any other type in the bundle fails the cast in the
     * constructor.
     */
    private AddLiveCommentParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                // The API handle is looked up when the task runs, not when the logic is built.
                DataApi api = DataManager.getInstance(context).getApi();
                return DataApi.execute(api.news().doComment(params.getMap()));
            }
        });
    }

    public AddLiveCommentLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (AddLiveCommentParams) getCommonParams();
    }

    public AddLiveCommentLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (AddLiveCommentParams) getCommonParams();
    }
}
