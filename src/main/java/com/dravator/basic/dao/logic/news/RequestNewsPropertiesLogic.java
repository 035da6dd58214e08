/*
 * Fetches the properties of a batch of contents. The task passes the params object to
 * DataApi.newsProperties and returns that method's result unchanged, through a LogicTask fired
 * with defaultCallBack.
 */
package com.dravator.basic.dao.logic.news;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.BaseParam;

import data.DataApi;
import data.DataManager;

import task.LogicTask;

/**
 * Fetches read/praise counts of a batch of contents.
 */
public class RequestNewsPropertiesLogic extends BaseLogic {

    /**
     * Typed as the base BaseParam, so the cast accepts any subclass; the fields newsProperties
     * needs are not checked here.
     */
    private BaseParam params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<BaseResponse>(defaultCallBack) {
            @Override
            public Object call() {
                DataApi api = DataManager.getInstance(context).getApi();
                return api.newsProperties(params);
            }
        });
    }

    public RequestNewsPropertiesLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (BaseParam) getCommonParams();
    }

    public RequestNewsPropertiesLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        // Same cast as the Messenger constructor; only the reply target differs.
        params = (BaseParam) getCommonParams();
    }
}
