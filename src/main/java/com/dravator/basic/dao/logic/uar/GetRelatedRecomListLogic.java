/*
 * Requests contents related to an item through the news API's getRelatedContent call, not the
 * logic API used by the subscribe classes. The reply is passed through DataApi.contents and runs
 * as a concurrent task reporting to defaultCallBack. Parameters come from the bundle at
 * construction.
 */
package com.dravator.basic.dao.logic.uar;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches the contents recommended beside one content item (its related list).
 */
public class GetRelatedRecomListLogic extends BaseLogic {

    private GetRelatedRecomListParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                // DataApi.contents is used here in place of DataApi.execute, and the map comes
                // from getMap rather than getMapNotNull.
                return DataApi.contents(api.news().getRelatedContent(params.getMap()));
            }
        });
    }

    public GetRelatedRecomListLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (GetRelatedRecomListParams) getCommonParams();
    }

    public GetRelatedRecomListLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (GetRelatedRecomListParams) getCommonParams();
    }
}
