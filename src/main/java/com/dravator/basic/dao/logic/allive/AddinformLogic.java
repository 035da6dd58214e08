/*
 * Submits ALAddInformParams through the API's addinform call. The constructor casts the common
 * params to that type, and invokeLogic runs the request inside a LogicTask typed for
 * CommentResponse and built with defaultCallBack.
 */
package com.dravator.basic.dao.logic.allive;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteCallbackList;

import com.dravator.basic.common.http.logic.BaseLogic;
import com.dravator.basic.dao.model.params.allive.ALAddInformParams;
import com.dravator.basic.dao.model.response.shot.CommentResponse;

import data.DataManager;

import task.LogicTask;

public class AddinformLogic extends BaseLogic {
    private ALAddInformParams params;
    @Override
    public void invokeLogic() {
        fireConcurrenceTask(new LogicTask<CommentResponse>(defaultCallBack) {
            @Override
            public Object call() {
                // Unlike the other requests here, this one also forwards the inherited
                // uploadProcessCallback to the API call.
                return DataManager.getInstance(context).getApi().addinform(params,uploadProcessCallback);
            }
        });
    }

    /**
     * The cast throws ClassCastException if the Bundle's common params are not ALAddInformParams.
     */
    public AddinformLogic(Context context, Messenger msg, Bundle bundle) {
        super(context, msg, bundle);
        params = (ALAddInformParams) getCommonParams();
    }

    public AddinformLogic(Context context, RemoteCallbackList listener, Bundle bundle) {
        super(context, listener, bundle);
        params = (ALAddInformParams) getCommonParams();
    }
}
