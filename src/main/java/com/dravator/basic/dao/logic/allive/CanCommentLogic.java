/*
 * Sends CanCommentParams to the API's canComment call. Each constructor casts the common params to
 * that type, and invokeLogic performs the request inside a LogicTask built with defaultCallBack
 * and handed to fireConcurrenceTask.
 */
package com.dravator.basic.dao.logic.allive;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.allive.CanCommentParams;

import data.DataManager;

import task.LogicTask;

public class CanCommentLogic extends BaseLogic {

    private CanCommentParams params;

    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<CommonResponse>(defaultCallBack) {
            @Override
            public Object call() {
                return DataManager.getInstance(context).getApi().canComment(params);
            }
        });
    }

    /**
     * The cast throws ClassCastException when the Bundle's common params are of any type other
     * than CanCommentParams.
     */
    public CanCommentLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (CanCommentParams) getCommonParams();
    }

    public CanCommentLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (CanCommentParams) getCommonParams();
    }
}
