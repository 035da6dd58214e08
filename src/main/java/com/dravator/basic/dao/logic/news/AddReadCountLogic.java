/*
 * Raises a content's read count in one background request. Unlike the map-based calls beside it,
 * the task hands the whole AddReadCountParams object to DataApi.addReadCount. It returns that
 * method's result unchanged, so the request is built inside DataApi.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.news.AddReadCountParams;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Adds one to a content's read count.
 */
public class AddReadCountLogic extends BaseLogic {

    /**
     * Cast from the bundle's common params; a mismatched type throws ClassCastException while the
     * logic is being constructed.
     */
    private AddReadCountParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                return api.addReadCount(params);
            }
        });
    }

    public AddReadCountLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (AddReadCountParams) getCommonParams();
    }

    public AddReadCountLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (AddReadCountParams) getCommonParams();
    }
}
