/*
 * Fetches a style card's contents in a LogicTask: invokeLogic gives fireConcurrenceTask a task
 * bound to defaultCallBack, whose call asks the news endpoint through the DataManager's DataApi
 * and returns what DataApi.contents makes of the reply.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches the contents of a style card.
 */
public class RequestStyleCardContentsLogic extends BaseLogic {

    private StyleCardContentsParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                return DataApi.contents(api.news().getStyleCardContentList(params.getMap()));
            }
        });
    }

    /**
     * The two constructors differ only in the reply channel handed to BaseLogic, a Messenger here
     * and a RemoteCallbackList below; each casts the bundle's params the same way, so a wrong type
     * throws ClassCastException at construction.
     */
    public RequestStyleCardContentsLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (StyleCardContentsParams) getCommonParams();
    }

    public RequestStyleCardContentsLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (StyleCardContentsParams) getCommonParams();
    }
}
