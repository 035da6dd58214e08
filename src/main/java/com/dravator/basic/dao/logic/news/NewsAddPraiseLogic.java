/*
 * Praises a news item. A LogicTask bound to defaultCallBack sends the NewsAddPraiseParams map to
 * the news API's addContentPraise. It returns DataApi.execute's result.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Praises a news item.
 */
public class NewsAddPraiseLogic extends BaseLogic {

    /**
     * Shared with NewsCancelPraiseLogic, so any change to this type affects both requests.
     */
    private NewsAddPraiseParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                return DataApi.execute(api.news().addContentPraise(params.getMap()));
            }
        });
    }

    public NewsAddPraiseLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (NewsAddPraiseParams) getCommonParams();
    }

    public NewsAddPraiseLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        // Same setup as the Messenger constructor, with a RemoteCallbackList as the reply target.
        params = (NewsAddPraiseParams) getCommonParams();
    }
}
