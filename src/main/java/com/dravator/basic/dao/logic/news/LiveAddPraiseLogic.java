/*
 * Praises a scene live. invokeLogic fires a LogicTask with defaultCallBack. Its call() sends the
 * LiveAddPraiseParams map to the news API's addLivePraise and returns DataApi.execute's result.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.LiveAddPraiseParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Praises a scene live.
 */
public class LiveAddPraiseLogic extends BaseLogic {

    /**
     * The same params type serves LiveCancelPraiseLogic, so a field added here reaches both
     * requests.
     */
    private LiveAddPraiseParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // Fetched inside call(), so construction does no network work.
                return DataApi.execute(api.news().addLivePraise(params.getMap()));
            }
        });
    }

    public LiveAddPraiseLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (LiveAddPraiseParams) getCommonParams();
    }

    public LiveAddPraiseLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (LiveAddPraiseParams) getCommonParams();
    }
}
